/*
 * Holds a list of user entries with a coin field and adapts each one to LeaderboardItem. The
 * interface getters map icon to url, persionSign to description and id to id. Code that works with
 * LeaderboardItem can then show these entries without knowing this type.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class UserCoinConsumeTop {

    public List<TopsBean> tops;

    public static class TopsBean implements LeaderboardItem{

        public String icon;
        public int gender;
        public String name;
        public String persionSign;
        public int host;
        public int id;
        public int coin;

        @Override
        public String getUrl() {
            return icon;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDesc() {
            return persionSign;
        }

        @Override
        public int getId() {
            return id;
        }

        /**
         * Only host equal to 1 counts; 0, 2 or any other value returns false.
         */
        public boolean isHost() {
            return host == 1;
        }
    }
}
