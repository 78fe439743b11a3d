/*
 * Sets out the three roles for the anchor certification screen: a Model of request methods
 * returning Flowable streams, a View of callbacks that refresh the screen, and an abstract
 * Presenter typed on both. Each Model request takes a LifecycleTransformer of the same kind
 * View.bindToLifecycle returns, which ties each stream to the view's lifecycle. The Presenter's
 * perform methods are the entry points the screen calls. The View methods are how results come
 * back to it.
 */
package com.brarilio.pponline.module.mine.info.contract;

import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.AreaLibBean;
import com.brarilio.pponline.module.bean.CertificationInfo;
import com.brarilio.pponline.module.bean.EmList;
import com.brarilio.pponline.module.bean.IdCardBean;
import com.brarilio.pponline.module.bean.ProList;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.bean.UusBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 主播认证信息页契约类
 */
public interface ICertificationInfoContract {
  interface Model extends BaseModel {
    /**
     * Each request wraps its payload in ResultData; the transformer's type parameter must match
     * the stream's element type exactly.
     */
    Flowable<ResultData<AnchorAuthentication>> requestAuditInfo(LifecycleTransformer<ResultData<AnchorAuthentication>> l);

    Flowable<ResultData<AreaLibBean>> requestAreaLib(LifecycleTransformer<ResultData<AreaLibBean>> l);
    Flowable<ResultData<ProList>> requestPro(LifecycleTransformer<ResultData<ProList>> l);
    Flowable<ResultData<EmList>> requestEm(LifecycleTransformer<ResultData<EmList>> l);
    Flowable<ResultData<UusBean>> requestUus(LifecycleTransformer<ResultData<UusBean>> l);

    Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> l, String data_type);
    Flowable<ResultData> requestSendCode(LifecycleTransformer<ResultData> l, String mobile);

    /**
     * Twenty values follow the transformer, sixteen of them Strings and four ints. Because so many
     * share a type, swapping two still compiles, so callers must keep this exact order.
     */
    Flowable<ResultData> requestSaveCertificationInfo(LifecycleTransformer<ResultData> l, String desc, String ycpm, String name, String password, String birth, String qq, String wx,
                                                          String email, String em, String pro, String area, String OBJECT_KEY, String address, String mobile, String code, int cityId, int uuId,
                                                          int cardType, int type, String phone);
  }

  /**
   * bindToLifecycle is declared here so presenters can obtain the transformer that every Model
   * request needs.
   */
  interface View extends BaseView {
    <T> LifecycleTransformer<T> bindToLifecycle();

    // 发送验证码触发定时器开始
    void startTimer();

    int getStartMode();

    // 获取区域缓存
    void setAreaDatas(Object[] node3s);

    // 获取擅长项目缓存
    void setPro(ProList proList);

    // 获取情感婚姻缓存
    void setEm(EmList emList);

    // 获取UU语音缓存数据后更新界面
    void setUusLib(Object[] uusLib);

    // 获取认证信息后更新界面
    void refreshInfo(AnchorAuthentication anchorAuthentication);

    void initPhotos(List<AnchorAuthentication.AuditInfoBean.PotosBean> data);

    // 刷新身份证照片列表
    void refreshIdCards(ArrayList<String> idcards);

    void refreshImgs(List<String> imgs);

    void refreshClickable(boolean clickable);

    void finish();

    void setCompressVideoPath(String path);
  }


  /**
   * Implementations issue the Model requests above and report results through the View callbacks,
   * since BasePresenter is parameterised on this contract's Model and View.
   */
  abstract class Presenter extends BasePresenter<Model, View> {
    /**
     * Takes the structured form data, the id card list and the photo array, while the Model save
     * request takes flat positional values.
     */
    public abstract void performSaveCertificationInfo(CertificationInfo info, ArrayList<IdCardBean> list, AnchorAuthentication.AuditInfoBean.PotosBean[] imgUrl);

    public abstract void performImgOption(String path, int type);

    public abstract void performUploadIdCards(String[] path);

    public abstract void performCompressVideo(String path);

    // 获取主播认证信息
    public abstract void performAuditInfo();

    // 初始化获取擅长项目和情感婚姻缓存
    public abstract void performPro();

    public abstract void performEm();

    public abstract void performUus();

    public abstract void performAreaLib();

    // 发送请求验证码
    public abstract void performGetMsmCode(String phoneNum);

    /**
     * The LocalMedia items come from the picture selector library's entity type.
     */
    public abstract void performUploadImgs(List<LocalMedia> data);

    public abstract void performRefreshPhotos(List<LocalMedia> selectStrict);
  }
}
