/*
 * Pairs a token with the id of the target user.
 */
package com.brarilio.pponline.module.bean;

public class RtcReqBean {
    public String token;
    public String toUserId;
}
