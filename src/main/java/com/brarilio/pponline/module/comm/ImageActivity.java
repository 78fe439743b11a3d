/*
 * Shows full-screen images in one of three start modes read from the launching Intent extras: a
 * paged moment viewer with navigation dots, owner info and gifting; an edit pager that can delete
 * images; or a single zoomable image that an editable owner can reprice or delete. initView reads
 * the extras, sets up the views for the chosen mode and, in moment mode, asks the presenter for
 * watch count, block status and the gift list. Presenter results come back through the refresh*
 * view callbacks. These store the block status, the price options and the coin balance, which the
 * gift click handler later checks and lowers. The page listener, the dot row and the delete button
 * all share the current page index mCurIndex.
 */
package com.brarilio.pponline.module.comm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.photoview.PhotoView;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.AnchorHome.UserHomeActivity;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.comm.adapter.PhotoAdapter;
import com.brarilio.pponline.module.comm.contract.IImageContract;
import com.brarilio.pponline.module.comm.model.ImageModel;
import com.brarilio.pponline.module.comm.presenter.ImagePresenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.dialog.ReportOptionDialog;
import com.brarilio.pponline.module.dialog.TowOptionDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.callback.SendRequestCallback;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.report.ReportActivity;
import com.brarilio.pponline.module.video.VideoPlayActivity;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that acts as the presenter's view through IImageContract.View and listens to its own
 * ViewPager, so mCurIndex follows the selected page.
 */
public class ImageActivity extends BaseActivity<ImagePresenter, ImageModel> implements IImageContract.View, ViewPager.OnPageChangeListener {
    /**
     * ButterKnife bindings into act_image; mPv is the single-image view, while mViewPager serves
     * the moment and edit modes.
     */
    @BindView(R.id.act_image_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_image_iv_more)
    ImageView mIvMore;
    @BindView(R.id.act_image_vp)
    ViewPager mViewPager;
    @BindView(R.id.act_image_pv)
    PhotoView mPv;
    @BindView(R.id.act_image_fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.act_image_tl_title_bar)
    View mTlTitleBar;
    @BindView(R.id.act_image_ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.act_image_tv_count)
    TextView mTvCount;
    @BindView(R.id.act_image_ll_left_bottom_container)
    LinearLayout mLlLeftBottomContainer;
    @BindView(R.id.act_image_iv_option)
    ImageView mIvOption;
    @BindView(R.id.act_image_iv_small_por)
    ImageView mIvSmallPor;
    @BindView(R.id.act_image_tv_bottom_hot)
    TextView mTvBottomHot;
    @BindView(R.id.act_image_tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.act_image_iv_add_attention)
    ImageView mIvAddAttention;
    @BindView(R.id.act_image_ll_right_bottom_container)
    LinearLayout mLlRightBottomContainer;
    @BindView(R.id.act_image_fab_gift)
    FloatingActionButton mFabGift;
    @BindView(R.id.act_image_fab_msg)
    FloatingActionButton mFabMsg;
    @BindView(R.id.act_image_fab_video)
    FloatingActionButton mFabVideo;
    @BindView(R.id.act_image_rl_info_container)
    RelativeLayout mRlInfoContainer;
    @BindView(R.id.act_image_irv)
    RecyclerView mIrv;
    @BindView(R.id.act_image_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.act_image_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.act_image_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.act_image_reward)
    RewardLayout mReward;
    @BindView(R.id.act_image_rl_content)
    RelativeLayout mRlContent;
    /**
     * Spinner driven by showLoading; only the single-image mode turns it on, while Glide loads the
     * picture.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * Keys for the Bundle given to startAction. In moment mode the user id, host, focus and
     * dynamic id are read as ints, with host and focus true only when equal to 1. Watch count,
     * name and portrait are read as strings.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String EXTRA_IMAGE_INDEX = "EXTRA_IMAGE_INDEX";
    public static final String EXTRA_IMAGE_USER_ID = "EXTRA_IMAGE_USER_ID";
    public static final String EXTRA_IMAGE_USER_NAME = "EXTRA_IMAGE_USER_NAME";
    public static final String EXTRA_IMAGE_USER_PORTRAIT = "EXTRA_IMAGE_USER_PORTRAIT";
    public static final String EXTRA_IMAGE_USER_FOCUS = "EXTRA_IMAGE_USER_FOCUS";
    public static final String EXTRA_IMAGE_USER_HOST = "EXTRA_IMAGE_USER_HOST";
    public static final String EXTRA_IMAGE_USER_WATCH_NUM = "EXTRA_IMAGE_USER_WATCH_NUM";
    /**
     * Moment mode reads the dynamic id from EXTRA_IMAGE_USER_DYNAMIC_ID, defaulting to 0. Single
     * mode reads EXTRA_IMAGE_DYNAMIC_ID, defaulting to -1, so a caller must use the key that
     * matches its START_MODE.
     */
    public static final String EXTRA_IMAGE_USER_DYNAMIC_ID = "EXTRA_IMAGE_USER_DYNAMIC_ID";
    public static final String EXTRA_IMAGE_EDITABLE = "EXTRA_IMAGE_EDITABLE";
    public static final String EXTRA_IMAGE_DYNAMIC_ID = "EXTRA_IMAGE_DYNAMIC_ID";

