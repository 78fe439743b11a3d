/*
 * Builds the home screen's tab bar and its pager of child fragments, with a tab set that depends
 * on whether the user is a host. initView creates four pages, then appends a "动态" page for hosts
 * or inserts a "同城" page at index 2 for others. initPresenter subscribes to two events.
 * EVENT_IS_HOST reshapes or reselects pages when host status is reported, and
 * EVENT_CHANGE_POSITION moves the pager. Each change to mFragments is followed by
 * notifyDataSetChanged on the adapter built from that list.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.adapter.HomeFragAdapter;
import com.brarilio.pponline.module.main.contract.IHomeContract;
import com.brarilio.pponline.module.main.model.HomeModel;
import com.brarilio.pponline.module.main.presenter.HomePresenter;
import com.brarilio.pponline.module.search.SearchActivity;
import com.brarilio.pponline.utils.GpsUtil;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

//首页
public class HomeFragment extends BaseFragment<HomePresenter,HomeModel> implements IHomeContract.View{
    /**
     * The payload is an Integer page index, reduced modulo the page count before selection.
     */
    public static final String EVENT_CHANGE_POSITION = "EVENT_CHANGE_POSITION";
    @BindView(R.id.frag_home_tl)
    TabLayout mTl;
    //搜索
    @BindView(R.id.frag_home_iv_search)
    ImageView mIvSearch;
    @BindView(R.id.frag_home_vp)
    ViewPager mVp;

    //没有同城
    private boolean mHasSameCity = false;

    private HomeFragAdapter mAdapter;
    private OnlineFragment mOnlineFragment;
    private AttentionFragment mAttentionFragment;
    private SameCityFragment mSameCityFragment;
    private NewcomerFragment mNewcomerFragment;
    private ArrayList<Fragment> mFragments;
    private DynamicFragment mDynamicFragment;
    private RecommendFragment mRecommendFragment;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_home;
    }

    @Override
    public void initPresenter() {
        // Location is requested only when GPS is on.
        if (GpsUtil.isOPen(getContext())) {
            mPresenter.performLocation();
        }
        mPresenter.setVM(this,mModel);

        mRxManager.on("EVENT_IS_HOST",res->{
            if (DataCenter.getInstance().isHost()) {
                // A count of 4 means neither extra page exists yet, so "动态" is added as page index
                // 4 and selected.
                if (mAdapter.getCount() == 4) {
                    mTl.addTab(mTl.newTab().setText("动态"));
                    mDynamicFragment = new DynamicFragment();
                    mFragments.add(mDynamicFragment);
                    mAdapter.notifyDataSetChanged();
                    mVp.setCurrentItem(4);
                } else if (mAdapter.getCount() == 5 && mHasSameCity) {
                    // A user who became a host: 同城 gives way to 动态, as the host's titles read.
                    mHasSameCity = false;
                    // Removing index 2 moves "在线" and "新人" back to indexes 2 and 3, and the new
                    // dynamic page is appended at index 4.
                    mFragments.remove(mSameCityFragment);
                    mFragments.add(mDynamicFragment = new DynamicFragment());
                    mAdapter.notifyDataSetChanged();
                    mVp.setCurrentItem(4);
                }
            } else {
                // A non-host is moved to page 1.
                mVp.setCurrentItem(1);
            }
        });

        mRxManager.on(EVENT_CHANGE_POSITION,res->{
            if (res instanceof Integer) {
                int position = (int) res;
                // For example, 7 with 5 pages selects page 2.
                mVp.setCurrentItem(position%mAdapter.getCount());
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTl.addTab(mTl.newTab().setText("关注"));
        mTl.addTab(mTl.newTab().setText("推荐"));
        mTl.addTab(mTl.newTab().setText("在线"));
        mTl.addTab(mTl.newTab().setText("新人"));
        mAttentionFragment = new AttentionFragment();
        mRecommendFragment = new RecommendFragment();
        mOnlineFragment = new OnlineFragment();
        mNewcomerFragment = new NewcomerFragment();
        mFragments = new ArrayList<>(6);
        mFragments.add(mAttentionFragment);
        mFragments.add(mRecommendFragment);
        mFragments.add(mOnlineFragment);
        mFragments.add(mNewcomerFragment);
        mAdapter = new HomeFragAdapter(getChildFragmentManager(),mFragments);
        mVp.setAdapter(mAdapter);
        // Links the tabs to the pager, so a tab selection and a page change stay in step.
        mTl.setupWithViewPager(mVp);
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets an inflated title view, and onTabUnselected puts the
                // default view back.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_home_tab_title,null);
                tv.setText(tab.getText());
                tab.setCustomView(tv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTl.addOnTabSelectedListener(mTabSelectedListener);

        // For a host, "动态" becomes the fifth page and is selected, and location is requested again
        // when GPS is on.
        if ((DataCenter.getInstance().isHost()) && (mAdapter != null && mAdapter.getCount() == 4)) {
            mTl.addTab(mTl.newTab().setText("动态"));
            mDynamicFragment = new DynamicFragment();
            mFragments.add(mDynamicFragment);
            mAdapter.notifyDataSetChanged();
            mVp.setCurrentItem(4);
            if (GpsUtil.isOPen(getContext())) {
                mPresenter.performLocation();
            }
        } else if (!DataCenter.getInstance().isHost() && (mAdapter != null && mAdapter.getCount() == 4)) {
            mSameCityFragment = new SameCityFragment();
            // Inserting at 2 gives 关注, 推荐, 同城, 在线, 新人, so the page 3 selected below is "在线".
            mTl.addTab(mTl.newTab().setText("同城"),2);
            mFragments.add(2,mSameCityFragment);
            mAdapter.notifyDataSetChanged();
            mHasSameCity = true;
            mVp.setCurrentItem(3);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Showing or hiding the loading state has no visible effect on this screen.
        if (!resume){
            return;
        }
    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        if (!resume) {
            return;
        }
        // observeOn moves the toast onto the main thread, and only msg[0] is shown, so at least
        // one message is needed.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            ToastUitl.showShort(msg[0]);
        }, throwable -> throwable.printStackTrace());
    }

    @OnClick(R.id.frag_home_iv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_home_iv_search:
                SearchActivity.startAction(getContext());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The tab listener is removed before destruction, and performDestroyLocation runs even
        // when the views are already gone.
        if (mTl != null && mTabSelectedListener != null) {
            mTl.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mPresenter.performDestroyLocation();
        super.onDestroy();
    }
}
