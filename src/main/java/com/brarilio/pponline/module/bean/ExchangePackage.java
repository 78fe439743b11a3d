/*
 * Lists exchange packages, each pairing a coin amount with a credit amount.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class ExchangePackage {
    public List<ExchangesBean> exchanges;

    public static class ExchangesBean {
        public int credit;
        public int id;
        public int coin;
    }
}
