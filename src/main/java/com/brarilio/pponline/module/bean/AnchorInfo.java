/*
 * Holds an anchor's detailed info: city, gender, age, build, the em, pro and uss strings, good and
 * bad counts, privacy, the labels, received gifts and the labels users gave the anchor.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import com.brarilio.pponline.utils.StringUtil;

import java.util.List;

public class AnchorInfo {

    public HostInfoBean userInfo;

    public static class HostInfoBean {

        public String city;
        public int gender;
        public String updateTime;
        public int age;
        public int weight;
        public int height;
        public String em;
        public String pro;
        public String uss;
        public int badNum;
        public int goodNum;
        public int identity;
        public int privacy;

        /**
         * Anchor labels, received gifts and user-given labels each come as their own nested bean
         * list.
         */
        public List<LablesBean> lables;

        public List<GiftsBean> gifts;

        public List<UserToHostLablesBean> userLables;

        /**
         * An empty updateTime shows as "未知"; otherwise StringUtil turns the stored time into a
         * friendly relative form.
         */
        public String getUpdateTime() {
            return TextUtils.isEmpty(updateTime)?"未知": StringUtil.getFriendlyTime(updateTime);
        }

        public static class GiftsBean {

            public int id;
            public String coin;
            public String icon;
            public String name;
            public int num;
        }

        public static class LablesBean {

            public String color;
            public String name;
        }

        public static class UserToHostLablesBean{
            public String color;
            public int id;
            public String name;
            /**
             * num holds a count kept with each user-given label.
             */
            public int num;
        }
    }
}
