/*
 * Screen for a video session: it binds a large set of views for status, gifts, prices, timers and
 * portraits, keeps the launch extras, and connects to its presenter. startAction is the way in,
 * copying a Bundle into the launch Intent. Of the clicked views only back does anything, closing
 * the screen, and refreshFocus hides the follow icon when the presenter reports it. Loading and
 * error calls are moved to the main thread before they touch the spinner or show a toast.
 */
package com.brarilio.pponline.module.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.video.contract.IVideoOnlineContract;
import com.brarilio.pponline.module.video.model.VideoOnlineModel;
import com.brarilio.pponline.module.video.presenter.VideoOnlinePresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoOnlineActivity extends BaseActivity<VideoOnlinePresenter, VideoOnlineModel> implements IVideoOnlineContract.View{

    @BindView(R.id.act_video_online_ll_status_container)
    LinearLayout mLlStatusContainer;
    @BindView(R.id.act_video_online_tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.act_video_online_tv_bottom_hot)
    TextView mTvBottomHot;
    @BindView(R.id.act_video_online_iv_add_attention)
    ImageView mIvAddAttention;
    @BindView(R.id.act_video_online_iv_status_1)
    ImageView mIvStatus1;
    @BindView(R.id.act_video_online_tv_status_1)
    TextView mTvStatus1;
    @BindView(R.id.act_video_online_ll_status_1)
    LinearLayout mLlStatus1;
    @BindView(R.id.act_video_online_iv_status_2)
    ImageView mIvStatus2;
    @BindView(R.id.act_video_online_tv_status_2)
    TextView mTvStatus2;
    @BindView(R.id.act_video_online_ll_status_2)
    LinearLayout mLlStatus2;
    @BindView(R.id.act_video_online_iv_bg)
    ImageView mIvBg;
    @BindView(R.id.act_video_online_fl_sf_container)
    FrameLayout mSfContainer;
    @BindView(R.id.act_video_online_fl_first_layout)
    FrameLayout mFlFirstLayout;
    @BindView(R.id.act_video_online_fl_second_layout)
    FrameLayout mFlSecondLayout;
    @BindView(R.id.act_video_online_fab_gift_2)
    FloatingActionButton mFabGift2;
    @BindView(R.id.act_video_online_iv_small_por)
    ImageView mIvSmallPor;
    @BindView(R.id.act_video_online_tv_voice_name)
    TextView mTvVoiceName;
    @BindView(R.id.act_video_online_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.act_video_online_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.act_video_online_tv_prices)
    TextView mTvPrices;
    @BindView(R.id.act_video_online_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.act_video_online_ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.act_video_online_ll_left_bottom_container)
    LinearLayout mLlLeftBottomContainer;
    @BindView(R.id.act_video_online_tv_connect_time)
    TextView mTvConnectTime;
    @BindView(R.id.act_video_online_tv_connect_video_time)
    TextView mTvConnectVideoTime;
    @BindView(R.id.act_video_online_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_video_online_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.act_video_online_iv_ing_por)
    ImageView mIvIngPor;

    /**
     * Holds the launch extras when there are any; it stays null when the activity starts without
     * extras, and no code in this class reads it yet.
     */
    private Bundle mBundle;


    @Override
    public void initPresenter() {
        // View and model are wired into the presenter before any presenter call can reach this
        // screen.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_online;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras come from the Intent built in startAction.
        initArgs(getIntent().getExtras());
    }

    private void initArgs(Bundle bundle) {

        // A null Bundle is ignored, leaving mBundle null rather than overwriting it.
        if (bundle != null) {
            this.mBundle = bundle;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        // The flag is moved to the main thread, so the presenter may report loading from a
        // background thread.
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... message) {
        // Errors are moved to the main thread before the toast is shown.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Only the first message is shown; calling with no message throws inside the
                    // subscriber, and the error handler prints the stack trace instead of
                    // crashing.
                    ToastUitl.showShort(message[0]);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    @Override
    public void Loading() {

    }


    @OnClick({R.id.act_video_online_iv_add_attention, R.id.act_video_online_ll_status_1, R.id.act_video_online_ll_status_2, R.id.act_video_online_fab_gift_2, R.id.act_video_online_iv_back})
    public void onViewClicked(View view) {
        // The follow, status, and gift cases are empty, so tapping those views has no effect; only
        // back acts.
        switch (view.getId()) {
            case R.id.act_video_online_iv_add_attention:
                break;
            case R.id.act_video_online_ll_status_1:
                break;
            case R.id.act_video_online_ll_status_2:
                break;
            case R.id.act_video_online_fab_gift_2:
                break;
            case R.id.act_video_online_iv_back:
                // finish closes the screen directly, without going through onBackPressed.
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class's teardown.
        super.onDestroy();
    }

    /**
     * The caller supplies the Bundle, and its entries become the extras that initView reads.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VideoOnlineActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void refreshFocus() {
        // Guards against the field being null, as it is before binding and after the views are
        // unbound, when the presenter reports a follow late.
        if (mIvAddAttention != null) {
            // GONE removes the icon from the layout instead of leaving an empty gap where it was.
            mIvAddAttention.setVisibility(View.GONE);
        }
    }
}
