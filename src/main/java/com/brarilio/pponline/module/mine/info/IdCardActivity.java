/*
 * Lets the user supply three identity-card photos: the portrait side, the emblem side and a
 * hand-held shot. The three IdCardBean fields hold the current state of each slot. initView fills
 * them from the caller's list. onActivityResult replaces one slot whenever the image picker
 * returns. checkEnable decides after each change whether the confirm button may be pressed.
 * onViewClicked either opens the picker for a slot or sends the three beans back to the caller in
 * the result intent and closes.
 */
package com.brarilio.pponline.module.mine.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.manager.GlideEngine;
import com.brarilio.pponline.module.bean.IdCardBean;
import com.brarilio.pponline.module.dialog.MessageDialog;
import com.brarilio.pponline.module.mine.info.contract.IIdCardContract;
import com.brarilio.pponline.module.mine.info.model.IdCardModel;
import com.brarilio.pponline.module.mine.info.presenter.IdCardPresenter;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 身份证页面
 */
public class IdCardActivity extends BaseActivity<IdCardPresenter, IdCardModel> implements IIdCardContract.View {

    /**
     * Key for the ArrayList of IdCardBean. The caller passes it in, initView reads it, and the
     * confirm click writes the updated list back under the same key.
     */
    public static final String EXTRA_ID_CARDS = "EXTRA_ID_CARDS";
    /**
     * Request codes handed to the picker. onActivityResult uses them to tell which slot the chosen
     * image fills: front with cardType 0, back with 1, hand-held with 2.
     */
    private static final int ID_CARD_REQ_FONT = 888;
    private static final int ID_CARD_REQ_BACK = 889;
    private static final int ID_CARD_REQ_HAND = 890;


    @BindView(R.id.act_id_card_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_id_card_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_id_card_rl_action_bar)
    RelativeLayout mRlActionBar;

    @BindView(R.id.act_id_card_btn)
    Button mBtn;

    @BindView(R.id.act_id_card_iv_top)
    ImageView mIvTop;
    @BindView(R.id.act_id_card_tv_title_top)
    TextView mTvTitleTop;
    @BindView(R.id.act_id_card_tv_tips_top)
    TextView mTvTipsTop;

    @BindView(R.id.act_id_card_ll_top)
    LinearLayout mLlTop;

    @BindView(R.id.act_id_card_iv_middle)
    ImageView mIvMiddle;
    @BindView(R.id.act_id_card_tv_title_middle)
    TextView mTvTitleMiddle;
    @BindView(R.id.act_id_card_tv_tips_middle)
    TextView mTvTipsMiddle;
    @BindView(R.id.act_id_card_ll_middle)
    LinearLayout mLlMiddle;

    @BindView(R.id.act_id_card_iv_bottom)
    ImageView mIvBottom;
    @BindView(R.id.act_id_card_tv_title_bottom)
    TextView mTvTitleBottom;
    @BindView(R.id.act_id_card_tv_tips_bottom)
    TextView mTvTipsBottom;


