/*
 * Message attributes carrying a sender's display name and avatar address.
 */
package com.brarilio.pponline.module.bean;

public class EMessageAttribute {
    //用户名
    public String name;
    //头像地址
    public String icon;
}
