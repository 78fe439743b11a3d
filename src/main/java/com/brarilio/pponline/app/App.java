/*
 * Sets the static instance first, then starts the connectivity watch and the IM set-up once per
 * process, so getInstance already works for anything those calls run.
 */
package com.brarilio.pponline.app;

import android.app.Application;

import com.brarilio.pponline.manager.ImManager;
import com.brarilio.pponline.manager.NetWorkManager;

/**
 * The application: the app-wide Context, the network watcher and the IM set-up.
 */
public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        NetWorkManager.getInstance().init(this);
        ImManager.init(this);
    }
}
