// Stand-in for NetEase AVChatKit's AVChatControllerCallback: the result of a call controller's operation.
package com.netease.nim.avchatkit.module;

public interface AVChatControllerCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String errorMsg);
}
