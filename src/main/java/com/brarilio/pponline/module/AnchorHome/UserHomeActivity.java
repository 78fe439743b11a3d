/*
 * Shows another user's profile page. On creation it reads the user id from the launch extras and
 * asks the presenter for three loads: home data, profile info and posts. The results come back
 * through refreshUi, refreshInfo and refreshDynamic. A pair of data and dynamic tabs switches
 * between the profile sections and the post list, and VISIBLE_STATE keeps the label container's
 * visibility so the data tab can restore what refreshInfo decided. Clicks send follow, block,
 * report, video and chat actions to the presenter or to other screens. Presenter callbacks then
 * update the shared fields mFocus, mBlock and mLastPosition. Loading and error callbacks are
 * posted to the main thread with RxJava before they touch any views.
 */
package com.brarilio.pponline.module.AnchorHome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.AnchorHome.adapter.SendGiftAdapter;
import com.brarilio.pponline.module.AnchorHome.contract.IUserHomeContract;
import com.brarilio.pponline.module.AnchorHome.model.UserHomeModel;
import com.brarilio.pponline.module.AnchorHome.presenter.UserHomePresenter;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.ReportOptionDialog;
import com.brarilio.pponline.module.report.ReportActivity;
import com.brarilio.pponline.module.video.VideoPlayActivity;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.TUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;
import com.netease.nim.uikit.api.NimUIKit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the user home contract. mPresenter, mModel and mContext are inherited and are not
 * declared here, and the annotated fields are injected by ButterKnife from act_user_home.
 */
public class UserHomeActivity extends BaseActivity<UserHomePresenter, UserHomeModel> implements IUserHomeContract.View {

    /**
     * Extra key for the int id of the profile owner. initView reads it with -1 as the default, and
     * -1 means nothing is loaded.
     */
    public static final String USER_HOME_INPUT_KEY = "USER_HOME_INPUT_KEY";
    /**
     * HTML format that puts a title before grey content. generateTv renders it with Html.fromHtml
     * to build the profile info chips.
     */
    private static final String TEMPLATE_PERSINAL_INFO = "%s <font color=#666666>%s</font>";
    /**
     * Same title-then-content format with a darker content colour, used for the signature, VIP
     * level and online status rows in refreshUi.
     */
    private static final String TAMPLATE_ABOUT_ME = "%s <font color=#333333>%s</font>";

    @BindView(R.id.act_user_home_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_user_home_iv_more)
    ImageView mIvMore;
    @BindView(R.id.act_user_home_iv_portrait)
    ImageView mIvPortrait;
    @BindView(R.id.act_user_home_iv_attention)
    ImageView mIvAttention;
    @BindView(R.id.act_user_home_tv_name)
    TextView mTvName;
    @BindView(R.id.act_user_home_tv_id)
    TextView mTvId;
    @BindView(R.id.act_user_home_tv_online_status)
    TextView mTvOnlineStatus;
    @BindView(R.id.act_user_home_tv_vip_level)
    TextView mTvVipLevel;
    @BindView(R.id.act_user_home_tv_personal_sign)
    TextView mTvPersonalSign;
    @BindView(R.id.act_user_home_rv_send_gift)
    RecyclerView mRvSendGift;
    @BindView(R.id.act_user_home_irv_user_moment)
    IRecyclerView mIrvUserMoment;
    @BindView(R.id.act_user_home_fab_like)
    ImageView mFabLike;
    @BindView(R.id.act_user_home_fab_gift)
    ImageView mFabGift;
    @BindView(R.id.act_user_home_fab_msg)
    ImageView mFabMsg;
    @BindView(R.id.act_user_home_tv_num1)
    TextView mTvNum1;
    @BindView(R.id.act_user_home_tv_num2)
    TextView mTvNum2;
    @BindView(R.id.act_user_home_fl_person_info)
    FlowLayout mFlPersonInfo;
    @BindView(R.id.act_user_home_tv_data)
    TextView mTvData;
    @BindView(R.id.act_user_home_tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.act_user_home_tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.act_user_home_tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.act_user_home_ll_label_container)
    LinearLayout mLlLabelContainer;
    @BindView(R.id.act_user_home_ll_person_info_container)
    LinearLayout mLlPersonInfoContainer;
    @BindView(R.id.act_user_home_ll_send_gift_container)
    LinearLayout mLlSendGiftContainer;
    @BindView(R.id.act_user_home_tv_secret_tips)
    TextView mTvSecretTips;
    @BindView(R.id.act_user_home_ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.nestedscrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.act_user_home_ll_add_attention)
    LinearLayout mLlAddAttention;
    @BindView(R.id.act_user_home_tv_attention_status)
    TextView mTvAttentionStatus;
    @BindView(R.id.act_user_home_tv_title)
    TextView mTvTitle;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * Whether the viewer follows this profile. refreshUi sets it from bean.focus == 1, and
     * refreshFocus flips it after each follow action.
     */
    private boolean mFocus;

