/*
 * Screen for reporting a user. The user picks one of five fixed reasons or types up to 50
 * characters, attaches up to three images from the picture picker, and submits. The submission
 * goes to ReportPresenter.performComplaint with the target user id, the text and the image paths.
 * Click handlers and onActivityResult share state: the selected reason index, the remaining
 * picture count, and a path list kept alongside the thumbnails in mLlContainer. showLoading and
 * showErrorTip hop onto the main thread before touching views, so the presenter may call them from
 * any thread.
 */
package com.brarilio.pponline.module.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.manager.GlideEngine;
import com.brarilio.pponline.module.report.adapter.ReportAdapter;
import com.brarilio.pponline.module.report.contract.IReportContract;
import com.brarilio.pponline.module.report.model.ReportModel;
import com.brarilio.pponline.module.report.presenter.ReportPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseEditActivity<ReportPresenter, ReportModel> implements IReportContract.View {
    /**
     * Intent extra key for the reported user's id. initView reads it as an int and falls back to
     * -1.
     */
    public static final String REPORT_EXTRAS_USERID = "REPORT_EXTRAS_USERID";
    public static final String REPORT_EXTRAS_CONTENT = "REPORT_EXTRAS_CONTENT";
    public static final String REPORT_EXTRAS_IMAGES = "REPORT_EXTRAS_IMAGES";

    /**
     * The picker is launched with this request code, and onActivityResult handles only results
     * carrying it.
     */
    public static final int PIC_REQUEST_CODE = 96;


    @BindView(R.id.act_report_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_report_iv_more)
    ImageView mIvMore;
    @BindView(R.id.act_report_rv)
    RecyclerView mRv;
    @BindView(R.id.act_report_et)
    EditText mEt;
    @BindView(R.id.act_report_iv_add)
    ImageView mIvAdd;
    @BindView(R.id.act_report_tv_words_count)
    TextView mTvWordsCount;
    @BindView(R.id.act_report_ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.act_report_btn_conform)
    Button mBtnConform;
    @BindView(R.id.act_report_iv_back)
    ImageView mIvBack;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    private ReportAdapter mAdapter;

    /**
     * Index into mList of the chosen reason; -1 means none has been chosen.
     */
    private int mSelectedIndex = -1;

    /**
     * How many more images the picker may return. It is passed as maxSelectNum and decremented
     * once per image added.
     */
    private int mCanSelectPicNum = 3;

    private int mUserId;

    /**
     * Local paths of the attached images, in the same order as the thumbnails in mLlContainer. It
     * is sent as is, even when empty.
     */
    private ArrayList<String> mSelectListPath = new ArrayList<>(3);

    private List<String> mList;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() must be non-null, which startAction guarantees. A bundle without the id
        // yields -1.
        mUserId = getIntent().getExtras().getInt(REPORT_EXTRAS_USERID, -1);
        // The order of these entries defines the positions that mSelectedIndex refers to.
        mList = new ArrayList<>();
        mList.add("色情相关");
        mList.add("欺诈骗钱");
        mList.add("不露脸/不出声");
        mList.add("垃圾广告");
        mList.add("要求到第三方平台");
        mAdapter = new ReportAdapter(mContext, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Notifies both the previously selected position and the new one so both rows
                // rebind. Tapping the same row twice notifies it twice.
                mAdapter.notifyItemChanged(mSelectedIndex);
                mSelectedIndex = position;
                mAdapter.notifyItemChanged(mSelectedIndex);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    mTvWordsCount.setText("0/50");
                    return;
                }
                int length = s.length();
                // Hard 50-character limit. For example, pasting text to reach 57 characters keeps
                // the first 50, shows "50/50" and puts the cursor at the end. The setText call
                // fires this watcher again with length 50, which again shows "50/50".
                if (length > 50) {
                    mEt.setText(s.subSequence(0, 50));
                    mTvWordsCount.setText("50/50");
                    mEt.setSelection(50);
                    return;
                }
                mTvWordsCount.setText(length + "/50");
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        // Flowable.just is used only to switch to the main thread. The lambda reads the captured
        // isLoading, which equals the emitted value.
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }

                }, throwable -> throwable.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), throwable -> throwable.printStackTrace());
    }

    @Override
    public void Loading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_report;
    }

    /**
     * The extras bundle is copied into the intent and must carry REPORT_EXTRAS_USERID.
     */
    public static void startAction(Context context, Bundle extras) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * act_report_iv_more is routed here but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.act_report_btn_conform, R.id.act_report_iv_add, R.id.act_report_iv_back, R.id.act_report_iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_report_btn_conform:
                String content;
                // Typed text wins over a selected reason. If both are present the reason is
                // ignored, and whitespace-only text counts as typed content.
                if (!TextUtils.isEmpty(mEt.getText().toString())) {
                    content = mEt.getText().toString();
                } else if (mSelectedIndex != -1) {
                    content = mList.get(mSelectedIndex);
                } else {
                    showErrorTip("请选择一个投诉条目或者输入投诉内容");
                    return;
                }
                mPresenter.performComplaint(mUserId, content, mSelectListPath);
                break;
            case R.id.act_report_iv_add:
                // The counter reaches 0 after three images have been added.
                if (mCanSelectPicNum <= 0) {
                    showErrorTip("只能选择三张图片");
                    return;
                }
                PictureSelector.create(ReportActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressQuality(50)
                        .queryMaxFileSize(12)
                        .isAndroidQTransform(true)
                        .maxSelectNum(mCanSelectPicNum)// 最大图片选择数量 int
                        .minimumCompressSize(300)// 小于300kb的图片不压缩
                        .isCamera(false)
                        .cutOutQuality(60)
                        .cropImageWideHigh(1280, 720)
                        .forResult(PIC_REQUEST_CODE);//结果回调onActivityResult code
                break;
            case R.id.act_report_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PIC_REQUEST_CODE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null) {
                return;
            }
            int size = selectList.size();
            // The picker offers only the remaining count, so three images are kept; should more come,
            // the first image and its path are dropped together.
            if ((mLlContainer.getChildCount() + size) > 3) {
                mLlContainer.removeViewAt(0);
                mSelectListPath.remove(0);
            }
            for (int i = 0; i < size; i++) {
                LocalMedia localMedia = selectList.get(i);
                ImageView imageView = new ImageView(mContext);
                // Size comes from dimension resources, but the 12 margins below are raw pixels.
                int width = (int) mContext.getResources().getDimension(R.dimen.dp_99);
                int height = (int) mContext.getResources().getDimension(R.dimen.dp_126);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(12, 0, 12, 0);
                imageView.setLayoutParams(params);
                String path = "";
                // The first non-empty path wins: the Android Q copy (only checked on Q and later),
                // then the compressed, plain, original and real paths. On older Android a
                // compressed pick therefore uses getCompressPath.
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
                // The same path goes into the list sent on submit and into the view's tag, keeping
                // both in step with the thumbnails.
                mSelectListPath.add(path);
                imageView.setImageURI(Uri.fromFile(new File(path)));
                imageView.setTag(path);
                mCanSelectPicNum--;
                mLlContainer.addView(imageView);
            }
        }
    }
}
