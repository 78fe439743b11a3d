/*
 * Holds a list of exchange records, each able to build a title from its credit amount.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class ExchangeLog {
    public List<ExchangeLogsBean> exchangeLogs;

    public static class ExchangeLogsBean {
        /**
         * A template with one %d slot for the credit value.
         */
        private static final String S_TEMPLATE = "兑换%d积分";
        public String icon;
        public int credit;
        public String createTime;
        public int coin;
        public String desc;

        public String getTitle() {
            // Formats credit into S_TEMPLATE, so a credit of 50 puts 50 in the %d slot.
            return String.format(S_TEMPLATE, credit);
        }
    }
}
