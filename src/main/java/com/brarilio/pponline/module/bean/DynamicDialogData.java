/*
 * Holds one user's details for a dialog, with flag getters that turn the int fields host and
 * privacy into booleans.
 */
package com.brarilio.pponline.module.bean;

public class DynamicDialogData {

    public UserBean user;

    public static class UserBean {
        public int focus;
        public int consumeCoin;
        public String city;
        public int privacy;
        public int gender;
        public String icon;
        public int identity;
        public int level;
        public String name;
        public int online;
        public String persionSign;
        public int userId;
        public int activeCoin;
        public int host;

        /**
         * Only the value 1 means true; any other value, including 0, returns false.
         */
        public boolean isHost(){
            return host == 1;
        }

        /**
         * As with isHost, only the value 1 counts as private.
         */
        public boolean isPrivacy(){
            return privacy == 1;
        }
    }
}
