// Stand-in for the NetEase IM SDK's AVChatVideoFrame: a captured frame (I420) handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
