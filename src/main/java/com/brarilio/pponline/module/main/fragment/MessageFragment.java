/*
 * Hosts two child message lists, a normal one and an official one, in one container and shows one
 * at a time, with mLastPosition recording which is visible (0 or 1). Positions arrive as
 * EVENT_MSG_ACT_POSITION events, which are re-posted on the RxBus as HOME_MESSAGE_POSITION and
 * then applied by switchTo. An EVENT_IMAGE_SUCCESS event carrying 1 opens an image dialog. The
 * back and clean header buttons act on the current position, and the position is saved in the
 * instance state so recreation restores the same list. switchTo relies on the child fragments and
 * the activity reference set up in initView.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.main.contract.IMessageContract;
import com.brarilio.pponline.module.main.model.MessageModel;
import com.brarilio.pponline.module.main.presenter.MessagePresenter;
import com.brarilio.pponline.module.msg.fragment.NormalMsgFragment;
import com.brarilio.pponline.module.msg.fragment.OfficialMsgFragment;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter, MessageModel> implements IMessageContract.View {

    /**
     * Bundle key under which mLastPosition survives recreation; initFragment reads it back.
     */
    private static final String MSG_CURRENT_FRG_POSITION = "MSG_CURRENT_FRG_POSITION";
    /**
     * Payload is an Integer position: 0 selects the normal list, 1 the official list.
     */
    public static final String EVENT_MSG_ACT_POSITION = "EVENT_MSG_ACT_POSITION";
    /**
     * Only a payload of 1 opens the dialog; other values are ignored.
     */
    public static final String EVENT_IMAGE_SUCCESS="EVENT_IMAGE_SUCCESS";
    @BindView(R.id.act_msg_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_msg_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_msg_tv_clean)
    TextView mTvClean;

    /**
     * Read by the back and clean handlers to decide what to act on, and saved in
     * onSaveInstanceState.
     */
    private int mLastPosition;
    private NormalMsgFragment mNormalMsgFragment;
    private OfficialMsgFragment mOfficialMsgFragment;
    public static List<String> sUserIds = new ArrayList<>();
    private MainActivity activity;

    @Override
    public void Loading() {

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        //通知Home页面当前位置并切换对应的Fragment
        mRxManager.on(EVENT_MSG_ACT_POSITION, msgIn -> {
            int position = (int) msgIn;
            RxBus.getInstance().post("HOME_MESSAGE_POSITION",position);
            switchTo(position);
        });
        mRxManager.on(EVENT_IMAGE_SUCCESS, msgIn -> {
            int position = (int) msgIn;
            if (position==1) {
                showDialog();
            }
        });
    }
    private void showDialog(){
        // The parent is null because the dialog supplies the window, so layout params on the root
        // of message_dialog are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        ImageView img=(ImageView)view.findViewById(R.id.iv_bg);
        // Tapping the image is the dismiss action wired here.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets only the inflated layout show, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.act_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cast fails if the host is not MainActivity; switchTo and the back handler call
        // setHide on this reference.
        activity = (MainActivity) getActivity();
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int position = 0;
        // After recreation the FragmentManager has already restored both children, so they are
        // found by the tags used when adding them instead of being added twice.
        if (savedInstanceState != null) {
            mNormalMsgFragment = (NormalMsgFragment) getChildFragmentManager().findFragmentByTag("mNormalMsgFragment");
            mOfficialMsgFragment = (OfficialMsgFragment) getChildFragmentManager().findFragmentByTag("mOfficialMsgFragment");
            // getInt returns 0 when the key is absent, which falls back to the normal list.
            position = savedInstanceState.getInt(MSG_CURRENT_FRG_POSITION);
        } else {
            mNormalMsgFragment = new NormalMsgFragment();
            mOfficialMsgFragment = new OfficialMsgFragment();
            transaction.add(R.id.act_msg_fl_container, mNormalMsgFragment, "mNormalMsgFragment");
            transaction.add(R.id.act_msg_fl_container, mOfficialMsgFragment, "mOfficialMsgFragment");
        }
        // The commit is only scheduled, and so is the one in switchTo, so the adds run before the
        // hide and show.
        transaction.commit();
        switchTo(position);
    }

    /**
     * For example, position 1 shows the back arrow, sets the official title, hides the normal
     * list, shows the official one and calls activity.setHide(false). Values other than 0 and 1
     * only change the header and mLastPosition.
     */
    private void switchTo(int position) {
        mIvBack.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        mTvTitle.setText(position == 0 ? "消息" : "官方消息");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(mOfficialMsgFragment);
                transaction.show(mNormalMsgFragment);
                // commitAllowingStateLoss lets a switch arriving by event after
                // onSaveInstanceState go through instead of throwing IllegalStateException.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(mNormalMsgFragment);
                transaction.show(mOfficialMsgFragment);
                transaction.commitAllowingStateLoss();
                activity.setHide(false);
                break;
        }
        mLastPosition = position;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets initFragment restore the list that was visible.
        outState.putInt(MSG_CURRENT_FRG_POSITION, mLastPosition);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Posting through a Flowable on the main thread lets this be called from any thread. Only
        // msg[0] is shown, and an empty call fails inside the subscriber, where printStackTrace
        // handles the error.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> ToastUitl.showShort(msg[0]), Throwable::printStackTrace);
    }

    @OnClick({R.id.act_msg_iv_back, R.id.act_msg_tv_title, R.id.act_msg_tv_clean})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps in addition to the debouncing listener in the binding.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.act_msg_iv_back:
                // Only the official list switches back to the normal one, but setHide(true) runs
                // on every back tap.
                if(mLastPosition != 0 && mLastPosition == 1){
                    switchTo(0);
                }
                activity.setHide(true);
                break;
            case R.id.act_msg_tv_clean:
                // Position 0 clears the normal list; any other position clears the official list.
                RxBus.getInstance().post(mLastPosition == 0 ? "EVENT_CLEAN_NORMAL_MSG_LIST" : "EVENT_CLEAN_OFFICE_MSG_LIST", true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean show) {

    }
}
