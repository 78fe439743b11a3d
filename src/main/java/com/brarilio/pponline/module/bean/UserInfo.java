/*
 * Holds a user's profile: text fields such as birthday and inviteCode, integer counters and flags,
 * and an earn balance.
 */
package com.brarilio.pponline.module.bean;

public class UserInfo {


    public UserBean user;

    public static class UserBean {

        public String birthday;

        public String icon;
        public String persionSign;
        public String name;
        public String inviteCode;

        public int activeCoin;
        public int gender;
        public int noGneder;
        public int level;
        public int host;
        public int identity;
        public int hostAudit;
        public int focusNum;
        public int fansNum;
        public int userId;
        public int charge;
        public int age;
        public int privacy;
        public int dnd;
        /**
         * earn is a double while the other numeric fields are int, so it can carry fractional
         * values.
         */
        public double earn;
    }
}