    /**
     * Edit-mode path list handed to mAdapter; the delete button removes the current index from it
     * only after the adapter reports a successful removal.
     */
    private ArrayList<String> mListUrl;
    private PhotoAdapter mAdapter;

    /**
     * Owner menu (change price or delete dynamic) and the price picker; each is built on first use
     * and reused on later taps.
     */
    private TowOptionDialog mDialog;
    private PriceOptionDialog mPriceDialog;
    /**
     * Price options stored by refreshCharges, or null when none came back; they reach the price
     * dialog only when that dialog is first created.
     */
    private List<DynamicCharge.ChargesBean> mCharges;
    /**
     * mCurIndex is the selected page (0 in single mode); mStartMode holds one of the
     * IMAGE_START_MODE_* values and defaults to SINGLE.
     */
    private int mCurIndex = 0, mStartMode;
    private boolean mEditable;
    /**
     * Cached collapsed height of the right-bottom container for startAnimation; 0 means it has not
     * been measured yet.
     */
    private int mBottomContainerMeasuredHeight;
    private ChatGiftAdapter mGiftAdapter;
    /**
     * Block status from refreshBlockStatus; 0 counts as not blocked and 1 as blocked, and it stays
     * 0 until the presenter replies.
     */
    private int mBlock;
    /**
     * Image owner's id in moment mode; it is used as the P2P account (as a string), the gift
     * recipient, and the target of follow, block, report and video calls.
     */
    int mUserId;
    private boolean mTargetHost;
    private boolean mTargetFocus;
    int mDynamicId;
    public static final int IMAGE_START_MODE_SINGLE = 1006;//查看图片模式
    public static final int IMAGE_START_MODE_EDIT = 1007;//编辑图片模式
    public static final int IMAGE_START_MODE_MOMENT = 1008;//朋友圈图片模式
    public static final String START_MODE = "START_MODE";
    public static final String EVENT_SET_DYNAMIC_CHARGE_IMAGE = "EVENT_SET_DYNAMIC_CHARGE_IMAGE";
    /**
     * Coin balance shown as 剩余PP. refreshGifts sets it, and each successful gift send lowers it
     * locally by the gift's cost.
     */
    int mCoin;
    /**
     * Blocks a second gift send while one is in flight. It is raised before sending and cleared on
     * success, failure, exception and the low-balance path.
     */
    volatile boolean sendingGift = false;
    /**
     * Set when the user goes to the wallet from the low-balance dialog, so that onResume fetches
     * the gift list and balance again.
     */
    boolean mShouldReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_image;
    }

    /**
     * Connects presenter and model, then subscribes to the price picker's event so that a chosen
     * price is sent to the server.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        // The price dialog posts under this tag, which is set in onViewClicked. The payload is
        // cast to ChargesBean, and its id is sent together with mDynamicId. Any other object
        // posted on this tag would throw a ClassCastException.
        mRxManager.on(EVENT_SET_DYNAMIC_CHARGE_IMAGE, obj -> {
            DynamicCharge.ChargesBean bean = (DynamicCharge.ChargesBean) obj;
            int id = bean.id;
            mPresenter.performUpDynamicCharge(mDynamicId, id);
        });
    }

    /**
     * Chooses the screen layout from START_MODE. getExtras() is dereferenced at once, so starting
     * without extras fails here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        mStartMode = bundle.getInt(START_MODE, IMAGE_START_MODE_SINGLE);
        //朋友圈图片模式
        if (mStartMode == IMAGE_START_MODE_MOMENT) {
            //获取用户基本信息
            mUserId = bundle.getInt(EXTRA_IMAGE_USER_ID, 0);
            // Host and focus flags arrive as ints; only the value 1 counts as true.
            mTargetHost = (bundle.getInt(EXTRA_IMAGE_USER_HOST, 0) == 1);
            mTargetFocus = (bundle.getInt(EXTRA_IMAGE_USER_FOCUS, 0) == 1);
            mDynamicId = bundle.getInt(EXTRA_IMAGE_USER_DYNAMIC_ID, 0);
            mTvBottomHot.setText(bundle.getString(EXTRA_IMAGE_USER_WATCH_NUM, "0"));
            mTvBottomName.setText(bundle.getString(EXTRA_IMAGE_USER_NAME, ""));
            // The portrait URL is built by putting the login result's domain in front of the
            // portrait extra.
            ImageLoaderUtils.displaySmallRoundPhoto(mContext, mIvSmallPor, DataCenter.getInstance().getLoginResultBean().domain + bundle.getString(EXTRA_IMAGE_USER_PORTRAIT, ""));

            // Records a view of the dynamic and requests block status. The status arrives in
            // refreshBlockStatus and decides whether the report dialog offers block or unblock.
            mPresenter.performWatch(mDynamicId);
            mPresenter.performBlockStatus(mUserId);
            // The four branches cover every pairing of viewer host and target host. Only the two
            // mixed pairings show the right-bottom actions and call initGift.
            if (mTargetHost && DataCenter.getInstance().isHost()) {//主播查看主播图片，只显示信息，没其他操作
                mRlInfoContainer.setVisibility(View.VISIBLE);
                mIvAddAttention.setVisibility(View.GONE);
                mLlRightBottomContainer.setVisibility(View.GONE);
            } else if (!mTargetHost && !DataCenter.getInstance().isHost()) {//如果是普通用户之间点击对方图片，只显示信息，没其他操作
                mRlInfoContainer.setVisibility(View.VISIBLE);
                mIvAddAttention.setVisibility(View.GONE);
                mLlRightBottomContainer.setVisibility(View.GONE);
            } else if (DataCenter.getInstance().isHost() && !mTargetHost) {//主播查看普通用户图片，显示信息、加关注，不显示打赏
                mRlInfoContainer.setVisibility(View.VISIBLE);
                mLlRightBottomContainer.setVisibility(View.VISIBLE);
                mFabGift.setVisibility(View.GONE);
                mIvAddAttention.setVisibility(mTargetFocus ? View.GONE : View.VISIBLE);

                // initGift still runs even though the gift button is hidden, so the gift list and
                // coin balance are fetched anyway.
                initGift();
            } else if (!DataCenter.getInstance().isHost() && mTargetHost) {//普通用户查看主播图片，显示打赏，视频，发消息
                mRlInfoContainer.setVisibility(View.VISIBLE);
                mLlRightBottomContainer.setVisibility(View.VISIBLE);
                mIvAddAttention.setVisibility(mTargetFocus ? View.GONE : View.VISIBLE);

                initGift();
            }

            // Moment mode uses a black background and no title bar, and shows the pager with a dot
            // row instead of the single PhotoView.
            mFlRoot.setBackgroundColor(0xFF000000);
            mTlTitleBar.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mIvOption.setVisibility(View.VISIBLE);
            mPv.setVisibility(View.GONE);
            mLlDotContainer.setVisibility(View.VISIBLE);
            //获取图片进行显示
            ArrayList<String> listUrl = bundle.getStringArrayList(EXTRA_IMAGE_PATH);
            mCurIndex = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
            //添加导航点
            for (int i = 0; i < listUrl.size(); i++) {
                View v = new View(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
                if (i > 0) {
                    params.leftMargin = 12;
                }
                v.setLayoutParams(params);
                v.setBackgroundResource(i == mCurIndex ? R.drawable.shape_dot_white : R.drawable.shape_dot_grey);
                mLlDotContainer.addView(v);
            }
            PhotoAdapter adapter = new PhotoAdapter(mContext, listUrl, false);
            // Tapping a photo first closes the gift panel if it is open; only a tap with the panel
            // hidden closes the activity.
            adapter.setListener((view, position, type) -> {
                if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {
                    showGiftContainer(false);
                } else {
                    finish();
                }
            });
            mViewPager.setAdapter(adapter);
            // The start page is set before the listener is added, so onPageSelected does not fire
            // for it; mCurIndex already holds that index.
            mViewPager.setCurrentItem(mCurIndex);
            mViewPager.addOnPageChangeListener(this);
        } else if (mStartMode == IMAGE_START_MODE_EDIT) {//显示图片，显示删除按钮
            // Edit mode turns the more button into a delete icon; its taps are handled by the
            // IMAGE_START_MODE_EDIT branch in onViewClicked.
            mFlRoot.setBackgroundColor(0xFFFFFFFF);
            mRlContent.setBackgroundColor(0xFF000000);
            mTvCount.setVisibility(View.VISIBLE);
            mPv.setVisibility(View.GONE);
            mIvMore.setImageResource(R.mipmap.ic_img_delete);
            mViewPager.setVisibility(View.VISIBLE);
            mListUrl = bundle.getStringArrayList(EXTRA_IMAGE_PATH);

            // mAdapter is kept in a field because the delete button calls removePosition and
            // notifyDataSetChanged on it.
            mAdapter = new PhotoAdapter(mContext, mListUrl, true);
            mCurIndex = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mCurIndex);
            mViewPager.addOnPageChangeListener(this);
        } else {//查看单张图片，可编辑时显示更多按钮
            // The spinner starts before the Glide request, and both listener callbacks stop it.
            // Returning false lets Glide carry on with its default handling of the result on mPv.
            showLoading(true);
            mViewPager.setVisibility(View.GONE);
            mLlDotContainer.setVisibility(View.GONE);
            mPv.setVisibility(View.VISIBLE);
            String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
            // A value of -1 marks an image with no published dynamic; the owner's delete option
            // then shows an error instead of calling the presenter.
            mDynamicId = getIntent().getIntExtra(EXTRA_IMAGE_DYNAMIC_ID, -1);
            ImageLoaderUtils.displayBigPhotoWithListener(mContext, mPv, path, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    showLoading(false);
                    showErrorTip("加载失败");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showLoading(false);
                    return false;
                }
            });
            // Only an editable single image shows the more button and loads price options, passing
            // 0 to performDynamicCharge.
            mEditable = getIntent().getBooleanExtra(EXTRA_IMAGE_EDITABLE, false);
            if (mEditable) {
                mIvMore.setVisibility(View.VISIBLE);
                mPresenter.performDynamicCharge(0);
            } else {
                mIvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the gift grid, requests the gift list and balance (delivered to refreshGifts), sets
     * how sent gifts animate in mReward, and wires the tap that sends a gift as a NIM custom
     * message.
     */
    private void initGift() {
        mGiftAdapter = new ChatGiftAdapter(mContext, new ArrayList<>());
        // The grid starts with two horizontal rows; refreshGifts switches to one row when fewer
        // than 6 gifts arrive.
        StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrv.setLayoutManager(manager2);
        mIrv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        mIrv.setAdapter(mGiftAdapter);

        mPresenter.performGifts();
        // RewardLayout callbacks that render a gift banner. onInit fills a new banner, and
        // onUpdate raises its count. checkUnique treats two beans as the same banner when both
        // gift id and user id match. generateBean hands the layout a clone of the bean.
        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public View onInit(View rootView, SendGiftBean gift) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_gift_img);
                TextView tvCount = (TextView) rootView.findViewById(R.id.tv_gift_amount);
                TextView tvName = (TextView) rootView.findViewById(R.id.tv_user_name);
                TextView tvContent = (TextView) rootView.findViewById(R.id.tv_gift_name);

                // A new banner starts its running total at the size of this send.
                tvCount.setText("x" + gift.getTheSendGiftSize());
                gift.setTheGiftCount(gift.getTheSendGiftSize());
                // getGiftImg holds a local file path here; the click handler builds it with
                // StringUtil.changeGiftPath.
                imageView.setImageURI(Uri.fromFile(new File(gift.getGiftImg())));
                tvName.setText(gift.getUserName());
                tvContent.setText("送出 " + gift.getGiftName());

                return rootView;
            }

            @Override
            public View onUpdate(View view, SendGiftBean gift, SendGiftBean updateInfo) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_gift_amount);

                // Adds this send to the running total. For example, a stored count of 3 plus a
                // send of 1 shows x4 and stores 4.
                final int count = Integer.valueOf(gift.getTheGiftCount()) + gift.getTheSendGiftSize();
                tvCount.setText("x" + count);

                imageView.setImageURI(Uri.fromFile(new File(gift.getGiftImg())));

                NumAnim anim = new NumAnim();
                anim.start(tvCount);
                gift.setTheGiftCount(count);

                return view;
            }

            @Override
            public void onKickEnd(SendGiftBean gift) {
                Log.e("ImageGift", "onKickEnd:" + gift.getTheGiftId() + "," + gift.getGiftName() + "," + gift.getUserName() + "," + gift.getTheGiftCount());
            }

            @Override
            public void addAnim(View animRootView) {
                TextView tvCount = (TextView) animRootView.findViewById(R.id.tv_gift_amount);
                ImageView imgGift = (ImageView) animRootView.findViewById(R.id.iv_gift_img);

                // The banner plays its in-animation at once, while the gift image plays its own
                // copy with start time 500. The count stays hidden during that animation and pops
                // in with NumAnim when it ends.
                Animation inAnim = AnimUtils.getInAnimation(mContext);
                Animation giftImginAnim = AnimUtils.getInAnimation(mContext);
                NumAnim numAnim = new NumAnim();
                giftImginAnim.setStartTime(500);
                giftImginAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvCount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvCount.setVisibility(View.VISIBLE);
                        numAnim.start(tvCount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animRootView.startAnimation(inAnim);
                imgGift.startAnimation(giftImginAnim);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }

            @Override
            public boolean checkUnique(SendGiftBean oldGift, SendGiftBean newGift) {
                return oldGift.getTheGiftId() == newGift.getTheGiftId() && oldGift.getTheUserId() == newGift.getTheUserId();
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean gift) {
                // Returns null when cloning is not supported, after printing the stack trace.
                try {
                    return (SendGiftBean) gift.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onComboEnd(SendGiftBean gift) {

            }
        });


        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Checks run in this order: network, then the in-flight guard, then balance. The
                // flag is raised before the balance check, so every later path must clear it.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    showErrorTip("没有网络");
                    return;
                }

                if (sendingGift) return;

                sendingGift = true;

                synchronized (VideoPlayActivity.class) {
                    ImGift.GiftsBean bean = ((ImGift.GiftsBean) data);
                    // The balance check uses the local mCoin. For example, with 50 coins a 30-coin
                    // gift passes and leaves 20 after success, while a 60-coin gift opens the
                    // recharge dialog.
                    if (mCoin - bean.coin >= 0) {
                        // giftImgPath is the local file form used for the banner, while the
                        // attachment carries the raw icon value.
                        String giftImgPath = StringUtil.changeGiftPath(mContext, bean.icon);
                        GiftAttachment attachment = new GiftAttachment();
                        attachment.setGiftName(bean.name);
                        attachment.setGiftId(bean.id);
                        attachment.setGiftImg(bean.icon);
                        attachment.setCion(bean.coin);
                        // The attachment links the gift to this dynamic through its id and carries
                        // gift type 1 and the sender's name. The message is a P2P custom message
                        // to mUserId with history enabled.
                        attachment.setLinkedId(mDynamicId + "");
                        attachment.setGiftType(1);
                        attachment.setUserName(DataCenter.getInstance().getUserName());
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableHistory = true;
                        final IMMessage message = MessageBuilder.createCustomMessage(mUserId + "", SessionTypeEnum.P2P,
                                "您收到一个礼物", attachment, config);
                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new SendRequestCallback(mContext) {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                // The balance, banner and coin label change only in the success
                                // callback, so a failed send leaves mCoin untouched.
                                mCoin -= bean.coin;
                                mReward.put(new SendGiftBean(1, bean.id, DataCenter.getInstance().getUserName(), bean.name, giftImgPath, 2000));
                                mTvFreeCoin.setText("剩余PP：" + mCoin);
                                sendingGift = false;
                            }

                            @Override
                            public void onFailed(int code) {
                                super.onFailed(code);
                                //错误码不小于20000时删除本地保存的这条消息记录
                                if (code >= 20000) {
                                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                }
                                sendingGift = false;

                            }

                            @Override
                            public void onException(Throwable throwable) {
                                super.onException(throwable);
                                sendingGift = false;
                            }
                        });
                    } else {
                        // On low balance, confirming opens the wallet and sets mShouldReload so
                        // onResume fetches the balance again; cancelling just clears the in-flight
                        // flag.
                        NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setTitle("余额不足").setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                .setCancelStr("再等等").setConform("充值").setListener(v -> {
                            mShouldReload = true;
                            WalletActivity.startAction(mContext);
                        });
                        dialog.show();

                        sendingGift = false;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean flag) {
        Flowable.just(flag)
                .observeOn(AndroidSchedulers.mainThread())//要显示在UI上所以切回主线程
                .subscribe(
                        result -> {
                            if (flag)
                                mCircleProgress.spin();
                            else
                                mCircleProgress.stopSpinning();
                        },
                        error -> {
                            error.printStackTrace();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())//要显示在UI上所以切回主线程
                .subscribe(
                        result -> {
                            ToastUitl.showShort(msg[0]);
                        },
                        error -> {
                            error.printStackTrace();
                        }
                );
    }

    /**
     * Copies the caller's bundle into the Intent extras; that bundle must carry START_MODE and the
     * keys its mode reads.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //点击事件
    @OnClick({R.id.act_image_iv_back, R.id.act_image_iv_more, R.id.act_image_iv_option, R.id.act_image_iv_add_attention,
            R.id.act_image_fab_gift, R.id.act_image_fab_msg, R.id.act_image_fab_video, R.id.act_image_iv_small_por, R.id.act_image_tv_recharge})
    public void onViewClicked(View view) {
        // Fast repeated clicks are dropped before any action runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_image_fab_gift:
                showGiftContainer(true);
                break;
            case R.id.act_image_fab_msg:
                // Opens a P2P chat with the image owner, whose account is the user id as a string.
                NimUIKit.startPPP2PSession(mContext, mUserId + "");
                break;
            case R.id.act_image_fab_video:
                mPresenter.performPrivStartAV(mUserId);
                break;
            case R.id.act_image_iv_back:
                finish();
                break;
            case R.id.act_image_iv_small_por:
                // The portrait opens the anchor page for a host target and the user page
                // otherwise; the user page takes the id under USER_HOME_INPUT_KEY.
                if (mTargetHost) {
                    AnchorHomeActivity.startAction(mContext, mUserId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_HOME_INPUT_KEY", mUserId);
                    UserHomeActivity.startAction(mContext, bundle);
                }
                break;
            case R.id.act_image_iv_add_attention:
                mPresenter.performAddFocus(mUserId);
                break;
            case R.id.act_image_iv_more:
                //如果是删除图片，如果是显示图片且是本人可以点击该按钮修改动态价钱和删除动态
                if (mStartMode == IMAGE_START_MODE_EDIT) {
                    // count is read before the deletion. If it was 1, the list is now empty and
                    // the screen closes; otherwise mCurIndex is read again from the pager after
                    // the data change.
                    if (mAdapter != null) {
                        int count = mAdapter.getCount();
                        if (mAdapter.removePosition(mCurIndex)) {
                            mListUrl.remove(mCurIndex);
                            // The deleted index is posted on RxBus under
                            // PDFRAGMENT_EVENT_DELETE_IMAGE for any subscriber.
                            RxBus.getInstance().post("PDFRAGMENT_EVENT_DELETE_IMAGE", mCurIndex);
                            mAdapter.notifyDataSetChanged();
                            ToastUitl.showShort("删除成功");
                            if (count == 1) {//如果数量是1删除该数后为0，则该页面需要关闭
                                finish();
                            } else {
                                mCurIndex = mViewPager.getCurrentItem();
                            }
                        }
                    }
                } else {//点击自己动态
                    if (mDialog == null) {
                        mDialog = new TowOptionDialog(mContext);
                        mDialog.setFirstText("修改价格").setSecondText("删除动态").
                                setOnItemClickListener((option) -> {
                                    // Option 0 opens the price picker with the charges loaded at
                                    // start; option 1 deletes the dynamic only when it has a real
                                    // id. Both options close the menu.
                                    if (option == 0) {//修改价格
                                        if (mPriceDialog == null) {
                                            mPriceDialog = new PriceOptionDialog(mContext);
                                            mPriceDialog.setData(mCharges);
                                            mPriceDialog.setEventTag(EVENT_SET_DYNAMIC_CHARGE_IMAGE);
                                            mPriceDialog.show();
                                        } else if (!mPriceDialog.isShowing()) {
                                            mPriceDialog.show();
                                        }
                                        mDialog.dismiss();
                                    } else if (option == 1) {
                                        if (mDynamicId != -1) {
                                            mPresenter.performDelDynamic(mDynamicId);
                                        } else {
                                            showErrorTip("图片暂未发布");
                                        }
                                        mDialog.dismiss();
                                    }
                                });
                        mDialog.show();
                    } else if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
                break;
            case R.id.act_image_iv_option:
                // A new report dialog is built on each tap from the current mBlock, so it reflects
                // the latest refreshBlockStatus.
                ReportOptionDialog reportDialog = new ReportOptionDialog(mContext);
                reportDialog.setBloackStatus(mBlock);
                reportDialog.setListener((option, tag) -> {
                    // Option 1 toggles blocking. Blocking (mBlock 0) asks for confirmation first,
                    // while unblocking is sent at once. performToBlock gets the opposite of
                    // mBlock: 1 to block, 0 to unblock. Any other option opens the report screen
                    // for mUserId.
                    if (option == 1) {//表示拉黑
                        if (mBlock == 0) {//表示当前无拉黑
                            NormalDialog dialog = new NormalDialog(mContext);
                            dialog.setTipsVisibel(false);
                            dialog.setTitleVisibel(View.INVISIBLE);
                            dialog.setMessage("加入黑名单后，TA将不能对你进行主动通话，私信，打赏等操作");
                            dialog.setCancelStr("算了");
                            dialog.setConform("加入黑名单");
                            dialog.setListener(v -> {
                                mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1);
                            });
                            dialog.show();
                        } else {
                            mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1);
                        }
                    } else {//表示举报
                        Bundle bundle = new Bundle();
                        bundle.putInt("REPORT_EXTRAS_USERID", mUserId);
                        ReportActivity.startAction(mContext, bundle);
                    }
                });
                reportDialog.show();
                break;
            case R.id.act_image_tv_recharge:
                WalletActivity.startAction(mContext);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps mCurIndex equal to the page on screen. In moment mode it also moves the white dot; for
     * example, going from page 0 to 2 turns dot 0 grey and dot 2 white. Single mode never attaches
     * this listener.
     */
    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current does nothing.
        if (mCurIndex == position)
            return;

        //朋友圈模式修改导航点
        if (mStartMode == IMAGE_START_MODE_MOMENT) {
            mLlDotContainer.getChildAt(mCurIndex).setBackgroundResource(R.drawable.shape_dot_grey);
            mCurIndex = position;
            mLlDotContainer.getChildAt(mCurIndex).setBackgroundResource(R.drawable.shape_dot_white);
        } else if (mStartMode == IMAGE_START_MODE_EDIT) {
            mCurIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshCharges(List<DynamicCharge.ChargesBean> charges) {//保存动态价格选项
        // An empty or null list is stored as null, so a newly created price dialog receives null
        // rather than an empty list.
        if (charges != null && charges.size() > 0) {
            mCharges = charges;
        } else {
            mCharges = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the pager before teardown.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void refreshBlockStatus(BlockStatus blockStatus) {
        // A null response keeps the previous value, which is 0 if nothing has arrived.
        if (blockStatus != null) {
            mBlock = blockStatus.block;
        }
    }

    @Override
    public void refreshFocus() {
        // Presenter callback for following; hides the add-attention button.
        mIvAddAttention.setVisibility(View.GONE);
    }

    /**
     * Swaps the gift panel with the info and action rows: showing the panel hides both rows, and
     * hiding it brings both back.
     */
    private void showGiftContainer(boolean isShow) {
        mLlGiftContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlRightBottomContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mRlInfoContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    /**
     * Animates the right-bottom container's height between its measured height and half the screen
     * height over 500 ms, while fading alpha between 0.9 and 1. For example, on a 1920 px tall
     * screen, showing grows it to 960 px.
     */
    private void startAnimation(boolean isShow) {
        ViewGroup.LayoutParams layoutParams = mLlRightBottomContainer.getLayoutParams();
        // The first call caches the measured height, so later calls shrink back to the original
        // size rather than the expanded one.
        if (mBottomContainerMeasuredHeight == 0) {
            mBottomContainerMeasuredHeight = mLlRightBottomContainer.getMeasuredHeight();
        }
        ValueAnimator animator = null;
        ObjectAnimator alphaAnimator = null;
        if (!isShow) {
            animator = ValueAnimator.ofInt(DisplayUtil.getHeight(mContext) / 2, mBottomContainerMeasuredHeight);
            alphaAnimator = ObjectAnimator.ofFloat(mLlRightBottomContainer, "alpha", 1f, 0.9f);
        } else {
            animator = ValueAnimator.ofInt(mBottomContainerMeasuredHeight, DisplayUtil.getHeight(mContext) / 2);
            alphaAnimator = ObjectAnimator.ofFloat(mLlRightBottomContainer, "alpha", 0.9f, 1f);
        }
        animator.addUpdateListener(animation -> {
            // Each frame writes the animated height into the layout params and applies them again
            // to trigger a relayout.
            layoutParams.height = (int) animation.getAnimatedValue();
            mLlRightBottomContainer.setLayoutParams(layoutParams);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.start();
    }

    @Override
    public void refreshGifts(ImGift gift) {
        // With no data, the balance resets to 0 and the gift grid is left unchanged.
        if (gift == null) {
            mCoin = 0;
            mTvFreeCoin.setText("剩余PP：" + mCoin);
            return;
        }

        mCoin = gift.coin;
        mTvFreeCoin.setText("剩余PP：" + mCoin);

        if (gift.gifts == null || gift.gifts.size() == 0) {
            return;
        }

        // Fewer than 6 gifts use one horizontal row, and 6 or more use two; for example, 8 gifts
        // fill two rows of about four columns.
        if (gift.gifts.size() < 6) {
            StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            mIrv.setLayoutManager(manager2);
        } else {
            StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mIrv.setLayoutManager(manager2);
        }

        // Replaces the gift list instead of appending, so a reload after recharge does not
        // duplicate items.
        mGiftAdapter.clear();
        mGiftAdapter.addAll(gift.gifts);
    }

    @Override
    protected void onResume() {
        // Reloads gifts and balance once after returning from the wallet, clearing the flag first.
        if (mShouldReload) {
            mShouldReload = false;
            mPresenter.performGifts();
        }
        super.onResume();
    }
}
