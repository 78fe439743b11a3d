// Stand-in for NetEase AVChatKit's PhoneCallStateObserver: a phone call taken on this device during a video call ends it.
package com.netease.nim.avchatkit.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();
    private final List<Observer<Integer>> observers = new CopyOnWriteArrayList<>();
    /** The Context whose phone is watched (the app's, renewed when NIMClient.init gets a new one). */
    private Context listening;

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    /** The observer gets the phone's call state when a phone call goes off-hook. */
    public synchronized void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        NIMClient.register(observers, observer, register);
        Context context = NIMClient.getContext();
        if (listening == context || !register || context == null) return;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) NIMClient.fire(observers, state);
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
            listening = context;
        } catch (RuntimeException ignored) {
            // no phone (or no permission to watch it): nothing to hang up for
        }
    }
}
