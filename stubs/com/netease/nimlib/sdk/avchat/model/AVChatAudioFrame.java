// Stand-in for the NetEase IM SDK's AVChatAudioFrame: captured PCM handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
    public byte[] data;
    public int samplesPerChannel;
    public int channels;
    public int samplesPerSec;
}
