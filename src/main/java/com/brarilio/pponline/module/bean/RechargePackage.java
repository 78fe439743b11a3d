/*
 * Lists recharge options, each with an amount, coin count, two bonus coin fields, an integer hot
 * field and a string pid.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class RechargePackage {

    public List<RechargesBean> recharges;

    public static class RechargesBean {

        public int id;
        public int amount;
        public int coin;
        public String name;
        public int hot;
        public int vipGivenCoin;
        public int aliapyGivenCoin;

        public String pid;

    }
}
