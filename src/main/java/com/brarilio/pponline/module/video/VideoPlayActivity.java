/*
 * Plays the video of one community post full screen and lets the viewer send gifts to, message,
 * call, follow, block or report the poster. The post comes from the static mData that startAction
 * sets. initView asks the presenter for the poster's profile, block status, gift list and a watch
 * record, then starts playback. The presenter answers through the refresh callbacks, which fill
 * mCoin, mBlock, the gift grid and the poster's name and portrait. A gift tap sends an NIM custom
 * message, and only that message's success callback lowers mCoin and queues an animated banner in
 * mReward. After a trip to the wallet, mShouldReload makes onResume fetch the gifts and balance
 * again.
 */
package com.brarilio.pponline.module.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.AnchorHome.UserHomeActivity;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.ReportOptionDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.callback.SendRequestCallback;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.report.ReportActivity;
import com.brarilio.pponline.module.video.contract.IVideoPlayContract;
import com.brarilio.pponline.module.video.model.VideoPlayModel;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.module.video.presenter.VideoPlayPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.utils.anim.AnimUtils;
import com.brarilio.pponline.utils.anim.NumAnim;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.RewardLayout;
import com.brarilio.pponline.views.recyclerview.widget.DefaultItemDecoration;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * mPresenter, mModel and mContext are not declared here, so they come from BaseActivity, typed by
 * the presenter and model named in the generic arguments.
 */
public class VideoPlayActivity extends BaseActivity<VideoPlayPresenter, VideoPlayModel> implements IVideoPlayContract.View {


    /**
     * Views bound by ButterKnife from act_video_play. The info container, the right-bottom
     * container and the gift container are swapped against each other by showGiftContainer.
     */
    @BindView(R.id.act_video_play_rl_info_container)
    RelativeLayout mRlInfoContainer;
    @BindView(R.id.act_video_play_iv_option)
    ImageView mIvOption;
    /**
     * The player view. Its custom listener closes the gift panel, and the activity lifecycle
     * pauses, resumes and releases it.
     */
    @BindView(R.id.act_video_play_video_player)
    EmptyPlayer mVideoPlayer;
    @BindView(R.id.act_video_play_ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.act_video_play_irv)
    RecyclerView mIrvGift;
    @BindView(R.id.act_video_play_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.act_video_play_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.act_video_play_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.act_video_play_iv_small_por)
    ImageView mIvSmallPor;
    @BindView(R.id.act_video_play_tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.act_video_play_tv_bottom_hot)
    TextView mTvBottomHot;
    @BindView(R.id.act_video_play_iv_add_attention)
    ImageView mIvAddAttention;
    @BindView(R.id.act_video_play_ll_right_bottom_container)
    LinearLayout mLlRightBottomContainer;
    @BindView(R.id.act_video_play_ll_left_bottom_container)
    LinearLayout mLlLeftBottomContainer;
    @BindView(R.id.act_video_play_fl_first_layout)
    FrameLayout mFlFirstLayout;
    @BindView(R.id.act_video_play_iv_back)
    ImageView mIvBack;
    /**
     * Spinner driven only by showLoading.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    /**
     * The gift button is hidden in initView when the viewer is a host and the poster is not, so
     * only a non-host viewer of a host's post gets it.
     */
    @BindView(R.id.act_video_play_fab_gift)
    FloatingActionButton mFabGift;
    @BindView(R.id.act_video_play_fab_msg)
    FloatingActionButton mFabMsg;
    @BindView(R.id.act_video_play_fab_video)
    FloatingActionButton mFabVideo;

    @Override
    public int getLayoutId() {
        return R.layout.act_video_play;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // The flag is added before the content view is set, so the screen opens without the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view, so its results come back through the
        // refresh methods below.
        mPresenter.setVM(this, mModel);
    }

