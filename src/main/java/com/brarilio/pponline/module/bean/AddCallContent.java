/*
 * Holds one call content item in the same shape CallContentBean uses for its list.
 */
package com.brarilio.pponline.module.bean;

public class AddCallContent {
    public CallContentBean.CallContent callContent;
}
