/*
 * A process-wide singleton whose init registers one connectivity receiver on the application
 * context. The receiver compares each broadcast with the last known state in mConnected and
 * notifies the listeners only on a real change, so repeated broadcasts for the same state are
 * silent.
 */
package com.brarilio.pponline.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcasts (started by App) and tells the listeners, on the main
 * thread, each time the device goes online or offline. A listener may remove itself while being
 * called.
 */
public class NetWorkManager {
    public interface OnNetChangeListener {
        /**
         * The listener receives itself, so it can call removeNetChangeListener from inside the
         * callback.
         */
        void onNetChange(OnNetChangeListener listener, boolean netState);
    }

    private static final NetWorkManager INSTANCE = new NetWorkManager();
    private final List<OnNetChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private Context mContext;
    private boolean mConnected;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A repeated init with the same application context returns here, so only one receiver is
        // registered.
        if (app == mContext) return;
        mContext = app;
        // Seeded before registering, so the broadcast that reports the current state on
        // registration matches it and notifies nobody.
        mConnected = isConnected();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean connected = isConnected();
                if (connected == mConnected) return;
                mConnected = connected;
                // The copy-on-write list iterates a snapshot, so removals during the loop take
                // effect from the next change.
                for (OnNetChangeListener listener : mListeners) {
                    listener.onNetChange(listener, connected);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later take an export flag; a not-exported receiver still gets this
            // system broadcast.
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public boolean isConnected() {
        // False before init, while mContext is null, and when there is no active network.
        ConnectivityManager cm = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addNetChangeListener(OnNetChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNetChangeListener(OnNetChangeListener listener) {
        mListeners.remove(listener);
    }
}
