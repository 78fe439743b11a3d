/*
 * Holds invite results: a credit total, an invite count, and titled groups of text lines under
 * dequity.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class InviteInfo {

    public InviteBean invite;

    public static class InviteBean {

        public double inviteCredit;
        public int inviteCount;
        public List<DequityBean> dequity;

        public static class DequityBean {

            public String title;
            public List<String> content;
        }
    }
}
