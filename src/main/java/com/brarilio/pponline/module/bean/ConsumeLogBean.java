/*
 * Wraps a list of consumption records, each describing one coin spend with its counterpart user,
 * time, type and description.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class ConsumeLogBean {
    public List<ConsumeLog> consumeLog;
    public static class ConsumeLog{
        public String desc;
        public String icon;
        public int gender;
        public int hostUserId;
        public String name;
        public String createTime;
        public int coin;
        public int type;
    }
}
