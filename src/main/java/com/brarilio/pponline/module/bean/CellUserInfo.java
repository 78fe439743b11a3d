/*
 * Wraps a user's id, city, icon, name and charge value.
 */
package com.brarilio.pponline.module.bean;

public class CellUserInfo {

    public UserInfoBean userInfo;

    public static class UserInfoBean {

        public int userId;
        public String city;
        public String icon;
        public String name;
        public int charge;
    }
}
