/*
 * Holds the profile shown on an anchor's home page: identity, level, coin totals, photos,
 * signature, follower and following counts, online state, rates and the focus flag.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class AnchorHomeData {


    public HostBean user;

    public static class HostBean {

        public int userId;
        public String name;
        public int level;
        public int block;
        public String title;
        public String icon;
        public int activeCoin;
        public int consumeCoin;
        public List<PhotosBean> photos;
        public int identity;
        public String persionSign;
        public int privacy;
        public int host;
        public int charge;
        public int fansNum;
        public int foucsNum;
        public int online;
        public int successRate;
        public int goodRate;
        public int focus;


        /**
         * Returns an empty string instead of null or empty, so callers can display the signature
         * without a null check.
         */
        public String getPersionSign() {
            return TextUtils.isEmpty(persionSign) ? "" : persionSign;
        }

        /**
         * Only a host value of exactly 1 counts as a host; 0, 2 or any other value returns false.
         */
        public boolean isHost(){
            return host==1?true:false;
        }

        public static class PhotosBean {
            public String icon;
        }
    }
}