    /**
     * A path relative to the login domain. initVideo puts the domain in front of it.
     */
    private String mVideoUrl;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every later step reads mData, so the screen closes before any of them run when no post
        // was handed in.
        if (mData == null) {
            finish();
            return;
        }
        // userId is held as a String. A value that is not numeric would throw
        // NumberFormatException here, and again at every other parseInt of it below.
        mPresenter.performUserHome(Integer.parseInt(mData.userId));
        mPresenter.performBlockStatus(Integer.parseInt(mData.userId));
        // Only the first URL of the post is played. An empty list would throw
        // IndexOutOfBoundsException.
        mVideoUrl = mData.url.get(0);
        initVideo();
        /** 礼物 */
        mGiftAdapter = new ChatGiftAdapter(mContext, new ArrayList<>());
        // The grid starts as two horizontal rows. refreshGifts may swap it for one row once it
        // knows the gift count.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrvGift.setLayoutManager(layoutManager);
        mIrvGift.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        mIrvGift.setAdapter(mGiftAdapter);
        mPresenter.performGifts();
        // Appending to an empty string turns watchNum into text for the heat label.
        mTvBottomHot.setText(mData.watchNum + "");

        /** 送礼 */
        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {


            // onInit fills a new banner from the bean and stores the shown count in it, because
            // onUpdate adds each later send to that stored count.
            @Override
            public View onInit(View contentView, SendGiftBean item) {
                ImageView ivGiftImg = contentView.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = contentView.findViewById(R.id.tv_gift_amount);
                TextView tvUserName = contentView.findViewById(R.id.tv_user_name);
                TextView tvGiftName = contentView.findViewById(R.id.tv_gift_name);
                // For example, a bean whose send size is 1 shows "x1" and stores 1.
                tvGiftAmount.setText("x" + item.getTheSendGiftSize());
                item.setTheGiftCount(item.getTheSendGiftSize());//第一次也要保存显示得数量
                ivGiftImg.setImageURI(Uri.fromFile(new File(item.getGiftImg())));
                tvUserName.setText(item.getUserName());
                tvGiftName.setText("送出 " + item.getGiftName());
                return contentView;
            }

            @Override
            public View onUpdate(View contentView, SendGiftBean remove, SendGiftBean cache) {
                ImageView ivGiftImg = contentView.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = contentView.findViewById(R.id.tv_gift_amount);
                // The new total is the stored count plus this send. For example, a banner showing
                // x3 that gets another send of 1 shows x4, and 4 is stored back.
                int hitCount = Integer.valueOf(remove.getTheGiftCount()) + remove.getTheSendGiftSize();
                tvGiftAmount.setText("x" + hitCount);
                ivGiftImg.setImageURI(Uri.fromFile(new File(remove.getGiftImg())));
                NumAnim animator = new NumAnim();
                // NumAnim animates the count text on every stacked send.
                animator.start(tvGiftAmount);

                //显示得数量跟缓存得数量要相同
                remove.setTheGiftCount(hitCount);
                return contentView;
            }

            @Override
            public void onKickEnd(SendGiftBean item) {
                // Only logs the bean when its banner is removed. Nothing else is done.
                Log.e("zyfff", "onKickEnd:" + item.getTheGiftId() + "," + item.getGiftName() + "," + item.getUserName() + "," + item.getTheGiftCount());
            }

            @Override
            public boolean checkUnique(SendGiftBean old, SendGiftBean New) {
                // A new send stacks onto a showing banner only when both the gift id and the
                // sender's user id match. Any other send gets a banner of its own.
                return old.getTheGiftId() == New.getTheGiftId() && old.getTheUserId() == New.getTheUserId();
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean source) {
                SendGiftBean bean = null;
                try {
                    // If the bean does not support cloning, the trace is printed and null is
                    // returned.
                    bean = (SendGiftBean) source.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void addAnim(View enterView) {
                TextView giftCountTv = enterView.findViewById(R.id.tv_gift_amount);
                ImageView ivGiftImg = enterView.findViewById(R.id.iv_gift_img);
                AnimationSet enterAnim = AnimUtils.getInAnimation(mContext);
                AnimationSet giftImgAnim = AnimUtils.getInAnimation(mContext);
                final NumAnim animator = new NumAnim();
                giftImgAnim.setStartTime(500);
                // The count stays hidden while the gift image slides in. When that animation ends,
                // the count appears and NumAnim plays, so the number pops only after the image
                // lands.
                giftImgAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftCountTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftCountTv.setVisibility(View.VISIBLE);
                        animator.start(giftCountTv);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                enterView.startAnimation(enterAnim);
                ivGiftImg.startAnimation(giftImgAnim);
            }

            @Override
            public AnimationSet outAnim() {
                // The exit animation comes from AnimUtils and is built anew on each call.
                return AnimUtils.getOutAnimation(mContext);
            }

            @Override
            public void onComboEnd(SendGiftBean item) {

            }

        });
        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {

                // The network is checked first, so no message is attempted and no flag is set
                // while offline.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    showErrorTip("没有网络");
                    return;
                }

                // While one send is pending, more taps are ignored. Each path below clears the
                // flag: the low-balance dialog, onSuccess, onFailed and onException.
                if (sendingGift) {
                    return;
                }
                sendingGift = true;
                synchronized (VideoPlayActivity.class) {

                    ImGift.GiftsBean giftsBean = (ImGift.GiftsBean) o;
                    // The check uses the local balance. For example, mCoin 50 with a gift costing
                    // 80 gives -30 and opens the recharge dialog, while mCoin 80 with a gift
                    // costing 80 gives 0 and the gift is sent.
                    if ((mCoin - giftsBean.coin) < 0) {

                        /** 充值*/
                        NormalDialog dialog = new NormalDialog(mContext);
                        VideoPlayActivity activity = VideoPlayActivity.this;
                        dialog.setTitle("余额不足")
                                .setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？").setCancelStr("再等等")
                                .setConform("充值")
                                .setListener(v -> {
                                    // Set only when the user chooses to recharge, so a plain pause
                                    // and resume does not fetch again.
                                    activity.mShouldReload = true;
                                    WalletActivity.startAction(activity.mContext);
                                });
                        dialog.show();
                        // No message is sent on this path, so the flag is cleared here rather than
                        // in a callback.
                        sendingGift = false;
                        return;
                    }

                    // The local icon path goes into the SendGiftBean (onInit and onUpdate load it
                    // with Uri.fromFile); the attachment carries the server path, as elsewhere.
                    String path = StringUtil.changeGiftPath(mContext, giftsBean.icon);
                    GiftAttachment attachment = new GiftAttachment();
                    attachment.setGiftName(giftsBean.name);
                    attachment.setGiftId(giftsBean.id);
                    attachment.setGiftImg(giftsBean.icon);
                    attachment.setCion(giftsBean.coin);
                    // The post's id, as text, ties the gift to this video post.
                    attachment.setLinkedId(mData.id + "");
                    attachment.setGiftType(1);
                    attachment.setUserName(DataCenter.getInstance().getUserName());
                    CustomMessageConfig config = new CustomMessageConfig();
                    // enableHistory keeps this custom message in the NIM message history.
                    config.enableHistory = true;
                    // Sent point-to-point to the poster's account id, with the attachment carrying
                    // gift id, name, server icon path and cost.
                    IMMessage message = MessageBuilder.createCustomMessage(mData.userId, SessionTypeEnum.P2P, "您收到一个礼物", attachment, config);
                    // false marks this as a first send and not a resend.
                    NIMClient.getService(MsgService.class).sendMessage(message, false)
                            .setCallback(new SendRequestCallback(mContext) {

                                @Override
                                public void onSuccess(Object o) {
                                    super.onSuccess(o);
                                    // The balance drops only after the send succeeds, so a failed
                                    // send leaves mCoin as it was. For example, 120 minus a gift
                                    // of 30 shows 90.
                                    mCoin = mCoin - giftsBean.coin;
                                    // The banner uses the local icon path computed above and the
                                    // viewer's own user name.
                                    mReward.put(new SendGiftBean(1, giftsBean.id, DataCenter.getInstance().getUserName(), giftsBean.name, path, 2000));
                                    mTvFreeCoin.setText("剩余PP：" + mCoin);
                                    sendingGift = false;
                                }

                                @Override
                                public void onFailed(int code) {
                                    super.onFailed(code);
                                    // For failure codes of 20000 or more, the message is deleted
                                    // from the local chat history so the failed gift does not stay
                                    // in the conversation.
                                    if (code >= 20000) {
                                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                    }
                                    sendingGift = false;

                                }

                                @Override
                                public void onException(Throwable exception) {
                                    super.onException(exception);
                                    sendingGift = false;

                                }
                            });

                }


            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        // Reports the view for this post id, apart from the user lookups above.
        mPresenter.performWatch(mData.id);
        // True when the post's focus is 1. In the two mixed cases below it hides the follow
        // button.
        mTargetFocus = mData.focus == 1;
        // The four branches cover every pair of host flags. When viewer and poster are both hosts
        // or both not, only the info bar shows, with no follow button and no action buttons. A
        // host viewing a non-host gets the actions without the gift button. A non-host viewing a
        // host gets all the actions.
        if (mData.isHost() && DataCenter.getInstance().isHost()) {
            mRlInfoContainer.setVisibility(View.VISIBLE);
            mIvAddAttention.setVisibility(View.GONE);
            mLlRightBottomContainer.setVisibility(View.GONE);
        } else if (!mData.isHost() && !DataCenter.getInstance().isHost()) {
            mRlInfoContainer.setVisibility(View.VISIBLE);
            mIvAddAttention.setVisibility(View.GONE);
            mLlRightBottomContainer.setVisibility(View.GONE);
        } else if (DataCenter.getInstance().isHost() && !mData.isHost()) {
            mRlInfoContainer.setVisibility(View.VISIBLE);
            mLlRightBottomContainer.setVisibility(View.VISIBLE);
            mFabGift.setVisibility(View.GONE);
            mIvAddAttention.setVisibility(mTargetFocus ? View.GONE : View.VISIBLE);

        } else if (!DataCenter.getInstance().isHost() && mData.isHost()) {
            mRlInfoContainer.setVisibility(View.VISIBLE);
            mLlRightBottomContainer.setVisibility(View.VISIBLE);
            mIvAddAttention.setVisibility(mTargetFocus ? View.GONE : View.VISIBLE);

        }

    }

