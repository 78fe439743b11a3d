/*
 * Drives the main screen's background work: push start, base info, caching of gift images, the IM
 * relogin check, reminder counts, the notification and battery prompts, and the app update. The
 * update flow keeps state. performCheckUpdate sets mUpdating and hands the version to the view.
 * performDownload records mApkUrl and fetches storage credentials, which ossIntent packs into a
 * bundle to start DownloadServer. installApk later receives the file, clears mUpdating and
 * launches the installer. Until installApk sets the real file, getApkFile derives the expected one
 * from mApkUrl. Server replies use code 0 for success and 2 for a session that must be logged out.
 */
package com.brarilio.pponline.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.download.DownloadServer;
import com.brarilio.pponline.module.exception.LXRuntimeException;
import com.brarilio.pponline.module.main.contract.IMainContract;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Main screen: push and IM set-up, base info, the gift images, the update check with the APK
 * download and install, the reminders of the message tab and the system prompts.
 */
public class MainPresenter extends IMainContract.Presenter {
    /**
     * True from an update offered until it is cancelled or its APK is downloaded; no second
     * check runs meanwhile.
     */
    public boolean mUpdating;
    /**
     * Set by performDownload; getApkFile takes the file name from its last path segment.
     */
    private String mApkUrl;
    /**
     * Set either lazily by getApkFile or by installApk; nothing in this class clears it.
     */
    private File mApkFile;

    /**
     * Starts the push client, whose notifications JPushReceiver opens.
     */
    @Override
    public void performJPush() {
        // The application context is passed, so the push client keeps no reference to this
        // screen's own context.
        JPushInterface.init(mContext.getApplicationContext());
    }

