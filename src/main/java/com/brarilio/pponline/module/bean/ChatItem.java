/*
 * Pairs a message text with an itemType that chooses how a chat row is shown.
 */
package com.brarilio.pponline.module.bean;

public class ChatItem {
    public int itemType;

    public String msg;
}
