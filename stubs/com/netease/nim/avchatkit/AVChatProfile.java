// Stand-in for NetEase AVChatKit's AVChatProfile: whether a call screen is in use.
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private volatile boolean avChatting;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    /** The entrance screen is up: a call is in hand. */
    public void activityLaunched() {
        avChatting = true;
    }

    public void setAVChatting(boolean chatting) {
        avChatting = chatting;
    }

    public boolean isAVChatting() {
        return avChatting;
    }
}
