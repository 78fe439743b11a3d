// Stand-in for the NetEase IM SDK's AVChatVideoScalingType.
package com.netease.nimlib.sdk.avchat.constant;

public interface AVChatVideoScalingType {
    int SCALE_ASPECT_FIT = 0;
    int SCALE_ASPECT_FILL = 1;
    int SCALE_ASPECT_BALANCED = 2;
}
