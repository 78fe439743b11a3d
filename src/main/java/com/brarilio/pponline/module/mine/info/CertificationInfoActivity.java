/*
 * Collects a profile form (nickname, birthday, gender, phone, signature, height, weight, star
 * sign, city, job, relationship status, labels, photos, ID-card images and portrait) into one
 * CertificationInfo and hands it to the presenter on submit. initView reads one of four start
 * modes from the intent, adjusts which rows are visible, builds the pickers and asks the presenter
 * for saved audit info and option lists. The presenter answers through the View callbacks
 * (refreshInfo, setAreaDatas, setUusLib, setEm, setPro, setCompressVideoPath, startTimer), which
 * fill mCertificationInfo and the pickers. Pickers, input dialogs and gallery results write
 * straight into mCertificationInfo and redraw the matching row from its getShow* text. The
 * isClicking flag set by showLoading makes onViewClicked ignore every bound view while a request
 * spins.
 */
package com.brarilio.pponline.module.mine.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.manager.GlideEngine;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.bean.AreaLibBean;
import com.brarilio.pponline.module.bean.CertificationInfo;
import com.brarilio.pponline.module.bean.DragBean;
import com.brarilio.pponline.module.bean.EmList;
import com.brarilio.pponline.module.bean.IdCardBean;
import com.brarilio.pponline.module.bean.ProList;
import com.brarilio.pponline.module.dialog.InputDialog;
import com.brarilio.pponline.module.label.LabelActivity;
import com.brarilio.pponline.module.mine.info.contract.ICertificationInfoContract;
import com.brarilio.pponline.module.mine.info.model.CertificationInfoModel;
import com.brarilio.pponline.module.mine.info.presenter.CertificationInfoPresenter;
import com.brarilio.pponline.utils.AssimilateUtils;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.dragview.DraggableSquareView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：填写信息
 */
public class CertificationInfoActivity extends BaseActivity<CertificationInfoPresenter, CertificationInfoModel> implements ICertificationInfoContract.View {

    /**
     * 填写完信息时候， 调转的模式
     * {@link #CERTIFI_START_MODE_TO_HOST} 拍摄录制完成之后
     * {@link #CERTIFI_START_MODE_EDIT_HOST} 编辑主播信息
     * {@link #CERTIFI_START_MODE_EDIT_USER} 编辑用户信息
     */
    public static final String EXTRA_START_MODE = "EXTRA_START_MODE";
    /**
     * {@link #EXTRA_START_MODE}
     */
    public static final int CERTIFI_START_MODE_TO_HOST = 444;
    /**
     * {@link #EXTRA_START_MODE}
     */
    public static final int CERTIFI_START_MODE_RE_TO_HOST = 445;
    /**
     * {@link #EXTRA_START_MODE}
     */
    public static final int CERTIFI_START_MODE_EDIT_HOST = 555;
    /**
     * {@link #EXTRA_START_MODE}
     */
    public static final int CERTIFI_START_MODE_EDIT_USER = 666;

    /**
     * 如果 {@link #EXTRA_START_MODE} 为444，那么需要视频的地址传进来
     */
    public static final String EXTRA_MP4_URL = "EXTRA_MP4_URL";

    /**
     * 表示可以编辑的
     */
    public static final String EXTRA_FOR_EDITABLE = "EXTRA_FOR_EDITABLE";

    //选取身份证
    public static final int RESULT_FOR_ID_CARD = 902;
    //用户资料里的选取的图片
    public static final int RESULT_FOR_IMGS = 901;
    //编辑个人资料的时候，头像
    public static final int RESULT_FOR_IMG_PORTRAIT = 903;
    /**
     * Row text shown before a value is set, rendered through Html.fromHtml: the first %s is the
     * row label and the second the placeholder, with a pink plus between them and en-space
     * entities for padding. For example, format(template, "身高", "我的身高") yields the label, three
     * en-spaces, a pink "+", one en-space, then the placeholder.
     */
    public static final String CERTIFI_TMEPLATE_DEFAULT = "%s<font color=#FF2F74>&ensp;&ensp;&ensp;+&ensp;</font>%s";
    /**
     * Label followed by a set value in dark grey, separated by two en-spaces.
     */
    public static final String CERTIFI_TMEPLATE_SET_VALUE = "%s<font color=#333333>&ensp;&ensp;%s</font>";
    /**
     * Dark-grey value with no label in front.
     */
    public static final String CERTIFI_TMEPLATE_SET_VALUE_ONLY = "<font color=#333333>%s</font>";
    /**
     * RxManager event key on which initPresenter receives a new label list; the payload is cast to
     * a list of HostLableLibBean.
     */
    public static final String EVENT_TYPE_LABLE = "EVENT_TYPE_LABLE";
    /**
     * 表示输入的姓名
     */
    public static final int INPUT_TYPE_NAME = 855;
    /**
     * 表示输入的手机
     */
    public static final int INPUT_TYPE_PHONE = 854;
    /**
     * 表示个性签名
     */
    public static final int INPUT_TYPE_SIGNATURE = 856;
    /**
     * 表示个人简介
     */
    public static final int INPUT_TYPE_DESC = 857;
    @BindView(R.id.act_certification_info_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_certification_info_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_certification_info_tv_name)
    TextView mTvName;
    @BindView(R.id.act_certification_info_tv_birth)
    TextView mTvBirth;
    @BindView(R.id.act_certification_info_tv_gender)
    TextView mTvGender;
    @BindView(R.id.act_certification_info_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.act_certification_info_ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.act_certification_info_tv_idcard)
    TextView mTvIdcard;
    @BindView(R.id.act_certification_info_ll_idcards)
    LinearLayout mLlIdcards;
    @BindView(R.id.act_certification_info_tv_person_sign)
    TextView mTvPersonSign;
    @BindView(R.id.act_certification_info_tv_height)
    TextView mTvHeight;
    @BindView(R.id.act_certification_info_tv_weight)
    TextView mTvWeight;
    @BindView(R.id.act_certification_info_tv_uus)
    TextView mTvUus;
    @BindView(R.id.act_certification_info_tv_city)
    TextView mTvCity;
    @BindView(R.id.act_certification_info_tv_cover)
    TextView mTvCover;
    @BindView(R.id.act_certification_info_drag)
    DraggableSquareView mDraggableSquareView;
    @BindView(R.id.act_certification_info_btn_conform)
    Button mBtnConform;
    @BindView(R.id.act_certification_info_tv_job)
    TextView mTvJob;
    @BindView(R.id.act_certification_info_tv_emotion)
    TextView mTvEmotion;
    /**
     * Spun and stopped by showLoading, always on the main thread.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * Portrait row, shown only in the two edit modes; a tap opens the single-image picker for
     * RESULT_FOR_IMG_PORTRAIT.
     */
    @BindView(R.id.act_certification_info_ll_portrait_container)
    View mLlPortraitContainer;
    @BindView(R.id.act_certification_info_iv_portrait)
    ImageView mIvPortrait;

