/*
 * Validates the form in submit, then takes one of two paths. With a freshly picked portrait it
 * asks the presenter for upload credentials under a new time-based prefix and waits; the
 * EVENT_IMAGE_SUCCESS listener set in initPresenter then builds the object key, starts the upload
 * and sends the profile with that key. Without a new portrait, the account's existing icon is sent
 * at once. mName, mSex, mPhotoPath and mPrefix carry the form from submit to that listener, and
 * every View callback hops to the main thread so the presenter can call it from any thread.
 */
package com.brarilio.pponline.module.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.manager.GlideEngine;
import com.brarilio.pponline.module.account.contract.IAccountContract;
import com.brarilio.pponline.module.account.model.AccountModel;
import com.brarilio.pponline.module.account.presenter.AccountPresenter;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.upload.UploadDataGenerator;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Profile completion after the first login (user.must != 0): a portrait, a name and a gender.
 * A picked portrait is uploaded through the upload token first; login/updateUserInfo then ends
 * the login (EVENT_LOGIN_SUCCESS, heard by AccountActivity) and this screen closes.
 */
public class SelectUserInfiActivity extends BaseActivity<AccountPresenter, AccountModel> implements IAccountContract.View {
    /**
     * Identifies the picker's result in onActivityResult.
     */
    private static final int REQUEST_PORTRAIT = 601;
    ImageView mIvPphoto;
    EditText mEtName;
    LinearLayout mLlPBoy;
    LinearLayout mLlPGirl;
    Button mBtnSubmit;
    ImageView iv_select_boy;
    ImageView iv_select_girl;
    TextView tv_boy;
    TextView tv_girl;
    CircleProgressView mCircleProgress;

