/*
 * Describes an app version with its code, content, url, status, type and must flag.
 */
package com.brarilio.pponline.module.bean;

public class UpdateBean {

    public VersionBean version;

    public static class VersionBean {

        public int id;
        public String version;
        public int code;
        public String content;
        public String url;
        public int status;
        public int type;
        public int must;
        public String createTime;


        /**
         * Returns true only when must is 0; any other value, e.g. 1 or -1, gives false.
         */
        public boolean isNotMust() {
            return must == 0;
        }
    }
}
