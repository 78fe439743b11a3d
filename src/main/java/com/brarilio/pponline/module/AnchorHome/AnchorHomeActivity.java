/*
 * Shows another user's profile page, identified by the id passed in the intent. initView asks the
 * presenter for home data, profile info, posts and block status, and the presenter answers through
 * refreshUi, refreshInfo, refreshDynamic, refreshBlockStatus and the other refresh callbacks. A
 * bottom panel lists gifts and the viewer's coin balance from performGifts. Tapping a gift sends a
 * custom peer-to-peer IM message, deducts the cost from the local balance on success and plays a
 * combo animation in the RewardLayout. Going to recharge from the low-balance dialog sets a flag,
 * so onResume fetches gifts and balance again.
 */
package com.brarilio.pponline.module.AnchorHome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.AnchorHome.adapter.PicPagerAdapter;
import com.brarilio.pponline.module.AnchorHome.adapter.UserImageAdapter;
import com.brarilio.pponline.module.AnchorHome.contract.IAnchorHomeContract;
import com.brarilio.pponline.module.AnchorHome.model.AnchorHomeModel;
import com.brarilio.pponline.module.AnchorHome.presenter.AnchorHomePresenter;
import com.brarilio.pponline.module.bean.AnchorEvaluates;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.ChatActivity;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.ReportOptionDialog;
import com.brarilio.pponline.module.label.GiftActivity;
import com.brarilio.pponline.module.label.LabelActivity;
import com.brarilio.pponline.module.label.adapter.GiftAdapter;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.callback.SendRequestCallback;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.report.ReportActivity;
import com.brarilio.pponline.module.video.VideoPlayActivity;
import com.brarilio.pponline.recycler.animation.AlphItemAnimator;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.TUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.utils.anim.AnimUtils;
import com.brarilio.pponline.utils.anim.NumAnim;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;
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
import java.util.Random;

public class AnchorHomeActivity extends BaseActivity<AnchorHomePresenter, AnchorHomeModel> implements IAnchorHomeContract.View, ViewPager.OnPageChangeListener {

