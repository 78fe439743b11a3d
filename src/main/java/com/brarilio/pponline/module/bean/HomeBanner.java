/*
 * Lists banner entries with image, target url, name, type, status and orderId.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class HomeBanner {


    public List<BannersBean> banners;

    public static class BannersBean {
        public int orderId;
        public String createTime;
        public String img;
        public String name;
        public int type;
        public String url;
        public int id;
        public int status;
    }
}
