/*
 * Holds access log entries, each describing a user with icon, name, signature, gender, time,
 * online state and identity.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class UserAccessLog {

    public List<AccessLogsBean> accessLogs;

    public static class AccessLogsBean {

        public int id;
        public String icon;
        public String name;
        public String persionSign;
        public int gender;
        public String createTime;
        public int online;
        public int identity;

    }

}
