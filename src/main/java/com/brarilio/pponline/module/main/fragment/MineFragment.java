/*
 * Drives the personal profile screen: it shows the logged-in user's avatar, gender, level,
 * membership badge, counts and ID, and routes taps on its rows to the matching screens. The
 * profile is requested through the presenter on every resume and after the certification-finished
 * event, and refreshUserInfo both fills the views and caches the invite code, audit state,
 * membership value and privacy setting that the click handler reads later. DataCenter holds shared
 * login state such as host status, and refreshHostItem uses it to choose which rows are visible.
 * Real-person certification either records a clip with PictureSelector, whose result comes back
 * through onActivityResult, or opens the video certification screen, whose mode
 * refreshCertificationInfo chooses from the fetched audit record.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.UserInfo;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.main.contract.IMineContract;
import com.brarilio.pponline.module.main.model.MineModel;
import com.brarilio.pponline.module.main.presenter.MinePresenter;
import com.brarilio.pponline.module.mine.FansAttention.FansAttentionActivity;
import com.brarilio.pponline.module.mine.dynamic.MineDynamicActivity;
import com.brarilio.pponline.module.mine.greet.GreetActivity;
import com.brarilio.pponline.module.mine.guest.MineGuestActivity;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;
import com.brarilio.pponline.module.mine.info.ReviewingActivity;
import com.brarilio.pponline.module.mine.invite.InviteHomeActivity;
import com.brarilio.pponline.module.mine.setting.SettingActivity;
import com.brarilio.pponline.module.mine.vip.VipActivity;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.video.VideoCertificationActivity;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.MobileUtil;
import com.brarilio.pponline.utils.StringUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment<MinePresenter, MineModel> implements IMineContract.View {

    /**
     * Filled by String.format with userInfo.userId in refreshUserInfo, so a user id of 12345 shows
     * as "ID:12345".
     */
    public static final String USER_INFO_TEMPLATE = "ID:%d";
    /**
     * Request code for the camera capture started from the certification row; onActivityResult
     * acts only on results that carry it.
     */
    private static final int CAPTURE_VIDEO_FROM_SYSTEM_CAMERA = 710;

    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_mine_iv_portrait)
    ImageView mIvPortrait;
    @BindView(R.id.frag_mine_tv_info)
    TextView mTvInfo;
    @BindView(R.id.frag_mine_tv_name)
    TextView mTvName;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.frag_mine_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.frag_mine_iv_level)
    ImageView mIvLevel;
    @BindView(R.id.frag_mine_iv_vip_flag)
    ImageView mIvVip;
    @BindView(R.id.frag_mine_tv_fans)
    TextView mTvFans;
    @BindView(R.id.frag_mine_tv_attentions)
    TextView mTvAttentions;
    @BindView(R.id.frag_mine_tv_certification)
    TextView mTvCertification;
    @BindView(R.id.frag_mine_fl_recharge)
    LinearLayout mFlRecharge;
    @BindView(R.id.frag_mine_ll_certification)
    View mLlCertification;
    @BindView(R.id.frag_mine_v_certification_bottom)
    View mVCertificationBottom;
    @BindView(R.id.frag_mine_v_greet_bottom)
    View mVGreetBottom;
    @BindView(R.id.frag_mine_v_video_bottom)
    View mVVideoBottom;
    @BindView(R.id.frag_mine_v_vip_bottom)
    View mVVipBottom;
    @BindView(R.id.frag_mine_rl_welcome)
    RelativeLayout mRlWelcome;
    @BindView(R.id.frag_mine_ll_vip)
    View mLlVip;
    @BindView(R.id.frag_mine_ll_wallet)
    View mLlWallet;
    @BindView(R.id.frag_mine_rl_greet)
    RelativeLayout mRlGreet;
    @BindView(R.id.frag_mine_rl_invite)
    RelativeLayout mRlInvite;
    @BindView(R.id.frag_mine_rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.frag_mine_rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.frag_mine_ll_attention)
    LinearLayout mLlAttention;
    @BindView(R.id.frag_mine_ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.frag_mine_ll_name)
    LinearLayout mLlName;


    /**
     * Invite code from the last refreshUserInfo, passed to the invite screen; it stays null until
     * a profile has arrived.
     */
    private String mInviteCode ;
    /**
     * Audit state copied from userInfo.hostAudit; for a non-host the certification tap branches on
     * 1, -1, 2, 0 and 3, and any other value does nothing.
     */
    private int mHostAudit;
    /**
     * Membership value from the last profile; a value above zero opens the visitor list, and the
     * value divided by ten picks the badge icon.
     */
    private int mIdentity;
    /**
     * Privacy value from the profile, passed unchanged to the settings screen.
     */
    private int mPrivacy;
    /**
     * Snapshot of icon, name, gender, birthday and signature, rebuilt on each refreshUserInfo.
     */
    private String[] mInfos;

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter, then subscribes to the
        // certification-finish event so the profile is fetched again once that flow posts it.
        mPresenter.setVM(this, mModel);
        mRxManager.on("EVENT_FINISH_CERTIFICATION_INFO", o ->{
            mPresenter.performUserInfo();
        });
    }

    @Override
    protected void initView(Bundle state) {
        // Applies the host or non-host row layout once at creation; refreshUserInfo runs it again
        // if the user turns into a host.
        refreshHostItem();
    }

    /**
     * Hosts get the greeting row and lose recharge and certification, other users get the reverse;
     * the video row and its divider are visible in both branches.
     */
    private void refreshHostItem() {
        //根据登陆者身份显示部分内容
        if (DataCenter.getInstance().isHost()) {
            mFlRecharge.setVisibility(View.GONE);
            mLlCertification.setVisibility(View.GONE);
            mVCertificationBottom.setVisibility(View.GONE);

            mRlGreet.setVisibility(View.VISIBLE);
            mVGreetBottom.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.VISIBLE);
            mVVideoBottom.setVisibility(View.VISIBLE);
        } else {
            mFlRecharge.setVisibility(View.VISIBLE);
            mLlCertification.setVisibility(View.VISIBLE);
            mVCertificationBottom.setVisibility(View.VISIBLE);

            mRlGreet.setVisibility(View.GONE);
            mVGreetBottom.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.VISIBLE);
            mVVideoBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Fetches the profile again each time the fragment comes back to the front, so the counts
        // and the audit state used by the click handler stay current.
        mPresenter.performUserInfo();
        super.onResume();
    }

    @OnClick({R.id.frag_mine_iv_portrait, R.id.frag_mine_tv_info, R.id.frag_mine_ll_name, R.id.frag_mine_tv_desc,
            R.id.frag_mine_ll_certification, R.id.frag_mine_fl_recharge, R.id.frag_mine_ll_vip, R.id.frag_mine_ll_wallet,
            R.id.frag_mine_rl_greet, R.id.frag_mine_rl_welcome, R.id.frag_mine_rl_invite, R.id.frag_mine_rl_video,
            R.id.frag_mine_rl_setting, R.id.frag_mine_ll_attention, R.id.frag_mine_ll_fans})
    public void onViewClicked(View view) {
        // Returns without acting when ClickUtil reports a fast repeat for this view id, so one
        // double tap does not open two screens.
        if (ClickUtil.isFastDoubleClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.frag_mine_fl_recharge:
                WalletActivity.startAction(getContext());
                break;
            // Avatar, ID line, signature and name all open the same profile editor, in host edit
            // mode or user edit mode depending on DataCenter.
            case R.id.frag_mine_iv_portrait:
            case R.id.frag_mine_tv_info:
            case R.id.frag_mine_tv_desc:
            case R.id.frag_mine_ll_name:
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_START_MODE", DataCenter.getInstance().isHost()
                            ? CertificationInfoActivity.CERTIFI_START_MODE_EDIT_HOST : CertificationInfoActivity.CERTIFI_START_MODE_EDIT_USER);
                    CertificationInfoActivity.startAction(getContext(), bundle);
                }
                break;
            case R.id.frag_mine_ll_certification:
                // Hosts and users with audit state 1 go to the host profile editor; the remaining
                // states are checked one by one below.
                if (DataCenter.getInstance().isHost() || mHostAudit == 1) {
                    //已认证跳转资料修改页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_START_MODE", CertificationInfoActivity.CERTIFI_START_MODE_EDIT_HOST);
                    CertificationInfoActivity.startAction(getContext(), bundle);
                } else if (mHostAudit == -1) {
                    //弹出视频录制来完成真人认证
                    boolean isCameraAroundState = false;
                    // The model is trimmed, stripped of spaces and lowercased, so " MI 6" becomes
                    // "mi6".
                    String model = MobileUtil.getSystemModel();
                    model = model.trim().replace(" ", "").toLowerCase();
                    //特定机型直接调起拍摄
                    if ("mi6".contains(model)) {
                        isCameraAroundState = true;
                    }
                    if (isCameraAroundState) {
                        // Records a video of at most 10 seconds with preview enabled; the result
                        // returns to onActivityResult under CAPTURE_VIDEO_FROM_SYSTEM_CAMERA.
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofVideo())
                                .recordVideoSecond(10)//限制10s
                                .isCameraAroundState(true)
                                .previewVideo(true)
                                .forResult(CAPTURE_VIDEO_FROM_SYSTEM_CAMERA);
                    } else {
                        VideoCertificationActivity.startAction(getContext(), true, "");
                    }
                } else if (mHostAudit == 2) {
                    // State 2 asks the presenter for the audit record; refreshCertificationInfo is
                    // the view method that opens the video screen from such a record.
                    mPresenter.performAuditInfo();
                } else if (mHostAudit == 0) {
                    ReviewingActivity.startAction(getContext(), null);
                } else if (mHostAudit == 3) {
                    showErrorTip("个人资料审核中，无法进行真人认证");
                }
                break;
            case R.id.frag_mine_ll_vip:
                VipActivity.startAction(getContext());
                break;
            case R.id.frag_mine_ll_wallet:
                WalletActivity.startAction(getContext());
                break;
            case R.id.frag_mine_rl_greet:
                GreetActivity.startAction(getContext());
                break;
            case R.id.frag_mine_rl_welcome:
                // The visitor list is open to hosts and to members with mIdentity above zero;
                // everyone else gets a dialog whose confirm button opens the VIP screen and then
                // closes the dialog.
                if (DataCenter.getInstance().isHost() || mIdentity > 0) {
                    MineGuestActivity.startAction(getContext());
                } else {
                    NormalDialog norDialog = new NormalDialog(getContext());
                    norDialog.setTitle("会员专享")
                            .setMessage("开通会员查看所有人")
                            .setConform("前往")
                            .setCancelStr("退出")
                            .setListener(v -> {
                                VipActivity.startAction(getContext());
                                norDialog.dismiss();
                            });
                    norDialog.show();
                }
                break;
            case R.id.frag_mine_rl_invite:
                {
                    Bundle bundle = new Bundle();
                    // mInviteCode may still be null here if no profile has arrived yet.
                    bundle.putString("START_KEY_INVITE_CODE", mInviteCode);
                    InviteHomeActivity.startAction(getContext(), bundle);
                }
                break;
            case R.id.frag_mine_rl_video:
                {
                    Bundle bundle = new Bundle();
                    MineDynamicActivity.startAction(getContext(), bundle);
                }
                break;
            case R.id.frag_mine_rl_setting:
                {
                    Bundle bundle = new Bundle();
                    // The charge is read from DataCenter, which refreshUserInfo updates only while
                    // the user is a host.
                    int price = DataCenter.getInstance().getHostCharge();
                    bundle.putInt("EXTRA_KEY_PRIICE", price);
                    bundle.putInt("EXTRA_KEY_PRIVACY", mPrivacy);
                    SettingActivity.startAction(getContext(), bundle);
                }
                break;
            case R.id.frag_mine_ll_attention:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("FANS_ATTENTION_TITLE", "我的关注");
                    // Mode 0 opens the follow list under the follows title; the fans case below
                    // uses mode 1.
                    bundle.putInt("FANS_ATTENTION_MODE", 0);
                    FansAttentionActivity.startAction(getContext(), bundle);
                }
                break;
            case R.id.frag_mine_ll_fans:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("FANS_ATTENTION_TITLE", "我的粉丝");
                    bundle.putInt("FANS_ATTENTION_MODE", 1);
                    FansAttentionActivity.startAction(getContext(), bundle);
                }
                break;
        }
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void showLoading(boolean isShow) {
        // Returns early whenever the inherited resume flag is false; the Flowable only carries the
        // spinner change to the main thread, and the captured isShow decides between spin and
        // stop.
        if (!resume) return;
        //切换到主线程更新进度
        Flowable.just(isShow).observeOn(AndroidSchedulers.mainThread()).subscribe(
                state -> {
                    if (isShow) {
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
    public void showErrorTip(String... strInfo) {
        // Only the first string is shown; like showLoading, the call is dropped while resume is
        // false and is otherwise delivered on the main thread.
        if (!resume) return;
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(
                state -> {
                    ToastUitl.showShort(strInfo[0]);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void refreshUserInfo(UserInfo.UserBean userInfo) {
        // A null profile leaves every view and every cached field as it was.
        if (userInfo == null) return;
        //头像
        ImageLoaderUtils.displayRound(getContext(), mIvPortrait,
                DataCenter.getInstance().getLoginResultBean().domain + userInfo.icon);
        DataCenter.getInstance().setPortrait(userInfo.icon);
        //性别
        if (userInfo.noGneder == 1) {
            iv_gender.setVisibility(View.GONE);
        } else {
            iv_gender.setVisibility(View.VISIBLE);
            if (userInfo.gender == 0) {
                iv_gender.setImageResource(R.mipmap.community_girl);
            } else if (userInfo.gender == 1) {
                iv_gender.setImageResource(R.mipmap.community_boy);
            }
        }

        // Host status is only ever raised here, from non-host to host, and refreshHostItem then
        // runs so the rows switch at once.
        if (!DataCenter.getInstance().isHost() && userInfo.host == 1) {
            //更新进主播身份
            DataCenter.getInstance().setHost(userInfo.host);
            refreshHostItem();
        }
        //主播等级
        if (DataCenter.getInstance().isHost()) {
            DataCenter.getInstance().setHostCharge(userInfo.charge);
            DataCenter.getInstance().setEarn(userInfo.earn);
            mIvLevel.setVisibility(View.VISIBLE);
            mIvLevel.setImageResource(Constants.IntArray.HOST_LEVEL[userInfo.level]);
        }
        //会员图标
        if (userInfo.identity == 0) {
            mIvVip.setVisibility(View.GONE);
        } else {
            mIvVip.setVisibility(View.VISIBLE);
            mIvVip.setBackgroundResource(Constants.IntArray.VIP_ICON[userInfo.identity / 10]);
        }
        //邀请码
        mInviteCode = userInfo.inviteCode;
        //主播状态
        mHostAudit = userInfo.hostAudit;
        // Kept locally for the visitor-list check and copied to DataCenter; dnd equal to 1 is
        // stored as true and any other value as false.
        mIdentity = userInfo.identity;
        DataCenter.getInstance().setIdentity(mIdentity);
        DataCenter.getInstance().setDnd(userInfo.dnd == 1);
        //基本信息
        mTvName.setText(userInfo.name);
        DataCenter.getInstance().setUserName(userInfo.name);
        mTvDesc.setText(userInfo.persionSign);
        mPrivacy = userInfo.privacy;
        String info = String.format(USER_INFO_TEMPLATE, userInfo.userId);
        mTvInfo.setText(info);
        //粉丝关注
        mTvFans.setText(StringUtil.friendlyNum(userInfo.fansNum));
        mTvAttentions.setText(StringUtil.friendlyNum(userInfo.focusNum));
        // The order is icon, name, gender, birthday and signature; null or empty text becomes an
        // empty string and gender is converted to text.
        mInfos = new String[]{
                TextUtils.isEmpty(userInfo.icon) ? "" : userInfo.icon,
                TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name,
                userInfo.gender + "",
                TextUtils.isEmpty(userInfo.birthday) ? "" : userInfo.birthday,
                TextUtils.isEmpty(userInfo.persionSign) ? "" : userInfo.persionSign
        };
    }

    @Override
    public void refreshCertificationInfo(AnchorAuthentication auth) {
        // With no audit record or an empty video the recorder opens in fresh mode with the flag
        // true; otherwise the stored video URL is passed with the flag false.
        if (auth.auditInfo == null || TextUtils.isEmpty(auth.auditInfo.video)) {
            //未上传视频
            VideoCertificationActivity.startAction(getContext(), true, "");
        } else {
            VideoCertificationActivity.startAction(getContext(), false, auth.auditInfo.video);
        }
    }

    @Override
    public void Loading() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on a successful result for this request code; every other result goes straight
        // to super.
        if (requestCode == CAPTURE_VIDEO_FROM_SYSTEM_CAMERA && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            // Exactly one media item is required; zero items or several items end the handling
            // here.
            if (resultList == null || resultList.size() != 1) {
                return;
            }
            LocalMedia media = resultList.get(0);
            String videoPath = null;
            // The path is the first non-empty value in this order: the Android Q copy path (API 29
            // and above only), the real path, the path, the original path and the compressed path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                videoPath = media.getAndroidQToPath();
            }
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = media.getRealPath();
            }
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = media.getPath();
            }
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = media.getOriginalPath();
            }
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = media.getCompressPath();
            }
            // If every source is empty nothing opens; otherwise the clip path goes to the profile
            // editor in CERTIFI_START_MODE_TO_HOST mode.
            if (!TextUtils.isEmpty(videoPath)) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MP4_URL", videoPath);
                bundle.putInt("EXTRA_START_MODE", CertificationInfoActivity.CERTIFI_START_MODE_TO_HOST);
                CertificationInfoActivity.startAction(getContext(), bundle);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResource() {
        // Layout whose view ids the @BindView fields and the @OnClick list refer to.
        return R.layout.frag_mine;
    }

}
