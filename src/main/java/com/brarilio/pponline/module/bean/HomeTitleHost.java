/*
 * Lists hosts with profile and online fields, plus a getter that turns the int host flag into a
 * boolean.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class HomeTitleHost {
    public List<HostsBean> hosts;

    public static class HostsBean {
        public String cover;
        public int gender;
        public String icon;
        public int identity;
        public int level;
        public String name;
        public int online;
        public int online2;
        public int userId;
        public int title;
        public int noGneder;
        public String persionSign;
        public int host;

        /**
         * Only the value 1 means host.
         */
        public boolean isHost(){
            return host == 1;
        }
    }
}