    private int mUserId;

    private AnchorDynamicAdapter mDynamicAdapter;

    private SendGiftAdapter mSendGiftAdapter;

    /**
     * Index of the post whose purchase was last confirmed. It is written in the dynamic adapter
     * listener and read later by refreshBuyResult.
     */
    private int mLastPosition;
    /**
     * True when the bean's privacy field is 0; then the coin counts and gift list are shown,
     * otherwise the counts read *** and the secret tips appear instead.
     */
    private boolean mDisablePrivacy;
    private String mPortraitIcon;

    /**
     * Block status from the server (0 or 1). It picks the confirmation flow in the more menu, and
     * only refreshUi and refreshBlockStatus change it.
     */
    private int mBlock;
    @BindView(R.id.iv_user_empty)
    ImageView iv_user_empty;
    @BindView(R.id.iv_user_emptydt)
    ImageView iv_user_emptydt;
    // Remembered visibility of the label and gift containers, restored when switching back to the data tab
    int[] VISIBLE_STATE = {View.VISIBLE, View.VISIBLE};

    /**
     * Connects the presenter to this view and the model, which must happen before initView issues
     * any requests.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_user_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Adjusts the video entry with TUtil.setViewVibly before the user id is read.
        TUtil.setViewVibly(mLlVideo);
        mNestedScrollView.setNestedScrollingEnabled(false);
        // Expects the launch intent to carry the extras from startAction; if USER_HOME_INPUT_KEY
        // is missing, the id is -1.
        mUserId = getIntent().getExtras().getInt(UserHomeActivity.USER_HOME_INPUT_KEY, -1);

        mSendGiftAdapter = new SendGiftAdapter(mContext, new ArrayList<>());
        // Gift grid with five columns, laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        mRvSendGift.setLayoutManager(staggeredGridLayoutManager);
        mRvSendGift.setAdapter(mSendGiftAdapter);

        // The three requests are independent. refreshUi and refreshInfo both set mDisablePrivacy
        // and the gift and tips visibility, so whichever answer arrives last decides what is
        // shown.
        if (mUserId != -1) {
            mPresenter.performUserHomeData(mUserId);
            mPresenter.performUserInfo(mUserId);
            mPresenter.performUserDynamic(mUserId);
        }
    }

    /**
     * Left empty; progress is shown through showLoading instead.
     */
    @Override
    public void Loading() {

    }

