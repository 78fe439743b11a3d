/*
 * Holds a list of credit records whose getters supply fallback text and format signed credit
 * amounts.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class CreditLog {
    public List<CreditLogsBean> creditLogs;

    public static class CreditLogsBean {
        public String desc;
        public String icon;
        public int gender;
        public double credit;
        public String name;
        public String createTime;
        public int userId;
        public int type;

        /**
         * An empty or null desc is replaced by a fixed fallback text.
         */
        public String getDesc() {
            if (TextUtils.isEmpty(desc)) {
                return "未知描述";
            }
            return desc;
        }

        public String getCredit() {
            // The ternary picks a whole Object[] that becomes the varargs list, so %s receives the
            // sign and %.2f the magnitude. For example, 12.5 gives "+12.50" and -3.456 gives
            // "-3.46", each followed by the suffix.
            return String.format("%s%.2f积分", credit > 0 ? new Object[]{"+", credit} : new Object[]{"-", Math.abs(credit)});
        }
    }
}
