/*
 * Hosts two fragments in one container and shows one at a time: a list fragment at position 0 and
 * a PD fragment at position 1. The shown position changes when the add button is tapped, when an
 * RxBus event carries an integer, or on a back press, which steps from 1 back to 0 after posting a
 * cancel event. A boolean publishing-status event blocks back navigation while it is true.
 * Fragments are created on first launch and looked up by tag after recreation. mLastPosition
 * records the shown position, so switchTo skips repeated requests.
 */
package com.brarilio.pponline.module.mine.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.mine.dynamic.contract.IMineDynamicContract;
import com.brarilio.pponline.module.mine.dynamic.fragment.DynamicListFragment;
import com.brarilio.pponline.module.mine.dynamic.fragment.PDFragment;
import com.brarilio.pponline.module.mine.dynamic.model.MineDynamicModel;
import com.brarilio.pponline.module.mine.dynamic.presenter.MineDynamicPresenter;
import com.brarilio.pponline.rx.RxBus;

public class MineDynamicActivity extends BaseActivity<MineDynamicPresenter, MineDynamicModel> implements IMineDynamicContract.View {

    /**
     * Used both as the RxBus event name for switching tabs and as the key for the position read
     * back from the saved-state bundle.
     */
    public static final String DYNAMIC_CURRENT_TAB_POSITION = "DYNAMIC_CURRENT_TAB_POSITION";
    @BindView(R.id.act_mine_dynamic_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_mine_dynamic_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_mine_dynamic_tv_add)
    TextView mTvAdd;
    private DynamicListFragment mDynamicListFragment;
    private PDFragment mPDFragment;
    /**
     * Starts at -1 so the first switchTo, whatever its position, is never skipped.
     */
    private int mLastPosition = -1;
    /**
     * Set by the publishing-status event. While true, onBackPressed returns without doing
     * anything.
     */
    private boolean mPublishing = false;


    @Override
    public int getLayoutId() {
        return R.layout.act_mine_dynamic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Any Integer is reduced modulo 2 before switching. For example, 3 selects position 1 and
        // 4 selects position 0.
        mRxManager.on(DYNAMIC_CURRENT_TAB_POSITION, o -> {
            if (o instanceof Integer) {
                int index = (int) o;
                switchTo(index % 2);
            }
        });

        mRxManager.on("EVENT_PUBLISHING_STATUS", o -> {
            if (o instanceof Boolean) {
                mPublishing = (boolean) o;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initFragment(savedInstanceState);
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int type = 0;
        // After recreation the fragment manager has already restored both fragments. They are
        // found by the tags used when they were added, because adding them again would put
        // duplicates in the container.
        if (savedInstanceState != null) {
            mDynamicListFragment = (DynamicListFragment) getSupportFragmentManager().findFragmentByTag("mDynamicListFragment");
            mPDFragment = (PDFragment) getSupportFragmentManager().findFragmentByTag("mPDFragment");
            // Bundle.getInt returns 0 when the key is absent, so the list fragment is shown by
            // default.
            type = savedInstanceState.getInt(DYNAMIC_CURRENT_TAB_POSITION);
        } else {
            mDynamicListFragment = new DynamicListFragment();
            mPDFragment = new PDFragment();
            transaction.add(R.id.act_mine_dynamic_fl_container, mDynamicListFragment, "mDynamicListFragment");
            transaction.add(R.id.act_mine_dynamic_fl_container, mPDFragment, "mPDFragment");
        }
        // Both fragments are committed first, then switchTo starts its own hide/show transaction.
        transaction.commit();
        switchTo(type);
    }

    /**
     * Does nothing when the position is already shown. commitAllowingStateLoss lets a switch run
     * even after state has been saved, for example when an event arrives in the background. The
     * cost is that such a switch may not survive recreation.
     */
    private synchronized void switchTo(int position) {
        if (mLastPosition == position) {
            return;
        }

        mLastPosition = position;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {

            case 0:
                mTvAdd.setText("上传");
                mTvAdd.setVisibility(View.VISIBLE);

                transaction.hide(mPDFragment);
                transaction.show(mDynamicListFragment);

                transaction.commitAllowingStateLoss();
                break;

            case 1:
                mTvAdd.setVisibility(View.GONE);

                transaction.hide(mDynamicListFragment);
                transaction.show(mPDFragment);

                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * The given bundle's extras travel with the start intent.
     */
    public static void startAction(final Context context, Bundle bundle) {
        Intent intent = new Intent(context, MineDynamicActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The base view's loading and error callbacks are left empty here.
     */
    @Override
    public void Loading() {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void showErrorTip(String... msg) {

    }

    /**
     * A title tap matches no case and so has no effect. A tap on add opens position 1.
     */
    @OnClick({R.id.act_mine_dynamic_iv_back, R.id.act_mine_dynamic_tv_title, R.id.act_mine_dynamic_tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_mine_dynamic_iv_back:
                onBackPressed();
                break;

            case R.id.act_mine_dynamic_tv_add:
                switchTo(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mPublishing) {
            return;
        }

        // From position 1 this posts EVENT_PUBLISH_CANCEL with 1 and returns to the list. From
        // position 0 it leaves the activity.
        if (mLastPosition > 0) {
            RxBus.getInstance().post("EVENT_PUBLISH_CANCEL", 1);
            switchTo(mLastPosition - 1);
        } else {
            super.onBackPressed();
        }
    }
}