    /**
     * From the "userBean" extra; when it is null, a portrait must be picked.
     */
    private LoginResultBean.UserBean mUserBean;
    /**
     * 0 woman, 1 man, -1 not chosen yet.
     */
    private int mSex = -1;
    /**
     * Set only by onActivityResult; non-empty means a new portrait to upload on submit.
     */
    private String mPhotoPath;
    private String mName;
    /**
     * Non-empty only between submit and the first EVENT_IMAGE_SUCCESS after it; cleared there, so
     * later events do nothing until the next submit.
     */
    private String mPrefix;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_user_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The credentials asked for in submit(): the portrait goes to the store under
        // prefix + file name, and that key is saved as the icon.
        mRxManager.on("EVENT_IMAGE_SUCCESS", o -> {
            if (!(o instanceof UploadSts) || TextUtils.isEmpty(mPrefix)) return;
            // The key is the prefix plus the file name after the last slash: prefix P and path
            // /x/crop/a1.jpg give P + "a1.jpg"; a path with no slash is used whole.
            String key = mPrefix + mPhotoPath.substring(mPhotoPath.lastIndexOf("/") + 1);
            mPrefix = null;
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> files = new ArrayList<>();
            keys.add(key);
            files.add(mPhotoPath);
            UploadDataGenerator.startUpload(mContext, (UploadSts) o, keys, files);
            // The saved icon is the store key, not the local path; name and sex are the values
            // captured at submit.
            mPresenter.updateUserInfo(mName, key, mSex);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mUserBean = (LoginResultBean.UserBean) getIntent().getSerializableExtra("userBean");
        if (mUserBean != null) {
            if (!TextUtils.isEmpty(mUserBean.name)) mEtName.setText(mUserBean.name);
            if (!TextUtils.isEmpty(mUserBean.icon)) {
                // Icons not starting with "http" are read as relative to the login result's
                // domain, e.g. domain + "u/7.jpg"; submit sends the icon back unchanged.
                String icon = mUserBean.icon.startsWith("http") ? mUserBean.icon
                        : DataCenter.getInstance().getLoginResultBean().domain + mUserBean.icon;
                ImageLoaderUtils.displayRound(mContext, mIvPphoto, icon);
            }
        }
        // Both choices start unchecked and grey even when a user bean exists, so a gender must
        // always be picked.
        selectSex(-1);
        mLlPBoy.setOnClickListener(v -> selectSex(1));
        mLlPGirl.setOnClickListener(v -> selectSex(0));
        // One gallery image, no camera, cropped square and output at 640 by 640, then compressed;
        // the result returns under REQUEST_PORTRAIT.
        mIvPphoto.setOnClickListener(v -> PictureSelector.create(SelectUserInfiActivity.this)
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
                .isAndroidQTransform(true)
                .forResult(REQUEST_PORTRAIT));
        mBtnSubmit.setOnClickListener(v -> submit());
    }

    /**
     * 1 checks the boy row, 0 the girl row and any other value neither; both rows are redrawn, so
     * at most one looks chosen.
     */
    private void selectSex(int sex) {
        mSex = sex;
        iv_select_boy.setImageResource(sex == 1 ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        iv_select_girl.setImageResource(sex == 0 ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        tv_boy.setTextColor(sex == 1 ? Color.parseColor("#FF689A") : Color.GRAY);
        tv_girl.setTextColor(sex == 0 ? Color.parseColor("#FF689A") : Color.GRAY);
    }

    private void submit() {
        // Checks run in the order name, gender, portrait, so only the first problem is reported; a
        // name of spaces trims to empty and fails.
        mName = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            showErrorTip("请输入昵称");
        } else if (mSex < 0) {
            showErrorTip("请选择性别");
        } else if (!TextUtils.isEmpty(mPhotoPath)) {
            showLoading(true);
            // The prefix also marks that an upload is awaited; the presenter answers on the bus,
            // not with a return value.
            mPrefix = StringUtil.getTimeYMDHMS2(new Date());
            mPresenter.requestSts(mPrefix);
        } else if (mUserBean != null && !TextUtils.isEmpty(mUserBean.icon)) {
            // No new portrait: the one the account already has is kept.
            showLoading(true);
            mPresenter.updateUserInfo(mName, mUserBean.icon, mSex);
        } else {
            showErrorTip("请选择头像");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other requests leave the current portrait unchanged.
        if (resultCode != RESULT_OK || requestCode != REQUEST_PORTRAIT) return;
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) return;
        LocalMedia media = list.get(0);
        // The first non-empty path wins, in order: Android Q copy, compressed, cropped, original,
        // real path; if all are empty the pick is ignored.
        String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : null;
        if (TextUtils.isEmpty(path)) path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) path = media.getCutPath();
        if (TextUtils.isEmpty(path)) path = media.getPath();
        if (TextUtils.isEmpty(path)) path = media.getRealPath();
        if (TextUtils.isEmpty(path)) return;
        mPhotoPath = path;
        ImageLoaderUtils.displayRound(mContext, mIvPphoto, path);
    }

    @Override
    public void showLoading(boolean isShow) {
        // Disabling the button while spinning stops a second submit; the null check covers a
        // missing progress view.
        Flowable.just(isShow).observeOn(AndroidSchedulers.mainThread()).subscribe(show -> {
            if (mCircleProgress == null) return;
            if (show) {
                mCircleProgress.spin();
            } else {
                mCircleProgress.stopSpinning();
            }
            mBtnSubmit.setEnabled(!show);
        }, Throwable::printStackTrace);
    }

    /**
     * The profile was saved: AccountActivity goes on to the main screen.
     */
    @Override
    public void Loading() {
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> finish(), Throwable::printStackTrace);
    }

    /**
     * Every tip ends the request in flight, so the loading stops with it.
     */
    @Override
    public void showErrorTip(String... msg) {
        // Only the first message is shown, and an empty one shows nothing.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            if (msg.length > 0 && !TextUtils.isEmpty(msg[0])) ToastUitl.showShort(msg[0]);
        }, Throwable::printStackTrace);
        // Also posts to the main thread, so the spinner stops after the toast is queued.
        showLoading(false);
    }
}
