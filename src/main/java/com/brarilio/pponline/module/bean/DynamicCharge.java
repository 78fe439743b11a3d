/*
 * Lists charge options, each an id paired with a charge amount.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class DynamicCharge {

    public List<ChargesBean> charges;

    public static class ChargesBean {
        public int id;
        public int charge;
    }
}
