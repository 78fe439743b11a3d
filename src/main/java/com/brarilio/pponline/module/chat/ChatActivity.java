/*
 * Runs a one-to-one chat screen. Typed text goes to the presenter for a sensitive-word check, and
 * refreshSend appends it on success. History pulled in from the top is prepended by
 * refreshHistory. Tapping a gift deducts its price from a locally held balance, appends a gift
 * bubble and feeds a combo banner in RewardLayout. The partner's id, name and portrait, the
 * open-chat flag and the last time-header time live in static fields that initView fills from the
 * intent and onDestroy clears. Sent texts and gifts get a time header first when more than ten
 * minutes have passed since the last one.
 */
package com.brarilio.pponline.module.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ChatItem;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.gift.SendGiftBean;
import com.brarilio.pponline.module.chat.adapter.ChatAdapter;
import com.brarilio.pponline.module.chat.adapter.ChatGiftAdapter;
import com.brarilio.pponline.module.chat.contract.IChatContract;
import com.brarilio.pponline.module.chat.model.ChatModel;
import com.brarilio.pponline.module.chat.presenter.ChatPresenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.utils.anim.AnimUtils;
import com.brarilio.pponline.utils.anim.NumAnim;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.RewardLayout;
import com.brarilio.pponline.views.recyclerview.widget.DefaultItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseEditActivity<ChatPresenter, ChatModel> implements IChatContract.View {

    /**
     * Set true in initPresenter and false in onDestroy, so it reflects whether an instance of this
     * screen is alive.
     */
    public static boolean chating;
    /**
     * Time in milliseconds of the last time header added. Starting at 0 means the first message
     * after a reset is always more than ten minutes later and gets a header.
     */
    public static volatile long sLastLimitTime;

    @BindView(R.id.act_chat_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_chat_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_chat_ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.act_chat_irv)
    IRecyclerView mIrv;
    @BindView(R.id.act_chat_et_input)
    EditText mEtInput;
    @BindView(R.id.act_chat_iv_gift)
    ImageView mIvGift;
    @BindView(R.id.act_chat_iv_video)
    ImageView mIvVideo;
    @BindView(R.id.act_chat_ll_gift_container)
    LinearLayout mLlGiftContainer;
    @BindView(R.id.act_chat_irv_gift)
    RecyclerView mIrvGift;
    @BindView(R.id.act_chat_tv_free_coin)
    TextView mTvFreeCoin;
    @BindView(R.id.act_chat_tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    private ChatGiftAdapter mGiftAdapter;
    @BindView(R.id.act_chat_reward)
    RewardLayout mReward;

    /**
     * Set when text is sent, so the next back press only hides the keyboard instead of leaving.
     */
    private boolean mHasKeyboard = false;
    ChatAdapter mChatAdapter;
    /**
     * True after a pull-to-refresh, making the data observer scroll to the history boundary
     * instead of the bottom; sending text resets it.
     */
    private boolean mIsTop = false;
    /**
     * Lets the observer skip its first onChanged call without scrolling; the flag is consumed on
     * that call.
     */
    private boolean mIsComming = true;

    public static final String EXTRA_MSG_TARGET = "EXTRA_MSG_TARGET";
    public static final String EXTRA_MSG_NAME = "EXTRA_MSG_NAME";
    public static final String EXTRA_MSG_PORTRAIT = "EXTRA_MSG_PORTRAIT";
    public static final String EVENT_MSG_RECIVED = "EVENT_MSG_RECIVED";
    public static final String EVENT_MSG_SEND_FINISH = "EVENT_MSG_SEND_FINISH";
    public static String sMsgTarget = "";
    public static String sMsgName = "";
    public static String sMsgPortrait = "";
    /**
     * Count of items most recently prepended by refreshHistory, used as the scroll target while
     * mIsTop is set.
     */
    private int mRefreshSize;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        chating = true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The partner data is kept in static fields so other code can read it while the screen is
        // open; onDestroy blanks them again.
        sMsgTarget = getIntent().getStringExtra(EXTRA_MSG_TARGET);
        sMsgName = getIntent().getStringExtra(EXTRA_MSG_NAME);
        sMsgPortrait = getIntent().getStringExtra(EXTRA_MSG_PORTRAIT);
        mPresenter.performGifts();

        mChatAdapter = new ChatAdapter(mContext, new ArrayList<>());
        StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        slm.setOrientation(RecyclerView.VERTICAL);
        mIrv.setLayoutManager(slm);
        mIrv.setAdapter(mChatAdapter);
        // After history is prepended, scrolling to mRefreshSize lands on the first previously
        // shown item. For example, 20 older items inserted at 0 give position 20. Otherwise the
        // list scrolls to one past its size, which is the bottom.
        mChatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mIsTop) {
                    mIrv.smoothScrollToPosition(mRefreshSize);
                } else {
                    if (mIsComming) {
                        mIsComming = false;
                        return;
                    }
                    mIrv.smoothScrollToPosition(mChatAdapter.getSize() + 1);
                }
            }
        });
        mIrv.setRefreshEnabled(true);
        // Only marks the pull as coming from the top; the list is filled later through
        // refreshHistory.
        mIrv.setOnRefreshListener(() -> mIsTop = true);
        mEtInput.setOnEditorActionListener((v, i, event) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                String input = mEtInput.getText().toString();
                // Empty input is ignored but still reports the action as handled, so the
                // keyboard's send key does nothing else.
                if (!TextUtils.isEmpty(input)) {
                    mHasKeyboard = true;
                    mIsTop = false;
                    // The message bubble is not added here; refreshSend appends it once the check
                    // reports success.
                    mPresenter.performVerifySensitiveWord(input);
                    mEtInput.setText("");
                }
                return true;
            }
            return false;
        });

        mGiftAdapter = new ChatGiftAdapter(mContext, new ArrayList<>());
        // Two horizontal rows are the default; refreshGifts switches to one row when fewer than
        // six gifts arrive.
        StaggeredGridLayoutManager manger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mIrvGift.setLayoutManager(manger);
        mIrvGift.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#383838"), 1, 1));
        mIrvGift.setAdapter(mGiftAdapter);
        mGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view,Object object, int position) {
                // Locks on the class so two quick taps cannot both read the same balance before it
                // is reduced.
                synchronized (ChatActivity.class) {
                    ImGift.GiftsBean giftBean = (ImGift.GiftsBean) object;
                    // The check passes only if the gift costs no more than the balance. With 100
                    // coins, a 30-coin gift is sent and leaves 70; a 120-coin gift opens the
                    // top-up dialog instead.
                    if (mCoin - giftBean.coin >= 0) {
                        // sMsgTarget must hold a decimal integer here, or parseInt throws
                        // NumberFormatException.
                        mPresenter.performGiveGift(Integer.parseInt(sMsgTarget), giftBean.id);
                        String path = StringUtil.changeGiftPath(mContext, giftBean.icon);
                        ChatItem chatItem = new ChatItem();
                        long nowtime = System.currentTimeMillis();
                        long temp = nowtime - sLastLimitTime;
                        // 10 * 60 * 1000 ms is ten minutes. When exceeded, a type 120 item holding
                        // the formatted time goes in first, and a fresh ChatItem is created for
                        // the gift itself.
                        if (temp > 10 * 60 * 1000) {
                            chatItem.itemType = 120;
                            chatItem.msg = StringUtil.getTime(temp, nowtime);
                            sLastLimitTime = nowtime;
                            mChatAdapter.add(chatItem);
                            chatItem = new ChatItem();
                        }
                        chatItem.itemType = 124;
                        chatItem.msg = path;
                        mChatAdapter.add(chatItem);

                        // The balance is lowered locally; the server value returns only when
                        // refreshGifts runs again.
                        mCoin = mCoin - giftBean.coin;

                        SendGiftBean bean=new SendGiftBean(1,giftBean.id,DataCenter.getInstance().getUserName(),giftBean.name,path,2000);
                        // Hands the bean to the reward layout, which uses the adapter callbacks
                        // set below to show or extend its banner.
                        mReward.put(bean);
                        mTvFreeCoin.setText("剩余PP：" + mCoin);
                    } else {
                        NormalDialog normalDialog = new NormalDialog(mContext);
                        normalDialog.setTitle("余额不足")
                                .setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？")
                                .setCancelStr("再等等")
                                .setConform("充值")
                                .setListener(new NormalDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClickListener(View v) {
                                        // Marks the balance as stale so onResume reloads gifts and
                                        // coins when the user comes back from the wallet.
                                        mShouldReload = true;
                                        WalletActivity.startAction(mContext);
                                    }
                                });
                        normalDialog.show();
                    }
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int position) {
                return false;
            }
        });

        mReward.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public View onInit(View parent, SendGiftBean model) {
                ImageView image = (ImageView) parent.findViewById(R.id.iv_gift_img);
                TextView gift_count = (TextView) parent.findViewById(R.id.tv_gift_amount);
                TextView user_name = (TextView) parent.findViewById(R.id.tv_user_name);
                TextView gift_name = (TextView) parent.findViewById(R.id.tv_gift_name);

                // A new banner starts its count at the size of one send, and that value is stored
                // back as the running count.
                gift_count.setText("x" + model.getTheSendGiftSize());
                model.setTheGiftCount(model.getTheSendGiftSize());
                image.setImageURI(Uri.fromFile(new File(model.getGiftImg())));
                user_name.setText(model.getUserName());
                gift_name.setText("送出 " + model.getGiftName());
                return parent;
            }

            @Override
            public View onUpdate(View parent, SendGiftBean bean1, SendGiftBean bean2) {
                ImageView image = (ImageView) parent.findViewById(R.id.iv_gift_img);
                TextView gift_count = (TextView) parent.findViewById(R.id.tv_gift_amount);
                // The running count grows by one send size each update: a count of 3 with send
                // size 1 shows "x4" and stores 4.
                int aa = Integer.valueOf(bean1.getTheGiftCount()) + bean1.getTheSendGiftSize();
                gift_count.setText("x" + aa);
                image.setImageURI(Uri.fromFile(new File(bean1.getGiftImg())));
                com.brarilio.pponline.utils.anim.NumAnim anim = new NumAnim();
                anim.start(gift_count);
                bean1.setTheGiftCount(aa);
                return parent;
            }

            @Override
            public void onComboEnd(SendGiftBean bean) {
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {
                Log.e("zyfff", "onKickEnd:" + bean.getTheGiftId() + "," + bean.getGiftName() + "," + bean.getUserName() + "," + bean.getTheGiftCount());
            }

            @Override
            public void addAnim(View view) {
                TextView tv = (TextView) view.findViewById(R.id.tv_gift_amount);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_gift_img);

                // The whole banner slides in with animation1, while the gift image runs
                // animation2. The amount text stays hidden until animation2 ends, then reappears
                // and plays the number animation.
                Animation animation1 = AnimUtils.getInAnimation(mContext);
                Animation animation2 = AnimUtils.getInAnimation(mContext);
                final com.brarilio.pponline.utils.anim.NumAnim anim = new NumAnim();
                animation2.setStartTime(500);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv.setVisibility(View.VISIBLE);
                        anim.start(tv);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation1);
                iv.startAnimation(animation2);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }

            @Override
            public boolean checkUnique(SendGiftBean bean1, SendGiftBean
                    bean2) {
                // Beans with the same gift id and user id count as the same combo, so repeated
                // taps can merge into one banner.
                return bean1.getTheGiftId() == bean2.getTheGiftId() && bean1.getTheUserId() == bean2.getTheUserId();
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean bean1) {
                SendGiftBean data = null;
                try {
                    // Returns null when cloning is not supported, so the caller gets no bean in
                    // that case.
                    data = (SendGiftBean) bean1.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return data;
            }
        });
    }


    @Override
    @SuppressLint("CheckResult")
    public void showLoading(boolean isShowLoading) {
        // Moves the work onto the main thread, so the presenter may call this from any thread.
        // Stopping also ends the pull-to-refresh indicator.
        Flowable.just(isShowLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isShowLoading) {
                        mCircleProgress.spin();
                    } else {
                        if (mIrv != null) {
                            mIrv.setRefreshing(false);
                        }
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Only the first message is shown, so at least one must be passed or indexing
                    // msg[0] throws.
                    ToastUitl.showShort(msg[0]);
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_chat;
    }


    @OnClick({R.id.act_chat_tv_recharge, R.id.act_chat_iv_back, R.id.act_chat_iv_gift, R.id.act_chat_iv_video, R.id.act_chat_irv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_chat_iv_back:
                // Goes through onBackPressed so the keyboard and gift panel close before the
                // screen does.
                onBackPressed();
                break;
            case R.id.act_chat_iv_gift:
                mLlGiftContainer.setVisibility(mLlGiftContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.act_chat_iv_video:
                break;
            case R.id.act_chat_irv:
                // Tapping the message list closes the gift panel and the keyboard.
                if (mLlGiftContainer.getVisibility() == View.VISIBLE) {
                    mLlGiftContainer.setVisibility(View.GONE);
                }
                hideKeyBoard();
                break;
            case R.id.act_chat_tv_recharge:
                // Unlike the dialog's button, this path does not set mShouldReload, so the balance
                // is not reloaded on return.
                WalletActivity.startAction(mContext);
                break;
        }
    }

    /**
     * Packs the extras that initView reads back into the static partner fields.
     */
    public static void startAction(Context context, String targetId, String name, String portrait) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_MSG_TARGET, targetId);
        intent.putExtra(EXTRA_MSG_NAME, name);
        intent.putExtra(EXTRA_MSG_PORTRAIT, portrait);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        chating = false;
        sMsgTarget = "";
        sMsgName = "";
        sMsgPortrait = "";
        mHasKeyboard = false;
        // Resets the header timer so the next chat session starts with a time header.
        sLastLimitTime = 0;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer in order: first the keyboard, then the open gift panel, and
        // only then the normal back behaviour.
        if (mHasKeyboard) {
            hideKeyBoard();
            mHasKeyboard = false;
        } else if (mLlGiftContainer != null && mLlGiftContainer.getVisibility() == View.VISIBLE) {
            mLlGiftContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void refreshHistory(List<ChatItem> msg) {
        if (mChatAdapter != null) {
            // Records how many items were inserted at the top so the data observer can scroll to
            // that position.
            mRefreshSize = msg.size();
            mChatAdapter.addAllAt(0, msg);
        }
    }

    int mCoin;

    @Override
    public void refreshGifts(ImGift msg) {
        // A null result zeroes the balance and leaves the gift list and label as they were.
        if (msg == null) {
            mCoin = 0;
            return;
        }
        mCoin = msg.coin;
        mTvFreeCoin.setText("剩余PP：" + mCoin);

        if (msg.gifts == null || msg.gifts.size() == 0) {
            return;
        }

        // Fewer than six gifts use a single horizontal row; six or more use two rows. For example,
        // 4 gifts form one row of 4, and 8 gifts form two rows of 4.
        if (msg.gifts.size() < 6) {

            StaggeredGridLayoutManager manger =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(manger);
        } else {
            StaggeredGridLayoutManager manger =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mIrvGift.setLayoutManager(manger);
        }
        // Replaces the list, so a reload after a top-up does not show the gifts twice.
        mGiftAdapter.clear();
        mGiftAdapter.addAll(msg.gifts);
    }

    boolean mShouldReload = false;

    @Override
    public void refreshSend(int which, String chatItem) {
        //0表示成功，否则就是失败
        if (which == 0) {
            // Same ten-minute rule as the gift tap: a type 120 time item may precede the type 122
            // text item, and the shared sLastLimitTime is updated.
            long nowTime = System.currentTimeMillis();
            long temp = nowTime - sLastLimitTime;
            ChatItem item = new ChatItem();
            if (temp > 10 * 60 * 1000) {
                item.itemType = 120;
                item.msg = StringUtil.getTime(temp, nowTime);
                sLastLimitTime = nowTime;
                mChatAdapter.add(item);
                item = new ChatItem();
            }
            item.itemType = 122;
            item.msg = chatItem;
            mChatAdapter.add(item);
        } else {
            // Any nonzero result is shown as a sensitive-word failure, and the text is not added
            // to the list.
            showErrorTip("包含敏感字，发送失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so the gifts and balance are fetched once per
        // return from the wallet.
        if (mShouldReload) {
            mShouldReload = false;
            mPresenter.performGifts();
        }
    }


}
