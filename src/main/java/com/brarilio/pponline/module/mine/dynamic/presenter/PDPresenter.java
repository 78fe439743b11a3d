/*
 * Drives the multi-file publish screen: it loads charge options, uploads local files to OSS and
 * publishes the dynamic, and compresses videos. Every charge list handed to the view contains a
 * free option with charge 0 and id 0. Publishing is a chain: request STS credentials, upload each
 * eligible file under them, then send the publish request with a JSON list of the object keys.
 * Code 2 from the credential call logs the user out. Video compression reads the source's
 * dimensions first and gives the compressed file path to the view.
 */
package com.brarilio.pponline.module.mine.dynamic.presenter;

import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.DynamicChargeAll;
import com.brarilio.pponline.module.bean.PDBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.exception.LXRuntimeException;
import com.brarilio.pponline.module.mine.dynamic.contract.IPDContract;
import com.brarilio.pponline.silicompressorr.SiliCompressor;
import com.brarilio.pponline.utils.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PDPresenter extends IPDContract.Presenter {

    /**
     * Command template with two %s slots, filled with an input path and then an output path; its
     * options re-encode to H.264 video and AAC audio at 720x480.
     */
    private String cmd = "-y -i %s -strict -2 -vcodec libx264 -preset ultrafast " +
            "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 720x480 -aspect 16:9 %s";

    @Override
    public void performDynamicCharge(int type) {
        // Only code 0 reaches the view; other codes are ignored, and errors only print a stack
        // trace.
        mRxManage.add(mModel.requestDynamicCharge(mView.bindToLifecycle(), type)
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        List<DynamicCharge.ChargesBean> charges = result.getData().charges;
                        boolean hasFree = false;
                        // Scans for any option priced at 0. For example, server charges [5, 10]
                        // have none, so the loop ends with hasFree false.
                        for (DynamicCharge.ChargesBean c : charges) {
                            if (c.charge == 0) {
                                hasFree = true;
                                break;
                            }
                        }
                        // Inserts a synthetic free option at index 0, turning [5, 10] into [0, 5,
                        // 10]. A list that already has a free entry keeps its order. The server's
                        // list is changed in place.
                        if (!hasFree) {
                            DynamicCharge.ChargesBean chargesBean = new DynamicCharge.ChargesBean();
                            chargesBean.charge = 0;
                            chargesBean.id = 0;
                            charges.add(0, chargesBean);
                        }
                        mView.refreshCharges(charges);
                    }
                }, t -> t.printStackTrace()));
    }

    @Override
    public void performDynamicChargeAll() {
        mRxManage.add(mModel.requestDynamicChargeAll(mView.bindToLifecycle())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // A successful response without data is replaced by an empty structure, so
                        // the code below can prepend to both lists without null checks on the data
                        // or its charges object.
                        if (result.getData() == null) {
                            DynamicChargeAll all = new DynamicChargeAll();
                            all.charges = new DynamicChargeAll.ChargesBean();
                            all.charges.videoCharges = new ArrayList<>();
                            all.charges.picCharges = new ArrayList<>();
                            result.setData(all);
                        }
                        // One free option object goes at the front of both the picture list and
                        // the video list, so both lists share the same instance. A null list
                        // becomes a one-element list holding it.
                        DynamicCharge.ChargesBean chargesBean = new DynamicCharge.ChargesBean();
                        chargesBean.charge = 0;
                        chargesBean.id = 0;
                        if (result.getData().charges.picCharges != null) {
                            result.getData().charges.picCharges.add(0, chargesBean);
                        } else {
                            List<DynamicCharge.ChargesBean> charges = new ArrayList<>();
                            charges.add(chargesBean);
                            result.getData().charges.picCharges = charges;
                        }
                        if (result.getData().charges.videoCharges != null) {
                            result.getData().charges.videoCharges.add(0, chargesBean);
                        } else {
                            List<DynamicCharge.ChargesBean> charges = new ArrayList<>();
                            charges.add(chargesBean);
                            result.getData().charges.videoCharges = charges;
                        }
                        mView.refreshChargesAll(result.getData());
                    }
                    // The server message is shown for every response, success included; non-zero
                    // codes skip the refresh.
                    mView.showErrorTip(result.getMsg());
                }, t -> t.printStackTrace()));
    }

    @Override
    public void performPublishDynamic(List<PDBean> list, int type,  int charge, String text) {
        mView.showLoading(true);
        // The current time, formatted by StringUtil, is sent with the credential request and
        // prefixes every object key of this publish.
        String token = StringUtil.getTimeYMDHMS2(new Date());
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), token)
                .flatMap(result -> {
                    if (result.getCode() == 0) {
                        List<String> pictureKey = new ArrayList<>(9);
                        List<String> pictureLocal = new ArrayList<>(9);
                        for (int i = 0; i < list.size(); i++) {
                            PDBean temp = list.get(i);
                            // Items whose itemType is 667 are skipped. Every other item adds one
                            // key and one local path at the same index, so the two lists stay
                            // aligned for the upload loop. For example, a path ending in "/a.jpg"
                            // gives the key token + "a.jpg".
                            if (temp.itemType != 667) {
                                pictureKey.add(token + temp.pathLocal.substring(temp.pathLocal.lastIndexOf("/") + 1));
                                pictureLocal.add(temp.pathLocal);
                            }
                        }
                        // The STS fields of the response supply the temporary access key, secret
                        // and security token for the OSS client.
                        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(result.getData().sts.accessKeyId,
                                result.getData().sts.accessKeySecret, result.getData().sts.securityToken);
                        ClientConfiguration config = new ClientConfiguration();
                        config.setConnectionTimeout(15 * 1000);
                        config.setSocketTimeout(15 * 1000);
                        config.setMaxConcurrentRequest(5);
                        config.setMaxErrorRetry(2);
                        OSSClient oss = new OSSClient(mContext, result.getData().sts.endpoint, provider);
                        for (int i = 0; i < pictureLocal.size(); i++) {
                            PutObjectRequest request = new PutObjectRequest(result.getData().sts.bucketName, pictureKey.get(i), pictureLocal.get(i));
                            // putObject uploads synchronously, so the publish request below is
                            // built only after every file has been sent. An upload exception
                            // leaves flatMap and reaches the error handler, which shows the
                            // generic upload failure tip.
                            oss.putObject(request);
                        }
                        // The media argument is the key list serialized by Gson as a JSON array of
                        // strings, e.g. ["<token>a.jpg","<token>b.jpg"].
                        return mModel.requestPublishDynamic(mView.bindToLifecycle(), type,
                                DataCenter.getInstance().getGson().toJson(pictureKey), text, charge);
                    } else if (result.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(result.getMsg());
                        DataCenter.getInstance().logout(mContext);
                        // Throwing ends the chain. Because this is an LXRuntimeException, the
                        // error handler shows its message, so code 2 produces two tips: the server
                        // message and this one.
                        throw new LXRuntimeException("登录过期");
                    } else {
                        // Any other code becomes an LXRuntimeException carrying the server
                        // message, so the error handler shows that message instead of the generic
                        // tip.
                        throw new LXRuntimeException(result.getMsg());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The server message is shown for every publish outcome; only code 0 reports
                    // completion through publishFinish(true).
                    mView.showLoading(false);
                    if (result instanceof ResultData) {
                        ResultData data = result;
                        mView.showErrorTip(data.getMsg());
                        if (data.getCode() == 0) {
                            mView.publishFinish(true);
                        }
                    } else {
                        mView.showErrorTip("请求失败");
                    }
                }, t -> {
                    mView.showLoading(false);
                    // Only LXRuntimeException messages, thrown above for non-zero credential
                    // codes, are shown as they are. Network and upload failures get the generic
                    // upload failure tip.
                    if (t instanceof LXRuntimeException) {
                        mView.showErrorTip(t.getMessage());
                    } else {
                        mView.showErrorTip("上传失败");
                    }
                    t.printStackTrace();
                }));
    }

    @Override
    public void performCompressVideo(String path) {
        // A path that does not exist is filtered out, so nothing is compressed and the view is
        // never called.
        mRxManage.add(Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .filter(s -> new File(s).exists())
                .subscribe(s -> {
                    // Width and height fall back to 0 when the metadata cannot be read or parsed.
                    // The retriever is released in every case.
                    int width = 0, height = 0;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(path);
                        width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (Exception e) {
                        e.printStackTrace();
                        width = 0;
                        height = 0;
                    } finally {
                        mediaMetadataRetriever.release();
                    }
                    // Compresses into the app's private files directory with the measured width
                    // and height, then passes the returned path to the view. This whole block runs
                    // on the IO scheduler.
                    String compressPath = SiliCompressor.with(mContext).compressVideo(path, mContext.getFilesDir().getPath(), width, height, 1200000);
                    mView.setCompressVideoPath(compressPath);
                }, t -> t.printStackTrace()));
    }
}
