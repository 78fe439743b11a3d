/*
 * Holds recharge history entries, each recording coins, amount, payment way code, description and
 * creation time.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class RechargeLogBean {


    public List<RechargeLog> rechargeLog;

    public static class RechargeLog {
        public int coin;
        public String desc;
        public double amount;
        public int payWay;
        public String createTime;
    }
}
