/*
 * Lists withdrawal options, each pairing an id with an amount and a credit value.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class WithdrawPackage {
    public List<WithdrawsBean> withdraws;

    public static class WithdrawsBean {

        public int id;
        public int amount;
        public int credit;
    }
}
