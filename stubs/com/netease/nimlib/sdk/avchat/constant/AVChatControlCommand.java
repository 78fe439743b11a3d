// Stand-in for the NetEase IM SDK's AVChatControlCommand: commands sent to the peer during a call (sendControlCommand).
package com.netease.nimlib.sdk.avchat.constant;

public interface AVChatControlCommand {
    byte NOTIFY_VIDEO_ON = 3;
    byte NOTIFY_VIDEO_OFF = 4;
    byte SWITCH_AUDIO_TO_VIDEO = 5;
    byte SWITCH_AUDIO_TO_VIDEO_AGREE = 6;
    byte SWITCH_AUDIO_TO_VIDEO_REJECT = 7;
    byte SWITCH_VIDEO_TO_AUDIO = 8;
}
