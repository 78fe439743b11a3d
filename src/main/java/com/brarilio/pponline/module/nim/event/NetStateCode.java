/*
 * Maps the integer network codes carried in an online state to enum constants and back. getValue
 * gives a constant's code, and getNetStateCode finds the constant by scanning values() in order.
 */
package com.brarilio.pponline.module.nim.event;

/**
 * The network a client of an account is on, as carried in its online state.
 */
public enum NetStateCode {
    Unknown(0),
    Wifi(1),
    Mobile2G(2),
    Mobile3G(3),
    Mobile4G(4);

    private int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values return null, as OnlineStateCode does.
     */
    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode code : values()) {
            if (code.value == value) return code;
        }
        return null;
    }
}
