/*
 * Drives the settings screen. Each perform method asks the Model for a request, observes the
 * result on the main thread and updates the View, adding the subscription to the inherited
 * mRxManage. A result code of 0 counts as success, and a failed toggle change flips the view's
 * switch back. Updating runs from performUpdate, which compares the server version with the
 * installed one, to performDownload, which fetches credentials and starts DownloadServer, to
 * installApk, which opens the downloaded package with the system installer.
 */
package com.brarilio.pponline.module.mine.setting.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.download.DownloadServer;
import com.brarilio.pponline.module.exception.LXRuntimeException;
import com.brarilio.pponline.module.mine.setting.contract.ISettingContract;
import com.brarilio.pponline.module.mine.setting.SettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SettingPresenter extends ISettingContract.Presenter {
    @Override
    public void performLogout() {
        mView.showLoading(true);
        // The server message is shown in map, before the one-second delay, so it appears while the
        // loading indicator is still visible.
        mRxManage.add(mModel.requestLogout(mView.bindToLifecycle())
                .map(resultData -> {
                    mView.showErrorTip(resultData.getMsg());
                    return resultData;
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // Codes 0 and 2 both clear the local session and close the screen; any other
                    // code keeps the user signed in and only shows the message.
                    if (resultData.getCode() == 0 || resultData.getCode() == 2) {
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                    }
                }, throwable -> {
                    // When the request itself fails, the local session is still cleared and the
                    // screen closed, so the user is signed out locally either way.
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    DataCenter.getInstance().logout(mContext);
                    throwable.printStackTrace();
                    mView.finish();
                }));
    }

    @Override
    public void performSetDnd(boolean bool) {
        mView.showLoading(true);
        // By now the switch has already moved in the UI; bool is its new state, sent to the server
        // as 1 or 0.
        mRxManage.add(mModel.requestSetDnd(mView.bindToLifecycle(), bool ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // DataCenter is updated only after the server confirms with code 0.
                        DataCenter.getInstance().setDnd(bool);
                    } else {
                        // Rejected change: restore the toggle to !bool. For example, turning
                        // do-not-disturb on and getting a non-zero code puts the switch back to
                        // off.
                        mView.refreshToggle(SettingActivity.SETTING_TOGGLE_DND, !bool);
                    }
                    // The server message is shown for success and rejection alike.
                    mView.showErrorTip(resultData.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    mView.refreshToggle(SettingActivity.SETTING_TOGGLE_DND, !bool);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performSetPrivacy(boolean bool) {
        mView.showLoading(true);
        // Same flow as performSetDnd, but for the privacy toggle and DataCenter.setPrivacy.
        mRxManage.add(mModel.requestSetPrivacy(mView.bindToLifecycle(), bool ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        DataCenter.getInstance().setPrivacy(bool);
                    } else {
                        mView.refreshToggle(SettingActivity.SETTING_TOGGLE_PRIVACY, !bool);
                    }
                    mView.showErrorTip(resultData.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    mView.refreshToggle(SettingActivity.SETTING_TOGGLE_PRIVACY, !bool);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performSetCharge(DynamicCharge.ChargesBean chargesBean) {
        mView.showLoading(true);
        // Sends the option's id; on success, the option's charge value, not its id, is stored in
        // DataCenter and shown in the view.
        mRxManage.add(mModel.requestSetCharge(mView.bindToLifecycle(), chargesBean.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    mView.showErrorTip(resultData.getMsg());
                    if (resultData.getCode() == 0) {
                        DataCenter.getInstance().setHostCharge(chargesBean.charge);
                        mView.refreshTv(chargesBean.charge);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performUserCharge() {
        // Runs without a loading indicator, and errors are only logged, so a failed fetch leaves
        // the shown charge list unchanged.
        mRxManage.add(mModel.requestUserCharge(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 0) {
                        mView.refreshCharges(resultData.getData().charges);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void performUpdate() {
        mRxManage.add(mModel.requestUpdate(mView.bindToLifecycle())
                .map(resultData -> {
                    if (resultData.getCode() == 0 && resultData.getData() != null) {
                        UpdateBean updateBean = resultData.getData();
                        int versionCode = mContext.getPackageManager()
                                .getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        // Example with installed code 10: server code 11 returns the version.
                        // Server code 10 takes the next branch, because after the > test the >=
                        // test only matches equal codes. Server code 9 falls to the last branch.
                        if (updateBean.version.code > versionCode) {
                            return updateBean.version;
                        } else if (updateBean.version.code >= versionCode){
                            mView.showToast("当前已是最新版");
                            throw new LXRuntimeException("已是最新版本");
                        } else {
                            mView.showToast("信息错误");
                            throw new LXRuntimeException("信息错误");
                        }
                    }
                    // Reached when the code is non-zero or the data is null.
                    mView.showToast(resultData.getMsg());
                    throw new LXRuntimeException(resultData.getMsg());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionBean -> {
                            if (versionBean != null) {
                                mView.refreshUpdate(versionBean);
                            }
                        }, throwable -> {
                            // Only LXRuntimeException messages reach the error tip; other
                            // failures, such as getPackageInfo throwing, are only logged.
                            if (throwable instanceof LXRuntimeException) {
                                mView.showErrorTip(throwable.getMessage());
                            }
                            throwable.printStackTrace();
                        }
                ));
    }

    @Override
    public void performDownload(String url) {
        // Fetches temporary credentials and forwards them to DownloadServer in the intent extras,
        // together with the download url.
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), "")
                .map(resultData -> {
                    UploadSts uploadSts = resultData.getData();
                    if (resultData.getCode() == 0 && uploadSts != null) {
                        Intent intent = new Intent(mContext, DownloadServer.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("OSS_DOWNLOAD_MODE", 23);
                        bundle.putString("OSS_KEY_ENDPOINT", uploadSts.sts.endpoint);
                        bundle.putString("OSS_KEY_BUCKET", uploadSts.sts.bucketName);
                        bundle.putString("OSS_KEY_ACCESSKEYID", uploadSts.sts.accessKeyId);
                        bundle.putString("OSS_KEY_ACCESSKEYSECRET", uploadSts.sts.accessKeySecret);
                        bundle.putString("OSS_KEY_SECURITYTOKEN", uploadSts.sts.securityToken);
                        bundle.putString("OSS_KEY_BUCKET_NAME", uploadSts.sts.bucketName);
                        bundle.putString("OSS_DOWNLOAD_URL", url);
                        // Names the result event that the download service reports once the file
                        // is downloaded.
                        bundle.putString("OSS_KEY_RESULT_EVENT", "EVENT_APK_DOWNLOADED_SETTINGS");
                        intent.putExtras(bundle);
                        // From API 26, a service started by an app that may be in the background
                        // has to be started as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mContext.startForegroundService(intent);
                        } else {
                            mContext.startService(intent);
                        }
                        return true;
                    } else {
                        // A non-zero code or missing data ends the stream with this exception;
                        // other errors are dropped without any message or log.
                        throw new LXRuntimeException(resultData.getMsg());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> {
                }, throwable -> {
                    if (throwable instanceof LXRuntimeException) {
                        mView.showErrorTip(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the activity to start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 23 the file is shared through FileProvider as a content URI with temporary URI
        // permissions, and earlier versions pass a file URI directly. The authority string must
        // match the provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(mContext, "com.brarilio.pponline.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type sends the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
