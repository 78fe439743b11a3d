/*
 * Holds a host summary together with two label lists, one good and one bad, each using the same
 * LablesBean shape. A label carries an id, name, colour, type, status and orderId.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class EvaluateInfo {
    public HostBean host;
    public List<LablesBean> badLables;
    public List<LablesBean> goodLables;

    public static class HostBean {
        public String icon;
        public int coin;
        public String name;
        public int level;
        public int callTime;
        public int userId;
    }

    public static class LablesBean {
        public String color;
        public int orderId;
        public String createTime;
        public int id;
        public String name;
        public int type;
        public String status;
    }
}
