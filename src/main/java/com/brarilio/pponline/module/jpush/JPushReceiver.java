/*
 * Handles a tap on a push notification in two steps. First it reloads the saved login result from
 * shared preferences and treats the user as logged in only when a domain, a user and a non-empty
 * token are all present. In that case it stores the login result, and device data if none exists
 * yet, in the DataCenter singleton. It then starts an activity in a new task: the package's launch
 * activity when the app is not alive or the user is not logged in, otherwise MainActivity. Login
 * state is written to DataCenter before any activity starts.
 */
package com.brarilio.pponline.module.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.SystemData;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.utils.AppStateUtil;
import com.brarilio.pponline.utils.MobileUtil;
import com.brarilio.pponline.utils.SharedPreferencesHelper;

/**
 *
 * 极光推送 接收器
 */
public class JPushReceiver extends JPushMessageReceiver {

    /**
     * 通知被点击 回调事件响应
     * @param context     Context
     * @param msg  NotificationMessage
     * */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage msg) {
        super.onNotifyMessageOpened(context, msg);

        // 判断是否登录
        int type;
        // 1 是已登入过，2 是未登入
        LoginResultBean load = SharedPreferencesHelper.load(context, LoginResultBean.class);
        // Any missing piece (no saved bean, empty domain, no user or empty token) counts as not
        // logged in, type 2.
        if(load != null && !TextUtils.isEmpty(load.domain) && load.user != null && !TextUtils.isEmpty(load.user.token)){
            type = 1;
            // 设置token
            DataCenter.getInstance().setLoginResultBean(load);
            // Device data is built only when DataCenter holds none, so existing values are kept.
            if(DataCenter.getInstance().getSystemData() == null){
                SystemData systemData = new SystemData();
                systemData.imei = MobileUtil.getIMEI(context);
                systemData.sysVersion = MobileUtil.getSystemVersion();
                systemData.appVersion = MobileUtil.getVersionName(context);
                systemData.phoneType = MobileUtil.getSystemModel();
                systemData.ip = MobileUtil.getIPAddress(context);
                // Falls back to the loopback address when no IP could be read.
                if(systemData.ip == null){
                    systemData.ip = "127.0.0.1";
                }
                DataCenter.getInstance().setSystemData(systemData);
            }

        }else{
            type = 2;
        }


        // 判断 是否存活
        if(AppStateUtil.isAppAlive(context, context.getPackageName()) != 0){
            // 存活 - 根据登录状态打开启动页或主页
            Intent intent;

            // Only reached when the app is alive; the login type picks the target screen.
            if(type == 2){
                // 未登录 -- 打开启动页
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            }else{
                // 已登录 -- 进入主页
                intent = new Intent(context, MainActivity.class);
                // Logged in: MainActivity is opened with only NEW_TASK, without the task reset
                // used for the launch activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);


        }else{
            // 没有存活 -- 打开启动页
            Intent launchIntent =
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // App not alive: the launch activity is used whatever the login state, although the
            // login data was still stored above.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }

    }


}
