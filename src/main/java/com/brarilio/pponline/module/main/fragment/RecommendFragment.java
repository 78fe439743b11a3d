/*
 * Keeps one list per section and rebuilds the adapter from all of them whenever one section
 * arrives. This keeps the screen order fixed even when replies come back out of order. Paging
 * applies only to the recommended-hosts section. Later pages go through addBottomData, and the
 * on-screen refresh, spinner stop and empty check wait for notifyDataChange. Loading and error
 * feedback are posted to the main thread and skipped while the fragment is not resumed.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.bean.RecommendBean;
import com.brarilio.pponline.module.main.adapter.RecommendIrvAdapter;
import com.brarilio.pponline.module.main.contract.IRecommendContract;
import com.brarilio.pponline.module.main.model.RecommendModel;
import com.brarilio.pponline.module.main.presenter.RecommendPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐 page of the home tab: the banner strip, the title hosts and the recommended hosts, in the
 * order of RecommendPresenter's sections, whatever order their replies come in.
 */
public class RecommendFragment extends BaseFragment<RecommendPresenter, RecommendModel> implements IRecommendContract.View {
    @BindView(R.id.frag_host_list_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_host_list_empty)
    EmptyLayout mEmpty;

    private RecommendIrvAdapter mAdapter;
    /**
     * Index is the section type from RecommendPresenter, so setDatas only accepts types 0 to 2.
     */
    @SuppressWarnings("unchecked")
    private final List<RecommendBean>[] mSections = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
    /**
     * Page number for recommended hosts, reset to 1 on refresh and sent to the presenter as a
     * string.
     */
    private int mPage = 1;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_host_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new RecommendIrvAdapter(getContext(), new ArrayList<>());
        mIrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        // The adapter is not cleared here; each section's setDatas replaces its own list and
        // rebuilds the adapter.
        mIrv.setOnRefreshListener(() -> {
            mPage = 1;
            mPresenter.performGetDatas();
        });
        // The spinner starts before the request, and notifyDataChange stops it.
        mIrv.setOnLoadMoreListener(view -> {
            mPage++;
            showLoading(true);
            mPresenter.performLoadMore(mPage + "");
        });
        mEmpty.setMessage("暂时没有推荐");
        mEmpty.setActionVisible(View.GONE);
        showLoading(true);
        mPresenter.performGetDatas();
    }

    /**
     * Replaces one section and lays the list out again in section order.
     */
    @Override
    public void setDatas(int type, List<RecommendBean> list) {
        // A null list stores an empty section, so the rebuild loop below never meets null.
        mSections[type] = list == null ? new ArrayList<>() : list;
        mAdapter.clear();
        // Rebuilding in array order puts banners, title hosts and recommended hosts in that order,
        // whichever reply came last.
        for (List<RecommendBean> section : mSections) {
            mAdapter.addAll(section);
        }
        // Paging stays on only when the first page of hosts is full. Rows holding 20 hosts in
        // total keep it on, while 19 turn it off.
        if (type == RecommendPresenter.SECTION_HOSTS) mIrv.setLoadMoreEnabled(hostCount(list) == 20);
    }

    /**
     * A later page of recommended hosts, below the others.
     */
    @Override
    public void addBottomData(List<RecommendBean> list) {
        // Added to the stored section too, so a later rebuild from setDatas keeps the extra pages.
        mSections[RecommendPresenter.SECTION_HOSTS].addAll(list);
        mAdapter.addAll(list);
        mIrv.setLoadMoreEnabled(hostCount(list) == 20);
    }

    /**
     * Counts hosts rather than rows. For example, 5 rows of 4 hosts give 20, and null mBottomDatas
     * count as 0.
     */
    private static int hostCount(List<RecommendBean> list) {
        int count = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).mBottomDatas != null) count += list.get(i).mBottomDatas.length;
        }
        return count;
    }

    @Override
    public void notifyDataChange() {
        showLoading(false);
        // The spinner is dealt with first because showLoading checks for a null view itself, while
        // the list may already be unbound here.
        if (mIrv == null) return;
        mIrv.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // The empty layout shows only when every section is empty.
        mEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        // While not resumed, the spinner change is dropped, not queued for later.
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
}
