/*
 * Holds a friends list for fans or followed users, with getters that replace a missing signature
 * and read the host flag. Each FriendsBean carries profile, online and focus fields.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class FansAttention {

    public List<FriendsBean> friends;

    public static class FriendsBean {
        public int gender;
        public String persionSign;
        public String name;
        public String createTime;
        public int identity;
        public int id;
        public int focus;
        public int host;
        public int level;
        public String icon;
        public int online;

        public String getPersionSign(){
            // Returns "" instead of null or empty, so callers can display the result directly.
            return TextUtils.isEmpty(persionSign)? "": persionSign;
        }

        /**
         * Only the value 1 means host.
         */
        public boolean isHost(){
            return host == 1;
        }
    }
}
