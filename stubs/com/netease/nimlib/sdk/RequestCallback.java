// Stand-in for the NetEase IM SDK's RequestCallback: the result of an asynchronous IM call, delivered on the main looper.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code: the relay's refusal (e.g. 302 bad token, 20000-20014 the app server's rules). */
    void onFailed(int code);

    void onException(Throwable exception);
}
