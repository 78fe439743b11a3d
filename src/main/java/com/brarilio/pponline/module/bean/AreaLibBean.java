/*
 * Holds the area list as cities with names, ids and adCodes, each with a list of child areas.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class AreaLibBean {

    public List<AreaLibToCityBean> areaLibToCity;

    public static class AreaLibToCityBean {
        public String name;
        public int adCode;

        public List<ChildrensBean> childrens;
        public int id;

        public static class ChildrensBean {
            public String name;
            public int id;
            public int adCode;
            /**
             * The children's own childrens list is left untyped, so entries below this level are
             * not parsed into beans.
             */
            public List<?> childrens;
        }
    }
}
