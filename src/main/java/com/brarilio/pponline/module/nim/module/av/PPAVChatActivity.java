/*
 * Runs one video call screen on top of the AV chat SDK. It reads the call direction and type from
 * the launching intent, shows ringing or connecting UI, binds local and remote video to a large
 * and a small surface, and reacts to SDK observers for joins, hang-ups, acks, timeouts, control
 * commands and incoming gift messages. Hang-up, receive, camera switch and the call clock go
 * through a PPAVChatController read from a static field of PPAVControllerActivity, so that
 * controller must exist before this screen opens. On the non-host side a one-second timer charges
 * each started minute against the coin balance, warns when it runs low and ends the call when it
 * runs out; gifts spend from the same balance. Observers are registered in initView and
 * unregistered in onDestroy using the same field instances.
 */
package com.brarilio.pponline.module.nim.module.av;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.FaceU;
import com.faceunity.utils.VersionUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.AppManager;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CellUserInfo;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.dialog.EvaluationDialog;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.callback.SendRequestCallback;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.nim.module.av.contract.IAVChatContract;
import com.brarilio.pponline.module.nim.module.av.controller.PPAVChatController;
import com.brarilio.pponline.module.nim.module.av.model.AVModel;
import com.brarilio.pponline.module.nim.module.av.presenter.AVChatPresenter;
import com.brarilio.pponline.module.nim.module.notification.AVChatNotification;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.Logger;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.utils.anim.AnimUtils;
import com.brarilio.pponline.utils.anim.NumAnim;
import com.brarilio.pponline.views.NiceImageView;
import com.brarilio.pponline.views.RewardLayout;
import com.brarilio.pponline.views.recyclerview.widget.DefaultItemDecoration;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.module.AVChatControllerCallback;
import com.netease.nim.avchatkit.module.AVChatTimeoutObserver;
import com.netease.nim.avchatkit.module.AVSwitchListener;
import com.netease.nim.avchatkit.module.SimpleAVChatStateObserver;
import com.netease.nim.avchatkit.receiver.PhoneCallStateObserver;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.AVChatVideoScalingType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.video.render.IVideoRender;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, so gift, wallet, price and rating results arrive in refreshGifts,
 * updateCion, refreshCion and refreshEvaluateInfo. It is also the touch callback of the video UI
 * and a switch listener for audio/video changes.
 */
