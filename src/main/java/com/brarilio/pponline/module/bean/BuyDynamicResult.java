/*
 * Carries the URL returned for a bought dynamic.
 */
package com.brarilio.pponline.module.bean;

public class BuyDynamicResult {
    public String url;
}