    /**
     * Starts the circular progress spinner when flag is true and stops it when false, always on
     * the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean flag) {
        Flowable.just(flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (flag) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * Shows only the first argument as a short toast, on the main thread, so it can be called from
     * any thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... args) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUitl.showShort(args[0]);
                }, Throwable::printStackTrace);
    }

    @OnClick({R.id.act_user_home_iv_back, R.id.act_user_home_iv_more, R.id.act_user_home_ll_add_attention
            , R.id.act_user_home_ll_video, R.id.act_user_home_tv_data, R.id.act_user_home_tv_dynamic,
            R.id.act_user_home_fab_msg, R.id.act_user_home_fab_like, R.id.act_user_home_fab_gift})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps, so a double tap cannot send two follow or block requests.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_user_home_iv_back:
                finish();
                break;
            // The more menu offers two kinds of action: type 1 blocks or unblocks this user, and
            // any other type opens the report screen with the user id under REPORT_EXTRAS_USERID.
            case R.id.act_user_home_iv_more:
                final ReportOptionDialog dialog = new ReportOptionDialog(mContext);
                dialog.setBloackStatus(mBlock);
                dialog.setListener((type, option) -> {
                    if (type == 1) {
                        // Blocking (mBlock 0) first shows a confirmation dialog that explains the
                        // effect; unblocking sends the request at once.
                        if (mBlock == 0) {
                            final NormalDialog normalDialog = new NormalDialog(mContext);
                            normalDialog.setTipsVisibel(false);
                            normalDialog.setTitleVisibel(View.INVISIBLE);
                            normalDialog.setMessage("加入黑名单后，TA将不能对你进行主动通话，私信，打赏等操作");
                            normalDialog.setCancelStr("算了");
                            normalDialog.setConform("加入黑名单");
                            normalDialog.setListener(view1 -> {
                                // Sends the opposite of the current status: 0 becomes 1 and 1
                                // becomes 0. mBlock itself is not changed here.
                                mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1);
                            });
                            normalDialog.show();
                        } else {
                            mPresenter.performToBlock(mUserId, mBlock == 1 ? 0 : 1);
                        }
                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putInt("REPORT_EXTRAS_USERID", mUserId);
                        ReportActivity.startAction(mContext, bundle);
                    }
                });
                dialog.show();
                break;
            case R.id.act_user_home_ll_add_attention:
                // The follow button and the like button both call performAddFocus; the icons and
                // text change only when refreshFocus is called back.
                mPresenter.performAddFocus(mUserId);
                break;
            case R.id.act_user_home_ll_video:
                // Starts a private video call only when the current user is a host; anyone else
                // just gets a toast.
                if (DataCenter.getInstance().isHost()) {
                    mPresenter.performPrivStartAV(mUserId);
                } else {
                    showErrorTip("普通用户之间不能视频");
                }
                break;
            // Data tab: brings back the info and gift sections and sets the label container from
            // VISIBLE_STATE[0], so labels stay hidden when refreshInfo found none.
            case R.id.act_user_home_tv_data:
                mNestedScrollView.setNestedScrollingEnabled(false);
                mLlPersonInfoContainer.setVisibility(View.VISIBLE);
                mLlLabelContainer.setVisibility(VISIBLE_STATE[0]);
                mLlSendGiftContainer.setVisibility(View.VISIBLE);
                mIrvUserMoment.setVisibility(View.GONE);
                changeDataDynamic(true);
                iv_user_emptydt.setVisibility(View.GONE);
                break;
            // Dynamic tab: hides the profile sections and shows the post list. The empty
            // placeholder appears only if refreshDynamic received no posts.
            case R.id.act_user_home_tv_dynamic:
                mNestedScrollView.setNestedScrollingEnabled(false);
                mLlPersonInfoContainer.setVisibility(View.GONE);
                mLlLabelContainer.setVisibility(View.GONE);
                mLlSendGiftContainer.setVisibility(View.GONE);
                mIrvUserMoment.setVisibility(View.VISIBLE);
                changeDataDynamic(false);
                if (isDt) {
                    iv_user_emptydt.setVisibility(View.VISIBLE);
                } else {
                    iv_user_emptydt.setVisibility(View.GONE);
                }

                break;
            case R.id.act_user_home_fab_msg:
                if (DataCenter.getInstance().isHost()) {
                    // Opens a one-to-one NimUIKit chat, passing the user id as a string account.
                    NimUIKit.startPPP2PSession(mContext, mUserId + "");
                } else {
                    showErrorTip("普通用户之间不能聊天");
                }
                break;
            case R.id.act_user_home_fab_like:
                mPresenter.performAddFocus(mUserId);
                break;
            default:
                break;
        }
    }

    /**
     * Styles the two tab buttons so the chosen one has the selected background and white text and
     * the other has pink text. It also sets the post list visibility again.
     */
    private void changeDataDynamic(boolean data) {
        mTvData.setBackgroundResource(data ? R.drawable.shape_two_tv_left_selected : R.drawable.shape_two_tv_left_normal);
        mTvData.setTextColor(data ? Color.WHITE : Color.parseColor("#FF689A"));
        mTvDynamic.setBackgroundResource(data ? R.drawable.shape_two_tv_right_normal : R.drawable.shape_two_tv_right_selected);
        mTvDynamic.setTextColor(data ? Color.parseColor("#FF689A") : Color.WHITE);
        mIrvUserMoment.setVisibility(data ? View.GONE : View.VISIBLE);
    }

