/*
 * Edits the user's profile: portrait, nickname, birth date and description. Starting values arrive
 * as a string array through startAction. initView fills the fields from that array, attaches
 * length counters and keyboard-done handlers, and builds a date picker. Picking a date sends only
 * the new date through the presenter straight away. Tapping the portrait opens a single-image
 * gallery picker, and onActivityResult swaps mPath for the chosen local file. The confirm button
 * sends path, name, birth text and description in one presenter call. showLoading and showErrorTip
 * switch to the main thread before touching views.
 */
package com.brarilio.pponline.module.mine.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.info.contract.IMineInfoContract;
import com.brarilio.pponline.module.mine.info.model.MineInfoModel;
import com.brarilio.pponline.module.mine.info.presenter.MineInfoPresenter;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MineInfoActivity extends BaseEditActivity<MineInfoPresenter, MineInfoModel> implements IMineInfoContract.View {

    @BindView(R.id.act_mine_info_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_mine_info_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_mine_info_iv_portrait)
    ImageView mIvPortrait;
    @BindView(R.id.act_mine_info_et_name)
    EditText mEtName;
    @BindView(R.id.act_mine_info_tv_name_length)
    TextView mTvNameLength;
    @BindView(R.id.act_mine_info_tv_gender)
    TextView mTvGender;
    @BindView(R.id.act_mine_info_tv_birth)
    TextView mTvBirth;
    @BindView(R.id.act_mine_info_et_desc)
    EditText mEtDesc;
    @BindView(R.id.act_mine_info_tv_desc_length)
    TextView mTvDescLength;
    @BindView(R.id.act_mine_info_ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.act_mine_info_btn_confirm)
    Button mBtnConfirm;

    /**
     * Built once at the end of initView and shown from the birthday row; the custom layout's
     * buttons also reach it through this field.
     */
    private TimePickerView mTimePickerView;

    /**
     * The portrait path sent on confirm. It starts as the stored relative path from mInfo[0],
     * which is shown after the login domain is prefixed. It becomes a local file path after a
     * gallery pick.
     */
    private String mPath = "";

    /**
     * Layout as read here: 0 portrait path, 1 nickname, 3 birth date text, 4 description; index 2
     * is not read. A non-null array needs at least 5 entries.
     */
    private String[] mInfo;

    public static final String EXTRA_USER_INFO = "EXTRA_USER_INFO";

    /**
     * Request code that onActivityResult matches to recognize the gallery result.
     */
    private static final int REQUEST_FOR_CAMERA = 9876;

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_info;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model; every mPresenter call below depends on this
        // wiring.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mInfo = getIntent().getStringArrayExtra(EXTRA_USER_INFO);
        if (mInfo != null) {
            // The display URL is the login result's domain followed by the stored relative path.
            ImageLoaderUtils.displayRound(mContext, mIvPortrait,
                    DataCenter.getInstance().getLoginResultBean().domain + mInfo[0]);
            mPath = mInfo[0];
            mEtName.setText(mInfo[1]);
            // The starting counter is capped at 10; a 12-character name shows "10/10".
            int length = mInfo[1].length() > 10 ? 10 : mInfo[1].length();
            mTvNameLength.setText(length + "/10");
            mTvBirth.setText(mInfo[3]);
            mEtDesc.setText(mInfo[4]);
            // The description counter uses the same cap of 10.
            length = mInfo[4].length() <= 10 ? mInfo[4].length() : 10;
            mTvDescLength.setText(length + "/10");
        }

        // On the keyboard's Done action, returning false lets the default IME handling run when
        // the name is empty or unchanged from mInfo[1]. Otherwise the keyboard is hidden and the
        // event consumed. Nothing is saved here.
        mEtName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String nickName = mEtName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    return false;
                }
                if (mInfo != null && nickName.equals(mInfo[1])) {
                    return false;
                }
                hideKeyBoard();
                return true;
            }
            return false;
        });

        // Same Done handling for the description, compared against mInfo[4].
        mEtDesc.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String desc = mEtDesc.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    return false;
                }
                if (mInfo != null && desc.equals(mInfo[4])) {
                    return false;
                }
                hideKeyBoard();
                return true;
            }
            return false;
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field skips the update, so the counter keeps its last value. Typed
                // text is counted without the cap, so 12 characters show "12/10".
                String nickName = s.toString();
                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                mTvNameLength.setText(nickName.length() + "/10");
            }
        });

        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counting rule as the nickname counter, applied to the description.
                String desc = s.toString();
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                mTvDescLength.setText(desc.length() + "/10");
            }
        });
        // The picker is built last, after the fields are filled.
        initLunarPicker();
    }

    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1 here and the 2 below mean February and March.
        startDate.set(2014, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);

        // Builds a picker that starts at the current date, is limited to the range above and uses
        // a custom layout. Only the year, month and day wheels are enabled, and the dividers are
        // red.
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is formatted by StringUtil.getTimeYMD, shown in mTvBirth, and sent at
                // once with empty strings for path, name and description.
                String time = StringUtil.getTimeYMD(date);
                mTvBirth.setText(time);
                mPresenter.performUpdateUserInfo("", "", time, "");
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {

                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the current wheel values
                                // before the picker closes; cancel below only closes it.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });

                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });

                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's own lunar flag instead of reading isChecked,
                                // so the two stay matched only while each check change causes
                                // exactly one flip.
                                mTimePickerView.setLunarCalendar(!mTimePickerView.isLunarCalendar());

                                // Lunar mode uses year weight 0.8 and 1.0 for the other columns;
                                // solar mode uses 1.0 and 1.1.
                                float year_weigh = isChecked ? 0.8f : 1.0f;
                                float month_weigh = isChecked ? 1.0f : 1.1f;
                                //根据农历与阳历的情况下配置不同的条目权重
                                setTimePickerChildWeight(v, year_weigh, month_weigh);
                            }
                        });
                    }

                    // Child 0 of the timepicker group gets the year weight and every later child
                    // gets the other weight; each child's params must be LinearLayout params.
                    private void setTimePickerChildWeight(View v, float year, float month) {
                        ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);

                        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) timepicker.getChildAt(0).getLayoutParams();
                        yearParams.weight = year;
                        timepicker.getChildAt(0).setLayoutParams(yearParams);

                        for (int i = 1; i < timepicker.getChildCount(); i++) {
                            LinearLayout.LayoutParams otherParams = (LinearLayout.LayoutParams) timepicker.getChildAt(i).getLayoutParams();
                            otherParams.weight = month;
                            timepicker.getChildAt(i).setLayoutParams(otherParams);
                        }
                    }

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean pullToRefresh) {
        // true starts the spinner and false stops it, always on the main thread.
        Flowable.just(pullToRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (pullToRefresh) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Same main-thread toast as the input screen; only msg[0] is shown.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUitl.showShort(msg[0]);
                }, Throwable::printStackTrace);
    }

    /**
     * The caller's array must follow the mInfo layout that initView reads.
     */
    public static void startAction(Context context, String[] mUserInfo) {
        Intent intent = new Intent(context, MineInfoActivity.class);
        intent.putExtra(EXTRA_USER_INFO, mUserInfo);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_mine_info_iv_back, R.id.act_mine_info_iv_portrait,
            R.id.act_mine_info_ll_birthday, R.id.act_mine_info_btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_mine_info_iv_back:
                finish();
                break;
            case R.id.act_mine_info_iv_portrait:
                // Opens a gallery of images only, with a camera option, a single selection,
                // preview and compression at quality 50. The result comes back under
                // REQUEST_FOR_CAMERA.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(true)
                        .previewImage(true)
                        .compress(true)
                        .compressQuality(50)
                        .selectionMode(1)//单选
                        .maxSelectNum(1)
                        .forResult(REQUEST_FOR_CAMERA);
                break;
            case R.id.act_mine_info_ll_birthday:
                // Relies on initView having built the picker.
                mTimePickerView.show();
                break;
            case R.id.act_mine_info_btn_confirm:
                // Sends the current state of all four fields; the birth date is taken from the
                // label text, not from a stored Date.
                mPresenter.performUpdateUserInfo(mPath, mEtName.getText().toString(), mTvBirth.getText().toString(), mEtDesc.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FOR_CAMERA) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() <= 0) {
                return;
            }
            LocalMedia media = selectList.get(0);
            // Path fallback: start with the real path, and on API 29 or later overwrite it with
            // the Android Q path. Then getPath, the original path and the compressed path are each
            // tried only while the path is still empty. For example, on API 30 with an empty Q
            // path but a set getPath, getPath is used.
            String path = media.getRealPath();
            if (Build.VERSION.SDK_INT >= 29) {
                path = media.getAndroidQToPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = media.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = media.getOriginalPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = media.getCompressPath();
            }
            // If every source was empty, mPath stays empty, the portrait is left unchanged and
            // confirm sends the empty path.
            mPath = path;
            if (!TextUtils.isEmpty(mPath)) {
                File file = new File(mPath);
                if (file.exists()) {
                    mIvPortrait.setImageURI(Uri.fromFile(file));
                } else {
                    // A chosen path with no file behind it falls back to the stored path, so
                    // confirm resends the existing portrait.
                    mPath = mInfo[0];
                }
            }
        }
    }

}
