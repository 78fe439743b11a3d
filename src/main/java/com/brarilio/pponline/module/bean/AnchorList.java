/*
 * Holds the anchor list: each entry carries cover, icon, name, city, distance, online states, host
 * flag and level, with helpers for display text.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class AnchorList {

    public List<HostsBean> hosts;

    public static class HostsBean {

        public String cover;
        public String icon;
        public String name;
        public String city;
        public int userId;
        public int gender;
        public int age;
        public int identity;
        public int distance;
        public String persionSign;
        public int call;
        public int online;
        public int online2;
        public int host;
        public int noGneder;
        public int level;
        /**
         * Prefixes the city and a space when a city exists, then picks the label by a strict
         * comparison. For example, city "Shanghai" with distance 12000 gives "Shanghai 大于10公里",
         * while distance 10000 with no city gives "小于10公里".
         */
        public String getDistance() {
            return (TextUtils.isEmpty(city) ? "" : (city+" ")) + (distance > 10000 ? "大于10公里" : "小于10公里");
        }

        /**
         * Only host == 1 is a host.
         */
        public boolean isHost(){
            return host==1?true:false;
        }

        /**
         * Never returns null, so the signature can be set on a view directly.
         */
        public String getPersionSign() {
            return TextUtils.isEmpty(persionSign) ? "" : persionSign;
        }
    }
}
