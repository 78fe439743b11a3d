/*
 * Holds an anchor's evaluations; each has an id, a log id, a creation time, the evaluator's icon
 * and name, and a list of labels.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class AnchorEvaluates {

    public List<EvaluatesBean> evaluates;

    public static class EvaluatesBean {

        public int id;
        public int logId;
        public String createTime;
        public String icon;
        public String name;
        public List<LablesBean> lables;

        public static class LablesBean {

            /**
             * color is typed Object here, while other label beans use a String color.
             */
            public Object color;
            public String name;
        }
    }
}
