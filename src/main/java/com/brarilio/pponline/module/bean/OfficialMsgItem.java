/*
 * Holds a list of official messages, each with read, delete and push flags and a nested data
 * block. getTime turns the stored timestamp into display text through StringUtil.getInterval.
 */
package com.brarilio.pponline.module.bean;

import com.brarilio.pponline.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class OfficialMsgItem {

    public List<MessagesBean> messages;

    public static class MessagesBean {
        public int id;
        public String userId;
        public String title;
        public int type;
        public String content;
        public String createTime;
        public int isRead;
        public int isDelete;
        public int isPush;
        public DataBean data;

        public static class DataBean {

            public String type;
            public String title;
            public String content;
        }

        public String getTime() {
            // createTime must hold epoch milliseconds as digits; a null or non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            return StringUtil.getInterval(new Date(Long.parseLong(createTime)));

        }
    }
}
