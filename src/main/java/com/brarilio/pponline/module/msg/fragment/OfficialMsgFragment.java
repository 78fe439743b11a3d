/*
 * Shows the paged list of official messages. The fragment hands itself and its model to the
 * presenter, requests page 1, and each reply arrives in refreshMsg, which appends to the adapter.
 * mPage is the shared cursor: reaching the list end increments it, while pull-to-refresh and the
 * position event reset it to 1 and clear the adapter first. A clean event asks the presenter to
 * clear the messages, and refreshClear then empties the list. Loading and error callbacks are
 * posted to the main thread and dropped while the fragment is not resumed.
 */
package com.brarilio.pponline.module.msg.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.module.msg.adapter.OfficialMsgAdapter;
import com.brarilio.pponline.module.msg.contract.IOfficialMsgContract;
import com.brarilio.pponline.module.msg.model.OfficialMsgModel;
import com.brarilio.pponline.module.msg.presenter.OfficialMsgPresenter;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.recyclerview.SwipeRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OfficialMsgFragment extends BaseFragment<OfficialMsgPresenter, OfficialMsgModel> implements IOfficialMsgContract.View {

    public static final String EVENT_MSG_ACT_POSITION = "EVENT_MSG_ACT_POSITION";

    @BindView(R.id.frag_official_msg_irv)
    SwipeRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_official_msg_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private OfficialMsgAdapter mAdapter;
    /**
     * One-based page cursor shared by the load-more, refresh and event handlers.
     */
    int mPage = 1;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Clearing before the reload keeps page 1 from being appended after the old rows; this
        // handler relies on initView having created mAdapter.
        mRxManager.on(EVENT_MSG_ACT_POSITION, (o) -> {
            mPage = 1;
            mAdapter.clear();
            mPresenter.performPushMsg(mPage);
        });
        mRxManager.on("EVENT_CLEAN_OFFICE_MSG_LIST", (o) -> {
            // Skips the request until initView has built the adapter.
            if (mAdapter != null) {
                mPresenter.performPushClear();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new OfficialMsgAdapter(getContext(), new ArrayList<>());
        // A single span makes the staggered grid behave as one vertical column.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(mLayoutManager);
        mIrv.setAdapter(mAdapter);
        mIrv.setLoadMoreListener(() -> {
            //加载更多
            mPage++;
            mPresenter.performPushMsg(mPage);
        });
        mIrv.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            mAdapter.clear();
            mPresenter.performPushMsg(mPage);
        });
        // Initial load, page 1.
        mPresenter.performPushMsg(mPage);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(final boolean show) {
        // Updates arriving while the fragment is not resumed are discarded.
        if (!this.resume) return;
        // Re-emits the flag on the Android main thread, so callers on any thread can touch the
        // spinner and refresh layout.
        Flowable.just(show)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((r) -> {
                if (show) {
                    mCircleProgress.spin();
                } else {
                    mCircleProgress.stopSpinning();
                    if (mRefreshLayout != null) {
                        // Ends the pull-to-refresh indicator once loading stops.
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }, (e) -> e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        if (!this.resume) return;
        Flowable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((r) -> {
                // Only the first message is shown; an empty msg array would throw inside the
                // subscriber, and the error handler prints it.
                ToastUitl.showShort(msg[0]);
            }, (e) -> e.printStackTrace());
    }

    @Override
    public void refreshMsg(List<OfficialMsgItem.MessagesBean> messages) {
        // A null or empty page adds nothing and leaves auto load-more as it was.
        if (messages == null || messages.size() == 0) return;
        // Exactly 20 rows count as a full page: 20 rows keeps load-more on, while 7 rows turns it
        // off as the last page.
        if (messages.size() == 20) {
            mIrv.setAutoLoadMore(true);
        } else {
            mIrv.setAutoLoadMore(false);
        }
        mAdapter.addAll(messages);
    }

    @Override
    public void refreshClear() {
        mAdapter.clear();
        // Forces a redraw after the adapter is emptied.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void Loading() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_official_msg;
    }

}
