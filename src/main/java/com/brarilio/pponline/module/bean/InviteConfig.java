/*
 * Holds a channel code and the bind data as a raw String, alongside a BindData type with an
 * inviteCode field.
 */
package com.brarilio.pponline.module.bean;

public class InviteConfig {

    public String channelCode;
    public String bindData;

    public static class BindData {
        public String inviteCode;
    }
}
