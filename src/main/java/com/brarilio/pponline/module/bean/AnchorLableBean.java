package com.brarilio.pponline.module.bean;

import java.util.List;

/**
 * The library of labels that can be picked.
 */
public class AnchorLableBean {
    public List<HostLableLibBean> lableLib;

    public static class HostLableLibBean {

        public String color;
        public int id;
        public String name;
    }
}
