/*
 * Holds the signed-in user's session state in one process-wide instance: profile fields, flags and
 * prices set by other code, plus a login result that is persisted through SharedPreferencesHelper.
 * The login result is read from storage lazily on first access, and changing the host flag writes
 * it back and broadcasts the new value over RxBus. logout clears storage, then the IM session,
 * then the in-memory fields, and finally opens the account screen. Fields are plain and
 * unsynchronized; only creation of the instance is guarded.
 */
package com.brarilio.pponline.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.brarilio.pponline.app.App;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.SystemData;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 数据中心
 */

public class DataCenter {
    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DataCenter sInstance;
    /**
     * One Gson instance shared by every caller through getGson.
     */
    private static Gson sGson = new Gson();

    private SystemData mSystemData;
    private LoginResultBean mLoginResultBean;
    private WalletBean.AliPayBean mAliPay;

    private boolean mLoginIm; // 是否已登录IM
    private boolean mIsHost = false;
    private String mUserName = "";
    private String mPortrait = "";
    private boolean mIsDnd = false; // 是否勿扰
    private boolean mIsPrivacy = false; // 是否隐私
    private int mHostCharge = 0; // 陪聊价格
    private double mEarn = 0; // 收益
    private int mIdentity;
    private String mLocation = "";
    private String mH5Domain;

    private int hideMark;
    private boolean mMomentVip = false; // 动态vip

    private DataCenter() {
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static DataCenter getInstance() {
        if (sInstance == null) {
            synchronized (DataCenter.class) {
                if (sInstance == null) {
                    sInstance = new DataCenter();
                }
            }
        }
        return sInstance;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public SystemData getSystemData() {
        // Never returns null: an empty SystemData is created on the first read if none was set.
        if (mSystemData == null) {
            mSystemData = new SystemData();
        }

        return mSystemData;
    }

    public void setSystemData(SystemData systemData) {
        mSystemData = systemData;
    }

    public LoginResultBean getLoginResultBean() {
        // Falls back to the stored copy, so a login survives a process restart until logout
        // removes it. A null from storage is not cached, and the next call tries storage again.
        if (mLoginResultBean == null) {
            mLoginResultBean = SharedPreferencesHelper.load(App.getInstance(), LoginResultBean.class);
        }

        return mLoginResultBean;
    }

    public void setLoginResultBean(LoginResultBean loginResultBean) {
        mLoginResultBean = loginResultBean;
        // Passing null skips the host update, which would otherwise dereference the missing bean.
        if (mLoginResultBean == null) {
            return;
        }
        setHost(mLoginResultBean.user.host);
    }

    public WalletBean.AliPayBean getAliPay() {
        return mAliPay;
    }

    public void setAliPay(WalletBean.AliPayBean aliPay) {
        mAliPay = aliPay;
    }

    public boolean isHost() {
        return mIsHost;
    }

    public void setHost(int host) {
        // Only the value 1 means host; 0, 2 or any other value gives false. A login bean with a
        // user must be present, because the raw value is also written into it and the whole bean
        // is saved so the stored copy stays in step.
        mIsHost = host == 1;
        mLoginResultBean.user.host = host;
        SharedPreferencesHelper.save(App.getInstance(), mLoginResultBean);

        // Subscribers to EVENT_IS_HOST receive the derived boolean, not the raw int.
        RxBus.getInstance().post("EVENT_IS_HOST", mIsHost);
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPortrait() {
        return mPortrait;
    }

    public void setPortrait(String portrait) {
        mPortrait = portrait;
    }

    public void logout(Context context) {
        // Removes the stored bean first so that a later getLoginResultBean does not reload the old
        // session after cleanData nulls the field.
        SharedPreferencesHelper.remove(context, LoginResultBean.class);
        NIMClient.getService(AuthService.class).logout();
        cleanData();
        AccountActivity.startAction(context, true);
    }

    public void setLoginIm(boolean loginIm) {
        mLoginIm = loginIm;
    }

    public boolean isLoginIm() {
        return mLoginIm;
    }

    public boolean isDnd() {
        return mIsDnd;
    }

    public void setDnd(boolean isDnd) {
        mIsDnd = isDnd;
    }

    public int getHostCharge() {
        return mHostCharge;
    }

    public void setHostCharge(int hostCharge) {
        mHostCharge = hostCharge;
    }

    public double getEarn() {
        return mEarn;
    }

    public void setEarn(double earn) {
        mEarn = earn;
    }

    public Gson getGson() {
        return sGson;
    }

    public boolean isPrivacy() {
        return mIsPrivacy;
    }

    public void setPrivacy(boolean privacy) {
        mIsPrivacy = privacy;
    }

    public int getIdentity() {
        return mIdentity;
    }

    public void setIdentity(int identity) {
        mIdentity = identity;
    }

    public String getH5Domain() {
        return mH5Domain;
    }

    public void setH5Domain(String h5Domain) {
        mH5Domain = h5Domain;
    }

    public int getHideMark() {
        return hideMark;
    }

    public void setHideMark(int hideMark) {
        this.hideMark = hideMark;
    }

    public boolean isMomentVip() {
        return mMomentVip;
    }

    public void setMomentVip(boolean momentVip) {
        // Only switching VIP on is announced; setting false changes the field silently. The event
        // is posted before the field is updated.
        if (momentVip) {
            RxBus.getInstance().post("EVENT_UPDATE_VIP", true);
        }
        mMomentVip = momentVip;
    }

    /**
     * Resets profile data, flags, earnings, the payment account and the login bean. Location, H5
     * domain, the IM login flag, hideMark and system data keep their values.
     */
    public void cleanData() {
        mPortrait = "";
        mUserName = "";
        mIsHost = false;
        mIsDnd = false;
        mHostCharge = 0;
        mEarn = 0;
        mIsPrivacy = false;
        mIdentity = 0;
        mMomentVip = false;
        mAliPay = null;
        mLoginResultBean = null;
    }
}
