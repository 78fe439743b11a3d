/*
 * Hosts two message lists in one container, a normal one at index 0 and an official one at index
 * 1, and shows one at a time by hiding the other. On first launch both fragments are created and
 * added under tags; after recreation they are looked up by those tags. The index last shown is
 * saved into the state bundle, so recreation reopens the same list. Other code can switch lists by
 * posting an integer index on the EVENT_MSG_ACT_POSITION event through mRxManager, and the back
 * button returns from index 1 to index 0 before it finishes the activity.
 */
package com.brarilio.pponline.module.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.msg.contract.IMsgContract;
import com.brarilio.pponline.module.msg.fragment.NormalMsgFragment;
import com.brarilio.pponline.module.msg.fragment.OfficialMsgFragment;
import com.brarilio.pponline.module.msg.model.MsgModel;
import com.brarilio.pponline.module.msg.presenter.MsgPresenter;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgActivity extends BaseActivity<MsgPresenter, MsgModel> implements IMsgContract.View {
    /**
     * Bundle key under which onSaveInstanceState stores mLastPosition and initFragment reads it
     * back.
     */
    private static final String MSG_CURRENT_FRG_POSITION = "MSG_CURRENT_FRG_POSITION";
    /**
     * Event name subscribed in initPresenter; its payload must be an Integer index, since the
     * handler casts it to int.
     */
    public static final String EVENT_MSG_ACT_POSITION = "EVENT_MSG_ACT_POSITION";
    @BindView(R.id.act_msg_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_msg_tv_title)
    TextView mTvTitle;
    /**
     * Index passed to the latest switchTo call, even one that changed no visibility; the back
     * button and state saving both read it.
     */
    private int mLastPosition;//最后一个Position
    private NormalMsgFragment mNormalMsgFragment;
    private OfficialMsgFragment mOfficialMsgFragment;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Each payload is unboxed to int and handed to switchTo, so a non-Integer payload throws
        // ClassCastException here.
        mRxManager.on(EVENT_MSG_ACT_POSITION, o -> {
            switchTo((int) o);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        int currentIndex = 0;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored both fragments, so they are
        // found by the tags from the add calls rather than added again, which would put duplicates
        // in the container.
        if (savedInstanceState != null) {
            mNormalMsgFragment = (NormalMsgFragment) getSupportFragmentManager().findFragmentByTag("mNormalMsgFragment");
            mOfficialMsgFragment = (OfficialMsgFragment) getSupportFragmentManager().findFragmentByTag("mOfficialMsgFragment");
            // Read without a default, so a bundle missing the key yields 0, the normal list.
            currentIndex = savedInstanceState.getInt(MSG_CURRENT_FRG_POSITION);
        } else {
            mNormalMsgFragment = new NormalMsgFragment();
            mOfficialMsgFragment = new OfficialMsgFragment();
            fragmentTransaction.add(R.id.act_msg_fl_container, mNormalMsgFragment, "mNormalMsgFragment");
            fragmentTransaction.add(R.id.act_msg_fl_container, mOfficialMsgFragment, "mOfficialMsgFragment");
        }
        // On the recreation path this transaction is empty; switchTo then commits its own separate
        // one.
        fragmentTransaction.commit();
        switchTo(currentIndex);
    }

    /**
     * Only 0 and 1 change visibility; for example switchTo(1) hides the normal list and shows the
     * official one. commitAllowingStateLoss lets event-driven switches run even after state has
     * been saved.
     */
    private void switchTo(int currentIndex) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (currentIndex) {
            case 0:
                fragmentTransaction.hide(mOfficialMsgFragment);
                fragmentTransaction.show(mNormalMsgFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 1:
                fragmentTransaction.hide(mNormalMsgFragment);
                fragmentTransaction.show(mOfficialMsgFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
        mLastPosition = currentIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MSG_CURRENT_FRG_POSITION, mLastPosition);
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void Loading() {

    }

    /**
     * Posts to the main thread before toasting, so callers on any thread can report errors. Only
     * the first message is shown; with no arguments, msg[0] throws inside the subscriber and the
     * error handler prints the stack trace.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> ToastUitl.showShort(msg[0]), f -> f.printStackTrace());
    }

    @OnClick({R.id.act_msg_iv_back, R.id.act_msg_tv_title})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.act_msg_iv_back:
                if (mLastPosition == 0) {
                    finish();
                } else if (mLastPosition == 1) {
                    switchTo(0);
                }
                break;
            case R.id.act_msg_tv_title:
                break;
        }
    }

    /**
     * Starts with no extras, so a fresh launch always opens on the normal list.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }
}
