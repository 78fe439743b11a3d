/*
 * Holds the latest official message and a notRead counter. The message nests a DataBean that has
 * its own content, title and type, where type is a String rather than an int.
 */
package com.brarilio.pponline.module.bean;

public class FirstOfficeMsg {
    public MessageBean message;
    public int notRead;

    public static class MessageBean {
        public int id;
        public String content;
        public int isRead;
        public long createTime;
        public int msgType;
        public int isPush;
        public int isDelete;
        public int userId;
        public String title;
        public int type;
        public DataBean data;

        public static class DataBean {
            public String content;
            public String title;
            public String type;
        }
    }
}