    @BindView(R.id.act_id_card_ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * One bean per slot, matched by cardType 0, 1 and 2. A field stays null when the incoming list
     * lacks that type; checkEnable treats that as incomplete, and onActivityResult creates the
     * bean when a picture arrives.
     */
    IdCardBean mCardFont, mCardBack, mCardHand;

    /**
     * Highlight colour for the key words of the three section titles in initView.
     */
    static int LIGHT_COLOR = Color.parseColor("#FF689A");

    @Override
    public int getLayoutId() {
        return R.layout.act_id_card;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null when the screen is opened without the extra, as startAction does.
        List<IdCardBean> cards = getIntent().getParcelableArrayListExtra(EXTRA_ID_CARDS);

        if (cards == null) {
            mBtn.setActivated(false);
            mCardFont = new IdCardBean();
            mCardBack = new IdCardBean();
            mCardHand = new IdCardBean();
        } else {
            // Only a list of exactly three marks the button activated. Activated is a view state
            // separate from enabled, which checkEnable controls.
            if (cards.size() == 3) {
                mBtn.setActivated(true);
            } else {
                mBtn.setActivated(false);
            }

            // type 945: local file, 944: path relative to the server domain
            for (IdCardBean card : cards) {
                // Cards whose cardType is not 0, 1 or 2 are ignored. If two cards share a type,
                // the later one replaces the earlier in the field. URL cards are shown by
                // prefixing the login domain from DataCenter to the relative path.
                if (card.cardType == 0) {
                    mCardFont = card;
                    if (card.type == IdCardBean.TYPE_FILE) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvTop, new File(card.path));
                    } else if (card.type == IdCardBean.TYPE_URL) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvTop, DataCenter.getInstance().getLoginResultBean().domain + card.path);
                    }
                } else if (card.cardType == 1) {
                    mCardBack = card;
                    if (card.type == IdCardBean.TYPE_FILE) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvMiddle, new File(card.path));
                    } else if (card.type == IdCardBean.TYPE_URL) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvMiddle, DataCenter.getInstance().getLoginResultBean().domain + card.path);
                    }
                } else if (card.cardType == 2) {
                    mCardHand = card;
                    if (card.type == IdCardBean.TYPE_FILE) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvBottom, new File(card.path));
                    } else if (card.type == IdCardBean.TYPE_URL) {
                        ImageLoaderUtils.displaySmallPhoto(mContext, mIvBottom, DataCenter.getInstance().getLoginResultBean().domain + card.path);
                    }
                }
            }

            // Runs only when a list was passed; with no list the button's enabled state stays
            // whatever the layout gives it.
            checkEnable();
        }


        // One span object serves all three titles. Range 5 to 7 colours the sixth and seventh
        // characters of the first two titles, and 0 to 5 colours the first five characters of the
        // third.
        ForegroundColorSpan fontSpan = new ForegroundColorSpan(LIGHT_COLOR);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("上传身份证人像面");
        style.setSpan(fontSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTitleTop.setText(style);

        // clear() drops both the previous text and its span so the same builder can be reused for
        // the next title.
        style.clear();
        style.append("上传身份证国徽面");
        style.setSpan(fontSpan, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTitleMiddle.setText(style);

        style.clear();
        style.append("手持身份证正面照片");
        style.setSpan(fontSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTitleBottom.setText(style);
    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isClicking) {
        // Set before the thread hop, so onViewClicked starts ignoring clicks at once even while
        // the spinner change is still queued.
        this.isClicking = isClicking;
        // Moves the spinner call onto the main thread, so the presenter may call this from any
        // thread.
        Flowable.just(isClicking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isClicking) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only the first message is shown, so callers must pass at least one.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            ToastUitl.showShort(msg[0]);
        }, Throwable::printStackTrace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a single-item result is used, matching the single-selection mode set in
            // captureMode.
            if (selectList != null && selectList.size() == 1) {
                LocalMedia media = selectList.get(0);
                // Tries the path sources in order and keeps the first non-empty one; the Android Q
                // path is tried only on that version and later. If every source is empty, the path
                // stays "" and checkEnable then disables the button.
                String path = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = media.getAndroidQToPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = media.getCompressPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = media.getOriginalPath();
                }
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }

                // A picked image always makes the slot TYPE_FILE, replacing any server path it
                // held. cardType is reset so the bean matches its slot whatever list it came from.
                if (requestCode == ID_CARD_REQ_FONT) {
                    if (mCardFont == null) {
                        mCardFont = new IdCardBean();
                    }
                    mCardFont.path = path;
                    mCardFont.type = IdCardBean.TYPE_FILE;
                    mCardFont.cardType = 0;
                    // The preview loads the local file straight from a file URI rather than
                    // through ImageLoaderUtils.
                    mIvTop.setImageURI(Uri.fromFile(new File(mCardFont.path)));
                    checkEnable();
                } else if (requestCode == ID_CARD_REQ_BACK) {
                    if (mCardBack == null) {
                        mCardBack = new IdCardBean();
                    }
                    mCardBack.path = path;
                    mCardBack.type = IdCardBean.TYPE_FILE;
                    mCardBack.cardType = 1;
                    mIvMiddle.setImageURI(Uri.fromFile(new File(mCardBack.path)));
                    checkEnable();
                } else if (requestCode == ID_CARD_REQ_HAND) {
                    if (mCardHand == null) {
                        mCardHand = new IdCardBean();
                    }
                    mCardHand.path = path;
                    mCardHand.type = IdCardBean.TYPE_FILE;
                    mCardHand.cardType = 2;
                    mIvBottom.setImageURI(Uri.fromFile(new File(mCardHand.path)));
                    checkEnable();
                }
            }
        }
    }

    /**
     * Makes the MessageDialog appear at most once per activity instance: the first time all three
     * slots become ready.
     */
    boolean showedTips = false;

    private void checkEnable() {
        // A missing bean or empty path in any slot disables the button without looking at types.
        if (mCardHand == null || mCardBack == null || mCardFont == null ||
                TextUtils.isEmpty(mCardBack.path) || TextUtils.isEmpty(mCardFont.path) || TextUtils.isEmpty(mCardHand.path)) {
            mBtn.setEnabled(false);
            return;
        }

        boolean enable1, enable2, enable3;
        // Only local files are checked on disk; URL cards count as ready without any check.
        // Example: front is a URL and back and hand are existing files, so the button is enabled;
        // delete the hand file and the next check disables it.
        if (mCardFont.type == IdCardBean.TYPE_FILE) {
            enable1 = new File(mCardFont.path).exists();
        } else {
            enable1 = true;
        }
        if (mCardBack.type == IdCardBean.TYPE_FILE) {
            enable2 = new File(mCardBack.path).exists();
        } else {
            enable2 = true;
        }

        if (mCardHand.type == IdCardBean.TYPE_FILE) {
            enable3 = new File(mCardHand.path).exists();
        } else {
            enable3 = true;
        }

        if (enable1 && enable2 && enable3) {
            mBtn.setEnabled(true);
            if (!showedTips) {
                showedTips = true;
                new MessageDialog(mContext).show();
            }
        } else {
            mBtn.setEnabled(false);
        }
    }

    /**
     * Starts the screen without any extras, so initView takes the null-list branch.
     */
    public static void startAction(Context context, Bundle data) {
        Intent intent = new Intent(context, IdCardActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_id_card_iv_back, R.id.act_id_card_btn, R.id.act_id_card_ll_top,
            R.id.act_id_card_ll_middle, R.id.act_id_card_ll_bottom})
    public void onViewClicked(View view) {
        // A fast second tap, or any tap while loading is shown, is dropped before the switch.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (isClicking) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_id_card_iv_back:
                finish();
                break;
            case R.id.act_id_card_btn:
                Intent intent = new Intent();
                // Always in front, back, hand order. Each bean's cardType also identifies it,
                // which initView relies on when the list comes back.
                ArrayList<IdCardBean> cards = new ArrayList<>(3);
                cards.add(mCardFont);
                cards.add(mCardBack);
                cards.add(mCardHand);
                intent.putParcelableArrayListExtra(EXTRA_ID_CARDS, cards);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.act_id_card_ll_bottom:
                captureMode(ID_CARD_REQ_HAND);
                break;
            case R.id.act_id_card_ll_middle:
                captureMode(ID_CARD_REQ_BACK);
                break;
            case R.id.act_id_card_ll_top:
                captureMode(ID_CARD_REQ_FONT);
                break;
        }
    }

    /**
     * Opens the gallery for one image: no camera, preview on, no cropping, compression on at
     * quality 50. reqCode comes back with the result and selects the slot.
     */
    private void captureMode(int reqCode) {
        PictureSelector.create(IdCardActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .compressQuality(50)
                .minimumCompressSize(300)
                .isCamera(false)
                .cutOutQuality(60)
                .cropImageWideHigh(1280, 720)
                .queryMaxFileSize(12)
                .isAndroidQTransform(true)
                .forResult(reqCode);
    }
}