    private void initVideo() {

        // When the player fires its custom listener while the gift panel is open, the panel
        // closes. The null check covers calls that arrive before or after binding.
        mVideoPlayer.setCustomListener((view, ah, a1) -> {
            if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {
                showGiftContainer(false);
            }
        });

        mVideoPlayer.setVisibility(View.VISIBLE);

        // The URL is the login domain followed by the post's path. The true argument asks
        // GSYVideoPlayer to cache while it plays, and the title is left empty.
        mVideoPlayer.setUp(DataCenter.getInstance().getLoginResultBean().domain + mVideoUrl, true, "");
        // The post cover, loaded from the same domain and center-cropped, is shown as the
        // thumbnail until the video renders.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.display(mContext, imageView, DataCenter.getInstance().getLoginResultBean().domain + mData.cover);
        mVideoPlayer.setThumbImageView(imageView);
        // Lets the player choose its full-screen orientation from the video's size.
        mVideoPlayer.setAutoFullWithSize(true);

        mVideoPlayer.startPlayLogic();

    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean b) {
        // Moves the spinner change onto the main thread, so callers on any thread can use this
        // method. Errors are only printed.
        Flowable.just(b).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (b) {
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
    public void showErrorTip(String... str) {
        // Only the first message is shown. A call with no arguments throws inside the lambda, and
        // the error consumer just prints it.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            ToastUitl.showShort(str[0]);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    private boolean mTargetFocus;
    @BindView(R.id.act_video_play_reward)
    RewardLayout mReward;
    /**
     * The poster's block flag, toggled between 0 and 1 by the option dialog. It stays 0 if the
     * status never arrives or arrives as null.
     */
    private int mBlock;


    @Override
    public void refreshBlockStatus(BlockStatus blockStatus) {

        if (blockStatus != null) {
            mBlock = blockStatus.block;
        }
    }

    @Override
    public void refreshGifts(ImGift imGift) {

        // A null result shows a balance of 0 and leaves the gift grid as it was.
        if (imGift == null) {
            mCoin = 0;
            mTvFreeCoin.setText("剩余PP：" + mCoin);
            return;
        }

        mCoin = imGift.coin;
        mTvFreeCoin.setText("剩余PP：" + mCoin);

        // The balance is already updated when the list is empty, so only the grid is skipped.
        if (imGift.gifts == null || imGift.gifts.size() == 0) {
            return;
        }

        // Fewer than six gifts use one horizontal row, and six or more use two. For example, 5
        // gifts give one row and 8 give two.
        if (imGift.gifts.size() < 6) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(layoutManager);
        } else {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(layoutManager);
        }
        // Clearing first makes a reload after recharging replace the list instead of appending to
        // it.
        mGiftAdapter.clear();
        mGiftAdapter.addAll(imGift.gifts);

    }

    @Override
    public void refreshFocus() {
        // Only hides the follow button. mTargetFocus and mUserData are not updated here.
        mIvAddAttention.setVisibility(View.GONE);
    }

    private DynamicDialogData.UserBean mUserData;

    @Override
    public void refreshUserData(DynamicDialogData.UserBean item) {
        if (item != null) {
            mUserData = item;
            ImageLoaderUtils.displaySmallPhotoRound(mContext, mIvSmallPor, DataCenter.getInstance().getLoginResultBean().domain + item.icon);
            mTvBottomName.setText(item.name);
        }
        // For a non-host viewer of a host's post, the profile's focus flag overrides the choice
        // initView made from the post.
        if (item != null && !DataCenter.getInstance().isHost() && mUserData.host == 1) {
            mIvAddAttention.setVisibility(mUserData.focus == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.act_video_play_iv_back, R.id.act_video_play_iv_option,
            R.id.act_video_play_tv_recharge, R.id.act_video_play_iv_small_por,
            R.id.act_video_play_iv_add_attention,
            R.id.act_video_play_fab_gift, R.id.act_video_play_fab_msg, R.id.act_video_play_fab_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_play_iv_back:
                onBackPressed();
                break;
            case R.id.act_video_play_iv_option: {
                ReportOptionDialog optionDialog = new ReportOptionDialog(mContext);
                // The dialog gets the current block flag. Its callback then does the block toggle
                // when type is 1 and opens the report screen otherwise.
                optionDialog.setBloackStatus(mBlock);
                optionDialog.setListener((type, blcokStatus) -> {
                    if (type == 1) {
                        // Only blocking, from 0, asks for confirmation first. Unblocking, from 1,
                        // is sent straight away. Both send the opposite of mBlock as it is when
                        // the callback runs: 0 becomes 1 and 1 becomes 0.
                        if (mBlock == 0) {
                            NormalDialog dialog = new NormalDialog(mContext);
                            dialog.setTipsVisibel(false);
                            dialog.setTitleVisibel(View.INVISIBLE);
                            dialog.setMessage("加入黑名单后，TA将不能对你进行主动通话，私信，打赏等操作");
                            dialog.setCancelStr("算了").setConform("加入黑名单");
                            dialog.setListener(v -> {
                                mPresenter.performToBlock(Integer.parseInt(mData.userId), mBlock == 1 ? 0 : 1);
                            });
                            dialog.show();
                        } else {
                            mPresenter.performToBlock(Integer.parseInt(mData.userId), mBlock == 1 ? 0 : 1);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("REPORT_EXTRAS_USERID", Integer.parseInt(mData.userId));
                        ReportActivity.startAction(mContext, bundle);
                    }

                });
                optionDialog.show();
                break;
            }
            case R.id.act_video_play_tv_recharge:
                WalletActivity.startAction(mContext);
                break;
            case R.id.act_video_play_iv_small_por: {

                // Host posters open the anchor home page with the id. Others open the user home
                // page, with the id passed in a Bundle under its own key.
                if (mData.isHost()) {
                    AnchorHomeActivity.startAction(mContext, Integer.parseInt(mData.userId));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_HOME_INPUT_KEY", Integer.parseInt(mData.userId));
                    UserHomeActivity.startAction(mContext, bundle);
                }

            }
            break;
            case R.id.act_video_play_iv_add_attention:
                mPresenter.performAddFocus(Integer.parseInt(mData.userId));
                break;
            case R.id.act_video_play_fab_gift:
                showGiftContainer(true);
                break;
            case R.id.act_video_play_fab_msg: {

                // Opens a one-to-one chat with the poster's account id.
                NimUIKit.startPPP2PSession(mContext, mData.userId);

            }
            break;
            case R.id.act_video_play_fab_video: {

                // Asks the presenter to start a private audio-video call to the poster.
                mPresenter.performPrivStartAV(Integer.parseInt(mData.userId));

            }
            break;
        }
    }


    /**
     * The gift panel and the other two containers swap: opening the panel hides both, and closing
     * it sets both to VISIBLE.
     */
    private void showGiftContainer(boolean should) {
        mLlGiftContainer.setVisibility(should ? View.VISIBLE : View.GONE);
        mLlRightBottomContainer.setVisibility(should ? View.GONE : View.VISIBLE);
        mRlInfoContainer.setVisibility(should ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Player callbacks are dropped before anything else. An open gift panel takes the first
        // back press, and only the next press leaves the screen.
        mVideoPlayer.setVideoAllCallBack(null);
        if (mLlGiftContainer.getVisibility() == View.VISIBLE) {
            showGiftContainer(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Playback resumes first. Then any reload that a recharge asked for is run.
        mVideoPlayer.onVideoResume();
        //从充值页返回后重新加载礼物和余额
        if (mShouldReload) {
            mShouldReload = false;
            mPresenter.performGifts();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Playback is paused before the base pause runs.
        mVideoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every GSYVideoManager player when this screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    private ChatGiftAdapter mGiftAdapter;
    /**
     * Static, so it outlives the Intent. startAction writes it and initView reads it.
     */
    static CommunityItem.DynamicsBean mData;
    /**
     * Local copy of the balance. refreshGifts sets it, and a successful gift send lowers it.
     */
    int mCoin;
    /**
     * volatile because it is read on the click thread and written from the NIM send callbacks.
     */
    volatile boolean sendingGift = false;
    /**
     * Set when the user goes to recharge, and cleared by onResume when it fetches again.
     */
    boolean mShouldReload = false;

    public static void startAction(Context mContext, CommunityItem.DynamicsBean item) {
        // The item is held in a static field instead of the Intent. A second startAction before
        // this activity reads it replaces the post that will be shown, and a screen recreated
        // without startAction (after the process was killed) closes at once.
        mData = item;
        mContext.startActivity(new Intent(mContext, VideoPlayActivity.class));
    }

    /**
     * The container's natural height, measured on the first call and reused, where 0 means not
     * measured yet.
     */
    private int mBottomContainerMeasuredHeight;

    /**
     * Animates the right-bottom container's height between its measured height and half the screen
     * height, and its alpha between 0.9 and 1, both over 500 ms. For example, on a 1920-pixel
     * screen it expands to 960.
     */
    private void startAnimation(boolean isExpand) {
        ViewGroup.LayoutParams params = mLlRightBottomContainer.getLayoutParams();
        ValueAnimator valueAnimator;
        ObjectAnimator alphaAnimator;
        if (mBottomContainerMeasuredHeight == 0) {
            mBottomContainerMeasuredHeight = mLlRightBottomContainer.getMeasuredHeight();
        }
        if (isExpand) {
            /**展开到屏幕高度的一半*/
            valueAnimator = ValueAnimator.ofInt(mBottomContainerMeasuredHeight, DisplayUtil.getHeight(mContext) / 2);
            alphaAnimator = ObjectAnimator.ofFloat(mLlRightBottomContainer, "alpha", 0.9f, 1.0f);
        } else {
            /**放置原位**/
            valueAnimator = ValueAnimator.ofInt(DisplayUtil.getHeight(mContext) / 2, mBottomContainerMeasuredHeight);
            alphaAnimator = ObjectAnimator.ofFloat(mLlRightBottomContainer, "alpha", 1.0f, 0.9f);
        }


        valueAnimator.addUpdateListener(animation -> {
            // Each frame writes the animated height into the same LayoutParams and applies them
            // again, so the layout updates as the height changes.
            params.height = (int) animation.getAnimatedValue();
            mLlRightBottomContainer.setLayoutParams(params);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(valueAnimator, alphaAnimator);
        animatorSet.start();
    }

}
