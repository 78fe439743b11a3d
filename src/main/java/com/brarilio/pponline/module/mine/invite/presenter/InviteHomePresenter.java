/*
 * Loads invite info and makes a QR image for sharing. performInviteInfo handles reply codes like
 * the other invite requests: 0 refreshes, 2 shows the message and logs out, and other codes show
 * the message. performQr does its file work on the io scheduler, reuses a cached image when one
 * exists, and reports the image path to the View on the main thread.
 */
package com.brarilio.pponline.module.mine.invite.presenter;

import android.os.Environment;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.invite.contract.IInviteHomeContract;
import com.brarilio.pponline.utils.QrCodeUtil;
import com.netease.nim.uikit.common.util.file.AttachmentStore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class InviteHomePresenter extends IInviteHomeContract.Presenter {

    @Override
    public void performInviteInfo() {
        mView.showLoading(true);
        mRxManage.add(mModel.requestInviteInfo(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.refreshInfo(resultData.getData().invite);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performQr(String url, int type) {
        mView.showLoading(true);
        // Flowable.just(true) only moves the file and bitmap work off the main thread; its value
        // is ignored.
        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .map(flag -> {
                    // the QR image is cached on external storage, keyed by the URL's query part
                    File file = new File(Environment.getExternalStorageDirectory(),
                            url.substring(url.lastIndexOf("?") + 1) + "_pp_qr_share.jpg");
                    // ResultData serves as a plain carrier here: code 0 with the absolute path in
                    // msg, or code 1 with an error text. For a URL ending in "?c=42" the file is
                    // c=42_pp_qr_share.jpg; a URL with no "?" gives index 0, so the whole URL
                    // forms the name.
                    ResultData resultData = new ResultData();
                    // An existing file is returned without being regenerated, so two URLs with the
                    // same query part share one image.
                    if (!file.exists()) {
                        if (AttachmentStore.saveBitmap(QrCodeUtil.createQRCode(url), file.getPath(), true)) {
                            resultData.setCode(0);
                            resultData.setMsg(file.getAbsolutePath());
                        } else {
                            resultData.setCode(1);
                            resultData.setMsg("生成二维码失败");
                        }
                    } else {
                        resultData.setCode(0);
                        resultData.setMsg(file.getAbsolutePath());
                    }
                    return resultData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // Here msg holds the file path, not a message.
                        mView.refreshQr(resultData.getMsg(), type);
                    } else {
                        mView.showErrorTip("生成二维码失败");
                    }
                }, throwable -> {
                    // Reached when the map step throws, for example when making the QR code or
                    // handling the file raises an exception.
                    mView.showLoading(false);
                    mView.showErrorTip("生成二维码失败");
                    throwable.printStackTrace();
                }));
    }
}
