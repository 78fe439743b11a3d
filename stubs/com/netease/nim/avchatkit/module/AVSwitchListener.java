// Stand-in for NetEase AVChatKit's AVSwitchListener: switches between audio and video in a call.
package com.netease.nim.avchatkit.module;

public interface AVSwitchListener {
    void onVideoToAudio();

    void onAudioToVideo();

    void onReceiveAudioToVideoAgree();
}
