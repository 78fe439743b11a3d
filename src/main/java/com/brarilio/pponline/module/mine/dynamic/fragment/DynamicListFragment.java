/*
 * Shows the user's dynamics in a single-column pull-to-refresh list and treats a page of 20 items
 * as full. initPresenter connects the presenter to this view and model and listens for the tab bus
 * event. initView builds the adapter, requests page 1 and sets the refresh, item-click and
 * empty-layout handlers. refreshDynamics appends each page the presenter delivers and decides
 * whether load-more stays on, while showLoading and showErrorTip switch to the main thread before
 * touching views. mPage is shared by all of these and is reset to 1 before every reload.
 */
package com.brarilio.pponline.module.mine.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.mine.dynamic.adapter.MineDynamicAdapter;
import com.brarilio.pponline.module.mine.dynamic.contract.IDynamicListContract;
import com.brarilio.pponline.module.mine.dynamic.model.DynamicListModel;
import com.brarilio.pponline.module.mine.dynamic.presenter.DynamicListPresenter;
import com.brarilio.pponline.module.video.DynamicDetailActivity;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 动态列表
 */
public class DynamicListFragment extends BaseFragment<DynamicListPresenter, DynamicListModel> implements IDynamicListContract.View {

    @BindView(R.id.act_dynamic_list_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_dynamic_empty)
    EmptyLayout mEmptyLayout;

    private MineDynamicAdapter mAdapter;
    /**
     * Next page to request, starting at 1; load-more increments it, and refresh or the tab event
     * reset it.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_dynamic_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        //收到标签切换事件时重新加载第一页
        mRxManager.on("DYNAMIC_CURRENT_TAB_POSITION", o -> {
            // The null check skips events that arrive while the adapter does not yet exist;
            // clearing before the request keeps old rows out of the new page 1.
            if (mAdapter != null) {
                mAdapter.clear();
                mPage = 1;
                mPresenter.performUserDynamics(mPage);
            }
        });
    }

    @Override
    protected void initView(Bundle state) {

        mAdapter = new MineDynamicAdapter(getContext(), null);
        // A one-span vertical staggered grid lays items out as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(manager);
        mIrv.setAdapter(mAdapter);

        mPresenter.performUserDynamics(mPage);

        mIrv.setRefreshEnabled(true);
        mIrv.setOnRefreshListener(() -> {
            mPage = 1;
            mAdapter.clear();
            mPresenter.performUserDynamics(mPage);
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener<CommunityItem.DynamicsBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommunityItem.DynamicsBean data, int position) {
                DynamicDetailActivity.startAction(getContext(), data);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommunityItem.DynamicsBean data, int position) {
                return false;
            }
        });

        mEmptyLayout.setActionVisible(View.GONE);
        mEmptyLayout.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // Tapping the empty layout posts the same event that initPresenter subscribes to, so
            // it reloads page 1 through that handler; fast repeated taps return early.
            RxBus.getInstance().post("DYNAMIC_CURRENT_TAB_POSITION", 1);
        });
    }


    @Override
    public void refreshDynamics(List<CommunityItem.DynamicsBean> datas) {

        if (datas != null && datas.size() != 0) {
            mEmptyLayout.setVisibility(View.GONE);
            //加载更多（整页才可能有下一页）
            mIrv.setLoadMoreEnabled(datas.size() == 20);
            // The listener is set again on each non-empty page; it increments mPage before
            // requesting, so pages go 1, 2, 3.
            mIrv.setOnLoadMoreListener(view -> {
                mPage++;
                mPresenter.performUserDynamics(mPage);
            });

            mAdapter.addAll(datas);

        } else {

            // An empty page after earlier pages leaves the list unchanged; only when nothing has
            // been loaded does the empty layout appear and the refresh spinner stop.
            if (mAdapter.getSize() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mIrv.setRefreshing(false);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void showLoading(boolean loading) {
        // Flowable.just with observeOn(mainThread) lets presenter callbacks from any thread update
        // the views; stopping also ends the pull-to-refresh indicator.
        Flowable.just(loading).observeOn(AndroidSchedulers.mainThread()).subscribe(boo -> {
                    if (loading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        mIrv.setRefreshing(false);
                    }
                }
                , Throwable::printStackTrace
        );
    }


    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        //页面不存活，停止提示
        if (!resume) {
            return;
        }

        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(boo -> {
                            // Only the first message is shown; with no arguments the index fails
                            // inside the subscriber and the error consumer prints the stack trace.
                            ToastUitl.showShort(msg[0]);
                        }
                        , Throwable::printStackTrace
                );
    }

    @Override
    public void Loading() {

    }
}
