/*
 * Holds the list of call content entries, each with id, text, status and type.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class CallContentBean {
    public List<CallContent> callContents;

    public static class CallContent {

        public int id;
        public String content;
        public int status;
        public int type;
        /**
         * isSelected is a local selection flag kept with each entry.
         */
        public boolean isSelected;
    }
}
