/*
 * Integer tags stored under "type", which parse switches on.
 */
package com.brarilio.pponline.module.nim.extension;

public interface CustomAttachmentType {

    /**
     * 礼物
     */
    int PP_GIFT = 743;
}