    /**
     * The one object every picker, dialog, gallery result and presenter callback writes into; it
     * is handed whole to performSaveCertificationInfo when the confirm button is pressed.
     */
    private CertificationInfo mCertificationInfo = new CertificationInfo();
    /**
     * One of the CERTIFI_START_MODE_* values read in initView; the presenter reads it back through
     * getStartMode, and refreshInfo and the label screen branch on it.
     */
    private int mStartMode;
    private OptionsPickerView<String> mHeightPicker;
    /**
     * Strings "150" to "200" that back the height wheel; the submit callback maps the wheel index
     * back here and parses it to an int.
     */
    private List<String> mHeightFirst;
    private OptionsPickerView<String> mWeightPicker;
    /**
     * Strings "40" to "99" backing the weight wheel, mapped back by index the same way as heights.
     */
    private List<String> mWeightFirst;
    private OptionsPickerView<String> mStarPicker;
    private OptionsPickerView<String> mGenderPicker;
    private OptionsPickerView<AnchorAuthentication.AuditInfoBean.EmBean> mEmPicker;
    private OptionsPickerView<AnchorAuthentication.AuditInfoBean.ProBean> mProPicker;
    private OptionsPickerView mCityPicker;

    /**
     * Either null or exactly three cards (front, reverse, hand-held), filled by refreshInfo or by
     * a valid IdCardActivity result, and passed on both to IdCardActivity and to the save call.
     */
    private ArrayList<IdCardBean> mIdCards;

    private TimePickerView mTimePickerView;
    /**
     * Null until setPro delivers the list; the job row ignores taps until then, and the job picker
     * callback indexes this list.
     */
    private List<AnchorAuthentication.AuditInfoBean.ProBean> mProLib;
    /**
     * Null until setEm delivers the list; the relationship-status row ignores taps until then.
     */
    private List<AnchorAuthentication.AuditInfoBean.EmBean> mEmLib;
    /**
     * Star-sign names and mUusId are parallel lists from setUusLib: the same wheel index picks a
     * name here and its id there.
     */
    private List<String> mUusName;
    private List<Integer> mUusId;
    /**
     * Provinces, each with a childrens list of cities; the city picker's first index selects the
     * province and its second index the city inside it.
     */
    private List<AreaLibBean.AreaLibToCityBean> mAreaLibToCity;
    /**
     * 被点击的图片格子，选择照片后回填
     * @see #RESULT_FOR_IMGS
     */
    private DragBean mDragBean;
    /**
     * Created once by startTimer and reused on later code requests; onDestroy cancels it and
     * clears the field.
     */
    private CountDownTimer mTimer;

    /**
     * 选择的标签
     */
    private List<AnchorLableBean.HostLableLibBean> mLables;
    @BindView(R.id.act_certification_info_tv_label_first)
    TextView mTvLabelFirst;
    @BindView(R.id.act_certification_info_tv_label_second)
    TextView mTvLabelSecond;
    @BindView(R.id.act_certification_info_tv_phone_code)
    TextView mTvPhoneCode;
    /**
     * Verification-code row, shown only after the user enters a phone number that differs from the
     * one on file.
     */
    @BindView(R.id.act_certification_info_ll_phone_code_container)
    View mLlPhoneCodeContainer;

