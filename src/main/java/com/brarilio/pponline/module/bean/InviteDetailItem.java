/*
 * Holds only an itemType that selects how an invite detail row is shown.
 */
package com.brarilio.pponline.module.bean;

public class InviteDetailItem {
    public int itemType;

}
