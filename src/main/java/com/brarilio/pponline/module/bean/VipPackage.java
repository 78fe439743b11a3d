/*
 * Holds the current membership record and a list of purchasable tiers, each with coin and amount
 * costs, a canBuy flag and detail lines.
 */
package com.brarilio.pponline.module.bean;

import com.brarilio.pponline.utils.StringUtil;

import java.util.List;

public class VipPackage {
    public VipBean vip;
    public List<VipsBean> vips;

    public static class VipBean {

        public String endTime;
        public String icon;
        public String name;
        public int identity;


        public String getEndTime() {
            // Puts a fixed Chinese label meaning "valid until" in front of the date text that
            // StringUtil.getTimeYMD returns.
            return "有效期至"+ StringUtil.getTimeYMD(endTime);
        }
    }

    public static class VipsBean {

        public int id;
        public String name;
        public String icon;
        public int coin;
        public int identity;
        public int amount;
        public boolean canBuy;
        public List<String> details;
    }

}