    /**
     * Button that requests an SMS code; it is made unclickable while the request runs and during
     * the countdown in startTimer.
     */
    @BindView(R.id.act_certification_info_tv_get_phone_code)
    TextView mTvGetPhoneCode;
    /**
     * Full-screen preview image shown over the form by EVENT_LOOK_IMAGE; a tap on it hides it and
     * brings rl_all back.
     */
    @BindView(R.id.iv_look)
    ImageView iv_look;
    /**
     * Root of the form, hidden while iv_look shows a preview.
     */
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    @Override
    public int getLayoutId() {
        return R.layout.act_certification_info;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Keeps the display awake for as long as this window is shown; the flag is added before
        // the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model into the presenter; every mPresenter.perform* call in
        // initView and in the click handlers relies on that binding.
        mPresenter.setVM(this, mModel);

        // A label list posted under EVENT_TYPE_LABLE replaces the shown labels; a null payload is
        // ignored, and a non-null one is cast without a type check.
        mRxManager.on(EVENT_TYPE_LABLE, o -> {
            List<AnchorLableBean.HostLableLibBean> list = (List<AnchorLableBean.HostLableLibBean>) o;
            if (list != null) {
                initLabel(list);
            }
        });
        // Preview of a grid photo: the form is hidden and the photo is shown full size. origin 1
        // marks a local file path set in onActivityResult, which Glide loads as is; any other
        // origin is a server-relative path, so the login domain is prefixed.
        mRxManager.on("EVENT_LOOK_IMAGE", v -> {
            if (v != null) {
                AnchorAuthentication.AuditInfoBean.PotosBean o = (AnchorAuthentication.AuditInfoBean.PotosBean) v;
                rl_all.setVisibility(View.GONE);
                iv_look.setVisibility(View.VISIBLE);
                if (o.origin == 1) {
                    Glide.with(this).load(o.icon).into(iv_look);
                } else {
                    Glide.with(this).load(DataCenter.getInstance().getLoginResultBean().domain + o.icon).into(iv_look);
                }
            }
        });
        // A tap on a photo-grid cell: the cell is remembered in mDragBean so that onActivityResult
        // knows which slot to fill once the gallery returns.
        mRxManager.on("EVENT_GRAG_CLICK", item -> {
            if (item != null) {

                mDragBean = (DragBean) item;
                // Opens a single-image gallery without a camera entry, with a square crop and
                // compression; the chosen image comes back to onActivityResult with request code
                // RESULT_FOR_IMGS.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .isCamera(false)
                        .compress(true)
                        .compressQuality(50)
                        .queryMaxFileSize(12f)
                        .minimumCompressSize(300)
                        .cutOutQuality(60)
                        .cropImageWideHigh(1280, 720)
                        .isAndroidQTransform(true)
                        .forResult(RESULT_FOR_IMGS);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each row starts as label, plus sign and placeholder; the phone and signature rows pass
        // an empty label, so only the plus and the placeholder appear.
        mTvName.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "昵称", "我的昵称")));
        mTvBirth.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "生日", "我的生日")));
        mTvGender.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "性别", "我的性别")));
        mTvPhone.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "", "我的电话号码")));
        mTvPersonSign.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "", "我的个性签名")));
        mTvHeight.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "身高", "我的身高")));
        mTvWeight.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "体重", "我的体重")));
        mTvUus.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "星座", "我的星座")));
        mTvCity.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "城市", "我的城市")));
        mTvJob.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "职业", "我的职业")));
        mTvEmotion.setText(Html.fromHtml(String.format(CERTIFI_TMEPLATE_DEFAULT, "感情", "我的情感状态")));

        int measuredWidth;
        float base;

        // Measuring with spec 0 (UNSPECIFIED) gives the caption its natural width before layout,
        // so the offset below can use it.
        mTvCover.measure(0, 0);

        measuredWidth = DisplayUtil.getWidth(mContext);

        // Places the caption so that its right edge sits at 65% of the screen width: on a 1080 px
        // screen with a 200 px caption, x = 1080 × 0.65 − 200 = 502.
        base = (float) (measuredWidth * 0.65 - mTvCover.getMeasuredWidth());
        mTvCover.setX(base);
        mTvCover.postInvalidate();


        final Bundle bundle = getIntent().getExtras();
        // A missing EXTRA_START_MODE falls back to CERTIFI_START_MODE_TO_HOST.
        mStartMode = bundle.getInt(EXTRA_START_MODE, CERTIFI_START_MODE_TO_HOST);

        // After a fresh recording the portrait row is hidden and the presenter compresses the
        // video at EXTRA_MP4_URL, reporting the result through setCompressVideoPath.
        if (mStartMode == CERTIFI_START_MODE_TO_HOST) {
            mLlPortraitContainer.setVisibility(View.GONE);
            mPresenter.performCompressVideo(bundle.getString(EXTRA_MP4_URL));
        } else if (mStartMode == CERTIFI_START_MODE_RE_TO_HOST) {
            mLlPortraitContainer.setVisibility(View.GONE);
            mCertificationInfo.serverVideo = bundle.getString(EXTRA_MP4_URL);
        } else if (mStartMode == CERTIFI_START_MODE_EDIT_HOST) {
            mTvTitle.setText("编辑个人资料");
            mLlPortraitContainer.setVisibility(View.VISIBLE);
            mLlIdcards.setVisibility(View.GONE);

            mBtnConform.setText("提交");
            mLlIdcards.setVisibility(View.GONE);
        } else if (mStartMode == CERTIFI_START_MODE_EDIT_USER) {
            mTvTitle.setText("编辑个人资料");
            mLlPortraitContainer.setVisibility(View.VISIBLE);
            mLlIdcards.setVisibility(View.GONE);

            mBtnConform.setText("提交");

            mDraggableSquareView.setVisibility(View.GONE);
            mTvCover.setVisibility(View.GONE);
            mLlIdcards.setVisibility(View.GONE);
        }

        // The pickers are built before the option requests below because setUusLib, setEm, setPro
        // and setAreaDatas call setPicker on them without a null check; performAreaLib is sent
        // inside initPickerViews, right after mCityPicker exists.
        mPresenter.performAuditInfo();
        initPickerViews();

        mPresenter.performUus();
        mPresenter.performEm();
        mPresenter.performPro();
    }

    /**
     * Only zero, one or two labels are shown. With more than two, nothing in this method changes.
     * With zero or one, the labels no longer chosen are cleared from mCertificationInfo.
     */
    private void initLabel(List<AnchorLableBean.HostLableLibBean> list) {
        // The list is kept even when it holds more than two items, although only sizes 0, 1 and 2
        // change the views.
        mLables = list;
        if (mLables.size() == 0) {
            mTvLabelFirst.setVisibility(View.VISIBLE);
            mTvLabelFirst.setHint("选择形象标签");
            mTvLabelSecond.setVisibility(View.GONE);
            mCertificationInfo.lableFirst = null;
            mCertificationInfo.lableSecond = null;
        } else if (mLables.size() == 1) {
            mTvLabelFirst.setVisibility(View.VISIBLE);
            mTvLabelFirst.setHint("");
            mTvLabelSecond.setVisibility(View.GONE);

            GradientDrawable gd0 = new GradientDrawable();
            AnchorLableBean.HostLableLibBean bean = mLables.get(0);
            // The chip background uses the label's own color string when present, otherwise the
            // accent color; Color.parseColor expects a form such as #RRGGBB or #AARRGGBB.
            if (TextUtils.isEmpty(bean.color)) {
                gd0.setColor(getColor(R.color.colorAccent));
            } else {
                gd0.setColor(Color.parseColor(bean.color));
            }
            gd0.setCornerRadius(DisplayUtil.dp2px(2.1311654E9F));

            mTvLabelFirst.setBackground(gd0);
            mTvLabelFirst.setText(bean.name);

            // Clearing lableSecond here means a previously chosen second label is dropped when the
            // new list holds just one.
            mCertificationInfo.lableFirst = bean;
            mCertificationInfo.lableSecond = null;

        } else if (mLables.size() == 2) {
            mTvLabelFirst.setVisibility(View.VISIBLE);
            mTvLabelFirst.setHint("");
            mTvLabelSecond.setVisibility(View.VISIBLE);

            GradientDrawable gd0 = new GradientDrawable();
            AnchorLableBean.HostLableLibBean bean = mLables.get(0);
            if (TextUtils.isEmpty(bean.color)) {
                gd0.setColor(getColor(R.color.colorAccent));
            } else {
                gd0.setColor(Color.parseColor(bean.color));
            }
            gd0.setCornerRadius(DisplayUtil.dp2px(2.1311654E9F));
            mTvLabelFirst.setBackground(gd0);
            mTvLabelFirst.setText(bean.name);
            mCertificationInfo.lableFirst = bean;

            GradientDrawable gd1 = new GradientDrawable();
            bean = mLables.get(1);
            if (TextUtils.isEmpty(bean.color)) {
                gd1.setColor(getColor(R.color.colorAccent));
            } else {
                gd1.setColor(Color.parseColor(bean.color));
            }
            gd1.setCornerRadius(DisplayUtil.dp2px(2.1311654E9F));
            mTvLabelSecond.setBackground(gd1);
            mTvLabelSecond.setText(bean.name);
            mCertificationInfo.lableSecond = bean;
        }
    }

    /**
     * Builds seven pickers with the same buttons, text sizes and accent colors; each submit
     * callback writes the choice into mCertificationInfo and redraws its row. Height, weight and
     * gender data are filled here, while the city, star-sign, status and job data arrive later
     * from presenter callbacks.
     */
    private void initPickerViews() {
        mCityPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // options1 is the province index and options2 the city index inside it; adCode comes
            // from the city, and the shown name joins province and city with a space, for example
            // "A" and "B" give "A B".
            mCertificationInfo.adCode = mAreaLibToCity.get(options1).childrens.get(options2).adCode;
            mCertificationInfo.cityName = mAreaLibToCity.get(options1).name + " " + mAreaLibToCity.get(options1).childrens.get(options2).name;
            mTvCity.setText(mCertificationInfo.getShowCity());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();
        // Sent only once mCityPicker exists, since setAreaDatas fills that picker.
        mPresenter.performAreaLib();

        mHeightPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // Only the first wheel carries a value; the second wheel holds just the unit, so
            // options2 is ignored.
            mCertificationInfo.height = Integer.parseInt(mHeightFirst.get(options1));
            mTvHeight.setText(mCertificationInfo.getShowHeight());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();
        // The loop's upper bound is exclusive, so it yields 51 values from 150 through 200; 52 is
        // only the starting capacity.
        mHeightFirst = new ArrayList<>(52);
        // 150 - 200cm
        for (int i = 150; i < 201; i++) {
            mHeightFirst.add("" + i);
        }
        List<String> mHeighLast = new ArrayList<>(1);
        mHeighLast.add("cm");
        // setNPicker keeps the columns independent, so the one-item unit column does not depend on
        // the first wheel; the third column is null.
        mHeightPicker.setNPicker(mHeightFirst, mHeighLast, null);

        mWeightPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            mCertificationInfo.weight = Integer.parseInt(mWeightFirst.get(options1));
            mTvWeight.setText(mCertificationInfo.getShowWeight());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();
        // Yields 60 values from 40 through 99; the 62 is only the starting capacity.
        mWeightFirst = new ArrayList<>(62);
        // 40 - 99kg
        for (int i = 40; i < 100; i++) {
            mWeightFirst.add("" + i);
        }
        ArrayList<String> mWeightLast = new ArrayList<>(1);
        mWeightLast.add("kg");
        mWeightPicker.setNPicker(mWeightFirst, mWeightLast, null);

        mStarPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // One index picks both the id and the name from the parallel lists delivered by
            // setUusLib.
            mCertificationInfo.ussId = mUusId.get(options1);
            mCertificationInfo.uusName = mUusName.get(options1);
            mTvUus.setText(mCertificationInfo.getShowUusName());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();

        mGenderPicker = new OptionsPickerBuilder(mContext, (gender, options2, options3, v) -> {
            // The wheel index itself is stored as gender, so the order of mGenderLib defines the
            // codes: 0 for the first entry and 1 for the second.
            mCertificationInfo.gender = gender;
            mTvGender.setText(mCertificationInfo.getShowGender());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();
        // Reordering these entries would change which code each choice stores, because the gender
        // callback saves the index.
        List<String> mGenderLib = new ArrayList<>(2);
        mGenderLib.add("女");
        mGenderLib.add("男");
        mGenderPicker.setPicker(mGenderLib);

        mEmPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // The stored code is the bean's id, and the name is what the row shows.
            AnchorAuthentication.AuditInfoBean.EmBean bean = mEmLib.get(options1);
            mCertificationInfo.emName = bean.name;
            mCertificationInfo.emCode = bean.id;
            mTvEmotion.setText(mCertificationInfo.getShowEm());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();

        mProPicker = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            // Same pattern as the status picker: jobCode takes the bean's id and jobName its name.
            AnchorAuthentication.AuditInfoBean.ProBean bean = mProLib.get(options1);
            mCertificationInfo.jobName = bean.name;
            mCertificationInfo.jobCode = bean.id;
            mTvJob.setText(mCertificationInfo.getShowJob());
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .build();


        // The wheels open at the current date, within the bounds below.
        Calendar calendarNow = Calendar.getInstance();

        Calendar calendarMin = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so the month argument is one less than the
        // calendar month it selects.
        calendarMin.set(1920, 1, 1);
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(2022, 2, 28);

        // The chosen date is formatted by StringUtil.getTimeYMD and stored as a string. The type
        // array shows only the year, month and day wheels, so the hour, minute and second labels
        // and offsets have no visible effect.
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String strTime = StringUtil.getTimeYMD(date);
                mCertificationInfo.birthday = strTime;
                mTvBirth.setText(mCertificationInfo.getShowBirth());
            }
        })
                .setDate(calendarNow)
                .setRangDate(calendarMin, calendarMax)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setSubmitColor(getColor(R.color.colorAccent))
                .setCancelColor(getColor(R.color.colorAccent))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(17)
                .setContentTextSize(23)
                .build();

    }

    /**
     * May be called from the presenter on any thread; isClicking is set at once on the calling
     * thread, so clicks are blocked before the spinner visibly changes.
     */
    @Override
    @SuppressLint("CheckResult")
    public void showLoading(boolean isClicking) {
        this.isClicking = isClicking;
        // observeOn moves the spinner change onto the main thread, and an error is only printed.
        Flowable.just(isClicking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isClicking)
                        mCircleProgress.spin();
                    else
                        mCircleProgress.stopSpinning();
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {

    }

    /**
     * Only msg[0] is shown; any further arguments are ignored. The toast is posted on the main
     * thread, so this can be called from a background callback.
     */
    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), throwable -> throwable.printStackTrace());
    }

    @OnClick({R.id.act_certification_info_tv_birth, R.id.act_certification_info_ll_label_container, R.id.act_certification_info_tv_get_phone_code, R.id.act_certification_info_tv_phone_code, R.id.act_certification_info_ll_portrait_container, R.id.act_certification_info_iv_back, R.id.act_certification_info_tv_gender, R.id.act_certification_info_tv_height, R.id.act_certification_info_tv_weight, R.id.act_certification_info_ll_idcards, R.id.act_certification_info_tv_uus, R.id.act_certification_info_tv_city, R.id.act_certification_info_btn_conform, R.id.act_certification_info_tv_name, R.id.act_certification_info_tv_phone, R.id.act_certification_info_tv_person_sign, R.id.act_certification_info_tv_job, R.id.act_certification_info_tv_emotion, R.id.iv_look})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps and any tap while a request is spinning, for every view bound to
        // this handler.
        if (ClickUtil.isFastDoubleClick() || isClicking) {
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            // Tapping the preview closes it and brings the form back.
            case R.id.iv_look:
                rl_all.setVisibility(View.VISIBLE);
                iv_look.setVisibility(View.GONE);
                break;
            case R.id.act_certification_info_iv_back:
                finish();
                break;
            // Nickname dialog prefilled with the current name and limited to 12 characters; empty
            // input keeps the old value.
            case R.id.act_certification_info_tv_name: {
                final InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setEtHint("请输入昵称");
                inputDialog.setTitle("昵称");
                inputDialog.setEtText(mCertificationInfo.name);
                inputDialog.setEtLength(12);
                inputDialog.setClickListener((input, viewId, position) -> {
                    if (!TextUtils.isEmpty(input)) {
                        mCertificationInfo.name = input;
                        mTvName.setText(mCertificationInfo.getShowName());
                    }
                }).show();
            }
            break;
            case R.id.act_certification_info_tv_phone: {
                final InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setEtHint("请输入手机号码");
                inputDialog.setTitle("手机号码");
                inputDialog.setEtLength(11);
                // Prefills with the newly entered number if there is one, otherwise with the
                // number on file.
                inputDialog.setEtText(TextUtils.isEmpty(mCertificationInfo.phoneNew) ? mCertificationInfo.phone : mCertificationInfo.phoneNew);
                inputDialog.setEtInputType(InputType.TYPE_CLASS_PHONE);
                inputDialog.setClickListener((input, viewId, position) -> {
                    if (!TextUtils.isEmpty(input)) {
                        // Only a number accepted by machPhoneNum is stored, as phoneNew; the
                        // number on file in phone is left unchanged.
                        if (AssimilateUtils.machPhoneNum(input)) {
                            mCertificationInfo.phoneNew = input;
                            mTvPhone.setText(mCertificationInfo.getShowPhoneNew());
                            // The code row appears only when the new number differs from the one
                            // on file: entering the same number hides it again, while any other
                            // valid number shows it.
                            mLlPhoneCodeContainer.setVisibility(mCertificationInfo.phoneNew.equals(mCertificationInfo.phone) ? View.GONE : View.VISIBLE);
                        } else {
                            showErrorTip("请输入正确的手机号");
                        }

                    }
                }).show();
            }
            break;
            // Signature dialog limited to 15 characters, with no title or hint; empty input keeps
            // the old value.
            case R.id.act_certification_info_tv_person_sign: {
                final InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setEtText(mCertificationInfo.persionSign);
                inputDialog.setEtLength(15);
                inputDialog.setClickListener((input, viewId, position) -> {
                    if (!TextUtils.isEmpty(input)) {
                        mCertificationInfo.persionSign = input;
                        mTvPersonSign.setText(mCertificationInfo.getShowPersionSign());
                    }
                });
                inputDialog.show();
            }
            break;
            // Each picker is shown only if it is not already showing, so a second tap cannot open
            // it twice.
            case R.id.act_certification_info_tv_birth:
                if (mTimePickerView != null) {
                    if (!mTimePickerView.isShowing())
                        mTimePickerView.show();
                }
                break;
            case R.id.act_certification_info_tv_gender:
                if (mGenderPicker != null) {
                    if (!mGenderPicker.isShowing())
                        mGenderPicker.show();
                }
                break;
            // Until setPro has delivered mProLib the tap does nothing, and no message is shown.
            case R.id.act_certification_info_tv_job:
                if (mProLib != null && mProPicker != null) {
                    if (!mProPicker.isShowing())
                        mProPicker.show();
                }
                break;
            case R.id.act_certification_info_tv_emotion:
                if (mEmLib != null && mEmPicker != null) {
                    if (!mEmPicker.isShowing())
                        mEmPicker.show();
                }
                break;
            case R.id.act_certification_info_tv_height:
                if (mHeightPicker != null) {
                    if (!mHeightPicker.isShowing())
                        mHeightPicker.show();
                }
                break;
            case R.id.act_certification_info_tv_weight:
                if (mWeightPicker != null) {
                    if (!mWeightPicker.isShowing())
                        mWeightPicker.show();
                }
                break;
            // Unlike the job and status rows, a star-sign tap before the data arrives shows a
            // "loading, try again" tip.
            case R.id.act_certification_info_tv_uus:
                if (mUusName == null || mUusId == null) {
                    showErrorTip("数据加载中，请稍后重试");
                } else {
                    if (mStarPicker != null) {
                        if (!mStarPicker.isShowing())
                            mStarPicker.show();
                    }
                }
                break;
            case R.id.act_certification_info_tv_city:
                if (mAreaLibToCity == null) {
                    showErrorTip("数据加载中，请稍后重试");
                } else {
                    if (mCityPicker != null)
                        if (!mCityPicker.isShowing()) {
                            mCityPicker.show();
                        }
                }
                break;
            // Sends the current cards, which may be null, to IdCardActivity; its answer returns
            // under RESULT_FOR_ID_CARD.
            case R.id.act_certification_info_ll_idcards:
                bundle = new Bundle();
                bundle.putParcelableArrayList("EXTRA_ID_CARDS", mIdCards);
                startActivityForResult(IdCardActivity.class, bundle, RESULT_FOR_ID_CARD);
                break;
            case R.id.act_certification_info_tv_get_phone_code:
                // The code is requested for phoneNew only, which is set only after a valid entry
                // in the phone dialog.
                String phoneNumber = mCertificationInfo.phoneNew;
                if (!TextUtils.isEmpty(phoneNumber) && AssimilateUtils.machPhoneNum(phoneNumber)) {
                    showLoading(true);
                    // The button stays unclickable until the view's refreshClickable or the
                    // countdown's onFinish makes it clickable again.
                    mTvGetPhoneCode.setClickable(false);
                    mPresenter.performGetMsmCode(phoneNumber);
                } else {
                    showErrorTip("请输入正确的手机号码");
                }
                break;
            // Numeric dialog whose non-empty input is stored as phoneCode and echoed in the row.
            case R.id.act_certification_info_tv_phone_code: {
                final InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setEtHint("请输入手机验证码");
                inputDialog.setTitle("手机验证码");
                inputDialog.setEtInputType(InputType.TYPE_CLASS_NUMBER);
                inputDialog.setClickListener((input, viewId, position) -> {
                    if (!TextUtils.isEmpty(input)) {
                        mCertificationInfo.phoneCode = input;
                        mTvPhoneCode.setText(input);
                    }
                });
                inputDialog.show();
            }
            break;
            case R.id.act_certification_info_btn_conform:
                // No checks are made here: the info, the cards (possibly null) and the grid's
                // images go straight to the presenter.
                mPresenter.performSaveCertificationInfo(mCertificationInfo, mIdCards, mDraggableSquareView.getImgBean());
                break;
            case R.id.act_certification_info_ll_label_container:
                if (mCertificationInfo != null) {
                    // Sends the ids of the labels currently chosen, with -1 marking an empty slot;
                    // for example, only a first label with id 7 gives [7, -1].
                    int[] label = new int[]{-1, -1};
                    if (mCertificationInfo.lableFirst != null) {
                        label[0] = mCertificationInfo.lableFirst.id;
                    }
                    if (mCertificationInfo.lableSecond != null) {
                        label[1] = mCertificationInfo.lableSecond.id;
                    }
                    bundle = new Bundle();
                    // EXTRA_IS_HOST is 0 only in EDIT_USER mode and 1 in every other mode.
                    bundle.putInt("EXTRA_IS_HOST", mStartMode == CERTIFI_START_MODE_EDIT_USER ? 0 : 1);
                    bundle.putInt("START_MODE", 55);
                    bundle.putIntArray("LABEL_SHOW_DATA", label);
                    LabelActivity.startAction(mContext, bundle);
                }
                break;
            case R.id.act_certification_info_ll_portrait_container:
                // Portrait picker: a single image cropped square at 640×640 with a smaller size
                // limit than the grid picker; the result returns under RESULT_FOR_IMG_PORTRAIT.
                PictureSelector.create(CertificationInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .isCamera(false)
                        .compress(true)
                        .compressQuality(50)
                        .minimumCompressSize(300)
                        .cutOutQuality(60)
                        .cropImageWideHigh(640, 640)
                        .queryMaxFileSize(5f)
                        .isAndroidQTransform(true)
                        .forResult(RESULT_FOR_IMG_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * The bundle should carry EXTRA_START_MODE, plus EXTRA_MP4_URL for the two host-video modes,
     * since initView reads them.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CertificationInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled; super is called in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FOR_IMGS) {
                // Selection mode is single, so the first item is the only one.
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);

                AnchorAuthentication.AuditInfoBean.PotosBean potosBean = new AnchorAuthentication.AuditInfoBean.PotosBean();

                // origin 1 marks a local file, so EVENT_LOOK_IMAGE loads it without the server
                // domain prefix.
                potosBean.origin = 1;

                // The first non-empty path wins, tried in this order: the Android Q copy (only on
                // API 29 and up), then the compressed, plain, original and real paths. On API 28
                // with compression, the compressed path is used.
                String path = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = localMedia.getAndroidQToPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getOriginalPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getRealPath();
                }
                potosBean.icon = path;
                // Fills the cell remembered from EVENT_GRAG_CLICK, using its slot and modify flag.
                mDraggableSquareView.fillItemImage(mDragBean.state, potosBean, mDragBean.modify);
            } else if (requestCode == RESULT_FOR_ID_CARD) {
                ArrayList<IdCardBean> idCards = data.getParcelableArrayListExtra("EXTRA_ID_CARDS");
                // Exactly three cards are required; otherwise the row is reset with an error tip
                // and the previous mIdCards is kept.
                if (idCards == null || idCards.size() != 3) {
                    mTvIdcard.setText("身份证");
                    showErrorTip("身份证添加错误，请重试");
                } else {
                    mIdCards = idCards;
                    mTvIdcard.setText("身份证已上传");
                }
            } else if (requestCode == RESULT_FOR_IMG_PORTRAIT) {
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);

                String path = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = localMedia.getAndroidQToPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getOriginalPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getRealPath();
                }
                // The local portrait path goes into iconLcal and the server icon field is left
                // alone, so both stay available to the presenter.
                mCertificationInfo.iconLcal = path;
                ImageLoaderUtils.displaySmallPhotoRound(mContext, mIvPortrait, mCertificationInfo.iconLcal);
            } else {
                // Any other request code is taken as an INPUT_TYPE_* text result under
                // "INTENT_KEY"; this branch updates only the row text and does not change
                // mCertificationInfo.
                String name = data.getStringExtra("INTENT_KEY");
                if (!TextUtils.isEmpty(name)) {
                    if (requestCode == INPUT_TYPE_NAME) {
                        mTvName.setText(name);
                    } else if (requestCode == INPUT_TYPE_DESC) {
                        mTvJob.setText(name);
                    } else if (requestCode == INPUT_TYPE_SIGNATURE) {
                        mTvPersonSign.setText(name);
                    } else if (requestCode == INPUT_TYPE_PHONE) {
                        mTvPhone.setText(name);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies saved audit info into mCertificationInfo, then redraws every row from it. With a null
     * argument only the redraw runs, showing whatever the object already holds.
     */
    @Override
    public void refreshInfo(AnchorAuthentication anchorAuthentication) {
        if (anchorAuthentication != null) {
            if (anchorAuthentication.auditInfo != null) {
                mCertificationInfo.birthday = anchorAuthentication.auditInfo.birthday;
                mCertificationInfo.gender = anchorAuthentication.auditInfo.gender;
                if (anchorAuthentication.auditInfo.pro != null) {
                    mCertificationInfo.jobName = anchorAuthentication.auditInfo.pro.name;
                    mCertificationInfo.jobCode = anchorAuthentication.auditInfo.pro.id;
                }
                if (anchorAuthentication.auditInfo.em != null) {
                    mCertificationInfo.emName = anchorAuthentication.auditInfo.em.name;
                    mCertificationInfo.emCode = anchorAuthentication.auditInfo.em.id;
                }
                if (anchorAuthentication.auditInfo.uss != null) {
                    mCertificationInfo.uusName = anchorAuthentication.auditInfo.uss.name;
                    mCertificationInfo.ussId = anchorAuthentication.auditInfo.uss.id;
                }
                mCertificationInfo.phone = anchorAuthentication.auditInfo.phone;
                // A city whose name is empty changes nothing; adCode is replaced only when the
                // name is set and the code is non-zero, so a zero code keeps any earlier adCode.
                if (anchorAuthentication.auditInfo.city != null) {
                    boolean isEmpty = TextUtils.isEmpty(anchorAuthentication.auditInfo.city.name);
                    if (!isEmpty) {
                        if (anchorAuthentication.auditInfo.city.adCode != 0) {
                            mCertificationInfo.adCode = anchorAuthentication.auditInfo.city.adCode;
                        }
                    }
                    if (!isEmpty) {
                        mCertificationInfo.cityName = anchorAuthentication.auditInfo.city.name;
                    }
                }
                mCertificationInfo.name = anchorAuthentication.auditInfo.name;
                mCertificationInfo.weight = anchorAuthentication.auditInfo.weight;
                mCertificationInfo.persionSign = anchorAuthentication.auditInfo.persionSign;
                mCertificationInfo.height = anchorAuthentication.auditInfo.height;
                // Photos fill the grid through initPhotos, which caps them at six.
                if (anchorAuthentication.auditInfo.potos != null) {
                    initPhotos(anchorAuthentication.auditInfo.potos);
                }
                // In TO_HOST mode the freshly recorded video takes priority; in every other mode
                // the server's video becomes serverVideo.
                if (mStartMode != CERTIFI_START_MODE_TO_HOST) {
                    mCertificationInfo.serverVideo = anchorAuthentication.auditInfo.video;
                }
                mCertificationInfo.icon = anchorAuthentication.auditInfo.icon;

                // Only the edit modes show the portrait; icon is server-relative, so the login
                // domain is prefixed.
                if (mStartMode == CERTIFI_START_MODE_EDIT_USER || mStartMode == CERTIFI_START_MODE_EDIT_HOST) {
                    ImageLoaderUtils.displaySmallPhotoRound(mContext, mIvPortrait, DataCenter.getInstance().getLoginResultBean().domain + mCertificationInfo.icon);
                }
                if (anchorAuthentication.auditInfo.lables != null) {
                    initLabel(anchorAuthentication.auditInfo.lables);
                }
            }
            // The cards count as uploaded only when all three URLs are non-empty; a partial set
            // leaves mIdCards unchanged.
            if (anchorAuthentication.auditInfo != null
                    && !TextUtils.isEmpty(anchorAuthentication.auditInfo.idCardFront)
                    && !TextUtils.isEmpty(anchorAuthentication.auditInfo.idCardReverse)
                    && !TextUtils.isEmpty(anchorAuthentication.auditInfo.handIdCard)) {//不为空，之前已经上传过了
                mTvIdcard.setText("身份证已上传");

                // Built in the order front (cardType 0), reverse (1), hand-held (2), all as
                // TYPE_URL, giving the three entries that the result check in onActivityResult
                // also expects.
                mIdCards = new ArrayList<>(3);
                IdCardBean idCardsBean = new IdCardBean();
                idCardsBean.cardType = 0;
                idCardsBean.type = IdCardBean.TYPE_URL;
                idCardsBean.path = anchorAuthentication.auditInfo.idCardFront;
                mCertificationInfo.idCardFront = anchorAuthentication.auditInfo.idCardFront;
                mIdCards.add(idCardsBean);

                idCardsBean = new IdCardBean();
                idCardsBean.cardType = 1;
                idCardsBean.type = IdCardBean.TYPE_URL;
                idCardsBean.path = anchorAuthentication.auditInfo.idCardReverse;
                mCertificationInfo.idCardReverse = anchorAuthentication.auditInfo.idCardReverse;
                mIdCards.add(idCardsBean);

                idCardsBean = new IdCardBean();
                idCardsBean.cardType = 2;
                idCardsBean.type = IdCardBean.TYPE_URL;
                idCardsBean.path = anchorAuthentication.auditInfo.handIdCard;
                mCertificationInfo.handIdCard = anchorAuthentication.auditInfo.handIdCard;
                mIdCards.add(idCardsBean);
            }
        }

        /*
         * 初始化界面文字
         * */
        mTvUus.setText(mCertificationInfo.getShowUusName());
        // The redraw runs whether or not audit info arrived.
        mTvPhone.setText(mCertificationInfo.getShowPhone());
        mTvCity.setText(mCertificationInfo.getShowCity());
        mTvName.setText(mCertificationInfo.getShowName());
        mTvWeight.setText(mCertificationInfo.getShowWeight());
        mTvPersonSign.setText(mCertificationInfo.getShowPersionSign());
        mTvHeight.setText(mCertificationInfo.getShowHeight());
        mTvJob.setText(mCertificationInfo.getShowJob());
        mTvEmotion.setText(mCertificationInfo.getShowEm());
        mTvGender.setText(mCertificationInfo.getShowGender());
        mTvBirth.setText(mCertificationInfo.getShowBirth());
    }

    /**
     * Expects [0] the province beans with their cities, [1] the province names and [2] the city
     * names per province, all in the same order, so the city callback can map wheel indexes back
     * into mAreaLibToCity.
     */
    @Override
    public void setAreaDatas(Object[] objects) {
        // On null, mAreaLibToCity stays null and a city tap keeps showing the loading tip.
        if (objects == null) {
            return;
        }
        mAreaLibToCity = (List<AreaLibBean.AreaLibToCityBean>) objects[0];
        ArrayList<String> mAreaLib = (ArrayList<String>) objects[1];
        ArrayList<ArrayList<String>> mAreaLibToWhere = (ArrayList<ArrayList<String>>) objects[2];

        mCityPicker.setPicker(mAreaLib, mAreaLibToWhere);
    }

    /**
     * Fills grid slots 0 upward as unmodified cells, at most six: a list of eight photos fills
     * slots 0 to 5 and the rest are skipped.
     */
    @Override
    public void initPhotos(List<AnchorAuthentication.AuditInfoBean.PotosBean> potos) {
        int length = potos.size();
        if (length > 6) length = 6;
        for (int i = 0; i < length; i++) {
            mDraggableSquareView.fillItemImage(i, potos.get(i), false);
        }
    }

    /**
     * Expects [0] the star-sign names and [1] their ids in the same order; null is ignored, so the
     * row keeps showing the loading tip.
     */
    @Override
    public void setUusLib(Object[] objects) {
        if (objects == null) {
            return;
        }
        mUusId = (List<Integer>) objects[1];
        mUusName = (List<String>) objects[0];

        mStarPicker.setPicker(mUusName);
    }

    /**
     * Receives the compressed copy requested in TO_HOST mode and stores it as compressVideo.
     */
    @Override
    public void setCompressVideoPath(String path) {
        mCertificationInfo.compressVideo = path;
    }

    @Deprecated
    @Override
    public void refreshImgs(List<String> path) {

    }

    /**
     * Only the row text changes here; mIdCards and mCertificationInfo stay as they were.
     */
    @Deprecated
    @Override
    public void refreshIdCards(ArrayList<String> path) {
        if (path == null || path.size() != 3) {
            showErrorTip("上传错误，请重试");
        } else {
            mTvIdcard.setText("身份证已上传");
        }
    }

    /**
     * Lets the presenter branch on the current start mode.
     */
    @Override
    public int getStartMode() {
        return mStartMode;
    }

    /**
     * Called by the presenter to make the code button clickable again, for example after a failed
     * request.
     */
    @Override
    public void refreshClickable(boolean b) {
        mTvGetPhoneCode.setClickable(b);
    }

    /**
     * Reuses one 60-second countdown that ticks every second; the button shows the seconds left,
     * then the "get code" text and clickability come back in onFinish.
     */
    @Override
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(60000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59,999 ms left shows as "59S".
                    mTvGetPhoneCode.setText(String.format("%dS", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mTvGetPhoneCode.setText("获取验证码");
                    mTvGetPhoneCode.setClickable(true);
                }

                @Override
                protected void finalize() throws Throwable {
                    mTvGetPhoneCode.setClickable(true);
                    super.finalize();
                }
            };
        }
        if (mTimer != null) {
            mTimer.start();
        }

    }

    /**
     * A null list or a null emLib leaves mEmLib null, so the status row keeps ignoring taps.
     */
    @Override
    public void setEm(EmList list) {
        if (list != null) {
            if (list.emLib != null) {
                mEmLib = list.emLib;
                mEmPicker.setPicker(mEmLib);
            }
        }
    }

    /**
     * A null list or a null proLib leaves mProLib null, so the job row keeps ignoring taps.
     */
    @Override
    public void setPro(ProList list) {
        if (list != null) {
            if (list.proLib != null) {
                mProLib = list.proLib;
                mProPicker.setPicker(mProLib);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