    /**
     * Public and static, so it holds the last non-empty gift list after this activity is gone;
     * initGiftLabel only writes it when the list has items, so an empty result keeps the previous
     * value.
     */
    public static List<AnchorInfo.HostInfoBean.GiftsBean> mGifts;
    @BindView(R.id.act_anchor_home_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_anchor_home_iv_option)
    ImageView mIvOption;
    @BindView(R.id.act_anchor_home_vp)
    ViewPager mVp;
    @BindView(R.id.act_anchor_home_ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.act_anchor_home_ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.act_anchor_home_tv_name)
    TextView mTvName;
    @BindView(R.id.act_anchor_home_ll_bottom_root)
    View mBottomRoot;
    @BindView(R.id.act_anchor_home_tv_id)
    TextView mTvId;
    @BindView(R.id.act_anchor_home_tv_attention_nums)
    TextView mTvAttentionNums;
    @BindView(R.id.act_anchor_home_tv_attention_status)
    TextView mTvAttentionStatus;
    @BindView(R.id.act_anchor_home_tv_fans_nums)
    TextView mTvFansNums;
    @BindView(R.id.act_anchor_home_ll_attention_container)
    View mVAttentionContainer;
    @BindView(R.id.act_anchor_home_tv_status)
    TextView mTvStatus;
    @BindView(R.id.act_anchor_home_tv_prices)
    TextView mTvPrices;
    @BindView(R.id.act_anchor_home_tv_secret_tips)
    View mTvTips;
    @BindView(R.id.act_anchor_home_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.act_anchor_home_iv_add_attention)
    ImageView mIvAddAttention;
    @BindView(R.id.act_anchor_home_tv_favorable_rate)
    TextView mTvFavorableRate;
    @BindView(R.id.act_anchor_home_tv_connection_rate)
    TextView mTvConnectionRate;
    @BindView(R.id.act_anchor_home_irv_gift)
    RecyclerView mIrvGift;
    @BindView(R.id.act_anchor_home_fab_msg)
    ImageView mFabMsg;
    @BindView(R.id.act_anchor_home_fab_like)
    ImageView mFabLike;
    @BindView(R.id.act_anchor_home_fab_gift)
    ImageView mFabGift;
    @BindView(R.id.act_anchor_home_nsv)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.act_anchor_home_irv_dynamic)
    IRecyclerView mIrvDynamic;
    @BindView(R.id.act_anchor_home_person_info)
    FlowLayout mFlPersonInfo;
    @BindView(R.id.act_anchor_home_height)
    TextView mHeight;
    @BindView(R.id.act_anchor_home_weight)
    TextView mWeight;
    @BindView(R.id.act_anchor_home_ll_user_image)
    FlowLayout mFlUserImage;
    @BindView(R.id.act_anchor_home_fl_anchor_image)
    LinearLayout mFlAnchorImage;
    @BindView(R.id.act_anchor_home_gift_irv)
    RecyclerView mIrvGiftList;
    @BindView(R.id.act_anchor_home_irv_user_evaluation)
    IRecyclerView mIrvUserEvaluation;
    @BindView(R.id.act_anchor_home_ll_user_evaluation_container)
    View mUserEvaluationContainer;
    @BindView(R.id.act_anchor_home_ll_user_image_container)
    View mUserImageContainer;
    @BindView(R.id.act_anchor_home_reward)
    RewardLayout mReward;
    @BindView(R.id.act_anchor_home_ll_gift_parent_container)
    LinearLayout mGiftParentContainer;
    @BindView(R.id.act_anchor_home_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.act_anchor_home_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.act_anchor_home_tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.act_anchor_home_tv_data)
    TextView mTvData;
    @BindView(R.id.act_anchor_home_ll_data_container)
    LinearLayout mLlDataContainer;
    @BindView(R.id.act_anchor_home_ll_bottom_gift_container)
    LinearLayout mLlBottomGiftContainer;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.iv_user_empty)
    ImageView mIvUserEmpty;
    @BindView(R.id.iv_liwu_empty)
    ImageView mIvLiwuEmpty;

    private PicPagerAdapter mPicPagerAdapter;
    private GiftAdapter mGiftListAdapter;
    private UserImageAdapter mUserImageAdapter;
    /**
     * Index of the dot that is currently white, kept in the range 0 to mPicSize - 1 by
     * onPageSelected.
     */
    private int mLastSelectPicPosition;
    private AnchorDynamicAdapter mDynamicAdapter;
    /**
     * Local fan count, seeded by refreshUi and then adjusted by refreshFocus without fetching it
     * again.
     */
    private int mFansNum;
    /**
     * Whether the viewer follows this user; refreshFocus flips it after each follow request
     * succeeds.
     */
    private boolean mFocus;
    private ChatGiftAdapter mGiftAdapter;
    /**
     * Adapter index of the post being bought, saved before the buy request and read back in
     * refreshBuyResult.
     */
    private int mLastPosition;
    /**
     * Photo count; onPageSelected uses it as the modulus that maps a page to its dot.
     */
    private int mPicSize;
    /**
     * -1 when the intent has no SHOW_USER_ID extra, in which case initView requests no data.
     */
    int mUserId;
    /**
     * Balance from refreshGifts, reduced locally after each successful gift send until the next
     * fetch.
     */
    int mCoin;
    /**
     * Set before a gift send and cleared in every callback and in the low-balance branch, so taps
     * made while a send is pending are dropped.
     */
    volatile boolean sendingGift = false;

    /**
     * When this event arrives, the activity posts its current user labels on the bus under
     * "LABEL_SHOW_DATA".
     */
    public static final String EVENT_NEED_LABEL = "EVENT_NEED_LABEL";
    private List<AnchorInfo.HostInfoBean.UserToHostLablesBean> mUserLables;
    /**
     * Block status from refreshBlockStatus; 0 makes the option menu ask for confirmation before
     * blocking, and any other value unblocks at once.
     */
    private int mBlock;

    /**
     * Intent extra key that carries the user id to show.
     */
    public static final String SHOW_USER_ID = "SHOW_USER_ID";

    /**
     * Privacy flag from the server; 1 hides the gift list and shows the secret tip.
     */
    private int mPrivacy;

    /**
     * The first %s is the label and the second is the value, drawn in grey after Html.fromHtml
     * parses the font tag.
     */
    public static final String TEMPLATE_ANCHORHOME_INFO = "%s <font color=#666666>%s</font>";
    private String mHostIcon;

    /**
     * Page counter for evaluations; no code here reads it.
     */
    private int mEvaluatePage = 1;
    /**
     * Set when the user leaves for the wallet from the low-balance dialog; onResume clears it and
     * reloads gifts.
     */
    boolean mShouldReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_anchor_home;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so that its results come back through the
        // refresh methods below.
        mPresenter.setVM(this, mModel);

        // The labels posted here are null until initUserImageLabel has received a non-empty list.
        mRxManager.on(EVENT_NEED_LABEL, o -> {
            RxBus.getInstance().post("LABEL_SHOW_DATA", mUserLables);
        });
    }

    @Override
    public void initView(Bundle bundle) {
        TUtil.setViewVibly(mLlVideo);
        // Nested scrolling stays off until refreshInfo has filled in the profile and turns it back
        // on.
        mNestedScrollView.setNestedScrollingEnabled(false);
        mUserId = getIntent().getIntExtra(SHOW_USER_ID, -1);
        // The four requests run independently, and each result arrives through its own refresh
        // callback.
        if (mUserId != -1) {
            mPresenter.performAnchorHomeData(mUserId);
            mPresenter.performAnchorInfo(mUserId);
            mPresenter.performAnchorDynamic(mUserId);
            mPresenter.performBlockStatus(mUserId);
        }
        // Users whose login result has host == 1 do not get the bottom action bar.
        mBottomRoot.setVisibility(DataCenter.getInstance().getLoginResultBean().user.host == 1 ? View.GONE : View.VISIBLE);
        mGiftAdapter = new ChatGiftAdapter(mContext, new ArrayList<>());
        // Starts as two horizontal rows; refreshGifts swaps in a one-row layout when fewer than
        // six gifts arrive.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrvGift.setLayoutManager(gridLayoutManager);
        mIrvGift.setAdapter(mGiftAdapter);
        mIrvGift.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        // Sends the chosen gift as a custom IM message when the balance covers it
        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Without a network the tap shows an error toast and returns before the sending
                // flag is touched.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    showErrorTip("没有网络");
                    return;
                }
                // The flag is checked and then set, and it is only released by the send callbacks
                // or by the low-balance branch.
                if (sendingGift) {
                    return;
                }
                sendingGift = true;

                synchronized (ChatActivity.class) {
                    ImGift.GiftsBean bean = (ImGift.GiftsBean) item;
                    // The balance is checked before the send and only reduced in onSuccess; for
                    // example, a balance of 100 and a cost of 30 sends the gift and leaves 70,
                    // while a cost of 120 opens the recharge dialog instead.
                    if (mCoin - bean.coin >= 0) {
                        // Local file path for the gift icon, captured here so that the success
                        // callback can pass it to the reward animation, which loads it with
                        // Uri.fromFile.
                        String path = StringUtil.changeGiftPath(mContext, bean.icon);
                        GiftAttachment attachment = new GiftAttachment();
                        attachment.setGiftName(bean.name);
                        attachment.setGiftId(bean.id);
                        attachment.setGiftImg(bean.icon);
                        attachment.setCion(bean.coin);
                        attachment.setUserName(DataCenter.getInstance().getUserName());
                        attachment.setGiftType(3);
                        attachment.setLinkedId("");
                        CustomMessageConfig config = new CustomMessageConfig();
                        // enableHistory keeps the gift message in the chat history.
                        config.enableHistory = true;
                        // The recipient is the shown user's id as a string in a P2P session; the
                        // text argument is the notification line for the receiver.
                        IMMessage message = MessageBuilder.createCustomMessage(mUserId + "", SessionTypeEnum.P2P,
                                "您收到一个礼物", attachment, config);
                        NIMClient.getService(MsgService.class).sendMessage(message, false)
                                .setCallback(new SendRequestCallback(mContext) {

                                    @Override
                                    public void onSuccess(Object o) {
                                        super.onSuccess(o);
                                        // Deducted only after the server accepts the message, so a
                                        // failed send leaves the balance unchanged.
                                        mCoin -= bean.coin;
                                        // Queues one reward entry in the animation layout using
                                        // the local icon path, so sending the same gift again can
                                        // merge into a combo through checkUnique.
                                        mReward.put(new SendGiftBean(1, bean.id, DataCenter.getInstance().getUserName(), bean.name, path,
                                                2000));
                                        mTvFreeCoin.setText("剩余PP：" + mCoin);
                                        sendingGift = false;
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        super.onFailed(code);
                                        // For error codes of 20000 and above, the failed message
                                        // is removed from local chat history, so it does not
                                        // linger in the conversation.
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
                    } else {

                        // Confirming the dialog sets mShouldReload before opening the wallet, so
                        // the balance is fetched again when this page resumes.
                        NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setTitle("余额不足").setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                .setCancelStr("再等等").setConform("充值").setListener(v -> {
                            mShouldReload = true;
                            WalletActivity.startAction(mContext);
                        });
                        dialog.show();

                        // No message was sent on this path, so the flag is released right away.
                        sendingGift = false;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        // The answer arrives in refreshGifts, which fills the gift panel and sets mCoin.
        mPresenter.performGifts();
        // RewardLayout asks this adapter to build a row for a new gift (onInit), merge a repeat
        // into it (onUpdate), compare entries (checkUnique) and copy a bean (generateBean).
        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public View onInit(View view, SendGiftBean param) {
                ImageView mIvGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView mTvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                TextView mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                TextView mTvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);

                // A new row starts with its count equal to the size of this send, so later updates
                // add to it.
                mTvGiftAmount.setText("x" + param.getTheSendGiftSize());
                param.setTheGiftCount(param.getTheSendGiftSize());
                mIvGiftImg.setImageURI(Uri.fromFile(new File(param.getGiftImg())));
                mTvUserName.setText(param.getUserName());
                mTvGiftName.setText("送出 " + param.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean oldParam, SendGiftBean newParam) {
                ImageView giftImage = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView giftNum = (TextView) view.findViewById(R.id.tv_gift_amount);

                // Adds the new send to the running count; for example, a count of 1 plus a send
                // size of 1 gives 2, which is shown as "x2" and stored back into oldParam for the
                // next combo.
                int temp = Integer.valueOf(oldParam.getTheGiftCount()) + oldParam.getTheSendGiftSize();
                giftNum.setText("x" + temp);
                giftImage.setImageURI(Uri.fromFile(new File(oldParam.getGiftImg())));

                NumAnim anim = new NumAnim();
                anim.start(giftNum);
                oldParam.setTheGiftCount(temp);

                return view;
            }

            // Only logs the finished entry; nothing on the page changes here.
            @Override
            public void onKickEnd(SendGiftBean param) {
                Log.e("zyfff", "onKickEnd:" + param.getTheGiftId() + "," +
                        param.getGiftName() + "," + param.getUserName() + "," + param.getTheGiftCount());
            }

            @Override
            public void onComboEnd(SendGiftBean param) {
            }

            // Slides the whole row in and runs a second in-animation on the gift image; the count
            // stays hidden while that animation plays, then appears and runs its number animation.
            @Override
            public void addAnim(View view) {
                TextView giftNum = (TextView) view.findViewById(R.id.tv_gift_amount);
                ImageView giftImage = (ImageView) view.findViewById(R.id.iv_gift_img);
                Animation rightInAnim = AnimUtils.getInAnimation(mContext);
                Animation giftImageAnim = AnimUtils.getInAnimation(mContext);
                NumAnim anim = new NumAnim();
                // Sets the start time of the image animation to 500, which is what holds back the
                // count text.
                giftImageAnim.setStartTime(500);
                giftImageAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftNum.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNum.setVisibility(View.VISIBLE);
                        anim.start(giftNum);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(rightInAnim);
                giftImage.startAnimation(giftImageAnim);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }

            // Two sends merge into one combo row only when both the gift id and the sender id
            // match.
            @Override
            public boolean checkUnique(SendGiftBean oldParam, SendGiftBean newParam) {
                return oldParam.getTheGiftId() == newParam.getTheGiftId() &&
                        oldParam.getTheUserId() == newParam.getTheUserId();
            }

            // RewardLayout works on copies of each bean; if cloning is not supported, the stack
            // trace is printed and null is returned.
            @Override
            public SendGiftBean generateBean(SendGiftBean bean) {
                try {
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

        // Any scroll of the page collapses the bottom gift panel if it is open.
        mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mLlBottomGiftContainer != null && mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one info chip; when either part is empty it returns a hidden TextView, so callers can
     * add it without checking. For example, "年龄  " and "25" become the label followed by 25 in
     * grey.
     */
    private TextView generateTv(String titleText, String data) {
        TextView tv = new TextView(mContext);
        if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(data)) {
            tv.setVisibility(View.GONE);
            return tv;
        }
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 8, 20, 8);
        tv.setTextColor(Color.parseColor("#9B9B9B"));
        tv.setText(Html.fromHtml(String.format(TEMPLATE_ANCHORHOME_INFO, titleText, data)));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F0F0F0"));
        gradientDrawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
        tv.setBackground(gradientDrawable);
        return tv;
    }


    /**
     * An empty or null list shows the container with its empty image and leaves mGifts and the
     * adapter as they were; otherwise the list goes into a five-column vertical grid.
     */
    private void initGiftLabel(List<AnchorInfo.HostInfoBean.GiftsBean> list) {
        if (list == null || list.size() == 0) {
            mGiftParentContainer.setVisibility(View.VISIBLE);
            mIvLiwuEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mGifts = list;
        mIvLiwuEmpty.setVisibility(View.GONE);
        mGiftParentContainer.setVisibility(View.VISIBLE);
        mGiftParentContainer.setClickable(true);
        // The gift_parent_container case in onViewClicked, which opens GiftActivity, is reached
        // through this listener.
        mGiftParentContainer.setOnClickListener(this::onViewClicked);
        mGiftListAdapter = new GiftAdapter(mContext, mGifts);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        mIrvGiftList.setLayoutManager(gridLayoutManager);
        mIrvGiftList.setAdapter(mGiftListAdapter);
    }

    /**
     * Fixed seed, so every instance produces the same sequence of colours for labels that have no
     * colour of their own.
     */
    Random random = new Random(200);

    /**
     * An empty or null list shows the placeholder and keeps the previous mUserLables; otherwise
     * the flow layout is cleared and one white-text chip showing name and count is added per
     * label.
     */
    private void initUserImageLabel(List<AnchorInfo.HostInfoBean.UserToHostLablesBean> list) {
        if (list == null || list.size() == 0) {
            mUserImageContainer.setVisibility(View.VISIBLE);
            mIvUserEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mIvUserEmpty.setVisibility(View.GONE);
        mUserImageContainer.setVisibility(View.VISIBLE);
        this.mUserLables = list;
        mFlUserImage.removeAllViews();
        mFlUserImage.setAutoSpace(false);
        for (int i = 0; i < list.size(); i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A label without a colour gets one from the seeded Random; otherwise Color.parseColor
            // is used, which throws IllegalArgumentException for a colour string it cannot parse.
            if (TextUtils.isEmpty(list.get(i).color))
                gradientDrawable.setColor(Color.argb(0, random.nextInt() + 25, random.nextInt() + 25, random.nextInt() + 25));
            else
                gradientDrawable.setColor(Color.parseColor(list.get(i).color));
            gradientDrawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(20, 8, 20, 8);
            AnchorInfo.HostInfoBean.UserToHostLablesBean sampleLabel = list.get(i);
            textView.setText(sampleLabel.name + " " + sampleLabel.num);
            textView.setBackground(gradientDrawable);
            mFlUserImage.addView(textView);
        }
    }

    /**
     * Appends one chip per label to mFlAnchorImage without removing existing children, using the
     * same colour rule as the user labels.
     */
    private void initAnchorLabel(List<AnchorInfo.HostInfoBean.LablesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (TextUtils.isEmpty(list.get(i).color))
                gradientDrawable.setColor(Color.argb(0, random.nextInt() + 25, random.nextInt() + 25, random.nextInt() + 25));
            else
                gradientDrawable.setColor(Color.parseColor(list.get(i).color));
            gradientDrawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(20, 8, 20, 8);
            textView.setGravity(Gravity.CENTER);
            textView.setText(list.get(i).name);
            textView.setBackground(gradientDrawable);
            mFlAnchorImage.addView(textView);
        }
    }

    /**
     * Posts to the main thread through Flowable, so the presenter may call it from any thread;
     * true starts the progress spinner and false stops it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean show) {
        Flowable.just(show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (show) mCircleProgress.spin();
                    else mCircleProgress.stopSpinning();
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Shows only the first string as a short toast, so callers must pass at least one argument.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... strings) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(strings[0]), throwable -> throwable.printStackTrace());
    }

    @Override
    public void Loading() {
    }

    /**
     * Entry point for this page; the user id travels under SHOW_USER_ID and is read back in
     * initView.
     */
    public static void startAction(Context context, int userId) {
        Intent intent = new Intent(context, AnchorHomeActivity.class);
        intent.putExtra(SHOW_USER_ID, userId);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_anchor_home_iv_back, R.id.act_anchor_home_iv_option, R.id.act_anchor_home_iv_add_attention,
            R.id.act_anchor_home_fab_msg, R.id.act_anchor_home_fab_like, R.id.act_anchor_home_ll_video, R.id.act_anchor_home_ll_user_image,
            R.id.act_anchor_home_fl_anchor_image, R.id.act_anchor_home_fab_gift, R.id.act_anchor_home_tv_dynamic, R.id.act_anchor_home_tv_data, R.id.act_anchor_home_tv_recharge, R.id.act_anchor_home_ll_bottom_root})
    public void onViewClicked(View view) {
        // Fast repeated clicks are dropped before any case runs.
        if (ClickUtil.isFastDoubleClick()) return;
        // Most cases first collapse the bottom gift panel if it is open, then do their own action.
        switch (view.getId()) {
            case R.id.act_anchor_home_ll_main:
            case R.id.act_anchor_home_ll_bottom_root:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                break;

            case R.id.act_anchor_home_iv_back:
                finish();
                break;
            case R.id.act_anchor_home_iv_option:
                ReportOptionDialog dialog = new ReportOptionDialog(mContext);
                dialog.setBloackStatus(mBlock);
                // Option 1 toggles the block; any other option opens the report screen with the
                // user id.
                dialog.setListener((opName, opNum) -> {
                    if (opName == 1) {
                        // Not blocked means confirm first, then send 1; already blocked means send
                        // 0 at once. mBlock == 1 ? 0 : 1 gives the target value.
                        if (mBlock == 0) {
                            NormalDialog normalDialog = new NormalDialog(mContext);
                            normalDialog.setTipsVisibel(false);
                            normalDialog.setTitleVisibel(View.INVISIBLE);
                            normalDialog.setMessage("加入黑名单后，TA将不能对你进行主动通话，私信，打赏等操作");
                            normalDialog.setCancelStr("算了");
                            normalDialog.setConform("加入黑名单");
                            normalDialog.setListener(v -> mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1));
                            normalDialog.show();
                        } else mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("REPORT_EXTRAS_USERID", mUserId);
                        ReportActivity.startAction(mContext, bundle);
                    }
                });
                dialog.show();
                break;
            case R.id.act_anchor_home_tv_dynamic:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // Switches to the posts tab; the empty image shows only when refreshDynamic has
                // received an empty list.
                changeDataDynamic(false);
                if (isDt) {
                    mIvEmpty.setVisibility(View.VISIBLE);
                } else {
                    mIvEmpty.setVisibility(View.GONE);
                }
                break;
            case R.id.act_anchor_home_tv_data:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // The data tab never shows the posts-empty image.
                changeDataDynamic(true);
                mIvEmpty.setVisibility(View.GONE);
                break;
            case R.id.act_anchor_home_fab_msg:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // Opens a one-to-one chat with the shown user, whose id is passed as a string.
                NimUIKit.startPPP2PSession(mContext, mUserId + "");
                break;
            case R.id.act_anchor_home_fab_like:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // The like button and the follow button both send the same toggle request, and the
                // result comes back through refreshFocus.
                mPresenter.performAddFocus(mUserId);
                break;
            case R.id.act_anchor_home_fab_gift:
                // The gift button is the one case that opens the panel; it toggles between shown
                // and hidden.
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                else
                    mLlBottomGiftContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.act_anchor_home_ll_video:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // Asks the presenter to start a private audio or video call with this user.
                mPresenter.performPrivStartAV(mUserId);
                break;
            case R.id.act_anchor_home_iv_add_attention:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                mPresenter.performAddFocus(mUserId);
                break;
            case R.id.act_anchor_home_ll_user_image:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                // Opens the label screen in show mode with no extra data.
                LabelActivity.startAction(mContext, LabelActivity.START_MODE_SHOW, null);
                break;
            // Not in the @OnClick list; clicks arrive through the listener that initGiftLabel
            // sets.
            case R.id.act_anchor_home_ll_gift_parent_container:
                GiftActivity.startAction(mContext);
                break;
            case R.id.act_anchor_home_fl_anchor_image:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                break;
            case R.id.act_anchor_home_tv_recharge:
                if (mLlBottomGiftContainer.getVisibility() == View.VISIBLE)
                    mLlBottomGiftContainer.setVisibility(View.GONE);
                WalletActivity.startAction(mContext);
                break;
        }
    }

    /**
     * true selects the data tab: white text and selected background on the left, the post list
     * hidden and the data container shown. false gives the mirror image.
     */
    private void changeDataDynamic(boolean isData) {
        mTvData.setBackgroundResource(isData ? R.drawable.shape_two_tv_left_selected : R.drawable.shape_two_tv_left_normal);
        mTvData.setTextColor(isData ? Color.WHITE : Color.parseColor("#FF689A"));
        mTvDynamic.setBackgroundResource(isData ? R.drawable.shape_two_tv_right_normal : R.drawable.shape_two_tv_right_selected);
        mTvDynamic.setTextColor(isData ? Color.parseColor("#FF689A") : Color.WHITE);
        mIrvDynamic.setVisibility(isData ? View.GONE : View.VISIBLE);
        mLlDataContainer.setVisibility(isData ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the header from the home data and starts the photo pager; it also seeds mFansNum,
     * mFocus and mPrivacy for later toggles.
     */
    @Override
    public void refreshUi(AnchorHomeData.HostBean data) {
        mHostIcon = data.icon;
        mTvName.setText(data.name);
        mTvId.setText("ID:" + data.userId);
        mTvId.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mContext.getDrawable(Constants.IntArray.HOST_LEVEL[data.level]), null);
        mTvAttentionNums.setText(StringUtil.friendlyNum(data.foucsNum));
        mTvFansNums.setText(StringUtil.friendlyNum(mFansNum = data.fansNum));
        mFocus = data.focus == 1;
        // Hosts viewing the page get an invisible follow area that still takes up its space; other
        // users see the follow icon and its label.
        if (DataCenter.getInstance().isHost())
            mVAttentionContainer.setVisibility(View.INVISIBLE);
        else {
            mVAttentionContainer.setVisibility(View.VISIBLE);
            mIvAddAttention.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.person_icon_add);
            mTvAttentionStatus.setText(mFocus ? "取消关注" : "关注");
        }
        mFabLike.setImageResource(!mFocus ? R.mipmap.tab_icon_home_selects : R.mipmap.tab_icon_home);
        // refreshInfo applies the same privacy rule again when the info response arrives.
        if ((mPrivacy = data.privacy) == 1) {
            mTvTips.setVisibility(View.VISIBLE);
            mIrvGiftList.setVisibility(View.GONE);
        } else {
            mTvTips.setVisibility(View.GONE);
            mIrvGiftList.setVisibility(View.VISIBLE);
        }
        mTvDesc.setText(data.persionSign);
        mTvFavorableRate.setText(data.goodRate + "%");
        mTvConnectionRate.setText(data.successRate + "%");
        mTvStatus.setText(Constants.StringArray.ONLINE_STATUS[data.online]);
        mTvPrices.setText(data.charge + "");
        initVp(data.photos);
    }

    /**
     * A null list leaves the pager empty and mPicSize as it was. Otherwise one 24×24 px dot is
     * added per photo, with 12 px spacing after the first, and the first dot starts white.
     */
    private void initVp(List<AnchorHomeData.HostBean.PhotosBean> list) {
        if (list == null)
            return;
        mPicSize = list.size();
        mLastSelectPicPosition = 0;
        for (int i = 0; i < mPicSize; i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(24, 24);
            if (i > 0) layoutParams.leftMargin = 12;
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(i == 0 ? R.drawable.shape_dot_white : R.drawable.shape_dot_grey);
            mLlDotContainer.addView(view);
        }
        mPicPagerAdapter = new PicPagerAdapter(list, mContext);
        mVp.setAdapter(mPicPagerAdapter);
        // This activity tracks the dots itself through onPageSelected; onDestroy removes the
        // listener again.
        mVp.addOnPageChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        // Detaches the page listener before the base class tears down the views.
        if (mVp != null)
            mVp.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached after returning from the wallet; fetches gifts and balance again so that mCoin
        // reflects the recharge.
        if (mShouldReload) {
            mShouldReload = false;
            mPresenter.performGifts();
        }
    }

    /**
     * Builds the label and info sections from the profile info. Gifts received are only loaded
     * when the profile is not private.
     */
    @Override
    public void refreshInfo(AnchorInfo.HostInfoBean bean) {
        initAnchorLabel(bean.lables);
        mPrivacy = bean.privacy;
        if (mPrivacy == 1) {
            mTvTips.setVisibility(View.VISIBLE);
            mIrvGiftList.setVisibility(View.GONE);
        } else {
            mTvTips.setVisibility(View.GONE);
            mIrvGiftList.setVisibility(View.VISIBLE);
            initGiftLabel(bean.gifts);
        }
        initUserImageLabel(bean.userLables);
        mHeight.setText(bean.height + "cm");
        mWeight.setText(bean.weight + "kg");

        // Cleared first so a repeat call does not duplicate chips; each item is added only when
        // its value is present or non-zero, and gender 0 or 1 picks female or male.
        mFlPersonInfo.removeAllViews();
        mFlPersonInfo.setAutoSpace(false);
        if (bean.gender == 0) {
            mFlPersonInfo.addView(generateTv("性别  ", "女"));
        } else if (bean.gender == 1) {
            mFlPersonInfo.addView(generateTv("性别  ", "男"));
        }
        if (bean.height != 0) {
            mFlPersonInfo.addView(generateTv("身高  ", bean.height + "cm"));
        }
        if (!TextUtils.isEmpty(bean.uss)) {
            mFlPersonInfo.addView(generateTv("星座  ", bean.uss));
        }
        if (!TextUtils.isEmpty(bean.pro)) {
            mFlPersonInfo.addView(generateTv("职业  ", bean.pro));
        }
        if (bean.age != 0) {
            mFlPersonInfo.addView(generateTv("年龄  ", bean.age + ""));
        }
        if (bean.weight != 0) {
            mFlPersonInfo.addView(generateTv("体重  ", bean.weight + "kg"));
        }
        if (!TextUtils.isEmpty(bean.city)) {
            mFlPersonInfo.addView(generateTv("城市  ", bean.city));
        }
        if (!TextUtils.isEmpty(bean.em)) {
            mFlPersonInfo.addView(generateTv("情感  ", bean.em));
        }
        // getUpdateTime() must not be null, because equals is called on it; the "unknown" value
        // adds no chip.
        if (!bean.getUpdateTime().equals("未知")) {
            mFlPersonInfo.addView(generateTv("上次登录  ", bean.getUpdateTime()));
        }
        // Scrolling is turned back on only after the profile content has been filled in.
        mNestedScrollView.setNestedScrollingEnabled(true);
    }

    /**
     * Only ever set to true here, when refreshDynamic gets an empty or null list; the posts tab
     * reads it to show the empty image.
     */
    private boolean isDt = false;

    /**
     * The first non-empty batch creates the adapter and sets up the list, and later batches are
     * appended with addAll; an empty batch only marks isDt.
     */
    @Override
    public void refreshDynamic(List<CommunityItem.DynamicsBean> dynamics) {
        if (dynamics == null || dynamics.size() <= 0) {
            isDt = true;
        } else {
            if (mDynamicAdapter == null) {
                mDynamicAdapter = new AnchorDynamicAdapter(mContext, dynamics);
                mDynamicAdapter.setListener((dynamicsBean, action, index) -> {
                    switch (action) {
                        // The confirm button of the buy dialog saves the index before the request,
                        // so refreshBuyResult can find the row.
                        case R.id.dialog_normal_conform:
                            mLastPosition = index;
                            mPresenter.performCommunityBuyDynamic(dynamicsBean);
                            break;
                        case R.id.item_anchor_dynamic_v2_tv_like:
                            // Passes the adapter and index so that the presenter can update that
                            // row after the like.
                            mPresenter.performLike(dynamicsBean, mDynamicAdapter, index);
                            break;
                        default:
                            break;
                    }
                });
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                AlphItemAnimator animator = new AlphItemAnimator();
                // Turning off change animations keeps notifyItemChanged after a buy or like from
                // flashing the row.
                animator.setChangeDuration(0);
                animator.setSupportsChangeAnimations(false);
                mIrvDynamic.setItemAnimator(animator);
                mIrvDynamic.setLayoutManager(gridLayoutManager);
                mIrvDynamic.setAdapter(mDynamicAdapter);
            } else mDynamicAdapter.addAll(dynamics);
        }


    }

    @Override
    public void refreshEvaluates(List<AnchorEvaluates.EvaluatesBean> evaluates) {

    }

    /**
     * Marks the saved row as bought and redraws it, then opens the content: type 0 goes to the
     * image viewer with the post's details, and any other type goes to the video player.
     */
    @Override
    public void refreshBuyResult(CommunityItem.DynamicsBean bean) {
        mDynamicAdapter.get(mLastPosition).buy = 1;
        mDynamicAdapter.notifyItemChanged(mLastPosition);
        if (bean.type == 0) {
            // The cast needs bean.url to be an ArrayList at runtime, or it throws
            // ClassCastException.
            ArrayList<String> urls = (ArrayList<String>) bean.url;
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_IMAGE_INDEX", 0);
            // bean.userId must be numeric text, or parseInt throws NumberFormatException.
            bundle.putInt("EXTRA_IMAGE_USER_ID", Integer.parseInt(bean.userId));
            bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
            bundle.putInt("EXTRA_IMAGE_USER_HOST", bean.host);
            bundle.putInt("EXTRA_IMAGE_USER_FOCUS", bean.focus);
            bundle.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", bean.id);
            bundle.putString("EXTRA_IMAGE_USER_WATCH_NUM", bean.watchNum + "");
            bundle.putString("EXTRA_IMAGE_USER_PORTRAIT", bean.icon);
            bundle.putString("EXTRA_IMAGE_USER_NAME", bean.name);
            bundle.putStringArrayList("EXTRA_IMAGE_PATH", urls);
            ImageActivity.startAction(mContext, bundle);
        } else
            VideoPlayActivity.startAction(mContext, bean);
    }

    /**
     * Runs after a follow toggle succeeds and updates the count locally; for example, 10 fans
     * becomes 9 on unfollow and 11 on follow, and the count never goes below 0.
     */
    @Override
    public void refreshFocus() {
        if (mFocus) {
            mFansNum--;
            if (mFansNum < 0) mFansNum = 0;
        } else mFansNum++;
        mTvFansNums.setText(StringUtil.friendlyNum(mFansNum));
        mFocus = !mFocus;
        mIvAddAttention.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.person_icon_add);
        mFabLike.setImageResource(!mFocus ? R.mipmap.tab_icon_home_selects : R.mipmap.tab_icon_home);
        mTvAttentionStatus.setText(mFocus ? "取消关注" : "关注");
    }

    /**
     * A null response sets the balance to 0 but leaves the shown balance text and the gift list
     * untouched.
     */
    @Override
    public void refreshGifts(ImGift gift) {
        if (gift == null) {
            mCoin = 0;
            return;
        }
        mCoin = gift.coin;
        mTvFreeCoin.setText("剩余PP：" + mCoin);
        // An empty or missing gift list updates only the balance and keeps the current items.
        if (gift.gifts != null && gift.gifts.size() != 0) {
            // A single row is enough for fewer than six gifts
            if (gift.gifts.size() < 6) {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                mIrvGift.setLayoutManager(gridLayoutManager);
            } else {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                mIrvGift.setLayoutManager(gridLayoutManager);
            }
            // Gifts replace the shown list, so a reload after recharging does not add them twice.
            mGiftAdapter.clear();
            mGiftAdapter.addAll(gift.gifts);
        }
    }

    /**
     * A null status keeps the previous block value.
     */
    @Override
    public void refreshBlockStatus(BlockStatus status) {
        if (status != null) {
            mBlock = status.block;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Maps the page to a dot with position % mPicSize; for example, with 5 photos page 7 maps to
     * dot 2. The old dot turns grey and the new one white, and the method needs mPicSize > 0 and
     * one dot per photo.
     */
    @Override
    public void onPageSelected(int position) {
        int position_temp = position % mPicSize;
        if (mLastSelectPicPosition == position_temp) return;
        mLlDotContainer.getChildAt(mLastSelectPicPosition).setBackgroundResource(R.drawable.shape_dot_grey);
        mLastSelectPicPosition = position_temp;
        mLlDotContainer.getChildAt(mLastSelectPicPosition).setBackgroundResource(R.drawable.shape_dot_white);
    }

}
