// Stand-in for the NetEase IM SDK's AVChatCallback: the result of a call operation, on the main looper.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
