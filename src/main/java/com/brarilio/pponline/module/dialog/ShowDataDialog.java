/*
 * Centered profile card for one user bean. It fills in name, ID, avatar, coin figures and VIP
 * badge, then offers message, video call, follow and open-profile actions. Message and video
 * proceed only when the logged-in user is a host. Video and follow call the API on an IO thread
 * and handle the result on the main thread. A video start reply decides between placing the call,
 * logging out, or prompting a wallet top-up through NormalDialog. Views are bound in initView
 * before initData reads them, and the context must be an Activity.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.UserHomeActivity;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.TUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShowDataDialog extends Dialog {


    TextView mTvName;
    TextView mTvId;
    TextView mTvLevel;
    TextView mTvFans;
    TextView mTvPrice;
    View mAttentionContainer;
    ImageView mIvPortrait;
    ImageView mIvVip;
    LinearLayout ll_voide;

    /**
     * Must be non-null; initView and initData read it directly during the constructor.
     */
    DynamicDialogData.UserBean mItem;
    private Context mContext;
    public ShowDataDialog(@NonNull Context context, DynamicDialogData.UserBean item) {

        this(context, 0, item);
    }

    public ShowDataDialog(@NonNull Context context, int theme, DynamicDialogData.UserBean item) {
        super(context, R.style.Dialog_Custom);
        mItem = item;
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // An empty or null name falls back to a fixed placeholder.
        mTvName.setText(TextUtils.isEmpty(mItem.name) ? "Vincent" : mItem.name);
        // userId is formatted with %d, e.g. 1024 shows as "ID: 1024".
        mTvId.setText(String.format("ID: %d", mItem.userId));
        // The avatar URL is the login result's domain prefix joined to the icon path.
        String url = DataCenter.getInstance().getLoginResultBean().domain + mItem.icon;
        ImageLoaderUtils.displaySmallRoundPhoto(getContext(), mIvPortrait, url);
        // Privacy hides both coin figures behind asterisks. Otherwise consumeCoin goes to the fans
        // field and activeCoin to the price field, both shortened by friendlyNum.
        if (mItem.isPrivacy()) {
            mTvPrice.setText("***");
            mTvFans.setText("***");
        } else {
            mTvFans.setText(StringUtil.friendlyNum(mItem.consumeCoin));
            mTvPrice.setText(StringUtil.friendlyNum(mItem.activeCoin));
        }

        if (mItem.identity == 0) {
            mIvVip.setVisibility(View.GONE);
        } else {
            mIvVip.setVisibility(View.VISIBLE);
            // The badge index is identity divided by 10 using integer division, e.g. identity 25
            // uses entry 2.
            mIvVip.setBackgroundResource(Constants.IntArray.VIP_ICON[mItem.identity / 10]);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_show_data, null);
        setContentView(view);
        mTvName = view.findViewById(R.id.dialog_show_data_tv_name);
        ll_voide = view.findViewById(R.id.ll_voide);
        mTvId = view.findViewById(R.id.dialog_show_data_tv_id);
        mTvLevel = view.findViewById(R.id.dialog_show_data_tv_level);
        mTvFans = view.findViewById(R.id.dialog_show_data_tv_fans);
        mTvPrice = view.findViewById(R.id.dialog_show_data_tv_price);
        mIvPortrait = view.findViewById(R.id.dialog_show_data_iv_portrait);
        mIvVip = view.findViewById(R.id.dialog_show_data_iv_vip);
        mAttentionContainer = view.findViewById(R.id.dialog_show_data_ll_attention_container);

        TUtil.setViewVibly(ll_voide);
        mIvPortrait.setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.dialog_show_data_fab_msg).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.dialog_show_data_fab_video).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.dialog_show_data_fab_add_attention).setOnClickListener(this::onViewClicked);
        // An already followed user (focus 1) has the follow controls hidden from the start.
        if (mItem.focus == 1) mAttentionContainer.setVisibility(View.GONE);
        measureWH();
    }

    private void measureWH() {
        setCanceledOnTouchOutside(true); // 点击外部可取消
        Window dialogWindow = getWindow();
        // Throws ClassCastException for any context that is not an Activity.
        WindowManager m = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        m.getDefaultDisplay();
        int width = (int) mContext.getResources().getDimension(R.dimen.dp_320);
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

    }

    private void initListener() {

    }

    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.dialog_show_data_fab_msg://消息
                if (DataCenter.getInstance().isHost()) {
                    // The session id is the user id as a string.
                    NimUIKit.startPPP2PSession(mContext, "" + mItem.userId);
                } else {
                    ToastUitl.showShort("普通用户之间不能发消息");
                }
                break;
            case R.id.dialog_show_data_fab_video://视频
                if (DataCenter.getInstance().isHost()) {
                    // The server checks whether the call may start before any call screen opens.
                    RetrofitHelper.getApi().apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, mItem.userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ret -> {
                                if (ret.getCode() == 0) {
                                    AVChatKit.outgoingCallPP(mContext, "" + mItem.userId, UserInfoHelper.getUserTitleName("" + mItem.userId, SessionTypeEnum.P2P));
                                } else if (ret.getCode() == 2) {
                                    ToastUitl.showShort(ret.getMsg());
                                    DataCenter.getInstance().logout(mContext);
                                } else if (ret.getCode() == 3) {
                                    ToastUitl.showShort(ret.getMsg());
                                    NormalDialog dialog = new NormalDialog(mContext);
                                    // setListener returns void, so it ends the chain.
                                    dialog.setTitle("余额不足").setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？").setConform("充值").setListener(v -> {
                                        WalletActivity.startAction(mContext);
                                    });
                                    dialog.show();
                                } else {
                                    ToastUitl.showShort(ret.getMsg());
                                }
                            }, e -> {
                                ToastUitl.showShort("请求失败");
                                e.printStackTrace();
                            });
                } else {
                    ToastUitl.showShort("普通用户之间不能视频通话");
                }
                break;
            case R.id.dialog_show_data_fab_add_attention://关注

                // Follow is sent without a host check; on code 0 the follow controls are hidden so
                // the user cannot follow twice from this card.
                RetrofitHelper.getApi().apiFocus(DataCenter.getInstance().getLoginResultBean().user.token, mItem.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                ToastUitl.showShort(result.getMsg());
                                if (mAttentionContainer != null) {
                                    mAttentionContainer.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUitl.showShort(result.getMsg());
                            }
                        }, error -> {
                            ToastUitl.showShort("关注失败");
                            error.printStackTrace();
                        });

                break;
            case R.id.dialog_show_data_iv_portrait:
                Bundle bundle = new Bundle();
                // The profile screen receives the user id under this key.
                bundle.putInt("USER_HOME_INPUT_KEY", mItem.userId);
                UserHomeActivity.startAction(mContext, bundle);
                break;
            default:
                break;
        }

    }
}
