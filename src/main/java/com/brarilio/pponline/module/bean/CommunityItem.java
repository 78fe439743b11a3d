/*
 * Holds a community feed entry: an id plus a list of DynamicsBean posts. Each post carries author
 * details, media URLs, counters and like records, and getters format the like counter and the
 * audit time for display.
 */
package com.brarilio.pponline.module.bean;

import com.brarilio.pponline.utils.StringUtil;

import java.util.List;

public class CommunityItem {
    public int id;

    public List<DynamicsBean> dynamics;

    public static class DynamicsBean {
        public String cover;
        public String name;
        public String userId;
        public int coin;
        public String icon;
        public int level;
        public String title;
        public int gender;
        public int like;
        public int identity;
        public int host;
        public int likeNum;
        public int likeCount;
        public int id;
        public int watchNum;
        public int buy;
        public int focus;
        public String aduitTime;
        public int noGneder;
        public int type;
        public int auditStatus;
        public List<String> url;
        public List<LikesBean> likeLogs;

        public static class LikesBean {
            public String icon;
            public String name;
            public int identity;
            public int userId;
        }

        /**
         * Caps the shown count at "99+". A negative likeCount is first reset to 0, and that reset
         * is written back to the field. Worked values: -3 gives "0", 98 gives "98", and both 99
         * and 250 give "99+".
         */
        public String getLikeCount() {
            StringBuilder likeCountBuilder = new StringBuilder();
            if (likeCount < 0) {
                likeCount = 0;
            }
            if (likeCount < 99) {
                likeCountBuilder.append(likeCount);
            } else {
                likeCountBuilder.append(99);
                likeCountBuilder.append("+");
            }
            return likeCountBuilder.toString();
        }

        /**
         * Only the value 1 counts as host; every other value returns false.
         */
        public boolean isHost() {
            return this.host == 1;
        }

        /**
         * The creation time, day and month shown are all derived from aduitTime by StringUtil.
         */
        public String getCreateTime() {
            return StringUtil.getFriendlyTime(aduitTime);
        }

        public String getDay() {
            // Appending "" turns the value returned by StringUtil.getDay into a String.
            return StringUtil.getDay(aduitTime) + "";
        }

        public String getMonth() {
            return StringUtil.getMonth(aduitTime);
        }
    }
}
