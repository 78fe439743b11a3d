/*
 * Shows a one-to-one chat session. The session is a message list driven by MessageListPanelEx, a
 * text box that sends on the keyboard's send action, and a gift drawer whose items go out as
 * custom gift messages and play as animated combos in a RewardLayout. parseIntent reads the
 * session id and type from the arguments and builds the panel and SDK observers from them, so it
 * must run in initView before anything uses sessionId or messageListPanel. The presenter returns
 * the user profile through setUserData and the gift list with the coin balance through
 * refreshGifts; mCoin is then lowered locally after each gift the server accepts. Lifecycle calls
 * are forwarded to the panel, and the SDK is told which account is being chatted with only while
 * the screen is resumed.
 */
package com.brarilio.pponline.module.nim.module.p2p.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.app.App;
import com.brarilio.pponline.base.BaseEditFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.ChatActivity;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.mine.vip.VipActivity;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.callback.SendRequestCallback;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.nim.module.p2p.contract.IPPMessageContract;
import com.brarilio.pponline.module.nim.module.p2p.model.PPMessageModel;
import com.brarilio.pponline.module.nim.module.p2p.presenter.PPMessagePresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.TUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.utils.anim.AnimUtils;
import com.brarilio.pponline.utils.anim.NumAnim;
import com.brarilio.pponline.views.RewardLayout;
import com.brarilio.pponline.views.recyclerview.widget.DefaultItemDecoration;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.business.session.helper.MsgBkImageView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面实现类
 */
