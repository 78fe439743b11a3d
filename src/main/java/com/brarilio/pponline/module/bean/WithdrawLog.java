/*
 * Holds withdrawal history entries with amounts, a status code and a reason; getStatus maps the
 * code to a label.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class WithdrawLog {

    public List<WithdrawLogsBean> withdrawLogs;

    public static class WithdrawLogsBean {
        public int amount;
        public int credit;
        public String icon;
        public String reason;
        public String createTime;

        public int status;

        String[] mStatus = {"申请中", "已通过", "已驳回"};


        public String getStatus() {
            // Status 0, 1 and 2 map to the three labels in order; the modulo wraps larger values,
            // e.g. 4 gives the second label.
            return mStatus[status % 3];
        }

        private String desc;
    }
}
