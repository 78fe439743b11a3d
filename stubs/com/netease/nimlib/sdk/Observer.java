// Stand-in for the NetEase IM SDK's Observer: a listener registered with the observe* calls, called on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
