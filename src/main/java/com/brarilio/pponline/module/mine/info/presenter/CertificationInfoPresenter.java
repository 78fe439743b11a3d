/*
 * Presenter for the certification-info form. It loads the existing audit data and the picker
 * option lists, saves the form, uploads photos and ID cards, compresses a chosen video and
 * requests an SMS code. Each method subscribes to a model Flowable bound to the view lifecycle,
 * registers the subscription in mRxManage and switches to the main thread before updating the
 * view. In the responses shown, code 0 is success and code 2 logs the user out. Saving runs in two
 * stages: it validates the form and either saves at once or first fetches an STS credential. It
 * then builds remote keys, starts a background upload, and delays the save request by one second
 * per queued file, counted in mUploadDelay.
 */
package com.brarilio.pponline.module.mine.info.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.AreaLibBean;
import com.brarilio.pponline.module.bean.CertificationInfo;
import com.brarilio.pponline.module.bean.IdCardBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.exception.LXRuntimeException;
import com.brarilio.pponline.module.mine.info.contract.ICertificationInfoContract;
import com.brarilio.pponline.module.upload.UploadDataGenerator;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.silicompressorr.SiliCompressor;
import com.brarilio.pponline.utils.Logger;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CertificationInfoPresenter extends ICertificationInfoContract.Presenter {
    /**
     * Number of files queued for upload in the current save, used as the delay in seconds before
     * the save request. It is reset to 0 at the start of each stage of
     * performSaveCertificationInfo.
     */
    int mUploadDelay = 0;

    @Override
    public void performAuditInfo() {
        mView.showLoading(true);
        // The filter always passes. It is used only for its side effect of moving the cover photo
        // (isFirst == 1) to index 0 before the view sees the list.
        mRxManage.add(mModel.requestAuditInfo(mView.bindToLifecycle()).filter(authenticationResultData -> {
            List<AnchorAuthentication.AuditInfoBean.PotosBean> potosBeans =
                    authenticationResultData.getData() == null || authenticationResultData.getData().auditInfo == null
                            ? null : authenticationResultData.getData().auditInfo.potos;
            if (authenticationResultData.getCode() == 0 && authenticationResultData.getData() != null && potosBeans != null && potosBeans.size() > 0) {
                int index = -1;

                for (int i = 0; i < potosBeans.size(); i++) {
                    if (potosBeans.get(i).isFirst == 1) {
                        index = i;
                        break;
                    }
                }
                // With no flagged photo, the first one is promoted to cover. A flag at index 2 of
                // [a, b, c] is moved to the front, giving [c, a, b].
                if (index == -1) {
                    potosBeans.get(0).isFirst = 1;
                } else if (index != 0) {
                    AnchorAuthentication.AuditInfoBean.PotosBean first = potosBeans.get(index);
                    potosBeans.remove(index);
                    potosBeans.add(0, first);
                }
            }
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(authenticationResultData -> {
                    mView.showLoading(false);
                    // Code 2 is handled as an expired session: the user is logged out and the
                    // screen is closed. Any other non-zero code only shows the server message.
                    if (authenticationResultData.getCode() == 0) {
                        mView.refreshInfo(authenticationResultData.getData());
                    } else if (authenticationResultData.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(authenticationResultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                    } else {
                        mView.showErrorTip(authenticationResultData.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performUus() {

        // The map turns the UssBean list into two parallel lists, names and ids, that share
        // indices. For [{id 3, A}, {id 5, B}] the view receives [[A, B], [3, 5]].
        mRxManage.add(mModel.requestUus(mView.bindToLifecycle()).map(anchorAuthenticationResultData -> {
            if (anchorAuthenticationResultData.getCode() == 2) {
                mView.showErrorTip(anchorAuthenticationResultData.getMsg());
                DataCenter.getInstance().logout(mContext);
                mView.finish();
                return null;
            } else if (anchorAuthenticationResultData.getCode() != 0) {
                mView.showErrorTip(anchorAuthenticationResultData.getMsg());
                return null;
            }
            List<AnchorAuthentication.AuditInfoBean.UssBean> ussLib = anchorAuthenticationResultData.getData().uusLib;
            // An empty or missing list yields null rather than empty lists.
            if (ussLib == null || ussLib.size() == 0) return null;
            List<String> optionsItems = new ArrayList<>(ussLib.size());
            List<Integer> youthSkills = new ArrayList<>(ussLib.size());
            for (int i = 0; i < ussLib.size(); i++) {
                AnchorAuthentication.AuditInfoBean.UssBean uus = ussLib.get(i);
                youthSkills.add(uus.id);
                optionsItems.add(uus.name);
            }
            return new Object[]{optionsItems, youthSkills};
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionsItems -> {
                    mView.setUusLib(optionsItems);
                }, throwable -> {
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performEm() {
        mRxManage.add(mModel.requestEm(mView.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ems -> {
                    if (ems.getCode() == 0) {
                        mView.setEm(ems.getData());
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void performPro() {
        mRxManage.add(mModel.requestPro(mView.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pros -> {
                    if (pros.getCode() == 0) {
                        mView.setPro(pros.getData());
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void performAreaLib() {
        // The map builds data for a two-level picker: province names, and for each province the
        // list of its child names at the same index. The raw beans are passed along too, so that a
        // picked index pair can be mapped back to a bean.
        mRxManage.add(mModel.requestAreaLib(mView.bindToLifecycle()).map(areaLibBeanResultData -> {
            if (areaLibBeanResultData.getCode() == 2) {
                mView.showLoading(false);
                mView.showErrorTip(areaLibBeanResultData.getMsg());
                DataCenter.getInstance().logout(mContext);
                mView.finish();
                return null;
            } else if (areaLibBeanResultData.getCode() != 0) {
                mView.showErrorTip(areaLibBeanResultData.getMsg());
                return null;
            }
            List<AreaLibBean.AreaLibToCityBean> cities = areaLibBeanResultData.getData().areaLibToCity;

            List<String> provinces = new ArrayList<>(cities.size());
            List<List<String>> cityDatas = new ArrayList<>();
            for (int i = 0; i < cities.size(); i++) {
                provinces.add(cities.get(i).name);
                List<AreaLibBean.AreaLibToCityBean.ChildrensBean> childrensBeans = cities.get(i).childrens;
                List<String> districts = new ArrayList<>(childrensBeans.size());
                for (int j = 0; j < childrensBeans.size(); j++) {
                    districts.add(childrensBeans.get(j).name);
                }
                cityDatas.add(districts);
            }
            return new Object[]{cities, provinces, cityDatas};
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> {
                    mView.setAreaDatas(lists);
                }, throwable -> {
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));

    }

    /**
     * 保存认证信息，有待上传的图片、视频或头像时先获取上传凭证并上传
     */
    @Override
    public void performSaveCertificationInfo(CertificationInfo info, ArrayList<IdCardBean> idCardBeans, AnchorAuthentication.AuditInfoBean.PotosBean[] potosBeans) {
        mView.showLoading(true);
        // The timestamp prefix is computed once per save. It is passed to requestSts and put in
        // front of every remote key built in the second stage, so all files from one save share
        // the same prefix.
        final String serverPrefix = StringUtil.getTimeYMDHMS2(new Date());
        // The first flatMap runs on the io scheduler. It returns either an STS request (when
        // something local must be uploaded) or the save request itself, and the second flatMap
        // tells the two apart by the type of the data.
        mRxManage.add(Flowable.just(true).subscribeOn(Schedulers.io()).flatMap(aBoolean -> {
            if (info == null)
                throw new LXRuntimeException("参数错误，请重新配置");
            mUploadDelay = 0;
            final int startMode = mView.getStartMode();
            // type becomes 1 only in the two edit modes and only when the mode is not a to-host
            // mode; otherwise it is 0. type is sent with the save and decides whether the local
            // avatar is uploaded.
            info.type = startMode != CertificationInfoActivity.CERTIFI_START_MODE_TO_HOST && startMode != CertificationInfoActivity.CERTIFI_START_MODE_RE_TO_HOST &&
                    (startMode == CertificationInfoActivity.CERTIFI_START_MODE_EDIT_HOST || startMode == CertificationInfoActivity.CERTIFI_START_MODE_EDIT_USER) ? 1 : 0;

            // A code of -1 from paramReady aborts the save. Its message reaches the user through
            // the LXRuntimeException branch of the error handler.
            ResultData<String> paramsResult = info.paramReady();
            if (paramsResult.getCode() == -1) throw new LXRuntimeException(paramsResult.getMsg());
            List<AnchorAuthentication.AuditInfoBean.PotosBean> potosUsable = new ArrayList<>(6);
            // In EDIT_USER mode the photo set is neither checked nor sent, so potosUsable stays
            // empty.
            if (startMode != CertificationInfoActivity.CERTIFI_START_MODE_EDIT_USER) {
                if (potosBeans == null || potosBeans.length == 0)
                    throw new LXRuntimeException("参数错误，请上传图片集");
                // Null entries and entries without an icon are dropped. At least one usable photo
                // must remain.
                for (AnchorAuthentication.AuditInfoBean.PotosBean potosBean : potosBeans) {
                    if (potosBean != null && !TextUtils.isEmpty(potosBean.icon)) {
                        potosUsable.add(potosBean);
                    }
                }
                if (potosUsable.size() == 0) {
                    throw new LXRuntimeException("参数错误，请上传图片集");
                }
                boolean hasPending = false;
                // Every isFirst flag is cleared, and then the first usable photo becomes the
                // cover. origin == 1 marks a photo whose icon is still a local path.
                for (AnchorAuthentication.AuditInfoBean.PotosBean p : potosUsable) {
                    p.isFirst = 0;
                    if (p.origin == 1) {
                        hasPending = true;
                    }
                }
                potosUsable.get(0).isFirst = 1;
                // 有本地图片待上传，先获取上传凭证
                if (hasPending) {
                    // With pending photos the credential is fetched at once. Video, avatar and
                    // ID-card files are still collected in the second stage.
                    return mModel.requestSts(mView.bindToLifecycle(), serverPrefix);
                }
            }
            boolean idCardFiles = false;
            // idCardFiles becomes true if any entry is a freshly picked local file. A null list
            // counts as none.
            for (int i = 0; idCardBeans != null && i < idCardBeans.size(); i++) idCardFiles |= idCardBeans.get(i).type == IdCardBean.TYPE_FILE;
            // Any local ID card, compressed video or local avatar path needs an STS credential
            // before saving.
            if (idCardFiles || !TextUtils.isEmpty(info.compressVideo) || !TextUtils.isEmpty(info.iconLcal)) {
                return mModel.requestSts(mView.bindToLifecycle(), serverPrefix);
            }
            // Nothing is local, so the stored server values are saved directly, with the filtered
            // photo list serialized as JSON.
            return mModel.requestSaveCertificationInfo(mView.bindToLifecycle(),
                    info.serverVideo, DataCenter.getInstance().getGson().toJson(potosUsable),
                    info.name, info.getPhone(), info.height + "",
                    info.weight + "", info.ussId + "", info.adCode + "",
                    info.getLables(), info.persionSign, info.idCardFront,
                    info.idCardReverse, info.handIdCard, info.icon, info.birthday,
                    info.gender, info.jobCode, info.emCode, info.type, info.getPhoneCode());//修改的保存
        }).flatMap(new Function<ResultData, Publisher<? extends ResultData>>() {
            @Override
            public Publisher<? extends ResultData> apply(ResultData data) {
                // A non-zero code from either the STS request or the direct save becomes an
                // LXRuntimeException, so its message is shown to the user.
                if (data.getCode() != 0) throw new LXRuntimeException(data.getMsg());
                // Only an STS result leads to uploads. A save result from the first stage passes
                // through unchanged.
                if (data.getData() instanceof UploadSts) {
                    mUploadDelay = 0;

                    List<String> keys = new ArrayList<>();
                    List<String> files = new ArrayList<>();

                    List<AnchorAuthentication.AuditInfoBean.PotosBean> potosBeanPending = new ArrayList<>(6);
                    // The usable photos are gathered again from the caller's array, because
                    // potosUsable belongs to the first stage. The isFirst flags set there remain
                    // on the same objects.
                    if (mView.getStartMode() != CertificationInfoActivity.CERTIFI_START_MODE_EDIT_USER) {

                        for (AnchorAuthentication.AuditInfoBean.PotosBean potosBean : potosBeans) {
                            if (potosBean != null && !TextUtils.isEmpty(potosBean.icon)) {
                                potosBeanPending.add(potosBean);
                            }
                        }
                        for (AnchorAuthentication.AuditInfoBean.PotosBean potosBean : potosBeanPending) {
                            if (potosBean.origin == 0) continue;
                            String upFile = potosBean.icon;
                            // The key is the prefix plus the file name after the last '/'. With
                            // prefix P and "/sdcard/a/b.jpg" the key is "Pb.jpg". The bean's icon
                            // is replaced by the key and origin is cleared, so the saved JSON
                            // points to the remote object.
                            String key = serverPrefix + upFile.substring(upFile.lastIndexOf("/") + 1);
                            potosBean.icon = key;
                            potosBean.origin = 0;
                            keys.add(key);
                            files.add(upFile);
                            // Each queued file adds one second to the delay before the save
                            // request.
                            mUploadDelay++;
                        }
                    }
                    if (!TextUtils.isEmpty(info.compressVideo)) {
                        String upFile = info.compressVideo;
                        String key = serverPrefix + upFile.substring(upFile.lastIndexOf("/") + 1);
                        keys.add(key);
                        files.add(upFile);
                        info.serverVideo = key;
                        mUploadDelay++;
                    }
                    // The local avatar is uploaded only when type is 1. Otherwise icon keeps its
                    // current value.
                    if (info.type == 1 && !TextUtils.isEmpty(info.iconLcal)) {
                        String upFile = info.iconLcal;
                        String key = serverPrefix + upFile.substring(upFile.lastIndexOf("/") + 1);
                        keys.add(key);
                        files.add(upFile);
                        info.icon = key;
                        mUploadDelay++;
                    }
                    // ID cards newly picked in IdCardActivity (local files, in the order front, back, hand-held).
                    String[] idCards = {info.idCardFront, info.idCardReverse, info.handIdCard};
                    // Slot i is front, back, then hand-held, and entries past the third are
                    // ignored. A slot whose entry is not a local file keeps the value already in
                    // info.
                    for (int i = 0; idCardBeans != null && i < idCardBeans.size() && i < 3; i++) {
                        if (idCardBeans.get(i).type != IdCardBean.TYPE_FILE) continue;
                        String upFile = idCardBeans.get(i).path;
                        idCards[i] = serverPrefix + upFile.substring(upFile.lastIndexOf("/") + 1);
                        keys.add(idCards[i]);
                        files.add(upFile);
                        mUploadDelay++;
                    }
                    info.idCardFront = idCards[0];
                    info.idCardReverse = idCards[1];
                    info.handIdCard = idCards[2];
                    // An upload is started only if at least one file was queued. The key and file
                    // lists are passed as copies.
                    if (mUploadDelay > 0)
                        UploadDataGenerator.startUpload(mContext, (UploadSts) data.getData(), new ArrayList<>(keys), new ArrayList<>(files));
                    // delaySubscription postpones the save by mUploadDelay seconds. For example,
                    // three photos plus a video give four seconds. The save is only delayed and is
                    // not chained to the uploads finishing.
                    return mModel.requestSaveCertificationInfo(mView.bindToLifecycle(),
                            info.serverVideo, DataCenter.getInstance().getGson().toJson(potosBeanPending),
                            info.name, info.getPhone(), info.height + "",
                            info.weight + "", info.ussId + "", info.adCode + "",
                            info.getLables(), info.persionSign, info.idCardFront,
                            info.idCardReverse, info.handIdCard, info.icon, info.birthday,
                            info.gender, info.jobCode, info.emCode, info.type, info.getPhoneCode()).delaySubscription(mUploadDelay, TimeUnit.SECONDS);
                }
                return Flowable.just(data);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResultData -> {
                    mView.showLoading(false);
                    if (stringResultData.getCode() == 0) {
                        mView.showErrorTip("提交成功");
                        RxBus.getInstance().post("EVENT_FINISH_CERTIFICATION_INFO", true);
                        mView.finish();
                    } else {
                        mView.showErrorTip(stringResultData.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    // Validation and server messages carried by LXRuntimeException are shown as
                    // they are. Any other failure shows a generic text.
                    if (throwable instanceof LXRuntimeException) {
                        mView.showErrorTip(throwable.getMessage());
                    } else
                        mView.showErrorTip("请求错误");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performImgOption(String operate, int index) {

    }

    @Override
    @Deprecated
    public void performUploadImgs(final List<LocalMedia> selectList) {
        if (selectList == null || selectList.size() == 0) return;
        mView.showLoading(true);
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), "").map(stsResultData -> {
                    if (stsResultData.getCode() == 0) {
                        String prefix = StringUtil.getTimeYMDHMS2(new Date());
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsResultData.getData().sts.accessKeyId,
                                stsResultData.getData().sts.accessKeySecret, stsResultData.getData().sts.securityToken);
                        OSS oss = new OSSClient(mContext, stsResultData.getData().sts.endpoint, credentialProvider);
                        List<String> images = new ArrayList<>(selectList.size());
                        for (LocalMedia localMedia : selectList) {
                            String file = localMedia.getPath();
                            String remote = file.substring(file.lastIndexOf("/") + 1);
                            PutObjectResult putObjectResult = oss.putObject(new PutObjectRequest
                                    (stsResultData.getData().sts.bucketName, prefix + remote, file));
                            // A file whose put does not return 200 is left out of the result
                            // without any error.
                            if (putObjectResult.getStatusCode() == 200) {
                                remote = prefix + remote;
                                AnchorAuthentication.AuditInfoBean.PotosBean potosBean = new AnchorAuthentication.AuditInfoBean.PotosBean();
                                potosBean.icon = remote;
                                images.add(remote);
                            }
                        }
                        return images;
                    } else if (stsResultData.getCode() == 2) {//会话失效，需要重新登录
                        mView.showLoading(false);
                        mView.showErrorTip();
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                        throw new LXRuntimeException(stsResultData.getMsg());
                    } else {
                        throw new LXRuntimeException(stsResultData.getMsg());
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    if (images != null)
                        mView.refreshImgs(images);
                    mView.showLoading(false);
                }, throwable -> {
                    if (throwable instanceof LXRuntimeException) {
                        mView.showErrorTip(throwable.getMessage());
                    } else
                        mView.showErrorTip("上传错误");
                    mView.showLoading(false);
                }));

    }

    @Override
    public void performUploadIdCards(String[] idCardPaths) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), "").map(stsResultData -> {
            if (stsResultData.getCode() == 0) {
                // This prefix is taken when the credential arrives and is independent of the
                // prefix used by the save flow. requestSts is called with an empty prefix.
                String prefix = StringUtil.getTimeYMDHMS2(new Date());
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsResultData.getData().sts.accessKeyId,
                        stsResultData.getData().sts.accessKeySecret, stsResultData.getData().sts.securityToken);
                OSS oss = new OSSClient(mContext, stsResultData.getData().sts.endpoint, credentialProvider);
                ArrayList<String> images = new ArrayList<>(3);
                for (String file : idCardPaths) {
                    String remote = file.substring(file.lastIndexOf("/") + 1);
                    PutObjectResult putObjectResult = oss.putObject(new PutObjectRequest
                            (stsResultData.getData().sts.bucketName, prefix + remote, file));
                    if (putObjectResult.getStatusCode() == 200)
                        images.add(prefix + remote);
                }
                return images;
            } else if (stsResultData.getCode() == 2) {//会话失效，需要重新登录
                mView.showLoading(false);
                DataCenter.getInstance().logout(mContext);
                mView.finish();
                throw new LXRuntimeException(stsResultData.getMsg());
            } else {
                throw new LXRuntimeException(stsResultData.getMsg());
            }

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    if (images != null)
                        mView.refreshIdCards(images);
                    mView.showLoading(false);
                }, throwable -> {
                    if (throwable instanceof LXRuntimeException) {
                        mView.showErrorTip(throwable.getMessage());
                    } else
                        mView.showErrorTip("上传错误");
                    mView.showLoading(false);
                }));
    }

    @Override
    public void performCompressVideo(final String file) {
        // A path to a missing file is dropped by the filter, without any callback. Compression
        // runs on the io scheduler.
        mRxManage.add(Flowable.just(file).subscribeOn(Schedulers.io())
                .filter(s -> new File(file).exists())
                .subscribe(filePath -> {
                    long start_time = System.currentTimeMillis();
                    File videoThumbPath = new File(file);
                    Logger.w("vincent", videoThumbPath.length() + " origin");
                    // The compressed output is written into the source file's parent directory.
                    // Its path is passed to the view only if the output file exists.
                    String compressedFilePath = SiliCompressor.with(mContext).compressVideo(file, videoThumbPath.getParent());
                    long total_time = System.currentTimeMillis() - start_time;
                    Logger.w("vincent", total_time + " : time");
                    File compressedFile = new File(compressedFilePath);
                    if (compressedFile.exists())
                        mView.setCompressVideoPath(compressedFilePath);
                }, Throwable::printStackTrace));
    }

    @Override
    public void performRefreshPhotos(final List<LocalMedia> photos) {
    }

    @Override
    public void performGetMsmCode(String phone) {
        // Code 0 starts the resend countdown. Code 2 logs the user out but leaves the screen open.
        // Other codes and request failures re-enable the send button so the user can try again.
        mRxManage.add(mModel.requestSendCode(mView.bindToLifecycle(), phone).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResultData -> {
                    if (stringResultData.getCode() == 0) {
                        mView.startTimer();
                    } else if (stringResultData.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(stringResultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(stringResultData.getMsg());
                        mView.refreshClickable(true);
                    }
                    mView.showLoading(false);
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    mView.refreshClickable(true);
                    throwable.printStackTrace();
                }));
    }

}