    /**
     * The bundle should contain USER_HOME_INPUT_KEY; it is copied into the intent extras as given.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void refreshUi(AnchorHomeData.HostBean bean) {
        // A null bean leaves the header unchanged.
        if (bean == null) {
            return;
        }
        mPortraitIcon = bean.icon;
        // The portrait URL is the login domain prefix joined to the icon path.
        ImageLoaderUtils.displaySmallPhotoRound(mContext, mIvPortrait, DataCenter.getInstance().getLoginResultBean().domain + mPortraitIcon);

        mBlock = bean.block;

        mTvName.setText(bean.name);
        mTvId.setText("ID:" + bean.userId);
        int level = 0;
        // The VIP tier is identity / 10. For example, identity 35 gives level 3, which picks
        // VIP_ICON[3] and VIP_TILTE[3]. Identity 0 or less keeps level 0 and adds no badge.
        if (bean.identity > 0) {
            level = bean.identity / 10;
            mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(Constants.IntArray.VIP_ICON[level]), null);
            mTvName.setCompoundDrawablePadding(12);
        }

        mFocus = bean.focus == 1;
        mIvAttention.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.person_icon_add);

        mFabLike.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.tab_icon_home_selects);
        mTvAttentionStatus.setText(mFocus ? "取消关注" : "关注");

        // Privacy 0 shows coin totals formatted by StringUtil.friendlyNum; any other value masks
        // them and shows the secret tips.
        mDisablePrivacy = bean.privacy == 0;
        mTvNum1.setText(mDisablePrivacy ? StringUtil.friendlyNum(bean.consumeCoin) : "***");
        mTvNum2.setText(mDisablePrivacy ? StringUtil.friendlyNum(bean.activeCoin) : "***");
        mTvSecretTips.setVisibility(mDisablePrivacy ? View.GONE : View.VISIBLE);
        mRvSendGift.setVisibility(mDisablePrivacy ? View.VISIBLE : View.GONE);

        mTvPersonalSign.setText(Html.fromHtml(String.format(TAMPLATE_ABOUT_ME, "个性签名    ", bean.getPersionSign())));
        mTvVipLevel.setText(Html.fromHtml(String.format(TAMPLATE_ABOUT_ME, "会员级别    ", Constants.StringArray.VIP_TILTE[level])));
        // The online field is used directly as an index into ONLINE_STATUS.
        mTvOnlineStatus.setText(Html.fromHtml(String.format(TAMPLATE_ABOUT_ME, "当前状态    ", Constants.StringArray.ONLINE_STATUS[bean.online])));
    }

    @Override
    public void refreshInfo(AnchorInfo.HostInfoBean bean) {
        if (bean == null) {
            return;
        }
        // The info section is made visible whenever a non-null bean arrives, even if no chips end
        // up being added.
        mLlPersonInfoContainer.setVisibility(View.VISIBLE);

        // Old chips are cleared first, so a repeated refresh does not add duplicates.
        mFlPersonInfo.removeAllViews();
        mFlPersonInfo.setAutoSpace(false);
        // Gender 0 and 1 each add a chip; any other value adds none.
        if (bean.gender == 0) {
            mFlPersonInfo.addView(generateTv("性别  ", "女"));
        } else if (bean.gender == 1) {
            mFlPersonInfo.addView(generateTv("性别  ", "男"));
        }

        // Numeric fields equal to 0 and empty strings are treated as unset, and no chip is added
        // for them.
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
            mFlPersonInfo.addView(generateTv("年龄  ", "" + bean.age));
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
        // Update-time text equal to the placeholder literal is skipped, so only real login times
        // are shown.
        if (!bean.getUpdateTime().equals("未知")) {
            mFlPersonInfo.addView(generateTv("上次登录  ", bean.getUpdateTime()));
        }

        // Only the first two labels are shown, in mTvLabel1 and mTvLabel2; later ones build a
        // background but are never displayed.
        if (bean.lables != null && bean.lables.size() > 0) {
            mLlLabelContainer.setVisibility(View.VISIBLE);
            VISIBLE_STATE[0] = View.VISIBLE;
            for (int i = 0; i < bean.lables.size(); i++) {
                AnchorInfo.HostInfoBean.LablesBean lablesBean = bean.lables.get(i);

                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
                // The label colour string must be in a form that Color.parseColor accepts.
                gd.setColor(Color.parseColor(lablesBean.color));
                if (i == 0) {
                    mTvLabel1.setText(lablesBean.name);
                    mTvLabel1.setBackground(gd);
                    mTvLabel1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    mTvLabel2.setText(lablesBean.name);
                    mTvLabel2.setBackground(gd);
                    mTvLabel2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Storing GONE here keeps the label container hidden when the user returns to the data
            // tab.
            VISIBLE_STATE[0] = View.GONE;
            mLlLabelContainer.setVisibility(View.GONE);

        }

        // Privacy 0 shows the gift list when there are gifts, replacing the adapter contents. If
        // the list is empty, the container stays visible with the empty image.
        mDisablePrivacy = bean.privacy == 0;
        if (mDisablePrivacy) {

            if (bean.gifts != null && bean.gifts.size() > 0) {
                mLlSendGiftContainer.setVisibility(View.VISIBLE);
                VISIBLE_STATE[1] = View.VISIBLE;
                mTvSecretTips.setVisibility(View.GONE);
                mRvSendGift.setVisibility(View.VISIBLE);
                mSendGiftAdapter.clear();
                mSendGiftAdapter.addAll(bean.gifts);
                iv_user_empty.setVisibility(View.GONE);
            } else {
                VISIBLE_STATE[1] = View.GONE;
                mLlSendGiftContainer.setVisibility(View.VISIBLE);
                iv_user_empty.setVisibility(View.VISIBLE);
            }
        } else {
            // For a private profile, the gift container stays visible, but only the secret tips
            // are shown inside it.
            mLlSendGiftContainer.setVisibility(View.VISIBLE);
            mRvSendGift.setVisibility(View.GONE);
            mTvSecretTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns a GONE view, not null, when the title or content is empty, so callers can always add
     * the result to the flow layout.
     */
    private TextView generateTv(String titlle, String content) {
        TextView tv = new TextView(mContext);
        if (TextUtils.isEmpty(titlle) || TextUtils.isEmpty(content)) {
            tv.setVisibility(View.GONE);
            return tv;
        }
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 8, 20, 8);
        tv.setTextColor(Color.parseColor("#9B9B9B"));
        tv.setText(Html.fromHtml(String.format(TEMPLATE_PERSINAL_INFO, titlle, content)));

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#F0F0F0"));
        gd.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
        tv.setBackground(gd);

