/*
 * Groups the picture and video charge option lists, reusing DynamicCharge.ChargesBean for both.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class DynamicChargeAll {
    public ChargesBean charges;

    public static class ChargesBean {
        public List<DynamicCharge.ChargesBean> picCharges;
        public List<DynamicCharge.ChargesBean> videoCharges;
    }
}
