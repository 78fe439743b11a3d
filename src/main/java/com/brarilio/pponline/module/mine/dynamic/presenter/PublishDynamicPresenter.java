/*
 * Drives the single-file publish screen: it loads charge options for a type and publishes one
 * local file. Publishing requests STS credentials, uploads the file to OSS under a key built from
 * the current time and the file name, then sends that same key as the dynamic's media. On success
 * it re-enables clicking and posts tab position 0 on the RxBus.
 */
package com.brarilio.pponline.module.mine.dynamic.presenter;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.dynamic.contract.IPublishDynamicContract;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

public class PublishDynamicPresenter extends IPublishDynamicContract.Presenter {

    @Override
    public void performDynamicCharge(int type) {
        mRxManage.add(mModel.requestDynamicCharge(mView.bindToLifecycle(), type)
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // Unlike the PD presenter, this adds no free option: the server list goes
                        // to the view unchanged, and non-zero codes are ignored.
                        mView.refreshCharges(result.getData().charges);
                    }
                }, t -> t.printStackTrace()));
    }

    @Override
    public void performPublishDynamic(String path, int type, int charge) {
        mView.showLoading(true);
        // The key is the formatted time followed by the file name; a path ending in "/clip.mp4"
        // gives time + "clip.mp4". The same string is the credential request argument, the object
        // key and the published media value.
        String token = StringUtil.getTimeYMDHMS2(new Date()) + path.substring(path.lastIndexOf("/") + 1);
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), token)
                .flatMap(result -> {
                    if (result.getCode() == 0) {
                        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(result.getData().sts.accessKeyId,
                                result.getData().sts.accessKeySecret, result.getData().sts.securityToken);
                        OSSClient oss = new OSSClient(mContext, result.getData().sts.endpoint, provider);
                        PutObjectRequest request = new PutObjectRequest(result.getData().sts.bucketName, token, path);
                        // The upload is synchronous, so the publish request starts only after the
                        // file is stored. An exception here reaches the error handler.
                        oss.putObject(request);
                        return mModel.requestPublishDynamic(mView.bindToLifecycle(), type, token, charge);
                    } else if (result.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(result.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(result.getMsg());
                    }
                    // Non-zero codes fall through to this Boolean. The subscriber treats it as a
                    // value that is not a ResultData and adds the generic request-failure tip
                    // after the server message already shown.
                    return Flowable.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.showLoading(false);
                    if (result instanceof ResultData) {
                        ResultData data = (ResultData) result;
                        mView.showErrorTip(data.getMsg());
                        if (data.getCode() == 0) {
                            mView.refreshClickable(true);
                            // Posts 0 under this key on the RxBus for any subscriber listening for
                            // it.
                            RxBus.getInstance().post("DYNAMIC_CURRENT_TAB_POSITION", 0);
                        }
                    } else {
                        mView.showErrorTip("请求失败");
                    }
                }, t -> {
                    mView.showLoading(false);
                    mView.showErrorTip("上传失败");
                    t.printStackTrace();
                }));
    }
}
