/*
 * Shows the followed list as a two-column grid and pages it from the presenter. initView loads
 * page 1 and pull-to-refresh resets to page 1. Load-more increments mPage before asking for the
 * next page. Results come back through setDatas, which appends rows, decides whether more pages
 * may exist and shows the empty layout when nothing has been loaded. mPage is shared between the
 * listeners and setDatas, so it must be set before performLoadData is called. showLoading and
 * showErrorTip switch to the main thread and do nothing while resume is false.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.main.adapter.AttentionNewcomerAdapter;
import com.brarilio.pponline.module.main.contract.IAttentionContract;
import com.brarilio.pponline.module.main.model.AttentionModel;
import com.brarilio.pponline.module.main.presenter.AttentionPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 关注fragment
 */
public class AttentionFragment extends BaseFragment<AttentionPresenter, AttentionModel> implements IAttentionContract.View {


    @BindView(R.id.frag_attention_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_attention_empty)
    EmptyLayout mEmpty;

    /**
     * Page number sent to the presenter, starting at 1. setDatas reads it to tell a first page
     * from an appended one.
     */
    private int mPage = 1;
    private AttentionNewcomerAdapter mAdapter;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_attention;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts with no rows; setDatas fills it through addAll.
        mAdapter = new AttentionNewcomerAdapter(getContext(), null);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2,RecyclerView.VERTICAL,false);
        // Two columns with vertical scrolling.
        mIrv.setLayoutManager(gridLayoutManager);
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        mIrv.setOnRefreshListener(() -> {
            // Refresh restarts from page 1 and empties the adapter first, otherwise the reloaded
            // first page would be appended after the old rows.
            mPage = 1;
            mAdapter.clear();
            mPresenter.performLoadData(mPage);
        });
        // The spinner starts before the first request. showLoading(false) stops it together with
        // the refresh indicator.
        showLoading(true);
        mPresenter.performLoadData(mPage);
    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        if (!resume) {
            return;
        }
        // Flowable.just delivers the value on the main-thread scheduler, so the view update runs
        // on the UI thread whichever thread made the call.
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        mIrv.setRefreshing(false);
                    }
                }, e -> e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        if (!resume) {
            return;
        }
        // Only the first message is shown, as a short toast on the main thread.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), e -> e.printStackTrace());
    }

    @Override
    public void setDatas(List<AnchorList.HostsBean> datas) {
        if (datas != null && datas.size() > 0) {
            mEmpty.setVisibility(View.GONE);
            // The load-more flag and listener are set only when page 1 arrives. A full page of 20
            // means more may follow: 20 rows enable load-more, 13 rows disable it.
            if (mPage == 1) {
                mIrv.setRefreshing(false);
                mIrv.setLoadMoreEnabled(datas.size() == 20);
                mIrv.setOnLoadMoreListener(view -> {
                    // The page advances before the request so setDatas treats the reply as an
                    // append rather than a first page.
                    mPage++;
                    showLoading(true);
                    mPresenter.performLoadData(mPage);
                });
            }
            mAdapter.addAll(datas);
        } else {
            // An empty reply with no rows on screen shows the tip and the empty layout. An empty
            // later page keeps the existing rows and only stops the refresh indicator.
            if (mAdapter.getSize() == 0) {
                showErrorTip("暂时没有关注");
                // The option button posts EVENT_CHANGE_POSITION with the value 1 on the RxBus for
                // whichever subscriber listens to it.
                mEmpty.setOnOptionClickListener(view -> RxBus.getInstance().post("EVENT_CHANGE_POSITION", 1));
                mEmpty.setVisibility(View.VISIBLE);
            }
            mIrv.setRefreshing(false);
        }
    }
}