public class PPAVChatActivity extends BaseActivity<AVChatPresenter, AVModel>
        implements IAVChatContract.View, AVChatVideoUI.TouchZoneCallback, AVSwitchListener {

    private static final String TAG = "PPAVChatActivity";

    /**
     * 每分钟价格文案
     */
    public static final String TEAMPLATE_PP = "甜蜜的代价%dPP/分钟";
    @BindView(R.id.act_av_chat_tv_voice_name)
    TextView mTvVoiceName;
    @BindView(R.id.act_av_chat_tv_status_tip)
    TextView mTvStatusTip;
    @BindView(R.id.act_av_chat_tv_status_1)
    TextView mTvStatus1;
    @BindView(R.id.act_av_chat_iv_status_1)
    ImageView mIvStatus1;
    @BindView(R.id.act_av_chat_ll_status_1)
    LinearLayout mLlStatus1;
    @BindView(R.id.act_av_chat_tv_status_2)
    TextView mTvStatus2;
    @BindView(R.id.act_av_chat_iv_status_2)
    ImageView mIvStatus2;
    @BindView(R.id.act_av_chat_ll_status_2)
    LinearLayout mLlStatus2;
    @BindView(R.id.act_av_chat_ll_status_container)
    View mLlStatusContainer;
    @BindView(R.id.act_av_chat_rl_ing_container)
    RelativeLayout mRlIngContainer;
    @BindView(R.id.act_av_chat_rl_start_container)
    RelativeLayout mRlStartContainer;
    @BindView(R.id.act_av_chat_reward)
    RewardLayout mReward;
    @BindView(R.id.act_av_chat_tv_prices)
    TextView mTvPrices;
    @BindView(R.id.act_av_chat_irv_gift)
    RecyclerView mIrvGift;
    @BindView(R.id.act_av_chat_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.act_av_chat_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.act_av_chat_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.act_av_chat_tv_location)
    TextView mTvLocation;
    @BindView(R.id.act_av_chat_fab_gift_2)
    FloatingActionButton mFabGift2;
    @BindView(R.id.act_av_chat_tv_connect_video_time)
    Chronometer mTvTime;
    @BindView(R.id.act_av_chat_iv_ing_por)
    NiceImageView mIvIngPor;

    /**
     * Intent extra keys written by outgoingCall and incomingCall and read back in parseIntent; the
     * source extra decides which of the other extras parseIntent reads.
     */
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    private static final int AUDIO_TO_VIDEO_WAIT = 2;

    /**
     * Values for the source extra. parseIntent treats FROM_BROADCASTRECEIVER as an incoming call
     * carrying AVChatData and FROM_INTERNAL as an outgoing call carrying an account. Any other
     * value, FROM_UNKNOWN included, matches neither case, leaving state at 0 and no target
     * account.
     */
    public static final int FROM_BROADCASTRECEIVER = 0;
    public static final int FROM_INTERNAL = 1;
    public static final int FROM_UNKNOWN = -1;

    /**
     * Display time in milliseconds given to each SendGiftBean put into the reward layout, for sent
     * and received gifts alike.
     */
    private static final int TIME_FOR_GIFT = 2 * 1000;
    /**
     * Type codes for showNotificationLayout, alongside AUDIO_TO_VIDEO_WAIT; any other code makes
     * it return without showing the cover text.
     */
    private static final int LOCAL_CLOSE_CAMERA = 1;
    private static final int PEER_CLOSE_CAMERA = 0;
    /**
     * Record which renderer currently carries the local stream and which the remote one;
     * switchRender swaps them when the two preview windows trade places.
     */
    private IVideoRender localRender, remoteRender;
    /**
     * Accounts shown in the large and small windows; a tap on the small window swaps them only
     * when both are set.
     */
    private String largeAccount, smallAccount;
    private LinearLayout largeSizePreviewLayout, smallSizePreviewLayout;
    private TextView largeSizePreviewCoverLayout;

    /**
     * Offset of the finger inside the small preview at ACTION_DOWN, subtracted while dragging so
     * the window keeps the touched point under the finger.
     */
    private int inX, inY;
    private Rect paddingRect;

    private ImageView smallSizePreviewCoverImg;

    private AVChatNotification notifier;

    private Disposable mDisposableInterval;

    // state
    volatile boolean sendingGift = false;
    private boolean mIsInComingCall = false;// is incoming call or outgoing call
    /**
     * Set only at the end of onCallEstablished. It decides whether a hang-up by the caller raises
     * a missed-call notification, and whether the second status button switches cameras or
     * accepts.
     */
    private boolean isCallEstablished = false;
    private boolean isUserFinish = false;
    public boolean canSwitchCamera = false;
    /**
     * Lets releaseVideo do its work at most once, although it is reached from manual hang-up,
     * hang-up by the peer and onDestroy.
     */
    private boolean isReleasedVideo = false;
    /**
     * Pairs each pauseVideo in onPause with one resumeVideo in the next onResume; the first
     * onResume after creation does not resume.
     */
    private boolean hasOnPause = false;
    private boolean isLocalVideoOff = false;
    private boolean isRecordWarning = false;
    private boolean isInReceiveing = false;
    /**
     * True while the own camera is drawn in the small window. It is flipped on each swap and
     * decides which window a camera-off cover goes on.
     */
    private boolean localPreviewInSmallSize = true;
    private boolean isPeerVideoOff = false;
    private boolean surfaceInit = false;
    /**
     * Set when the wallet screen is opened; the next onResume reloads gifts and balance once and
     * clears it.
     */
    private boolean mShouldReload;

    /**
     * Raw screen position of the last ACTION_DOWN on the small window, compared at move and at
     * release to tell taps from drags.
     */
    private int lastX, lastY;
    /**
     * Pixels a finger must move from the down point before the small window follows it. A release
     * counts as a tap only within 5 pixels, so a release 6 to 9 pixels away neither drags nor
     * swaps.
     */
    private static final int TOUCH_SLOP = 10;

    /**
     * Coins charged for call time so far, recomputed as started minutes times mUnitCion; gift
     * sends are checked against the balance left after this amount.
     */
    long mUsedCoin = 0;
    /**
     * 0 or 1 as picked by the like and unlike buttons of the rating dialog and sent with the
     * rating; stays 0 if neither is pressed.
     */
    private int mEvaluationType = 0;
    /**
     * -1 until onCallEstablished reads the SDK chat id. It is used as the gift link id, the target
     * of the hang-up control byte, the rating id and the payload of the finish event.
     */
    long mCurrentChatId = -1;
    /**
     * Counters advanced by the billing timer on the main thread; mAVTimeMinutes counts started
     * minutes, so it becomes 1 on the first tick.
     */
    private volatile long mAVTimeSeconds = 0;
    private volatile long mAVTimeMinutes = 0;
    /**
     * Price of five minutes, set with mUnitCion in refreshCion; while the balance left is below
     * it, each minute mark shows a low-balance warning.
     */
    private long mFiveCion = 0;
    /**
     * Set once the balance left cannot pay another minute. From then on the timer charges nothing
     * more and only waits for the end of the current minute to hang up.
     */
    private volatile boolean mLastMinutes = false;
    /**
     * Set after a gift is sent, so the next timer tick recomputes the balance left and the
     * warnings at once instead of waiting for a minute mark.
     */
    boolean mSendGiftSoon = false;

    /**
     * controller
     */
    private int state;
    /**
     * Shared controller from PPAVControllerActivity; it holds the call data, the clock base and
     * the establish flag that this screen reads.
     */
    private PPAVChatController avChatController;
    /**
     * Call data from the intent for incoming calls; the hang-up and online-ack observers reload it
     * from the controller before comparing chat ids.
     */
    private AVChatData avChatData;

    /**
     * nim
     */
    private String receiverId; // call receiver if outgoing call
    private String displayName; //  display name
    private String mMyselfAccount;//自己的account
    /**
     * Coin balance as last reported by a gift or wallet load, lowered locally by each sent gift;
     * the billing timer subtracts mUsedCoin from it without changing it.
     */
    int mCoin;
    /**
     * Per-minute charge of the other user, from refreshCion. It stays 0 when the peer has no
     * charge; billing then never warns or ends the call while the balance is not negative.
     */
    private int mUnitCion;
    // Balance held when a wallet reload started; null when no reload is pending.
    private Integer mCoinBeforeReload;


    /**
     * Beauty-effect instance, non-null only after initFaceU's callback on a host device; frame
     * filtering and destroy are skipped while it is null.
     */
    private FaceU faceU;
    @BindView(R.id.iv_beatifu)
    ImageView mBeatifu;
    @BindView(R.id.avchat_video_face_unity)
    View mFaceUnity;
    @BindView(R.id.avchat_surface_layout)
    View surfaceRoot;
    private View touchLayout;
    @BindView(R.id.touch_zone)
    View mTouchZone;
    @BindView(R.id.small_size_preview_layout)
    FrameLayout mSmallSizePreviewLayout;
    @BindView(R.id.small_size_preview)
    LinearLayout mSmallSizePreview;
    @BindView(R.id.smallSizePreviewCoverImg)
    ImageView mSmallSizePreviewCoverImg;
    @BindView(R.id.large_size_preview)
    LinearLayout mLargeSizePreview;
    @BindView(R.id.notificationLayout)
    TextView mNotificationLayout;
    private FrameLayout smallSizePreviewFrameLayout;
    /**
     * Account of the other party, set by parseIntent for either source. Gift messages, price
     * lookup, call start and notification filtering all key on it, and it is parsed as an integer
     * wherever the presenter needs one.
     */
    String mTargetAccount;
    private ChatGiftAdapter mGiftAdapter;

    @Override
    protected void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and its model before initView requests any data.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化礼物
        initGift();
        // 界面初始化
        dismissKeyguard();
        // parseIntent must run before showUI, because showUI branches on state, mIsInComingCall,
        // avChatData and receiverId, which parseIntent fills in.
        parseIntent();
        showUI();
        // For outgoing calls the second button is a camera switch from the start; for incoming
        // calls it keeps its layout label until doReceiveCall succeeds.
        if (!mIsInComingCall) {
            mIvStatus2.setImageResource(R.mipmap.phone_icon_camera);
            mTvStatus2.setText("切换摄像头");
        }
        mFaceUnity.setVisibility(View.GONE);

        // 监听器注册
        registerObserves(true);

        notifier = new AVChatNotification(this);
        // Uses receiverId for outgoing calls and avChatData's account for incoming ones, so
        // parseIntent must have set one of them.
        notifier.init(receiverId != null ? receiverId : avChatData.getAccount(), displayName);

        // faceU
        initFaceU();
    }

    /**
     * 礼物相关
     */
    private void initGift() {
        // Starts with an empty list laid out in two horizontal rows; refreshGifts fills it and may
        // drop to one row.
        mGiftAdapter = new ChatGiftAdapter(mContext, new ArrayList<>());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        mIrvGift.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        mIrvGift.setAdapter(mGiftAdapter);
        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // 发送礼物
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    showErrorTip("没有网络");
                    return;
                }

                // Stops a second tap from starting another send while one is in flight. Every
                // later path clears it again: success, failure, exception and the low-balance
                // dialog.
                if (sendingGift) return;
                sendingGift = true;
                synchronized (PPAVChatActivity.class) {
                    ImGift.GiftsBean bean = (ImGift.GiftsBean) data;
                    // A gift is allowed only if the balance after paying for it still covers the
                    // call time already charged. For example, mCoin 100, mUsedCoin 30 and a
                    // 50-coin gift give 50 >= 30, so it is sent and the label then shows 20 left.
                    if (mCoin - bean.coin >= mUsedCoin) {
                        String icon = StringUtil.changeGiftPath(mContext, bean.icon);
                        GiftAttachment giftAttachment = new GiftAttachment();
                        giftAttachment.setGiftName(bean.name);
                        giftAttachment.setGiftId(bean.id);
                        giftAttachment.setGiftImg(bean.icon);
                        giftAttachment.setCion(bean.coin);
                        giftAttachment.setGiftType(2);
                        // Ties the gift to the current call id, which is -1 before the call is
                        // established.
                        giftAttachment.setLinkedId(mCurrentChatId + "");
                        giftAttachment.setUserName(DataCenter.getInstance().getUserName());

                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableHistory = true;
                        IMMessage message = MessageBuilder.createCustomMessage(mTargetAccount, SessionTypeEnum.P2P, "您收到一个礼物", giftAttachment, config);

                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new SendRequestCallback(mContext) {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                // The balance drops only after the send succeeds, so a failed send
                                // costs nothing locally.
                                mCoin = mCoin - bean.coin;
                                // 展示礼物
                                mReward.put(new SendGiftBean(
                                        1
                                        , bean.id, DataCenter.getInstance().getUserName(), bean.name, icon, TIME_FOR_GIFT
                                ));
                                mTvFreeCoin.setText("剩余PP：" + (mCoin - mUsedCoin));
                                sendingGift = false;
                                mSendGiftSoon = true;
                            }

                            @Override
                            public void onFailed(int code) {
                                super.onFailed(code);
                                // Only codes of 20000 and above also remove the message from local
                                // chat history; lower codes leave it there.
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
                        NormalDialog dialog = new NormalDialog(mContext);
                        // Confirming goes through startRecharge, which also arms the balance
                        // reload in onResume.
                        dialog.setTitle("余额不足").setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？").setCancelStr("再等等").setConform("充值").setListener(view1 -> {
                            startRecharge();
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
        mPresenter.performGifts();

        // Tells the reward layout how to build, merge and animate gift rows; checkUnique decides
        // which new beans merge into an existing row.
        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public View onInit(View view, SendGiftBean bean) {
                ImageView mIvGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView mTvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                TextView mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                TextView mTvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
                // A fresh row starts its running count at the bean's send size.
                mTvGiftAmount.setText("x" + bean.getTheSendGiftSize());
                bean.setTheGiftCount(bean.getTheSendGiftSize());
                mIvGiftImg.setImageURI(Uri.fromFile(new File(bean.getGiftImg())));
                mTvUserName.setText(bean.getUserName());
                mTvGiftName.setText("送出 " + bean.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean bean, SendGiftBean newBean) {
                ImageView mIvGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView mTvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                // Adds the row bean's send size to the stored running count: a row at x3 with a
                // send size of 1 shows x4 and stores 4.
                int theGiftCount = Integer.valueOf(bean.getTheGiftCount());
                theGiftCount = theGiftCount + bean.getTheSendGiftSize();
                mTvGiftAmount.setText("x" + theGiftCount);
                mIvGiftImg.setImageURI(Uri.fromFile(new File(bean.getGiftImg())));
                NumAnim mNumAnim = new NumAnim();
                mNumAnim.start(mTvGiftAmount);
                bean.setTheGiftCount(theGiftCount);
                return view;
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {
                Log.e("zyfff", "onKickEnd:" + bean.getTheGiftId() + "," + bean.getGiftName() + "," + bean.getUserName() + "," + bean.getTheGiftCount());
            }

            @Override
            public void addAnim(View view) {
                TextView mTvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                ImageView mIvGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                // The whole row slides in, and the amount stays hidden while the image runs its
                // own in-animation; when that ends, the amount is shown and pulsed by NumAnim.
                Animation inAnim = AnimUtils.getInAnimation(mContext);
                Animation inAnim2 = AnimUtils.getInAnimation(mContext);
                NumAnim mTranslateAnim2 = new NumAnim();
                inAnim2.setStartTime(500);
                inAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTvGiftAmount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvGiftAmount.setVisibility(View.VISIBLE);
                        mTranslateAnim2.start(mTvGiftAmount);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(inAnim);
                mIvGiftImg.startAnimation(inAnim2);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }

            @Override
            public boolean checkUnique(SendGiftBean bean, SendGiftBean newBean) {
                // Rows merge only when both the gift id and the sender id match.
                if (bean.getTheGiftId() == newBean.getTheGiftId()
                        && bean.getTheUserId() == newBean.getTheUserId()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean reaBean) {
                // Gives the layout a cloned copy of the bean; returns null if cloning is refused.
                try {
                    return (SendGiftBean) reaBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onComboEnd(SendGiftBean bean) {
            }
        });
    }

    /**
     * Launches the screen for a call placed by this user; SINGLE_TOP reuses an instance already on
     * top, and NEW_TASK lets a non-activity context start it. parseIntent reads the account and
     * call type only when source is FROM_INTERNAL.
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PPAVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * Launches the screen for a received call. No call-type extra is written; parseIntent takes
     * the type from AVChatData when source is FROM_BROADCASTRECEIVER.
     */
    public static void incomingCall(Context context, AVChatData info, String displayName, int source) {
        Intent intent = new Intent();
        intent.setClass(context, PPAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALL_CONFIG, info);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        // Hides the ongoing-call notification that onStop raised while the screen was away.
        cancelCallingNotifier();
        if (mShouldReload) {
            mShouldReload = false;
            // Saves the balance before requesting fresh wallet and gift data, so updateCion can
            // tell whether the reload changed it even if refreshGifts has written mCoin first.
            mCoinBeforeReload = mCoin;
            // Clears the list because refreshGifts appends with addAll; without this, each return
            // from the wallet would duplicate every gift.
            mGiftAdapter.clear();
            mPresenter.performGifts();
            mPresenter.performMyWallet();
        }

        if (hasOnPause) {
            avChatController.resumeVideo();
            hasOnPause = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses video whenever the screen leaves the foreground; the flag makes the next onResume
        // resume it.
        avChatController.pauseVideo();
        hasOnPause = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Shows the ongoing-call notification while the screen is hidden, unless finish has
        // already been called.
        activeCallingNotifier();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside one try so an exception still reaches super.onDestroy, though steps
        // after the failing one are skipped.
        try {
            if (mTvTime != null) {
                mTvTime.stop();
            }
            if (mDisposableInterval != null && !mDisposableInterval.isDisposed()) {
                mDisposableInterval.dispose();
            }
            // Hangs up even if the call already ended; releaseVideo's flag keeps the video stop
            // from repeating.
            manualHangUp(2);
            registerObserves(false);
            AVChatProfile.getInstance().setAVChatting(false);
            cancelCallingNotifier();
            destroyFaceU();
            // Announces the end of this chat with its id, which is -1 if it never connected.
            RxBus.getInstance().post("EVENT_FINISH_AV", mCurrentChatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Unchecked cast to whatever view type the caller assigns; a wrong type fails at the
     * assignment.
     */
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and all other keys keep default handling; only the menu key goes to onMenuKeyDown,
        // which returns false so the key is left unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return onMenuKeyDown();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean onMenuKeyDown() {
        return false;
    }

    private void dismissKeyguard() {
        // Keeps the screen on and lets the call show over the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void parseIntent() {
        // Reads the logged-in user's id, so the login result must already be loaded.
        mMyselfAccount = DataCenter.getInstance().getLoginResultBean().user.id + "";
        mIsInComingCall = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        displayName = getIntent().getStringExtra(KEY_DISPLAY_NAME);

        switch (getIntent().getIntExtra(KEY_SOURCE, -1)) {
            case FROM_BROADCASTRECEIVER:
                // incoming call
                avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                // For incoming calls the call type comes from the SDK data as an AVChatType value.
                state = avChatData.getChatType().getValue();
                mTargetAccount = avChatData.getAccount();
                break;

            case FROM_INTERNAL:
                // outgoing call 本地拨打
                receiverId = getIntent().getStringExtra(KEY_ACCOUNT);
                // Outgoing calls take the type from the extra, -1 if it is missing; showUI treats
                // any value other than AUDIO as video.
                state = getIntent().getIntExtra(KEY_CALL_TYPE, -1);
                mTargetAccount = receiverId;
                break;
        }

        // Takes the controller from a static field, which PPAVControllerActivity must have set
        // before this screen starts.
        avChatController = PPAVControllerActivity.sChatController;

        // 获取对方价格信息
        if (!TextUtils.isEmpty(mTargetAccount)) {
            // The target account must be numeric; parseInt throws NumberFormatException otherwise.
            mPresenter.performGetPrice(Integer.parseInt(mTargetAccount), 0);
        }
    }

    /**
     * Passes the same observer fields when registering and when unregistering, so those fields
     * must not be replaced between initView and onDestroy; the timeout observer also takes the
     * call direction.
     */
    private void registerObserves(boolean register) {
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, mIsInComingCall);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private void showUI() {
        // Any state other than AUDIO, including -1 or 0 from a missing extra, takes the video
        // branch.
        if (state == AVChatType.AUDIO.getValue()) {
            surfaceRoot.setVisibility(View.GONE);
            if (mIsInComingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            }
        } else {
            // video call ui
            surfaceRoot.setVisibility(View.VISIBLE);
            if (mIsInComingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                // incoming call
                showIncommingCall(avChatData);
                // The first button reads as reject while ringing and as hang up when calling out;
                // both go through hangUpFinish in onViewClicked.
                mTvStatus1.setText("拒绝");
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
                // outgoing call
                doOutgoingCall(receiverId);
                mTvStatus1.setText("挂断");
            }
        }
    }

    // 主叫方
    private void doOutgoingCall(String receiverId) {
        // Hosts see their per-minute earnings with two decimals; for example, 1.5 shows as 1.50.
        if (DataCenter.getInstance().isHost()) {
            mTvPrices.setText(String.format("%s %.2f %s", "每分钟收益", DataCenter.getInstance().getEarn(), "积分"));
        }
        findSurfaceView();
        mTvVoiceName.setText(displayName);
        mTvStatusTip.setText("正在等待对方接受您的邀请");
        canSwitchCamera = true;
        // Until the peer joins, the caller's own camera fills the large window. onUserJoined
        // rebinds the large renderer to the peer, and onCallEstablished moves the own camera into
        // the small window.
        initLargeSurfaceView(AVChatKit.getAccount());
    }

    @Override
    public void Loading() {
    }

    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_avchat;
    }

    // 被叫方
    private void showIncommingCall(AVChatData chatInfo) {
        if (DataCenter.getInstance().isHost()) {
            mTvPrices.setText(String.format("%s %.2f %s", "每分钟收益", DataCenter.getInstance().getEarn(), "积分"));
        }
        findSurfaceView();
        mTvVoiceName.setText(displayName);
        mTvStatusTip.setText("邀请您视频通话");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void findSurfaceView() {
        // Guarded so the lookups and listeners are set once, although call setup and
        // showVideoInitLayout both call it.
        if (surfaceInit) {
            return;
        }

        if (surfaceRoot != null) {

            touchLayout = surfaceRoot.findViewById(R.id.touch_zone);

            // The touch zone consumes every event and reports only the finger release to onTouch.
            touchLayout.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onTouch();
                }
                return true;
            });
            smallSizePreviewFrameLayout = (FrameLayout) surfaceRoot.findViewById(R.id.small_size_preview_layout);
            smallSizePreviewLayout = (LinearLayout) surfaceRoot.findViewById(R.id.small_size_preview);
            smallSizePreviewCoverImg = (ImageView) surfaceRoot.findViewById(R.id.smallSizePreviewCoverImg);
            // Dragging and tap-to-swap on the small window are handled by
            // smallPreviewTouchListener.
            smallSizePreviewFrameLayout.setOnTouchListener(smallPreviewTouchListener);
            largeSizePreviewLayout = (LinearLayout) surfaceRoot.findViewById(R.id.large_size_preview);
            largeSizePreviewCoverLayout = (TextView) surfaceRoot.findViewById(R.id.notificationLayout);

            surfaceInit = true;
        }
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A view can have only one parent, so the renderer is detached from its previous container
        // before being added here.
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (parent != null) {
            parent.removeView(surfaceView);
        }
        largeSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.addView(surfaceView);
        // The large surface has the media-overlay flag off, while the small one sets it so it
        // draws over the large one.
        surfaceView.setZOrderMediaOverlay(false);
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    private AVChatSurfaceViewRenderer smallRender;

    /**
     * Reuses the small renderer, and unbinds the local stream before binding it here, which moves
     * the own camera out of the large window it used while calling.
     */
    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        if (smallRender == null) {
            smallRender = new AVChatSurfaceViewRenderer(mContext);
        }
        AVChatManager.getInstance().setupLocalVideoRender(null, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        addIntoSmallSizePreviewLayout(smallRender);

        // Raises the small frame above the large surface so it stays visible and draggable.
        smallSizePreviewFrameLayout.bringToFront();
        localRender = smallRender;
        localPreviewInSmallSize = true;
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.removeAllViews();
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    private AVChatSurfaceViewRenderer largeRender;

    /**
     * Binds the large renderer to the local stream when the account is our own, and to that
     * account's remote stream otherwise; it is then recorded as remoteRender even while it shows
     * the local camera.
     */
    public void initLargeSurfaceView(String account) {
        if (largeRender == null) {
            largeRender = new AVChatSurfaceViewRenderer(mContext);
        }
        largeAccount = account;
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        }

        addIntoLargeSizePreviewLayout(largeRender);
        remoteRender = largeRender;
    }

    public void showVideoInitLayout() {
        findSurfaceView();
    }

    private void setTime(boolean show) {
        mTvTime.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The chronometer counts from the controller's time base, which onCallEstablished sets
            // to elapsedRealtime on first connection.
            mTvTime.setBase(avChatController.getTimeBase());
            mTvTime.start();
            // Only the non-host side is billed; hosts get the visible clock and no interval.
            if (!DataCenter.getInstance().isHost()) {
                // Ticks every second and is handled on the main thread, so the counters and
                // dialogs below are touched only there; onDestroy disposes it.
                mDisposableInterval = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    mAVTimeSeconds += 1;
                    // A minute is charged when the remainder is 1, at seconds 1, 61, 121 and so
                    // on, so each minute is paid at its start. With mCoin 100 and mUnitCion 30
                    // (mFiveCion 150), second 1 leaves 70 and shows the five-minute warning,
                    // second 61 leaves 40 and warns again, and second 121 leaves 10, below 30, so
                    // the last minute begins.
                    long timeSecMod60 = mAVTimeSeconds % 60;
                    Logger.d(TAG, String.format("time seconds = %d , remainder = %d", mAVTimeSeconds, timeSecMod60));
                    // In the last minute nothing more is charged. In the example, at second 179
                    // the remainder reaches 59, the peer is sent control byte 0x41, the value 65
                    // that handleCallControl treats as a hang-up, and the call ends.
                    if (mLastMinutes) {// 最后一分钟
                        Logger.d(TAG, String.format("finish last time = %d", timeSecMod60));
                        if (timeSecMod60 == 59) {
                            AVChatManager.getInstance().sendControlCommand(mCurrentChatId, (byte) 0x41, null);
                            hangUpFinish();
                        }
                        return;
                    }

                    // A gift sent since the last tick forces a recount without adding a minute, so
                    // the shown balance and the warnings reflect the gift at once.
                    if (timeSecMod60 == 1 || mSendGiftSoon) {
                        if (timeSecMod60 == 1) mAVTimeMinutes += 1;
                        mSendGiftSoon = false;

                        mUsedCoin = mAVTimeMinutes * mUnitCion;
                        long leftCion = mCoin - mUsedCoin;
                        if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {// 打开礼物界面
                            if (mTvFreeCoin != null) {
                                mTvFreeCoin.setText("剩余PP：" + (mCoin - mUsedCoin));
                            }
                        }
                        Logger.d(TAG, String.format("mAVTimeMinutes = %d , %d = %d - %d", mAVTimeMinutes, leftCion, mCoin, mUsedCoin));
                        // Below one minute's price the last-minute mode starts; below five
                        // minutes' price only a warning is shown, once per minute mark.
                        if (leftCion < mUnitCion) {
                            mLastMinutes = true;
                            NormalDialog dialog = new NormalDialog(mContext);
                            dialog.setTitleVisibel(View.GONE).setMessage("您的余额只支持通话1分钟，一分钟后将自动挂断，是否立即充值？").setCancelStr("再等等").setConform("立即充值").setListener(view -> startRecharge());
                            dialog.show();
                        } else if (leftCion < mFiveCion) {
                            NormalDialog dialog = new NormalDialog(mContext);
                            dialog.setTitleVisibel(View.GONE).setMessage("您的余额已不足通话5分钟 是否立即充值？").setCancelStr("再等等").setConform("立即充值").setListener(view -> startRecharge());
                            dialog.show();
                        }
                    }
                }, throwable -> throwable.printStackTrace());
            }
        }
    }

    //************************* 布局位置切换 **********************************

    private View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Uses raw screen coordinates because the window itself moves during the drag, which
            // would shift view-relative positions.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    int[] location = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    inX = x - location[0];
                    inY = y - location[1];
                    break;
                case MotionEvent.ACTION_UP:
                    final int slop = 5;
                    // 手指抬起时x、y方向移动都不超过slop，视为点击，交换大小窗口
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) <= slop) {
                        // Before the call connects only the large account is set, so a tap is
                        // consumed without swapping.
                        if (largeAccount == null || smallAccount == null) {
                            return true;
                        }
                        // Rebinds the renderers first, then swaps the account names, so
                        // largeAccount and smallAccount keep naming what each window shows.
                        switchRender(smallAccount, largeAccount);
                        String tmpAccount = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = tmpAccount;
                        switchAndSetLayout();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves closer than TOUCH_SLOP to the down point are ignored.
                    if (Math.max(Math.abs(lastX - x), Math.abs(lastY - y)) < TOUCH_SLOP) {
                        break;
                    }
                    // Margins of 10, 20, 10 and 70 dp for left, top, right and bottom keep the
                    // window off the screen edges; they are built on the first drag.
                    if (paddingRect == null) {
                        paddingRect = new Rect(ScreenUtil.dip2px(10),
                                ScreenUtil.dip2px(20),
                                ScreenUtil.dip2px(10),
                                ScreenUtil.dip2px(70));
                    }
                    int finalX;
                    int finalY;

                    // Each axis is clamped inside the margins. For example, on a 1080-pixel-wide
                    // screen with a 300-pixel window and a 30-pixel right margin, a wanted left
                    // edge of 800 gives 1100 >= 1050, so the window stops at 750.
                    if (x - inX <= paddingRect.left) {
                        finalX = paddingRect.left;
                    } else if (x - inX + v.getWidth() >= ScreenUtil.screenWidth - paddingRect.right) {
                        finalX = ScreenUtil.screenWidth - v.getWidth() - paddingRect.right;
                    } else {
                        finalX = x - inX;
                    }
                    if (y - inY <= paddingRect.top) {
                        finalY = paddingRect.top;
                    } else if (y - inY + v.getHeight() >= ScreenUtil.screenHeight - paddingRect.bottom) {
                        finalY = ScreenUtil.screenHeight - v.getHeight() - paddingRect.bottom;
                    } else {
                        finalY = y - inY;
                    }
                    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // Clearing gravity makes the margins act as offsets from the parent's top-left
                    // corner.
                    localLayoutParams.gravity = Gravity.NO_GRAVITY;
                    localLayoutParams.leftMargin = finalX;
                    localLayoutParams.topMargin = finalY;
                    v.setLayoutParams(localLayoutParams);

                    break;
            }
            return true;
        }
    };

    /**
     * Receives call state callbacks from the SDK once registerObserves(true) has run.
     */
    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            // 音视频通话录制完成
            isRecordWarning = false;
            avChatController.setRecording(false);
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            //完成音频录制
            isRecordWarning = false;
            avChatController.setRecording(false);
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
            Logger.d(TAG, "audioFile -> " + audioFile + " videoFile -> " + videoFile);

            handleWithConnectServerResult(code);
        }

        @Override
        public void onUserJoined(String account) {
            Logger.d(TAG, "onUserJoin -> " + account);

            // A joined user takes over the large window only in video state; audio calls keep the
            // surface hidden.
            if (state == AVChatType.VIDEO.getValue()) {
                // 对方加入视频通话，大窗口显示对方图像
                initLargeSurfaceView(account);
            }

        }

        @Override
        public void onUserLeave(String account, int event) {
            Logger.d(TAG, "onUserLeave -> " + account);

            // The peer leaving and the server connection dropping both end the call the same way
            // as a local hang-up.
            hangUpFinish();
        }

        @Override
        public void onDisconnectServer(int code) {
            hangUpFinish();
        }

        @Override
        public void onCallEstablished() {
            // The beauty button is shown only to hosts, the same side for which initFaceU creates
            // the effect.
            if (!DataCenter.getInstance().isHost()) {
                mBeatifu.setVisibility(View.GONE);
            } else {
                mBeatifu.setVisibility(View.VISIBLE);
            }
            // The chat id is read once here and reused by gifts, billing and rating;
            // performStartAV needs a numeric target account.
            mCurrentChatId = AVChatManager.getInstance().getCurrentChatId();
            mPresenter.performStartAV(Integer.parseInt(mTargetAccount), mCurrentChatId);

            // Starts the clock only when the shared controller's time base is still 0, so an
            // already started clock is not restarted.
            if (avChatController.getTimeBase() == 0) {
                avChatController.setTimeBase(SystemClock.elapsedRealtime());
                setTime(true);
            }
            Logger.d(TAG, "onCallEstablished");
            showErrorTip("已接通");

            // Unregisters the timeout observer so a connected call no longer receives its events.
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, mIsInComingCall);

            mRlStartContainer.setVisibility(View.GONE);
            // 初始化一次视图
            if (state != AVChatType.AUDIO.getValue()) {
                initSmallSurfaceView(AVChatKit.getAccount());
                showVideoInitLayout();
            }
            isCallEstablished = true;
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            // Applies the beauty effect in place to each I420 frame; returning true keeps the
            // frame.
            if (faceU != null) {
                faceU.effect(frame.data, frame.width, frame.height, FaceU.VIDEO_FRAME_FORMAT.I420);
            }
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }
    };

    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Messages from other sessions are skipped; gift attachments from the peer appear in
            // the reward layout just like sent gifts.
            for (IMMessage message : messages) {
                if (!isMyMessage(message)) {// 过滤非自己
                    continue;
                }

                if (message.getMsgType() == MsgTypeEnum.custom) {
                    if (message.getAttachment() instanceof GiftAttachment) {// 收到礼物广播
                        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
                        String icon = StringUtil.changeGiftPath(mContext, attachment.getGiftImg());
                        mReward.put(new SendGiftBean(
                                1
                                , attachment.getGiftId(), attachment.getUserName(), attachment.getGiftName(), icon, TIME_FOR_GIFT
                        ));
                    }
                }
            }
        }
    };

    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent chatCommonEvent) {
            // Reloads the call data from the controller and acts only when the hang-up belongs to
            // this chat id.
            avChatData = avChatController.getAvChatData();
            if (avChatData != null &&
                    avChatData.getChatId() == chatCommonEvent.getChatId()) {
                hangUpByOther(2);
                cancelCallingNotifier();
                // An incoming call hung up by the caller before it connected is notified as
                // missed.
                if (mIsInComingCall && !isCallEstablished) {
                    activeMissCallNotifier();
                }
            }
        }
    };

    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            AVChatData chatInfo = avChatController.getAvChatData();
            if (chatInfo != null &&
                    chatInfo.getChatId() == ackInfo.getChatId()) {
                // Busy takes the type-6 path of hangUpByOther, which hangs up with type 2 and
                // shows a busy toast; a rejection passes 5 to the controller's onHangUp.
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    hangUpByOther(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    hangUpByOther(5);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    // On agree, the ringback stops and the second button becomes a camera switch;
                    // the shared establish flag makes handleInComing refuse a later accept.
                    AVChatSoundPlayer.instance().stop();
                    avChatController.isCallEstablish.set(true);
                    isInReceiveing = false;
                    canSwitchCamera = true;
                    mIvStatus2.setImageResource(R.mipmap.phone_icon_camera);
                    mTvStatus2.setText("切换摄像头");
                }
            }
        }
    };

    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // A ringing timeout hangs up with type 20, marks an unanswered incoming call as missed
            // and closes the screen.
            manualHangUp(20);
            if (mIsInComingCall) {
                activeMissCallNotifier();
            }
            finish();
        }
    };

    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleCallControl(netCallControlNotification);
        }
    };

    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {

            // Audio calls reload the data from the controller; video calls compare against the
            // field set from the intent or by a hang-up event.
            if (state == AVChatType.AUDIO.getValue()) {
                avChatData = avChatController.getAvChatData();
            }
            if (avChatData == null ||
                    avChatData.getChatId() != ackInfo.getChatId()) {
                return;
            }
            // The call was answered or rejected on another client of the same user, so ringing
            // stops and the screen closes; a toast names that client only for the five listed
            // types.
            AVChatSoundPlayer.instance().stop();
            String client = null;
            switch (ackInfo.getClientType()) {
                case ClientType.Android:
                    client = "Android";
                    break;
                case ClientType.iOS:
                    client = "iOS";
                    break;
                case ClientType.Windows:
                    client = "Windows";
                    break;
                case ClientType.Web:
                    client = "Web";
                    break;
                case ClientType.MAC:
                    client = "Mac";
                    break;
            }
            if (client != null) {
                String option = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" : "拒绝！";
                showErrorTip("通话已在" + client + "端被" + option);
            }
            finish();
        }
    };

    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            // A local phone call ends this call through the busy path.
            hangUpByOther(6);
        }
    };

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses that will not log in again automatically lead to logout and closing;
            // other status changes are ignored.
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();
                AVChatKit.getAvChatOptions().logout(mContext);
                finish();
            }
        }
    };

    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification command) {
            // Accepts only P2P notifications from the current peer that carry a push payload.
            if (TextUtils.isEmpty(mTargetAccount) || !mTargetAccount.equals(command.getSessionId()) || command.getSessionType() != SessionTypeEnum.P2P) {
                // 不是与自己在同一对话中
                return;
            }

            Map map = command.getPushPayload();
            if (map == null) {
                // 无效指令
                return;
            }
            Logger.e(TAG, "对方发来P2P指令值：" + map.toString());
            if (map.containsKey("IOS_AV_FINISH_CMD")) {
                // The value is cast directly to int, so the payload must hold an Integer under
                // this key; a matching finish value ends the call.
                int command_val = (int) map.get("IOS_AV_FINISH_CMD");
                if (command_val == Constants.SDK.IOS_CMD_FINISH) {
                    hangUpFinish();
                }
            }
        }
    };

    private boolean isMyMessage(IMMessage message) {
        // True when the message session is the current peer; a null session id counts as another
        // session.
        return message.getSessionId() != null && message.getSessionId().equals(mTargetAccount);
    }

    private void handleCallControl(AVChatControlEvent netCallControlNotification) {
        // Commands for any other chat id are ignored.
        if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId()) {
            return;
        }

        Logger.e(TAG, "对方发来指令值：" + netCallControlNotification.getControlCommand());

        switch (netCallControlNotification.getControlCommand()) {
            case AVChatControlCommand.NOTIFY_VIDEO_ON:
                // Video on and off only change covers while in video state.
                if (state == AVChatType.VIDEO.getValue()) {
                    peerVideoOn();
                }
                break;
            case AVChatControlCommand.NOTIFY_VIDEO_OFF:
                if (state == AVChatType.VIDEO.getValue()) {
                    peerVideoOff();
                }
                break;
            case AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO:
                incomingAudioToVideo();
                break;
            case AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE:
                state = AVChatType.VIDEO.getValue();
                break;
            case AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT:
                rejectAudioToVideo();
                showErrorTip(getString(R.string.avchat_switch_video_reject));
                break;
            case AVChatControlCommand.SWITCH_VIDEO_TO_AUDIO:
                onVideoToAudio();
                break;
            // 65 is the byte 0x41 that the billing timer sends before ending the last paid minute.
            case 65:// 对方挂断指令
                hangUpFinish();
                break;
            default:
                Logger.e(TAG, "对方发来指令值：" + netCallControlNotification.getControlCommand());
                break;
        }
    }

    /**
     * 基本操作实现
     */

    protected void handleWithConnectServerResult(int code) {
        // Only code 200 keeps the call; every other code passes a quit type to the controller,
        // with 10 as the fallback.
        Logger.i(TAG, "result code->" + code);
        if (code == 200) {
            Logger.d(TAG, "onConnectServer success");
        } else if (code == 101) { // 连接超时
            avChatController.showQuitToast(19);
        } else if (code == 401) { // 验证失败
            avChatController.showQuitToast(10);
        } else if (code == 417) { // 无效channelId
            avChatController.showQuitToast(14);
        } else { // 连接服务器错误，直接退出
            avChatController.showQuitToast(10);
        }
    }

    @Override
    public void onVideoToAudio() {
        // Switching to audio changes state, so a later releaseVideo skips stopping video.
        state = AVChatType.AUDIO.getValue();
        surfaceRoot.setVisibility(View.GONE);
    }

    @Override
    public void onAudioToVideo() {
        surfaceRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveAudioToVideoAgree() {
        state = AVChatType.VIDEO.getValue();
        surfaceRoot.setVisibility(View.VISIBLE);
    }

    private void rejectAudioToVideo() {
        surfaceRoot.setVisibility(View.GONE);
    }

    private void incomingAudioToVideo() {
        surfaceRoot.setVisibility(View.GONE);
    }

    private void activeCallingNotifier() {
        // Skipped after finish, so a closing screen leaves no ongoing-call notification behind.
        if (notifier != null && !isUserFinish) {
            notifier.activeCallingNotification(true);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false);
        }
    }

    private void activeMissCallNotifier() {
        if (notifier != null) {
            notifier.activeMissCallNotification(true);
        }
    }

    @Override
    public void finish() {
        // Sets the flag before the framework stops the activity, so onStop sees it.
        isUserFinish = true;
        super.finish();
    }

    private void initFaceU() {
        showOrHideFaceULayout(false);
        // Created only on a compatible API level, with an authorized effect library, and for
        // hosts; the panel's children stay hidden until the callback delivers the instance.
        if (VersionUtil.isCompatible(18) && FaceU.hasAuthorized() && DataCenter.getInstance().isHost()) {
            FaceU.createAndAttach(mContext, findView(R.id.avchat_video_face_unity), new FaceU.Response<FaceU>() {
                @Override
                public void onResult(FaceU instance) {
                    faceU = instance;
                    showOrHideFaceULayout(true);
                }
            });
        }
    }

    private void destroyFaceU() {
        if (faceU == null) {
            return;
        }
        try {
            // Exceptions from destroy are printed and dropped so the rest of teardown continues.
            faceU.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrHideFaceULayout(boolean show) {
        ViewGroup container = (ViewGroup) findView(R.id.avchat_video_face_unity);
        // Toggles the panel's children, not the panel itself, whose visibility onViewClicked
        // controls.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTouch() {
        if (faceU == null) return;
    }

    /**
     * 主动退出（挂断或拒绝）
     */
    private void manualHangUp(int type) {
        // Video is released before the controller hangs up; with no controller, only the video
        // release happens.
        releaseVideo();
        if (avChatController != null) {
            avChatController.hangUp(type);
        }
    }

    /**
     * 被动退出
     */
    private void hangUpByOther(int type) {
        // Type 6 hangs up actively with type 2 and shows a busy toast without releasing video
        // here; other types release video and pass the type to the controller's onHangUp. Both
        // paths close the screen.
        if (type == 6) {
            // 断开当前
            avChatController.hangUp(2);
            // 提示对方忙
            showErrorTip("对方忙");
            // 退出
            finish();
        } else {
            releaseVideo();
            avChatController.onHangUp(type);
            finish();
        }
    }

    private void releaseVideo() {
        // Acts only in video state, stopping the preview and disabling video once.
        if (state == AVChatType.VIDEO.getValue()) {
            if (isReleasedVideo) {
                return;
            }
            isReleasedVideo = true;
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
    }

    /**
     * One click handler, bound by ButterKnife, for the gift button, both status buttons, recharge
     * and beauty.
     */
    @OnClick({R.id.act_av_chat_fab_gift_2, R.id.act_av_chat_ll_status_1, R.id.act_av_chat_ll_status_2, R.id.act_av_chat_tv_recharge, R.id.iv_beatifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each press hides the beauty panel and restores the call buttons and timer, then
            // toggles between the status row and the gift panel; opening gifts shows the balance
            // net of charged call time.
            case R.id.act_av_chat_fab_gift_2:
                mFaceUnity.setVisibility(View.GONE);
                mLlStatus1.setVisibility(View.VISIBLE);
                mLlStatus2.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
                if (mLlGiftContainer.getVisibility() == View.VISIBLE) {// 打开礼物界面
                    mLlStatusContainer.setVisibility(View.VISIBLE);
                    mLlGiftContainer.setVisibility(View.GONE);
                } else {
                    mLlStatusContainer.setVisibility(View.GONE);
                    mLlGiftContainer.setVisibility(View.VISIBLE);
                    mTvFreeCoin.setText("剩余PP：" + (mCoin - mUsedCoin));
                }
                break;
            case R.id.act_av_chat_ll_status_1:// 挂断
                hangUpFinish();
                break;
            case R.id.act_av_chat_ll_status_2:// 切换摄像头
                // For incoming calls this button accepts until the call is established, asking the
                // presenter to start with the caller's numeric account; after that, and for
                // outgoing calls once allowed, it switches cameras.
                if (mIsInComingCall) {
                    if (isCallEstablished && canSwitchCamera) {
                        avChatController.switchCamera();
                    } else {
                        mPresenter.performPrivStartAV(Integer.parseInt(avChatData.getAccount()));
                    }
                } else {
                    if (canSwitchCamera) {
                        avChatController.switchCamera();
                    } else {
                        showErrorTip("请稍等");
                    }
                }

                break;
            case R.id.act_av_chat_tv_recharge:// 充值
                // Opening the wallet arms a reload of gifts and balance for the next onResume.
                mShouldReload = true;
                WalletActivity.startAction(mContext);
                break;
            case R.id.iv_beatifu:// 美颜
                // Showing the beauty panel hides the call buttons and timer; hiding it brings them
                // back.
                if (mFaceUnity.getVisibility() == View.VISIBLE) {
                    mFaceUnity.setVisibility(View.GONE);
                    mLlStatus1.setVisibility(View.VISIBLE);
                    mLlStatus2.setVisibility(View.VISIBLE);
                    mTvTime.setVisibility(View.VISIBLE);
                } else {
                    mFaceUnity.setVisibility(View.VISIBLE);
                    mLlStatus1.setVisibility(View.GONE);
                    mLlStatus2.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void hangUpFinish() {
        // Called by the hang-up button, peer leave, disconnect, peer finish commands and the end
        // of the last paid minute; it always hangs up with type 2 before closing.
        manualHangUp(2);
        finish();
    }

    @Override
    public void startRecharge() {
        // Same effect as the recharge button; the low-balance and gift dialogs call it.
        mShouldReload = true;
        WalletActivity.startAction(mContext);
    }

    @Override
    public void updateCion(int cion) {
        // A wallet refresh that reports a new balance restarts billing from zero minutes. This
        // works because the new balance is taken as already net of what was charged. If the value
        // is the same as before the reload started, the call is ignored so running usage is not
        // reset.
        int previousCoin = mCoinBeforeReload != null ? mCoinBeforeReload : mCoin;
        // The saved balance serves one update only; later updates compare against mCoin.
        mCoinBeforeReload = null;
        if (cion == previousCoin) return;
        mCoin = cion;
        // For example, a saved 100 and a reported 300 set mCoin to 300 and clear minutes, charged
        // coins and last-minute mode, so the next minute mark charges from 1 again; a reported 100
        // changes nothing.
        mAVTimeMinutes = 0;
        mUsedCoin = 0;
        mLastMinutes = false;
        if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {// 打开礼物界面
            if (mTvFreeCoin != null) {
                mTvFreeCoin.setText("剩余PP：" + mCoin);
            }
        }
    }

    @Override
    public void handleInComing() {
        // Refuses to accept while an accept is pending or the shared controller already marks the
        // call established.
        if (isInReceiveing || avChatController.isCallEstablish.get()) {
            showErrorTip(getString(R.string.avchat_in_switch));
        } else {
            doReceiveCall();
        }
    }

    private void closeSmallSizePreview() {
        smallSizePreviewCoverImg.setVisibility(View.VISIBLE);
    }

    private void showNotificationLayout(int type) {
        // Returns if findSurfaceView has not run yet, since the cover view is looked up there.
        if (largeSizePreviewCoverLayout == null) {
            return;
        }
        TextView view = largeSizePreviewCoverLayout;
        switch (type) {
            case LOCAL_CLOSE_CAMERA: // 本地关闭摄像头
                view.setText(R.string.avchat_local_close_camera);
                break;
            case PEER_CLOSE_CAMERA:// 对方关闭摄像头
                view.setText(R.string.avchat_peer_close_camera);
                break;
            case AUDIO_TO_VIDEO_WAIT:// 互切等待
                view.setText(R.string.avchat_audio_to_video_wait);
                break;
            default:
                return;
        }
        view.setVisibility(View.VISIBLE);
    }

    private void localVideoOff() {
        isLocalVideoOff = true;
        // The cover goes on whichever window shows the own camera: the image over the small
        // window, or text over the large one.
        if (localPreviewInSmallSize) {
            closeSmallSizePreview();
        } else {
            showNotificationLayout(LOCAL_CLOSE_CAMERA);
        }
    }

    public void peerVideoOff() {
        isPeerVideoOff = true;
        // Mirrors localVideoOff: with the own camera small, the peer is in the large window, so it
        // gets the text cover.
        if (localPreviewInSmallSize) {
            showNotificationLayout(PEER_CLOSE_CAMERA);
        } else {
            closeSmallSizePreview();
        }
    }

    public void peerVideoOn() {
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        } else {
            smallSizePreviewCoverImg.setVisibility(View.GONE);
        }
    }

    private void switchRender(String firstAccount, String secondAccount) {
        // The remote binding needs the peer's account, so if the first account is our own, the
        // second one is used.
        if (TextUtils.equals(firstAccount, AVChatKit.getAccount())) {// 取对方账号
            firstAccount = secondAccount;
        }
        // If neither renderer has been recorded yet, this assumes the starting layout of own
        // camera small and peer large before swapping.
        if (remoteRender == null && localRender == null) {
            localRender = smallRender;
            remoteRender = largeRender;
        }
        IVideoRender localRenderTemp = localRender;
        localRender = remoteRender;
        remoteRender = localRenderTemp;

        // Both bindings are cleared first, then set again with the swapped renderers.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(firstAccount, null, false, 0);

        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        AVChatManager.getInstance().setupRemoteVideoRender(firstAccount, remoteRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
    }

    private void switchAndSetLayout() {
        // After a swap both covers are cleared and then reapplied from the peer and local
        // camera-off flags, because the window each cover belongs to has changed.
        this.localPreviewInSmallSize = !localPreviewInSmallSize;
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    @Override
    public void refreshGifts(ImGift gift) {
        // A null result zeroes the balance and leaves the list untouched.
        if (gift == null) {
            mCoin = 0;
            return;
        }
        mCoin = gift.coin;
        if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {// 打开礼物界面
            if (mTvFreeCoin != null) {
                mTvFreeCoin.setText("剩余PP：" + mCoin);
            }
        }

        if (gift.gifts == null || gift.gifts.size() == 0) {
            return;
        }
        // Fewer than six gifts use one horizontal row and six or more use two; four gifts show as
        // one row of four, eight as two rows of four.
        if (gift.gifts.size() < 6) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        }
        // Appends to what the adapter already holds; onResume clears it before reloading.
        mGiftAdapter.addAll(gift.gifts);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... tips) {
        // Routes the toast through the main-thread scheduler so observers and callbacks can call
        // it from any thread; only the first string is shown.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> ToastUitl.showShort(tips[0]), throwable -> throwable.printStackTrace());
    }

    @Override
    public void refreshEvaluateInfo(EvaluateInfo info, boolean show) {
        // Nothing happens when show is false.
        if (show) {
            EvaluationDialog dialog = new EvaluationDialog(mContext);
            dialog.setData(info);
            // Like and unlike only record 0 or 1; confirm sends that choice with the comment for
            // this chat id, and close ends the screen.
            dialog.setListener((type, content) -> {// 评价
                switch (type) {
                    case EvaluationDialog.WHAT_LIKE:
                        mEvaluationType = 0;
                        break;
                    case EvaluationDialog.WHAT_UNLIKE:
                        mEvaluationType = 1;
                        break;
                    case EvaluationDialog.WHAT_CONFIRM: // 评论
                        mPresenter.performEvaluate(mCurrentChatId + "", mEvaluationType, content);
                        break;
                    case EvaluationDialog.WHAT_CLOSE:// 关闭
                        finish();
                        break;
                }
            });
            dialog.show();
        }
    }

    /**
     * 刷新通话界面
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshCion(CellUserInfo.UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        // The avatar URL is the login domain followed by the user's icon path.
        ImageLoaderUtils.displayCenterRound(mContext, mIvIngPor, DataCenter.getInstance().getLoginResultBean().domain + bean.icon, (int) mContext.getResources().getDimension(R.dimen.dp_40), 0, 0);
        if (!TextUtils.isEmpty(bean.name)) {
            displayName = bean.name;
            mTvVoiceName.setText(displayName);
        }
        if (!DataCenter.getInstance().isHost()) {// 求助用户可见
            // Non-host users see the peer's price; a charge of 0 or less hides it and leaves
            // mUnitCion unchanged.
            if (bean.charge > 0) {// 声价
                mTvPrices.setVisibility(View.VISIBLE);
                mTvPrices.setBackgroundColor(0);
                mTvPrices.setTextColor(Color.WHITE);

                mUnitCion = bean.charge;
                mFiveCion = mUnitCion * 5;
                String f1 = String.format(TEAMPLATE_PP, mUnitCion);
                String f2 = bean.charge + "";
                SpannableStringBuilder span = new SpannableStringBuilder(f1);
                // The span starts after the five leading characters of TEAMPLATE_PP and ends after
                // the number and the two PP letters. With charge 12 the text is 甜蜜的代价12PP/分钟, and
                // characters 5 to 8 are made bold and 20sp.
                span.setSpan(new StyleSpan(Typeface.BOLD), 5, f2.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20)), 5, f2.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvPrices.setText(span);
            } else {
                mTvPrices.setVisibility(View.GONE);
            }
        } else {
            // Hosts see the caller's city instead, hidden when it is empty.
            if (!TextUtils.isEmpty(bean.city)) {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(bean.city);
            } else {
                mTvLocation.setVisibility(View.GONE);
            }
        }
    }

    private void doReceiveCall() {
        // Accepts as video; isInReceiveing blocks a second accept until the controller answers. On
        // success the buttons switch to camera and hang-up labels, and on failure the screen
        // closes.
        isInReceiveing = true;
        avChatController.receive(AVChatType.VIDEO, new AVChatControllerCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                isInReceiveing = false;
                canSwitchCamera = true;
                mIvStatus2.setImageResource(R.mipmap.phone_icon_camera);
                mTvStatus2.setText("切换摄像头");
                mTvStatus1.setText("挂断");
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                isInReceiveing = false;
                finish();
            }
        });
    }
}
