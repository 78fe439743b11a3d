/*
 * Lets the user pick one image or video, preview it, optionally pick a price, and hand the file to
 * the presenter for publishing. Picked media arrives as an "EVENT_ADD_DYNAMIC" bus event, and its
 * file extension decides mChargeType, which view shows the media, and which charge list the
 * presenter returns through refreshCharges. The price dialog posts the chosen ChargesBean back on
 * EVENT_SET_DYNAMIC_CHARGE, which sets mChargeId. Publishing sends mLocalPath, mChargeType and a
 * charge id, and calls refreshClickable(false) to disable the button. While showLoading has set
 * isClicking, onViewClicked ignores every click.
 */
package com.brarilio.pponline.module.mine.dynamic.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.mine.dynamic.contract.IPublishDynamicContract;
import com.brarilio.pponline.module.mine.dynamic.model.PublishDynamicModel;
import com.brarilio.pponline.module.mine.dynamic.presenter.PublishDynamicPresenter;
import com.brarilio.pponline.module.video.callback.PVideoAllCallBack;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

/**
 * 发布动态fragment
 */
public class PublishDynamicFragment extends BaseEditFragment<PublishDynamicPresenter, PublishDynamicModel> implements IPublishDynamicContract.View {

    /**
     * One tag serves both the listener below and the dialog, so a price picked in the dialog
     * reaches this fragment.
     */
    public static final String EVENT_SET_DYNAMIC_CHARGE = "EVENT_SET_DYNAMIC_CHARGE";
    /**
     * Receiving this event stops the preview player and releases it.
     */
    public static final String EVENT_CANCLE = "EVENT_PUBLISH_CANCEL";



    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    @BindView(R.id.frag_publish_btn)
    Button mBtn;
    @BindView(R.id.frag_publish_video_player)
    StandardGSYVideoPlayer mGSYVideoPlayer;
    @BindView(R.id.frag_publish_iv_play)
    ImageView mIvPlay;
    @BindView(R.id.frag_publish_tv_prices)
    TextView mTvPrices;
    @BindView(R.id.frag_publish_rl_prices)
    RelativeLayout mRlPrices;
    @BindView(R.id.frag_publish_iv_big)
    PhotoView mIvBig;

    int mChargeType = 0; //收费类型  0图片 1视频
    int mChargeId = 0; //收费类型ID
    /**
     * Holds the path of the last supported file picked; it stays "" until one arrives.
     */
    String mLocalPath = "";
    private PriceOptionDialog mDialog;
    /**
     * Null when the last charge fetch returned null or an empty list; a price click then fetches
     * again.
     */
    private List<DynamicCharge.ChargesBean> mCharges;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        //选择意图事件
        mRxManager.on("EVENT_ADD_DYNAMIC", o -> {
            if (o instanceof LocalMedia) {
                LocalMedia media = (LocalMedia) o;
                // The path is lowercased, so "A.JPG" counts as an image; only the name's ending is
                // tested, not the file content.
                String s = media.getPath().toLowerCase();
                if (s.endsWith("jpg") || s.endsWith("jpeg") || s.endsWith("png")) {
                    mChargeType = 0;
                    initImg(media);
                } else if (s.endsWith("mp4") || s.endsWith("avi")) {
                    mChargeType = 1;
                    initVideo(media);
                } else {
                    showErrorTip("暂不支持");
                    return;
                }
                // The path and the charge list are only updated for a supported file.
                mLocalPath = media.getPath();
                // Fetches the charge list for the new type; the reply comes back in
                // refreshCharges, which also drops any dialog built for the old type.
                mPresenter.performDynamicCharge(mChargeType);
            }
        });

        //收费选项
        mRxManager.on(EVENT_SET_DYNAMIC_CHARGE, o ->
        {
            // Casts the payload to ChargesBean, so another payload type throws; a charge of 10
            // shows as "10PP".
            DynamicCharge.ChargesBean chargesBean = (DynamicCharge.ChargesBean) o;
            mTvPrices.setText(chargesBean.charge + "PP");
            mChargeId = chargesBean.id;
        });


