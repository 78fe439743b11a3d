/*
 * Holds a client's online status as a client number plus typed network and online state codes.
 * There are no setters, so all three values are fixed at construction. The int constructor
 * converts raw values through the code enums. For OnlineStateCode an unknown value becomes null,
 * so getOnlineState can return null.
 */
package com.brarilio.pponline.module.nim.event;

public class OnlineState {
    private int onlineClient;
    private NetStateCode netState;
    private OnlineStateCode onlineState;

    public OnlineState(int onlineClient, int netState, int onlineState) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netState);
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineState);
    }

    public OnlineState(int onlineClient, NetStateCode netState, OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    public int getOnlineClient() {
        return onlineClient;
    }

    public NetStateCode getNetState() {
        return netState;
    }
}
