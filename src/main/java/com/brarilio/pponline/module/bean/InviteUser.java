/*
 * Holds a list of invited users with profile fields; two getters replace empty values so callers
 * never receive null from them.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class InviteUser {

    public List<UsersBean> users;

    public static class UsersBean {

        public int gender;
        public String icon;
        public int userId;
        public String name;
        public String createTime;

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public String getCreateTime() {
            // An empty or null createTime comes back as a fixed placeholder pattern.
            return TextUtils.isEmpty(createTime) ? "xxxx-xx-xx xx:xx" : createTime;
        }
    }
}