        return tv;
    }

    /**
     * Set to true when refreshDynamic gets a null or empty list. Nothing in this class sets it
     * back to false, and the dynamic tab reads it to show the empty image.
     */
    private boolean isDt = false;

    /**
     * The first non-empty list creates the adapter, its click listener and a single-column layout;
     * later non-empty lists are appended to the same adapter.
     */
    @Override
    public void refreshDynamic(List<CommunityItem.DynamicsBean> data) {
        if (data != null && data.size() > 0) {
            if (mDynamicAdapter == null) {
                mDynamicAdapter = new AnchorDynamicAdapter(mContext, data);
                mDynamicAdapter.setListener((bean, viewId, index) -> {
                    switch (viewId) {
                        // Buy confirmation: stores the index before the request so that
                        // refreshBuyResult can mark the matching row as bought.
                        case R.id.dialog_normal_conform:
                            mLastPosition = index;
                            mPresenter.performCommunityBuyDynamic(bean);
                            break;
                        case R.id.item_anchor_dynamic_v2_tv_like:
                            // The adapter and index are passed along so the presenter can update
                            // the liked row itself.
                            mPresenter.performLike(bean, mDynamicAdapter, index);
                            break;
                        default:
                            break;
                    }
                });
                StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager1.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                mIrvUserMoment.setLayoutManager(staggeredGridLayoutManager1);
                mIrvUserMoment.setAdapter(mDynamicAdapter);
            } else {
                mDynamicAdapter.addAll(data);
            }

        } else {
            isDt = true;
        }
    }

    @Override
    public void refreshFocus() {
        // Flips the local flag rather than reading the server state, so each call must match
        // exactly one successful follow or unfollow.
        mFocus = !mFocus;
        mIvAttention.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.person_icon_add);
        mFabLike.setImageResource(mFocus ? R.mipmap.tab_icon_home : R.mipmap.tab_icon_home_selects);
        mTvAttentionStatus.setText(mFocus ? "取消关注" : "关注");
    }

    @Override
    public void refreshBuyResult(CommunityItem.DynamicsBean dynamic) {
        // Marks the post at mLastPosition as bought and redraws only that row.
        mDynamicAdapter.get(mLastPosition).buy = 1;
        mDynamicAdapter.notifyItemChanged(mLastPosition);
        // Type 0 is an image post and opens ImageActivity at the first image; any other type opens
        // the video player with the whole post.
        if (dynamic.type == 0) {
            // The url field is cast to a list of strings and then to ArrayList, which
            // putStringArrayList requires.
            final List<String> url = (List<String>) dynamic.url;
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_IMAGE_INDEX", 0);
            // The post's userId is a string and is parsed to an int for the image viewer.
            bundle.putInt("EXTRA_IMAGE_USER_ID", Integer.parseInt(dynamic.userId));
            bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
            bundle.putInt("EXTRA_IMAGE_USER_HOST", dynamic.host);
            bundle.putInt("EXTRA_IMAGE_USER_FOCUS", dynamic.focus);
            bundle.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", dynamic.id);
            bundle.putString("EXTRA_IMAGE_USER_WATCH_NUM", dynamic.watchNum + "");
            bundle.putString("EXTRA_IMAGE_USER_PORTRAIT", dynamic.icon);
            bundle.putString("EXTRA_IMAGE_USER_NAME", dynamic.name);
            bundle.putStringArrayList("EXTRA_IMAGE_PATH", (ArrayList<String>) url);
            ImageActivity.startAction(mContext, bundle);
        } else {
            VideoPlayActivity.startAction(mContext, dynamic);
        }
    }

    @Override
    public void refreshBlockStatus(BlockStatus status) {
        // A null status keeps the previous block value.
        if (status != null) {
            mBlock = status.block;
        }
    }
}
