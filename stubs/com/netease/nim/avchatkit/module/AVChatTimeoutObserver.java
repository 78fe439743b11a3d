// Stand-in for NetEase AVChatKit's AVChatTimeoutObserver: a ringing call that nobody answers times out.
// Registering an observer starts its timer on the main looper;
// unregistering (e.g. once the call is on) stops it.
package com.netease.nim.avchatkit.module;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;

import java.util.HashMap;
import java.util.Map;

public class AVChatTimeoutObserver {
    public static final long TIMEOUT_MS = 45_000;
    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();
    private final Map<Observer<Integer>, Runnable> timers = new HashMap<>();

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    /** The observer gets 1 (incoming) or 0 (outgoing) after TIMEOUT_MS unless unregistered before. */
    public synchronized void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        Runnable old = timers.remove(observer);
        if (old != null) NIMClient.mainHandler().removeCallbacks(old);
        if (!register) return;
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (AVChatTimeoutObserver.this) {
                    if (timers.remove(observer) != this) return;
                }
                observer.onEvent(isIncoming ? 1 : 0);
            }
        };
        timers.put(observer, timeout);
        NIMClient.mainHandler().postDelayed(timeout, TIMEOUT_MS);
    }
}
