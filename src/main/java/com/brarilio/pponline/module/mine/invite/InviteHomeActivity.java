/*
 * Reads the invite code from the intent and uses it in three places: the code label, the
 * clipboard, and the share address that is turned into a QR image. The presenter supplies the
 * counts and reward rules through refreshInfo, and answers each performQr with refreshQr, passing
 * back the same type so one callback either shows the image or shares it. Without a code nothing
 * is copied, no QR is requested and sharing is refused, while the counts still load.
 */
package com.brarilio.pponline.module.mine.invite;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.InviteInfo;
import com.brarilio.pponline.module.mine.invite.contract.IInviteHomeContract;
import com.brarilio.pponline.module.mine.invite.model.InviteHomeModel;
import com.brarilio.pponline.module.mine.invite.presenter.InviteHomePresenter;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * 邀请好友: the user's invite code (copied on tap), how many were invited and the points earned
 * (each opens its list in InviteDetailActivity), the rewards' rules, and a QR code of the share
 * page with the code, shown here and shared as an image.
 */
public class InviteHomeActivity extends BaseActivity<InviteHomePresenter, InviteHomeModel>
        implements IInviteHomeContract.View {
    /**
     * Extra holding the invite code; when absent the label is blank and the QR features stay off.
     */
    public static final String START_KEY_INVITE_CODE = "START_KEY_INVITE_CODE";
    /**
     * Tags sent with performQr and returned in refreshQr to choose between showing the image and
     * sharing the file.
     */
    private static final int QR_SHOW = 0;
    private static final int QR_SHARE = 1;

    private TextView mTvCount;
    private TextView mTvCredit;
    private LinearLayout mLlDequity;
    private ImageView mIvQr;
    private CircleProgressView mCircleProgress;
    private String mInviteCode;

    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, InviteHomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_invite_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mInviteCode = getIntent().getStringExtra(START_KEY_INVITE_CODE);
        mTvCount = findViewById(R.id.act_invite_home_tv_count);
        mTvCredit = findViewById(R.id.act_invite_home_tv_credit);
        mLlDequity = findViewById(R.id.act_invite_home_ll_dequity);
        mIvQr = findViewById(R.id.act_invite_home_iv_qr);
        mCircleProgress = findViewById(R.id.circle_progress);
        TextView tvCode = findViewById(R.id.act_invite_home_tv_code);
        // A null code is shown as an empty label.
        tvCode.setText(TextUtils.isEmpty(mInviteCode) ? "" : mInviteCode);

        findViewById(R.id.act_invite_home_iv_back).setOnClickListener(v -> finish());
        tvCode.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mInviteCode)) return;
            // The plain-text clip replaces whatever the clipboard held; the confirmation goes
            // through showErrorTip.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("inviteCode", mInviteCode));
            showErrorTip("邀请码已复制");
        });
        findViewById(R.id.act_invite_home_ll_count).setOnClickListener(v -> {
            // Both summary rows open the same detail screen, told apart only by the mode constant;
            // quick repeat taps are dropped.
            if (!ClickUtil.isFastDoubleClick()) InviteDetailActivity.startAction(mContext, InviteDetailActivity.START_MODE_USER);
        });
        findViewById(R.id.act_invite_home_ll_credit).setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick()) InviteDetailActivity.startAction(mContext, InviteDetailActivity.START_MODE_RECEIPT);
        });
        findViewById(R.id.act_invite_home_btn_share).setOnClickListener(v -> {
            // Sharing asks for a fresh QR on each tap rather than reusing the shown one.
            if (!ClickUtil.isFastDoubleClick() && !TextUtils.isEmpty(mInviteCode)) mPresenter.performQr(getShareUrl(), QR_SHARE);
        });

        // The info request runs whether or not there is a code; the shown QR is requested only
        // when there is one.
        mPresenter.performInviteInfo();
        if (!TextUtils.isEmpty(mInviteCode)) {
            mPresenter.performQr(getShareUrl(), QR_SHOW);
        }
    }

    /**
     * The share page on the app's H5 domain, carrying the code after the last '?'.
     */
    private String getShareUrl() {
        // With an H5 domain D and code C the result is D followed by
        // /share/index.html?inviteCode=C.
        return DataCenter.getInstance().getH5Domain() + "/share/index.html?inviteCode=" + mInviteCode;
    }

    @Override
    public void refreshInfo(InviteInfo.InviteBean invite) {
        // A null reply leaves the previous numbers and rules on screen.
        if (invite == null) return;
        mTvCount.setText(String.valueOf(invite.inviteCount));
        mTvCredit.setText(String.valueOf(invite.inviteCredit));
        // Old rule views are removed first so repeated replies do not stack.
        mLlDequity.removeAllViews();
        // With no rule list the section stays empty after the counts are updated.
        if (invite.dequity == null) return;
        for (InviteInfo.InviteBean.DequityBean dequity : invite.dequity) {
            TextView title = new TextView(mContext);
            title.setText(dequity.title);
            // Titles are 15sp with 24px above and 8px below; each content line is its own 13sp
            // view under its title.
            title.setTextSize(15);
            title.setPadding(0, 24, 0, 8);
            mLlDequity.addView(title);
            // A rule with no content keeps just its title.
            if (dequity.content == null) continue;
            for (String line : dequity.content) {
                TextView content = new TextView(mContext);
                content.setText(line);
                content.setTextSize(13);
                mLlDequity.addView(content);
            }
        }
    }

    @Override
    public void refreshQr(String path, int type) {
        if (type == QR_SHOW) {
            // The file is decoded at full size straight into the view; a path that cannot be
            // decoded gives a null bitmap and an empty image.
            mIvQr.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        // The authority string has to match the FileProvider declared for the app, and the read
        // grant lets the chosen app open the file through the content URI.
        Uri uri = FileProvider.getUriForFile(mContext, "com.brarilio.pponline.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lists the apps that accept a JPEG stream.
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // The copy confirmation also comes through here, posted to the main thread like the
        // presenter's tips.
        if (msg == null || msg.length == 0 || msg[0] == null) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