public class PPMessageFragment extends BaseEditFragment<PPMessagePresenter, PPMessageModel> implements
        IPPMessageContract.View, ModuleProxy {

    /**
     * Event key heard in initPresenter; the payload is the account string whose avatar was tapped,
     * and only a payload equal to this fragment's sessionId is acted on.
     */
    public static final String EVENT_PORTRAIT_CLICK = "EVENT_PORTRAIT_CLICK";
    /**
     * Passed as the last argument of every SendGiftBean put into mReward, for sent and for
     * received gifts alike; 2 * 1000 gives 2000.
     */
    private static final int TIME_FOR_GIFT = 2 * 1000;
    /**
     * Set when a gift tap starts a send. While it is true, further gift taps return at once. It is
     * cleared by the send callbacks or when the local balance check fails.
     */
    volatile boolean sendingGift = false;
    /**
     * True only when the session account is "100000" (see parseIntent). The first gift tap or
     * successful text send posts EVENT_IM_SERVER and clears it, so the event is posted once per
     * fragment.
     */
    boolean isImServerId = false;
    @BindView(R.id.frag_ppmessage_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.frag_pp_message_reward)
    RewardLayout mReward;
    /**
     * 控件绑定
     */
    @BindView(R.id.message_activity_background)
    MsgBkImageView messageActivityBackground;
    @BindView(R.id.layoutPlayAudio)
    FrameLayout layoutPlayAudio;
    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    @BindView(R.id.team_notify_bar_panel)
    FrameLayout teamNotifyBarTipPanel;
    @BindView(R.id.frag_ppmessage_irv_gift)
    RecyclerView mIrvGift;
    @BindView(R.id.frag_ppmessage_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.frag_ppmessage_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.frag_ppmessage_iv_gift)
    ImageView mIvGift;
    @BindView(R.id.frag_ppmessage_iv_video)
    ImageView mIvVideo;
    @BindView(R.id.frag_ppmessage_et_input)
    EditText mEtInput;
    /**
     * 计时控件
     */
    @BindView(R.id.timer)
    Chronometer timerText;
    /**
     * 计时器容器
     */
    @BindView(R.id.timer_tip_container)
    LinearLayout timerTipContainer;
    @BindView(R.id.timer_tip)
    TextView tvTimerTip;
    @BindView(R.id.message_activity_list_view_container)
    FrameLayout messageListViewContainer;
    @BindView(R.id.messageActivityLayout)
    View rootView;
    /**
     * Balance from the last refreshGifts, or 0 when the presenter returned null. It is checked
     * before each gift is built and lowered by the gift's coin only after the send succeeds.
     */
    int mCoin;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    /**
     * 内部控制属性
     */
    private ChatGiftAdapter mGiftAdapter;
    private DynamicDialogData.UserBean mUser;    //用户详情
    /**
     * Set when the keyboard's send action is used and cleared by hideKeyBoard; onBackPressed uses
     * it to decide whether to hide the keyboard first.
     */
    private boolean mHasKeyBoard;
    /**
     * Set just before opening WalletActivity, so the next onResume reloads the gifts and balance
     * once and then clears the flag.
     */
    boolean mShouldReload;
    /**
     * 收到消息，包括自己发的和收到的。
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            // Delegates to onMessageIncoming, which drops empty lists before touching the panel.
            onMessageIncoming(messages);
        }
    };
    /**
     * Created once in parseIntent and reloaded on later calls. The lifecycle methods, observers
     * and both send paths dereference it, so parseIntent must have run first.
     */
    protected MessageListPanelEx messageListPanel;
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // Only tells the panel to refresh its receipt state; the receipts themselves are not
            // passed on. This observer is registered only when the UIKit option
            // shouldHandleReceipt is on.
            messageListPanel.receiveReceipt();
        }
    };

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // On an avatar tap for this session, a host (host == 1) opens the anchor home and anyone
        // else gets the profile dialog. If the profile has not loaded yet, it is requested with
        // the flag true, so setUserData opens the page once the data arrives.
        mRxManager.on(EVENT_PORTRAIT_CLICK, x -> {
            String event = (String) x;
            if (!TextUtils.isEmpty(event) && event.equals(sessionId)) {
                if (mUser != null) {
                    if (mUser.host == 1) {
                        AnchorHomeActivity.startAction(getContext(), mUser.userId);
                    } else {
                        new ShowDataDialog(getContext(), mUser).show();
                    }
                } else {
                    // Integer.parseInt needs a numeric sessionId; a non-numeric account would
                    // throw NumberFormatException here and in initView and the video click.
                    mPresenter.performUserHome(Integer.parseInt(sessionId), true);
                }
            }
        });
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        TUtil.setViewVibly(mIvVideo);
        // parseIntent sets sessionId, so it must come before this call. The false flag makes
        // setUserData only store the profile and open nothing.
        parseIntent();
        mPresenter.performUserHome(Integer.parseInt(sessionId), false);
        //keyboard send
        mEtInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                mHasKeyBoard = true;
                String content = mEtInput.getText().toString();
                // The send action is consumed (returns true) even for empty text, but only
                // non-empty text is sent. It goes through refreshSend with index 0, which builds a
                // text message, and then the box is cleared.
                if (!TextUtils.isEmpty(content)) {
                    refreshSend(0, content);
                    mEtInput.setText("");
                }
                return true;
            }
            return false;
        });
        //获取焦点，关闭礼物需知
        mEtInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Any focus change, gained or lost, hides the gift drawer.
            if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {
                mLlGiftContainer.setVisibility(View.GONE);
            }
        });
        //关闭礼物需知
        mEtInput.setOnClickListener(v -> {
            if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {
                mLlGiftContainer.setVisibility(View.GONE);
            }
        });
        //礼物
        mGiftAdapter = new ChatGiftAdapter(getContext(), new ArrayList<>());
        // Two horizontal rows by default; refreshGifts swaps in a one- or two-row layout once the
        // gift count is known.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        mIrvGift.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        mIrvGift.setAdapter(mGiftAdapter);
        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int viewType) {
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    showErrorTip("没有网络");
                    return;
                }

                if (sendingGift) return;

                sendingGift = true;
                // The flag is cleared before the send, so EVENT_IM_SERVER is posted even if this
                // gift later fails or is blocked by the balance check.
                if (isImServerId) {
                    isImServerId = false;
                    RxBus.getInstance().post("EVENT_IM_SERVER", true);
                }
                synchronized (ChatActivity.class) {
                    ImGift.GiftsBean bean = (ImGift.GiftsBean) data;
                    // A gift may take the balance down to 0, as on the other screens and the server.
                    if (mCoin - bean.coin < 0) {

                        // Reached when the gift costs more than the balance: mCoin 10 and coin 11
                        // gives -1, while coin 10 gives 0 and is sent. Confirming the dialog sets
                        // mShouldReload before opening the wallet, and sendingGift is reset so
                        // another gift can be tapped.
                        NormalDialog dialog = new NormalDialog(getContext());
                        dialog.setTitle("余额不足")
                                .setMessage("检测到你pp币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                .setConform("充值").setCancelStr("再等等")
                                .setListener(v1 -> {
                                    mShouldReload = true;
                                    WalletActivity.startAction(getContext());
                                });
                        dialog.show();

                        sendingGift = false;
                        return;//余额不足

                    } else {
                        // Local path form of the icon, used by the combo view, which loads it as a
                        // file Uri. The attachment itself carries the raw icon value.
                        String giftImg = StringUtil.changeGiftPath(getContext(), bean.icon);

                        GiftAttachment att = new GiftAttachment();
                        att.setGiftName(bean.name);
                        att.setGiftId(bean.id);
                        att.setGiftImg(bean.icon);
                        att.setCion(bean.coin);
                        att.setGiftType(0);
                        att.setLinkedId("");
                        att.setUserName(DataCenter.getInstance().getUserName());

                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableHistory = true;  // 该自定义消息计入消息历史，默认计入
                        // Always built as a P2P message whatever sessionType holds, with the
                        // literal text as the message content.
                        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "您收到一个礼物", att, config);

                        // In this class isAllowSendMessage returns true, so this branch only runs
                        // if a subclass overrides it. In that case a local success tip replaces
                        // the gift.
                        if (!isAllowSendMessage(message)) {
                            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
                            tip.setContent("该消息无法发送");
                            tip.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
                            messageListPanel.onMsgSend(tip);
                            return;
                        }

                        // Copies the push text and payload from the UIKit provider, if one is set,
                        // before the message leaves.
                        appendPushConfig(message);

                        NIMClient.getService(MsgService.class)
                                .sendMessage(message, false)
                                .setCallback(new SendRequestCallback<Void>(getContext()) {
                                    @Override
                                    public void onSuccess(Void param) {
                                        if (isImServerId) {
                                            isImServerId = false;
                                            RxBus.getInstance().post("EVENT_IM_SERVER", true);
                                        }
                                        //执行礼物刷新
                                        if (message.getAttachment() instanceof GiftAttachment) {
                                            // The balance drops only after the server accepts the
                                            // gift; the combo animation and the remaining-balance
                                            // text update along with it.
                                            mCoin = mCoin - bean.coin;
                                            mReward.put(new SendGiftBean(1, bean.id, DataCenter.getInstance().getUserName(), bean.name,giftImg, TIME_FOR_GIFT));
                                            //刷新剩余PP数
                                            mTvFreeCoin.setText("剩余PP：" + mCoin);
                                            sendingGift = false;

                                        }
                                        // The gift is added to the message list only on success,
                                        // not when the send starts.
                                        messageListPanel.onMsgSend(message);

                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // Code 20013 gets the same recharge dialog as the local
                                        // balance check; other codes fall through to the base
                                        // callback's handling.
                                        if (code == 20013) {
                                            NormalDialog dialog = new NormalDialog(getContext());
                                            dialog.setTitle("余额不足")
                                                    .setMessage("检测到你pp币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                                    .setConform("充值").setCancelStr("再等等")
                                                    .setListener(v1 -> {
                                                        mShouldReload = true;
                                                        WalletActivity.startAction(getContext());
                                                    });
                                            dialog.show();
                                        } else {
                                            super.onFailed(code);
                                        }

                                        // Any code of 20000 or above removes the failed message
                                        // from local history, so it does not stay in the list.
                                        if (code >= 20000) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                        }
                                        if (message.getAttachment() instanceof GiftAttachment) {
                                            sendingGift = false;
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        // An exception only releases the gift gate so the user can
                                        // try again.
                                        if (message.getAttachment() instanceof GiftAttachment) {
                                            sendingGift = false;
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int viewType) {
                return false;
            }
        });
        // Loads the gifts and balance; the answer comes back through refreshGifts.
        mPresenter.performGifts();
        // RewardLayout calls onInit for a new combo entry and onUpdate when checkUnique matches an
        // entry already on screen; generateBean decides which object is cached.
        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public View onInit(View giftView, SendGiftBean theGiftBean) {
                //初始化动画UI
                ImageView ivGift = (ImageView) giftView.findViewById(R.id.iv_gift_img);
                TextView tvGiftNum = (TextView) giftView.findViewById(R.id.tv_gift_amount);
                TextView tvGiftSender = (TextView) giftView.findViewById(R.id.tv_user_name);
                TextView tvGiftItem = (TextView) giftView.findViewById(R.id.tv_gift_name);
                tvGiftNum.setText("x" + theGiftBean.getTheSendGiftSize());
                // A new entry starts its running count at its send size, so a single gift shows
                // x1.
                theGiftBean.setTheGiftCount(theGiftBean.getTheSendGiftSize());
                ivGift.setImageURI(Uri.fromFile(new File(theGiftBean.getGiftImg())));
                tvGiftSender.setText(theGiftBean.getUserName());
                tvGiftItem.setText("送出 " + theGiftBean.getGiftName());
                return giftView;
            }

            @Override
            public View onUpdate(View giftView, SendGiftBean cache, SendGiftBean updateData) {
                //更新动画UI
                ImageView ivGift = (ImageView) giftView.findViewById(R.id.iv_gift_img);
                TextView tvGiftNum = (TextView) giftView.findViewById(R.id.tv_gift_amount);
                // The running count grows by the cached bean's send size; for example, a cached
                // count of 3 and a send size of 1 shows x4 and stores 4.
                int cacheSize = Integer.valueOf(cache.getTheGiftCount());
                int giftSize = cacheSize + cache.getTheSendGiftSize();
                tvGiftNum.setText("x" + giftSize);
                ivGift.setImageURI(Uri.fromFile(new File(cache.getGiftImg())));
                NumAnim mNumAnim = new NumAnim();
                mNumAnim.start(tvGiftNum);
                cache.setTheGiftCount(giftSize);
                return giftView;
            }


            @Override
            public void onKickEnd(SendGiftBean outBean) {
                //礼物退出后动画
                Log.e("zyfff", "onKickEnd:" + outBean.getTheGiftId() + ","
                        + outBean.getGiftName() + "," + outBean.getUserName() + "," + outBean.getTheGiftCount());
            }

            @Override
            public void addAnim(View animRootView) {
                //公屏数字滚动动画等
                final TextView textView = (TextView) animRootView.findViewById(R.id.tv_gift_amount);
                ImageView giftImageView = (ImageView) animRootView.findViewById(R.id.iv_gift_img);
                Animation inAnim = AnimUtils.getInAnimation(getContext());
                Animation giftInAnim = AnimUtils.getInAnimation(getContext());
                final NumAnim comboAnim = new NumAnim();
                // The image animation starts 500 ms later. The count text stays hidden while it
                // runs, then appears and plays the number roll when it ends.
                giftInAnim.setStartTime(500L);
                giftInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        textView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(View.VISIBLE);
                        comboAnim.start(textView);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animRootView.startAnimation(inAnim);
                giftImageView.startAnimation(giftInAnim);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(getContext());
            }

            @Override
            public boolean checkUnique(SendGiftBean cache, SendGiftBean data) {
                // Gifts merge into one combo only when both the gift id and the user id match;
                // another sender or another gift opens a new entry.
                return cache.getTheGiftId() == data.getTheGiftId() && cache.getTheUserId() == data.getTheUserId();
            }

            @Override
            public void onComboEnd(SendGiftBean endBean) {
                //combo动画结束
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean inBean) {
                /*
                 * 如果没有自定义克隆对象，使用原始对象执行缓存和展示
                 * 设置了克隆对象后，原始对象会立即释放，使用克隆对象保存缓存和展示
                 * 特殊情况可以使用此方法做数据的转换
                 */
                SendGiftBean out = null;
                try {
                    out = (SendGiftBean) inBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                return out;
            }
        });
    }

    @Override
    public void showErrorTip(String... args) {
        // While the fragment is not resumed, errors are dropped. Otherwise only the first argument
        // is shown, as a short toast on the main thread.
        if (!resume) {
            return;
        }
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(x -> {
            ToastUitl.showShort(args[0]);
        }, e -> {
            e.printStackTrace();
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_pp_nim_message_fragment;
    }

    protected boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    protected void hideKeyBoard() {
        super.hideKeyBoard();
        mHasKeyBoard = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account so the SDK no longer treats this session as open while
        // paused; onResume sets it back.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after returning from the wallet, so the balance and gift list reflect any
        // top-up.
        if (mShouldReload) {
            mShouldReload = false;
            mPresenter.performGifts();
        }
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // While this screen is resumed, the volume keys control the voice-call stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Unregisters the observers that parseIntent registered.
        registerObservers(false);
    }

    public boolean onBackPressed() {
        // Back first closes an open drawer and returns false. Otherwise it hides the keyboard if
        // the send action was used and lets the panel decide.
        if (mLlGiftContainer.getVisibility() == View.VISIBLE) {
            mLlGiftContainer.setVisibility(View.GONE);
            return false;
        }
        if (mHasKeyBoard) {
            hideKeyBoard();
        }
        return messageListPanel.onBackPressed();
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    private void parseIntent() {
        Bundle b = getArguments();
        sessionId = b.getString("account");
        // Needs arguments with a non-null "account", or this line throws; the value "100000" marks
        // isImServerId.
        if (sessionId.equals("100000")) {
            isImServerId = true;
        }
        sessionType = (SessionTypeEnum) b.getSerializable("type");
        IMMessage anchor = (IMMessage) b.getSerializable("anchor");
        // A new Container is built on each call. The panel is created only the first time and
        // reloaded with the new container and anchor afterwards.
        Container container = new Container(getActivity(), sessionId, sessionType, this, true);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
            // Gift attachments received in the list play in the same reward layout as gifts sent
            // from here, with the icon converted to a local path in the same way.
            messageListPanel.setGiftInListener(attachment -> {
                String giftImg = StringUtil.changeGiftPath(getContext(), attachment.getGiftImg());
                mReward.put(new SendGiftBean(1, attachment.getGiftId(), attachment.getUserName(), attachment.getGiftName(),giftImg, TIME_FOR_GIFT));
            });
        } else {
            messageListPanel.reload(container, anchor);
        }
        registerObservers(true);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        // Receipts are observed only when the UIKit option is on, matching
        // messageReceiptObserver's use.
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(messageReceiptObserver, register);
        }
    }

    private void onMessageIncoming(List<IMMessage> messages) {
        if (CommonUtil.isEmpty(messages)) {
            return;
        }
        messageListPanel.onIncomingMessage(messages);
        // 发送已读回执
        messageListPanel.sendReceipt();
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!isAllowSendMessage(msg)) {
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent("该消息无法发送");
            tip.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
            messageListPanel.onMsgSend(tip);
            return true;
        }

        appendPushConfig(msg);

        NIMClient.getService(MsgService.class)
                .sendMessage(msg, false)
                .setCallback(new SendRequestCallback<Void>(getContext()) {
                    @Override
                    public void onSuccess(Void param) {
                        boolean b = SharedPreferencesHelper.getBool(App.getInstance(), "ppMessage", false);
                        // The VIP prompt after a send appears only for a user whose identity is 0,
                        // who is not a host and whose "ppMessage" preference is still false.
                        if (DataCenter.getInstance().getIdentity() == 0 && !b && !DataCenter.getInstance().isHost()) {
                            NormalDialog dialog = new NormalDialog(getContext());
                            dialog.setTitle("温馨提示").setMessage("聊天需收取 1 PP每条消息，是否立即开通VIP享受免费图文畅聊？")
                                    .setConform("立即开通").setCancelStr("取消")
                                    .setType("ppMessage")
                                    .setTipsVisibel(false).setListener(view -> VipActivity.startAction(getContext()));
                            dialog.show();
                        }

                        if (isImServerId) {
                            isImServerId = false;
                            RxBus.getInstance().post("EVENT_IM_SERVER", true);
                        }

                        // Releases the gift gate when a gift goes through this path instead of the
                        // drawer's own send.
                        if (msg.getAttachment() instanceof GiftAttachment) {
                            sendingGift = false;
                        }

                        messageListPanel.onMsgSend(msg);
                    }

                    @Override
                    public void onFailed(int code) {
                        super.onFailed(code);
                        // As in the gift path, codes of 20000 or above remove the failed message
                        // from local history.
                        if (code >= 20000) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        }
                        if (msg.getAttachment() instanceof GiftAttachment) {
                            sendingGift = false;
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (msg.getAttachment() instanceof GiftAttachment) {
                            sendingGift = false;
                        }
                    }
                });

        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean show) {
    }


    /**
     * Runs only for code 7101. It marks the message as sent, refreshes the list and saves a local
     * tip that does not raise the unread count.
     */
    private void sendFailWithBlackList(int code, IMMessage msg) {
        // 7101：已被对方拉黑
        if (code == 7101) {
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * With no provider it does nothing. Otherwise an empty content string or a null payload leaves
     * the message's own field unchanged.
     */
    final void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    @Override
    public void onInputPanelExpand() {
        // Opening the input panel keeps the newest messages in view.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE)
            mLlGiftContainer.setVisibility(View.GONE);
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // Only in session mode; the attachment is cast to RobotAttachment, so the footer must
        // belong to a robot message.
        if (messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the panel so its message actions can finish.
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.frag_ppmessage_iv_gift, R.id.frag_ppmessage_iv_video, R.id.frag_ppmessage_tv_recharge,R.id.messageActivityLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.messageActivityLayout:
                // A tap on the root layout closes the gift drawer.
                if(mLlGiftContainer.getVisibility()==View.VISIBLE){
                    mLlGiftContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.frag_ppmessage_iv_gift:
                // The keyboard is hidden before the drawer toggles, so the two never show
                // together.
                hideKeyBoard();
                if (mLlGiftContainer.getVisibility() == View.VISIBLE) {
                    mLlGiftContainer.setVisibility(View.GONE);
                } else {
                    mLlGiftContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.frag_ppmessage_iv_video:
                if (mLlGiftContainer.getVisibility() == View.VISIBLE) {
                    mLlGiftContainer.setVisibility(View.GONE);
                }
                // Closes the drawer, then asks the presenter to start a call with the numeric
                // session id.
                mPresenter.performPrivStartAV(Integer.parseInt(sessionId));
                break;
            case R.id.frag_ppmessage_tv_recharge:
                // Sets the reload flag so the balance is fetched again when the wallet screen
                // returns.
                mShouldReload = true;
                WalletActivity.startAction(getContext());
                break;
        }
    }

    @Override
    public void refreshGifts(ImGift bean) {

        if (bean == null) {
            // A null result sets the balance to 0, so any gift with a positive cost fails the
            // local check.
            mCoin = 0;
            return;
        }
        mCoin = bean.coin;
        mTvFreeCoin.setText("剩余PP：" + mCoin);
        // An empty or null gift list keeps the adapter's current items.
        if (bean.gifts == null || bean.gifts.size() == 0) return;
        // Fewer than 6 gifts use one horizontal row; 5 gifts sit in one row, while 6 or more are
        // split over two rows.
        if (bean.gifts.size() < 6) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(staggeredGridLayoutManager);
        }
        // Replaces the list, so a reload after a top-up does not show the gifts twice.
        mGiftAdapter.clear();
        mGiftAdapter.addAll(bean.gifts);

    }


    @Override
    public void refreshSend(int index, String str) {
        // Index 0 sends the text as a message of this session's type; any other index shows the
        // error toast and sends nothing.
        if (index == 0) {
            IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, str);
            sendMessage(message);
        } else {
            showErrorTip("包含敏感字，发送失败");
        }

    }

    @Override
    public void setUserData(DynamicDialogData.UserBean bean, boolean isPrivChat) {
        // A null profile only shows an error; mUser keeps its previous value.
        if (bean == null) {
            showErrorTip("数据错误");
            return;
        }
        mUser = bean;
        // isPrivChat comes from the flag passed to performUserHome, so only an avatar-tap request
        // opens a page here; the initial load just stores the profile.
        if(isPrivChat){
            if (mUser.isHost()) {
                AnchorHomeActivity.startAction(getContext(), mUser.userId);
            } else {
                new ShowDataDialog(getContext(), mUser).show();
            }
        }
    }

    @Override
    public void Loading() {

    }
}
