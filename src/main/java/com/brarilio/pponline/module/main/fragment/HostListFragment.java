package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.main.adapter.AttentionNewcomerAdapter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The 在线 and 新人 pages of the home tab: a two-column grid of hosts with refresh and paging, in
 * the shape of AttentionFragment. A subclass names its presenter and model, asks its presenter
 * for a page and gives the empty list's message.
 */
public abstract class HostListFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment<P, M> {
    @BindView(R.id.frag_host_list_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_host_list_empty)
    EmptyLayout mEmpty;

    /**
     * Pages start at 1; a refresh goes back to 1.
     */
    private int mPage = 1;
    private AttentionNewcomerAdapter mAdapter;
    private final String mEmptyMessage;

    HostListFragment(String emptyMessage) {
        mEmptyMessage = emptyMessage;
    }

    /**
     * Asks the presenter for this page, starting at 1.
     */
    abstract void load(int page);

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_host_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new AttentionNewcomerAdapter(getContext(), new ArrayList<>());
        mIrv.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        mIrv.setOnRefreshListener(() -> {
            mPage = 1;
            mAdapter.clear();
            load(mPage);
        });
        mIrv.setOnLoadMoreListener(view -> {
            mPage++;
            showLoading(true);
            load(mPage);
        });
        mEmpty.setMessage(mEmptyMessage);
        mEmpty.setActionVisible(View.GONE);
        showLoading(true);
        load(mPage);
    }

    public void Loading() {
    }

    @SuppressLint("CheckResult")
    public void showLoading(boolean isLoading) {
        if (!resume) {
            return;
        }
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (mCircleProgress == null) return;
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        mIrv.setRefreshing(false);
                    }
                }, e -> e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        if (!resume) {
            return;
        }
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), e -> e.printStackTrace());
    }

    /**
     * A full page of 20 may have a next one; an empty first page shows the empty layout.
     */
    public void setDatas(List<AnchorList.HostsBean> datas) {
        mIrv.setRefreshing(false);
        if (datas != null && datas.size() > 0) {
            mAdapter.addAll(datas);
        }
        mIrv.setLoadMoreEnabled(datas != null && datas.size() == 20);
        mEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }
}
