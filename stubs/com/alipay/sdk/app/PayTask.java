// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android): a billing service, which under
// Robolectric can only call out to Alipay's servers. No Alipay app or server is here, so every payment
// answers unpaid ("6001", cancelled); only a test's own call to answerNextPaid() makes the next one paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean sNextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers "9000" (paid). */
    public static synchronized void answerNextPaid() {
        sNextPaid = true;
    }

    /**
     * Returns at once and ignores showLoading, while Alipay's payV2 blocks until the user has paid
     * or cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = sNextPaid;
            sNextPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