        //取消事件
        mRxManager.on(EVENT_CANCLE, o ->
        {
            if (mGSYVideoPlayer != null) {
                // Clearing the callback first stops player events from reaching this fragment
                // while all videos are released.
                mGSYVideoPlayer.setVideoAllCallBack(null);
                GSYVideoManager.releaseAllVideos();
            }
        });
    }

    //初始化图片的view
    private void initImg(LocalMedia media) {
        mGSYVideoPlayer.setVisibility(View.GONE);
        mIvBig.setVisibility(View.VISIBLE);
        // Both listener methods return false, so Glide still handles the result itself; a failure
        // also shows a toast.
        ImageLoaderUtils.displayBigPhotoWithListener(getContext(), mIvBig, media.getPath(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showErrorTip("加载失败");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    //初始化视频的view
    private void initVideo(LocalMedia media) {
        mGSYVideoPlayer.setVisibility(View.VISIBLE);
        mIvBig.setVisibility(View.GONE);
        File file = new File(media.getPath());
        mGSYVideoPlayer.setUp(Uri.fromFile(file).toString(), true, "");

        mGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        mGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // Touch gestures are off, so the preview can't be swiped to seek; pause and resume go
        // through mIvPlay instead.
        mGSYVideoPlayer.setIsTouchWiget(false);
        mGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        mGSYVideoPlayer.setAutoFullWithSize(true);
        // Playback of the preview starts as soon as the video is picked.
        mGSYVideoPlayer.startPlayLogic();

        //配置播放器
        mGSYVideoPlayer.setVideoAllCallBack(new PVideoAllCallBack() {

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // Shows the overlay play icon, which onViewClicked uses to resume.
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only hosts see the price selector; non-hosts send -1 as the charge id when publishing.
        if (DataCenter.getInstance().isHost()) {
            mRlPrices.setVisibility(View.VISIBLE);
        } else
            mRlPrices.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isClicking) {
        // This same flag makes onViewClicked ignore clicks while the spinner runs.
        this.isClicking = isClicking;
        // Sending the work to the main thread lets the presenter call this from any thread.
        Flowable.just(isClicking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                            if (isClicking) mCircleProgress.spin();
                            else mCircleProgress.stopSpinning();
                        },
                        Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Nothing is shown unless the fragment is resumed, and only the first message is used.
        if (!resume) return;
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                            ToastUitl.showShort(msg[0]);
                        },
                        Throwable::printStackTrace);
    }

    @Override
    public void Loading() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_publish_dynamic;
    }

    @OnClick({R.id.frag_publish_btn, R.id.frag_publish_iv_play, R.id.frag_publish_rl_prices})
    public void onViewClicked(View view) {
        if (isClicking) return;
        switch (view.getId()) {
            case R.id.frag_publish_btn:
                // A non-host always sends -1; a host who never picked a price sends the initial 0.
                int chargeId = DataCenter.getInstance().isHost() ? mChargeId : -1;
                refreshClickable(false);
                mPresenter.performPublishDynamic(mLocalPath, mChargeType, chargeId);
                break;
            case R.id.frag_publish_iv_play:
                //暂停
                if (mGSYVideoPlayer.isInPlayingState()) {
                    mGSYVideoPlayer.onVideoPause();
                } else {  //继续
                    mGSYVideoPlayer.startPlayLogic();
                    mIvPlay.setVisibility(View.GONE);
                }
                break;

            case R.id.frag_publish_rl_prices:
                // With no valid list, the user is warned and a fetch starts; a second click is
                // needed once it arrives.
                if (mCharges == null) {
                    showErrorTip("价格错误，稍后重试");
                    mPresenter.performDynamicCharge(mChargeType);
                    return;
                }
                // The dialog is built from the latest non-empty list; refreshCharges drops it when
                // new results arrive.
                if (mDialog == null) {
                    // Data and tag are set only when the dialog is created; later clicks reuse it
                    // until refreshCharges nulls it.
                    mDialog = new PriceOptionDialog(getContext());
                    mDialog.setData(mCharges);
                    mDialog.setEventTag(EVENT_SET_DYNAMIC_CHARGE);
                    mDialog.show();
                } else {
                    if (!mDialog.isShowing())
                        mDialog.show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The null check covers the case where unbinding has already cleared the view fields.
        if (mGSYVideoPlayer != null)
            mGSYVideoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mGSYVideoPlayer != null)
            mGSYVideoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mGSYVideoPlayer != null) {
            mGSYVideoPlayer.setVideoAllCallBack(null);
            GSYVideoManager.releaseAllVideos();
        }
        super.onDestroy();
    }


    @Override
    public void refreshCharges(List<DynamicCharge.ChargesBean> charges) {
        if (charges != null && charges.size() > 0)
            mCharges = charges;
        else
            mCharges = null;
        // Dropping the dialog makes the next price click build one from the new list.
        mDialog = null;
    }

    @Override
    public void refreshClickable(boolean clickalbe) {
        // Only clickability changes; the button's look is not touched.
        mBtn.setClickable(clickalbe);

    }
}
