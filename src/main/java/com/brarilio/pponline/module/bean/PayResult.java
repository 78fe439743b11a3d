/*
 * Copies the three known keys of a payment result map into read-only fields. toString prints all
 * three on one line, for example resultStatus={9000};memo={...};result={...}.
 */
package com.brarilio.pponline.module.bean;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 answers, read into its three parts: resultStatus
 * ("9000" paid, "8000" being processed, "6001" cancelled, "4000" failed ...), result (the signed
 * order result) and memo (Alipay's message). A null map leaves all three null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Map.get answers null for an absent key, so a partial map leaves just those fields null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
