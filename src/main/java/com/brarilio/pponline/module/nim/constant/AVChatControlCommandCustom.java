/*
 * Holds one custom control command byte, implicitly public static final.
 */
package com.brarilio.pponline.module.nim.constant;

public interface AVChatControlCommandCustom {
    byte
        CMD_SERVER_FINISH_AV = 65;
}
