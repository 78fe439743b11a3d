/*
 * Updates the user's profile, first uploading a new picture to Alibaba OSS when the given path
 * names an existing local file. The chain is: check the file, then fetch STS credentials (or send
 * the update at once), then upload and mark success with RESULT_CODE, then send the update with
 * the stored object name, then report to the view on the main thread. Code 2 from the server logs
 * the user out, and any other nonzero code ends the chain as an error. Every exit hides the
 * loading indicator.
 */
package com.brarilio.pponline.module.mine.info.presenter;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.exception.LXRuntimeException;
import com.brarilio.pponline.module.mine.info.contract.IMineInfoContract;
import com.brarilio.pponline.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

public class MineInfoPresenter extends IMineInfoContract.Presenter {

    /**
     * Marker code written into the response after a successful upload, so the next step knows to
     * send the profile update with the uploaded object name in msg.
     */
    public static final int RESULT_CODE = 303;

    @Deprecated
    @Override
    public void performUpdateUserInfo(String path, String nickName, String label, String age) {
        mView.showLoading(true);
        // Taken once, before the chain runs, so the STS request and the object name share the same
        // timestamp.
        final String dateTime = StringUtil.getTimeYMDHMS2(new Date());
        mRxManage.add(Flowable.just(new File(path).exists())
                .subscribeOn(Schedulers.io())
                .flatMap(aBoolean -> {
                    // With no file at the path, the update is sent without an upload and its
                    // response passes straight through the following steps.
                    if (aBoolean) {
                        return mModel.requestSts(mView.bindToLifecycle(), dateTime);
                    } else {
                        return mModel.requestUpdateUserInfo(mView.bindToLifecycle(), path, nickName, label, age);
                    }
                })
                // Upload the local file to OSS with the STS credentials; on success the object name is passed on
                .map(data -> {
                    // Code 0 with non-STS data is the direct update response, and it is returned
                    // unchanged.
                    if (data.getCode() == 0) {
                        if (data.getData() instanceof UploadSts) {
                            final UploadSts sts = (UploadSts) data.getData();
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sts.sts.accessKeyId, sts.sts.accessKeySecret, sts.sts.securityToken);
                            OSS oss = new OSSClient(mContext, sts.sts.endpoint, credentialProvider);
                            // Object name is the timestamp plus the last path segment, e.g.
                            // "/sdcard/a.jpg" gives the timestamp string followed by "a.jpg".
                            String mFileName = dateTime + path.substring(path.lastIndexOf("/") + 1);
                            PutObjectRequest mPut = new PutObjectRequest(sts.sts.bucketName, mFileName, path);
                            // putObject blocks until the upload finishes.
                            PutObjectResult httpResponse = oss.putObject(mPut);
                            if (httpResponse.getStatusCode() == 200) {
                                data.setCode(RESULT_CODE);
                                data.setMsg(mFileName);
                            } else {
                                // Code 5 is neither 0 nor RESULT_CODE, so the next step passes it
                                // through and the subscriber shows this message.
                                data.setCode(5);
                                data.setMsg("上传失败");
                            }

                        }
                    } else if (data.getCode() == 2) {
                        mView.showLoading(false);
                        DataCenter.getInstance().logout(mContext);
                        // Throwing sends the chain to the error handler, which shows this message
                        // because it is an LXRuntimeException.
                        throw new LXRuntimeException(data.getMsg());
                    } else {
                        mView.showLoading(false);
                        throw new LXRuntimeException(data.getMsg());
                    }
                    return data;
                })
                .flatMap(data -> {
                    // Only a successful upload reaches this call, with data.getMsg() holding the
                    // object name set above.
                    if (data.getCode() == RESULT_CODE) {
                        return mModel.requestUpdateUserInfo(mView.bindToLifecycle(), data.getMsg(), nickName, label, age);
                    } else {
                        return Flowable.just(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            mView.showLoading(false);
                            if (data.getCode() == 0) {
                                mView.showErrorTip(data.getMsg());
                            } else {
                                mView.showErrorTip(data.getMsg());
                            }

                        }, throwable -> {
                            mView.showLoading(false);
                            if (throwable instanceof LXRuntimeException) {
                                mView.showErrorTip(throwable.getMessage());
                            } else {
                                // Fixed fallback text for failures that carry no server message.
                                mView.showErrorTip("请求失败");
                            }
                            throwable.printStackTrace();
                        }
                ));
    }

}
