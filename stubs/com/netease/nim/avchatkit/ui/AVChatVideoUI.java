// Stand-in for NetEase AVChatKit's AVChatVideoUI: only its touch callback, which the app's call screen implements.
package com.netease.nim.avchatkit.ui;

public class AVChatVideoUI {
    public interface TouchZoneCallback {
        void onTouch();
    }
}
