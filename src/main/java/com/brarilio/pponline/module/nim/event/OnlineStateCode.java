/*
 * Maps the raw online-state integers 0, 1 and 2 to Online, Busy and Offline, and back again
 * through getValue.
 */
package com.brarilio.pponline.module.nim.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value) {
            case 0:
                return Online;
            case 1:
                return Busy;
            case 2:
                return Offline;
        }
        // Any value other than 0–2 returns null rather than throwing.
        return null;
    }
}