    @Override
    public void performBaseInfo() {
        mRxManage.add(mModel.requestBaseInfo(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Only a reply with a non-empty h5Domain updates DataCenter; hideMark is
                    // stored together with it, so a reply without a domain leaves both values as
                    // they were.
                    if (resultData.getCode() == 0 && resultData.getData() != null && !TextUtils.isEmpty(resultData.getData().h5Domain)) {
                        DataCenter.getInstance().setH5Domain(resultData.getData().h5Domain);
                        DataCenter.getInstance().setHideMark(resultData.getData().hideMark);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Fetches the gift list and has DownloadServer (mode 24) keep a local copy of each gift image,
     * where StringUtil.changeGiftPath finds it.
     */
    @Override
    public void performSetupGifts() {
        // Filled inside flatMap and read in the later subscribe; the list is local to each call,
        // so overlapping calls never share it.
        ArrayList<String> icons = new ArrayList<>();
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .flatMap(resultData -> {
                    if (resultData.getCode() != 0 || resultData.getData() == null || resultData.getData().gifts == null) {
                        // Throwing inside flatMap sends the chain to the error handler, so no
                        // credentials are requested when the gift list fails.
                        throw new LXRuntimeException(resultData.getMsg());
                    }
                    for (ImGift.GiftsBean gift : resultData.getData().gifts) {
                        if (!TextUtils.isEmpty(gift.icon)) icons.add(gift.icon);
                    }
                    // The reply to this request carries the storage credentials that ossIntent
                    // passes on to DownloadServer.
                    return mModel.requestSts(mView.bindToLifecycle(), "");
                })
                .subscribe(resultData -> {
                    // With no icons, no service is started, even when credentials came back.
                    if (resultData.getCode() == 0 && resultData.getData() != null && !icons.isEmpty()) {
                        Intent intent = ossIntent(resultData.getData(), 24);
                        intent.putStringArrayListExtra("OSS_DOWNLOAD_URL", icons);
                        startService(intent);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * On every resume: an IM session that is not logged in is logged in again by MainActivity.
     */
    @Override
    public void checkImlogin() {
        // Without a logged-in user there is no IM account to restore, so nothing is posted.
        if (DataCenter.getInstance().getLoginResultBean() == null || DataCenter.getInstance().getLoginResultBean().user == null) {
            return;
        }
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            // Any status other than LOGINED triggers the relogin event.
            RxBus.getInstance().post("EVENT_RE_LOGIN_IM", true);
        }
    }

    /**
     * DownloadServer (mode 23) fetches the APK from the store and posts EVENT_APK_DOWNLOADED with
     * its path, which MainActivity hands to installApk.
     */
    @Override
    public void performDownload(String url) {
        mApkUrl = url;
        // Set before the request, so performCheckUpdate offers nothing while the download is being
        // arranged; both failure branches below clear it again.
        mUpdating = true;
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 0 && resultData.getData() != null) {
                        // Mode 23 marks the APK download; here the URL travels as a single string,
                        // while the gift mode sends a list under the same key.
                        Intent intent = ossIntent(resultData.getData(), 23);
                        intent.putExtra("OSS_DOWNLOAD_URL", url);
                        startService(intent);
                    } else {
                        mUpdating = false;
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, throwable -> {
                    mUpdating = false;
                    mView.showErrorTip("下载失败，请重试");
                    throwable.printStackTrace();
                }));
    }

    /**
     * Copies the credentials into the extras together with the mode; uploadSts.sts must be
     * non-null, or this throws a NullPointerException.
     */
    private Intent ossIntent(UploadSts uploadSts, int mode) {
        Intent intent = new Intent(mContext, DownloadServer.class);
        Bundle bundle = new Bundle();
        bundle.putInt("OSS_DOWNLOAD_MODE", mode);
        bundle.putString("OSS_KEY_ENDPOINT", uploadSts.sts.endpoint);
        bundle.putString("OSS_KEY_BUCKET_NAME", uploadSts.sts.bucketName);
        bundle.putString("OSS_KEY_ACCESSKEYID", uploadSts.sts.accessKeyId);
        bundle.putString("OSS_KEY_ACCESSKEYSECRET", uploadSts.sts.accessKeySecret);
        bundle.putString("OSS_KEY_SECURITYTOKEN", uploadSts.sts.securityToken);
        intent.putExtras(bundle);
        return intent;
    }

    private void startService(Intent intent) {
        // From Android O on, a service started in the background must go through
        // startForegroundService, which requires the service to call startForeground soon after it
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

    /**
     * The downloaded APK, or where DownloadServer puts the one of the current update.
     */
    @Override
    public File getApkFile() {
        // A URL ending in "/app.apk" maps to Download/com.brarilio.pponline/app.apk on external
        // storage; with no URL and no stored file, null is returned.
        if (mApkFile == null && !TextUtils.isEmpty(mApkUrl)) {
            mApkFile = new File(new File(Environment.getExternalStorageDirectory(), "/Download/com.brarilio.pponline"),
                    mApkUrl.substring(mApkUrl.lastIndexOf("/") + 1));
        }
        return mApkFile;
    }

    /**
     * Keeps the file, turns a still open update dialog into its install button, and opens the
     * system installer.
     */
    @Override
    public void installApk(File file) {
        // Checked first, so a missing file leaves mUpdating and the dialog state untouched.
        if (file == null || !file.exists()) {
            mView.showErrorTip("安装包不存在，请重新下载");
            return;
        }
        mApkFile = file;
        mUpdating = false;
        // Called after mUpdating is cleared, so the view sees the finished state.
        mView.refreshBtnStates();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows a start from a context that is not an activity; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws if this authority has no matching FileProvider configuration
        // covering the file's directory.
        Uri uri = FileProvider.getUriForFile(mContext, "com.brarilio.pponline.fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Calls and messages are announced by notifications: if they are off, offer the settings.
     */
    @Override
    public void performNotification() {
        // Checked on every call, so the prompt keeps coming back until notifications are on.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) return;
        NormalDialog dialog = new NormalDialog(mContext);
        dialog.setTitle("通知提醒")
                .setMessage("通知已关闭，您将收不到视频和消息提醒，是否前往开启？")
                .setCancelStr("取消")
                .setConform("去开启")
                .setListener(view -> {
                    // Opens this app's own notification settings page, which Android offers from O
                    // on.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                    mContext.startActivity(intent);
                });
        dialog.show();
    }

    /**
     * The reminder of the message tab: a count above 0 is posted as EVENT_IMAGE_SUCCESS, on which
     * MessageFragment shows its reminder dialog (for 1).
     */
    @Override
    public void getMoreMsgRemind() {
        mRxManage.add(mModel.getMoreMsgRemind(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // A count of 0 or a missing body posts nothing.
                    if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().kindReminder > 0) {
                        RxBus.getInstance().post("EVENT_IMAGE_SUCCESS", resultData.getData().kindReminder);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Offers the newest version when its code is above the installed one.
     */
    @Override
    public void performCheckUpdate() {
        // Skips the request entirely while an update is being offered or downloaded.
        if (mUpdating) return;
        mRxManage.add(mModel.requestUpdate(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().version != null) {
                        // The installed versionCode is compared directly with the server's code:
                        // server 12 against installed 11 offers the update, while 11 against 11
                        // does not.
                        int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        // mUpdating is checked again because a download may have started while
                        // this request was in flight.
                        if (resultData.getData().version.code > versionCode && !mUpdating) {
                            mUpdating = true;
                            mView.refreshUpdate(resultData.getData().version);
                        }
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * After the overlay permission, the second half of the prompt: calls must wake the app in the
     * background, so a battery optimisation still on is offered once to be switched off.
     */
    @Override
    public void performPhoneModel() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The prompt is skipped when the service is missing, the app is already exempt, or the
        // user was asked before.
        if (pm == null || pm.isIgnoringBatteryOptimizations(mContext.getPackageName())
                || SharedPreferencesHelper.getBool(mContext, "BACKGROUND_WAKE_ASKED", false)) {
            return;
        }
        // Saved before the dialog is shown, so refusing or leaving it still counts as the one
        // allowed ask.
        SharedPreferencesHelper.saveBool(mContext, "BACKGROUND_WAKE_ASKED", true);
        NormalDialog dialog = new NormalDialog(mContext);
        dialog.setTitle("后台唤醒")
                .setMessage("为了让您随时能收到视频，请允许应用在后台运行（关闭电池优化）")
                .setCancelStr("拒绝")
                .setConform("去开启")
                .setListener(view -> mContext.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
        dialog.show();
    }
}
