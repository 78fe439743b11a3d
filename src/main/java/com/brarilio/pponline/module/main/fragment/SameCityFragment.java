/*
 * Shows a paged list of nearby people that SameCityPresenter loads only after it has resolved the
 * device location. initView connects pull-to-refresh and load-more to refreshData, which resets or
 * advances mPage and asks the presenter for that page. The presenter answers through setDatas,
 * refreshStatus, showLoading and showErrorTip. A tap on a row either sends a hi and remembers the
 * row in mLastPosition, opens a host's profile, or fetches a user's home straight from the API and
 * shows it in ShowDataDialog. The location listener is released in onDestroyView before the view
 * is torn down.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.dialog.AppSettingsDialog;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.main.adapter.SameCityAdapter;
import com.brarilio.pponline.module.main.contract.ISameCityContract;
import com.brarilio.pponline.module.main.model.SameCityModel;
import com.brarilio.pponline.module.main.presenter.SameCityPresenter;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城 page of the home tab (users only): people near the device's location, with refresh and
 * paging; hi greets one of them, a portrait or name opens the profile (hosts) or the brief card.
 */
public class SameCityFragment extends BaseFragment<SameCityPresenter, SameCityModel> implements ISameCityContract.View {
    @BindView(R.id.frag_host_list_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_host_list_empty)
    EmptyLayout mEmpty;

    /**
     * Page number sent to the presenter. It starts at 1, a refresh resets it to 1 and each
     * load-more adds one, so after two load-mores the next request asks for page 3.
     */
    private int mPage = 1;
    private SameCityAdapter mAdapter;
    /**
     * Created on the first call to getRxPermissions and reused after that.
     */
    private RxPermissions mRxPermissions;
    /**
     * Row of the hi in flight, marked greeted by refreshStatus.
     */
    private int mLastPosition;

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; this must happen before initView makes any
        // perform call.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_host_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new SameCityAdapter(getContext(), new ArrayList<>());
        mIrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        mIrv.setOnRefreshListener(() -> refreshData(true));
        mIrv.setOnLoadMoreListener(view -> {
            // The page is advanced before the request, and refreshData(false) keeps the current
            // items, so the new page is appended to them.
            mPage++;
            refreshData(false);
        });
        mAdapter.setClickListener((bean, viewId, position) -> {
            if (viewId == R.id.item_same_city_normal_iv_hi) {
                // Stored before the request so refreshStatus knows which row to mark when the
                // presenter reports success.
                mLastPosition = position;
                mPresenter.performSayHi(bean.userId, position);
            } else if (bean.isHost()) {
                AnchorHomeActivity.startAction(getContext(), bean.userId);
            } else {
                showUser(bean.userId);
            }
        });
        mEmpty.setMessage("附近暂时没有人");
        mEmpty.setActionVisible(View.GONE);
        // The spinner keeps going until the first page or an error comes back through the
        // presenter.
        showLoading(true);
        // The list waits for the location: at once when permitted, else after the permission answer.
        if (mPresenter.checkLocationPermission()) {
            mPresenter.performLocation();
        } else {
            mPresenter.performLocationPermission();
        }
    }

    @SuppressLint("CheckResult")
    private void showUser(int userId) {
        // Calls the user home API directly rather than through the presenter. The request runs on
        // io, is dropped when the lifecycle ends, and its result is handled on the main thread.
        RetrofitHelper.getApi()
                .apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A code other than 0, or a null payload, shows the server's message instead
                    // of the dialog.
                    if (data.getCode() == 0 && data.getData() != null) {
                        new ShowDataDialog(getContext(), data.getData().user).show();
                    } else {
                        showErrorTip(data.getMsg());
                    }
                }, e -> {
                    showErrorTip("请求失败");
                    e.printStackTrace();
                });
    }

    @Override
    public boolean getResumeStatus() {
        // Reports the inherited resume flag to the presenter through the contract.
        return resume;
    }

    @Override
    public void startSetting() {
        new AppSettingsDialog.Builder(getActivity()).setRationale("同城需要定位权限，请打开权限重试").build().show();
    }

    /**
     * true: back to page 1 with an empty list; false: the current page.
     */
    @Override
    public void refreshData(boolean refresh) {
        // The presenter may call this before initView has built the adapter; without an adapter
        // nothing is requested.
        if (mAdapter == null) return;
        if (refresh) {
            mPage = 1;
            // The list is cleared before the request, so a pull-to-refresh starts empty and
            // setDatas appends page 1 to it.
            mAdapter.clear();
        }
        showLoading(true);
        mPresenter.performLoadData(mPage);
    }

    @Override
    public RxPermissions getRxPermissions() {
        if (mRxPermissions == null) mRxPermissions = new RxPermissions(getActivity());
        return mRxPermissions;
    }

    @Override
    public void refreshStatus() {
        // Guards against a stale position, for example when a refresh left fewer rows before the
        // hi succeeded; an out-of-range index would throw in get.
        if (mLastPosition < 0 || mLastPosition >= mAdapter.getSize()) return;
        // Sets the row's call flag to 1 and redraws only that row.
        mAdapter.get(mLastPosition).call = 1;
        mAdapter.notifyItemChanged(mLastPosition);
    }

    @Override
    public void setDatas(List<AnchorList.HostsBean> datas) {
        mIrv.setRefreshing(false);
        // A null or empty result adds nothing, but load-more and the empty view are still updated.
        if (datas != null && datas.size() > 0) {
            mAdapter.addAll(datas);
        }
        // Load-more stays on only when a full page of 20 came back. For example, 20 rows enable
        // the next page, while 13 rows or none end paging.
        mIrv.setLoadMoreEnabled(datas != null && datas.size() == 20);
        // The empty view depends on the whole list, so an empty later page below earlier rows
        // keeps it hidden.
        mEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isLoading) {
        // Nothing is shown while the fragment is not resumed.
        if (!resume) {
            return;
        }
        // Posting through the main-thread scheduler lets the presenter call this from any thread.
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // The bound view is null after unbinding, so a late emission is ignored.
                    if (mCircleProgress == null) return;
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        // Stopping also ends the pull-to-refresh indicator.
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
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), e -> e.printStackTrace());
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped before the superclass tears down the view and its bindings.
        mPresenter.performDestroyLocation();
        super.onDestroyView();
    }
}
