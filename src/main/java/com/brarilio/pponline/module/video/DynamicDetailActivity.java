/*
 * Shows one community post, either as a playing video or as swipeable photos, with its title, like
 * count and a lock icon for paid posts. The post comes from a static field set by startAction, and
 * initView picks the layout from its type. For the host, the presenter loads the price options
 * into refreshCharges, and refreshFree updates whether the post is free. The "more" popup reads
 * that state to offer deleting the post and switching it between free and paid. A price chosen
 * elsewhere and posted on the RxManager bus also reaches the presenter.
 */
package com.brarilio.pponline.module.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.comm.adapter.PhotoAdapter;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.video.contract.IDynamicDetailContract;
import com.brarilio.pponline.module.video.model.DynamicDetailModel;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.module.video.presenter.DynamicDetailPresenter;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DynamicDetailActivity extends BaseActivity<DynamicDetailPresenter, DynamicDetailModel> implements IDynamicDetailContract.View {
    /**
     * Bus key for the subscription made in initPresenter; a ChargesBean posted under it sets the
     * price of the post now shown.
     */
    public static final String EVENT_SET_DYNAMIC_CHARGE_VIDEO = "EVENT_SET_DYNAMIC_CHARGE_VIDEO";
    /**
     * Static handoff set by startAction before the activity starts. A screen recreated without it
     * (after the process was killed) closes at once.
     */
    static CommunityItem.DynamicsBean mData;
    @BindView(R.id.act_dynamic_detail_player)
    EmptyPlayer mVideoPlayer;
    @BindView(R.id.act_dynamic_detail_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_dynamic_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_dynamic_detail_iv_more)
    ImageView mIvMore;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.act_dynamic_detail_vp)
    ViewPager mVp;
    @BindView(R.id.act_dynamic_detail_iv_small_lock)
    ImageView mIvSmallLock;
    @BindView(R.id.act_dynamic_detail_tv_content)
    TextView mTvContent;
    @BindView(R.id.act_dynamic_detail_tv_likes)
    TextView mTvLikes;
    @BindView(R.id.act_dynamic_detail_ll_container)
    View mLlContainer;

    /**
     * Seeded from the post's coin count in initView and updated by refreshFree; it decides the
     * label and action of the free/paid button in the popup.
     */
    private boolean mFreeDynamic=false;
    /**
     * Built the first time the host makes a free post paid, then reused for later taps.
     */
    private PriceOptionDialog mDialog;
    /**
     * Host price options; refreshCharges stores null instead of an empty list, so a non-null value
     * has at least one entry.
     */
    private List<DynamicCharge.ChargesBean> mCharges;


    @Override
    public void initPresenter() {
        // View and model must be wired into the presenter before the bus handler below can call
        // it.
        mPresenter.setVM(this, mModel);
        mRxManager.<DynamicCharge.ChargesBean>on(EVENT_SET_DYNAMIC_CHARGE_VIDEO, o -> {
            // Only the option's id is sent, paired with the id of the post held in the static
            // field.
            int id = o.id;
            mPresenter.performUpDynamicCharge(mData.id,id);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_dynamic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The return stops the code below from reading fields of a null post after finish().
        if (mData == null) {
            finish();
            return;
        }
        // Type 1 sets up the player and type 0 the photo pager; any other value runs neither and
        // leaves both views as the layout declares them.
        if (mData.type == 1) {
            initVideo();
        } else if (mData.type == 0) {
            initImage();
        }
        // A post costing 0 coins is free; for example coin 5 gives false here and shows the lock
        // icon below.
        mFreeDynamic=mData.coin==0;
        // Only the host fetches price options, so for anyone else mCharges stays null and the
        // popup never offers the paid switch.
        if (DataCenter.getInstance().isHost()){
            mPresenter.performDynamicCharge(mData.type);
        }
        mTvContent.setText(mData.title);
        mIvSmallLock.setVisibility(mData.coin > 0 ? View.VISIBLE : View.GONE);
        // Appending "" makes a String, so the text overload of setText is used rather than the one
        // taking a resource id.
        mTvLikes.setText(mData.likeCount + "");

    }


    private void initImage() {
        mVideoPlayer.setVisibility(View.GONE);
        mVp.setVisibility(View.VISIBLE);
        PhotoAdapter adapter = new PhotoAdapter(mContext, mData.url, false);
        mVp.setAdapter(adapter);
        // Zero width and height specs mean MeasureSpec.UNSPECIFIED, so the container is measured
        // at its natural size.
        mLlContainer.measure(0,0);
        // Tapping a photo toggles the info container
        adapter.setListener((view, position, data) -> {
            // Only GONE and VISIBLE swap; a container set to INVISIBLE would stay as it is.
            int visibility = mLlContainer.getVisibility();
            if (visibility == View.GONE) {
                visibility = View.VISIBLE;
            } else if (visibility == View.VISIBLE) {
                visibility = View.GONE;
            }
            mLlContainer.setVisibility(visibility);
        });



    }

    private void initVideo() {
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVp.setVisibility(View.GONE);
        // The URL is the login domain followed by the first url entry; with an empty url list
        // get(0) throws IndexOutOfBoundsException. The true flag turns on caching while playing,
        // and the title is left empty.
        mVideoPlayer.setUp(DataCenter.getInstance().getLoginResultBean().domain + mData.url.get(0), true, "");
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover uses the same domain prefix as the video URL.
        ImageLoaderUtils.display(mContext, imageView, DataCenter.getInstance().getLoginResultBean().domain + mData.cover);
        //设置播放图片
        mVideoPlayer.setThumbImageView(imageView);
        //设置播放全屏大小
        mVideoPlayer.setAutoFullWithSize(true);
        //启动播放控件
        mVideoPlayer.startPlayLogic();
    }


    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        // The result is handed to the main thread, so the presenter may call this from any thread
        // while the spinner is still changed on the UI thread.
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

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... message) {
        // Only the first message is shown; if none is passed, message[0] throws inside the
        // subscriber and the error handler prints it instead of crashing.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUitl.showShort(message[0]);
                }, throwable -> {
                    throwable.printStackTrace();
                });

    }


    @Override
    public void onBackPressed() {
        // Clears the player callbacks first, so none of them fire into the screen as it closes.
        mVideoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // The player pauses and resumes together with the activity.
        mVideoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mVideoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The video manager is shared, so every player it holds is released when this screen goes
        // away.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    public static void startAction(Context ctx, CommunityItem.DynamicsBean dynamics) {
        // The Intent carries no extras; the post reaches the new screen only through this static
        // field.
        mData = dynamics;
        ctx.startActivity(new Intent(ctx, DynamicDetailActivity.class));
    }

    @OnClick({R.id.act_dynamic_detail_iv_back, R.id.act_dynamic_detail_iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_dynamic_detail_iv_back:
                onBackPressed();
                break;
            case R.id.act_dynamic_detail_iv_more:
                // A new popup is built on each tap, so its labels always reflect the current free
                // state and options.
                PopupWindow window = new PopupWindow(mContext);
                LinearLayout optionView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_option, null);
                optionView.findViewById(R.id.popup_option_btn_delete).setOnClickListener(v -> {
                    mPresenter.performDelDynamic(mData.id);
                    // The popup closes as soon as the delete request is sent, without waiting for
                    // its result.
                    window.dismiss();
                });
                Button btnFree = (Button) optionView.findViewById(R.id.popup_option_btn_free);
                // A free post shown to the host with options gets the make-paid label, a free post
                // otherwise hides the button, and a paid post gets the make-free label. For
                // example, a host viewing a 0-coin post with two options sees the make-paid label.
                if (mFreeDynamic && DataCenter.getInstance().isHost()&&mCharges!=null && mCharges.size()>0){
                    btnFree.setText("设为收费动态");
                }else if (mFreeDynamic){
                    btnFree.setVisibility(View.GONE);
                }else {
                    btnFree.setText("设为免费动态");
                }
                btnFree.setOnClickListener(v -> {
                    // The same test is run again when the button is tapped, because refreshFree or
                    // refreshCharges may have changed the state since the popup opened.
                    if (mFreeDynamic && DataCenter.getInstance().isHost()&&mCharges!=null && mCharges.size()>0){
                        // The options are given to the dialog only when it is first built, so
                        // later calls to refreshCharges do not reach an existing dialog.
                        if (mDialog==null) {
                            mDialog = new PriceOptionDialog(mContext);
                            mDialog.setData(mCharges);
                            mDialog.setOnClickListener((bean1, pos1, dy) -> {
                                mPresenter.performUpDynamicCharge(mData.id,bean1.id);
                                mDialog.dismiss();
                            });
                            mDialog.show();
                        }else if (!mDialog.isShowing()){
                            mDialog.show();
                        }
                    }else {
                        // Charge id 0 is sent for the make-free action.
                        mPresenter.performUpDynamicCharge(mData.id,0);
                    }
                    // The popup closes whether or not the price dialog was shown.
                    window.dismiss();
                });
                window.setContentView(optionView);
                // A background drawable is set alongside setOutsideTouchable so that touches
                // outside the popup dismiss it.
                window.setBackgroundDrawable(new ColorDrawable());
                window.setOutsideTouchable(true);
                // The negative height offset lifts the popup so its top lines up with the top of
                // the more icon instead of sitting below it.
                window.showAsDropDown(mIvMore, 0, -mIvMore.getHeight());
                break;
        }
    }

    @Override
    public void refreshCharges(List<DynamicCharge.ChargesBean> data) {
        // An empty or null list is stored as null, so later checks need only a null test together
        // with the size test.
        if (data!=null && data.size()>0){
            mCharges=data;
        }else {
            mCharges=null;
        }
    }

    @Override
    public void refreshFree(int data) {
        // A value of 0 means the post is now free.
        mFreeDynamic=(data==0);
    }



}
