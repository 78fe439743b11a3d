/*
 * Carries a single integer reminder field, kindReminder.
 */
package com.brarilio.pponline.module.bean;

public class MsgRemindBean {

    public int kindReminder;//点赞
}
