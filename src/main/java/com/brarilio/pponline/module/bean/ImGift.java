/*
 * Holds a coin balance and the list of gifts, each with its coin price, icon, name and id.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class ImGift {

    public int coin;
    public List<GiftsBean> gifts;

    public static class GiftsBean {
        public int coin;
        public String icon;
        public String name;
        public int id;
    }
}
