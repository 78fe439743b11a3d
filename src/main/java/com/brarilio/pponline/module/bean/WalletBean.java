/*
 * Holds a credit balance, a coin count, and an Alipay account number and name.
 */
package com.brarilio.pponline.module.bean;

public class WalletBean {

    public double credit;
    public int coin;
    public AliPayBean aliPay;

    public static class AliPayBean {
        public String no;
        public String name;
    }
}
