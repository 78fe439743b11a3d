/*
 * Carries one integer privacy setting value.
 */
package com.brarilio.pponline.module.bean;

public class PrivacyBean {

    public int privacy;
}
