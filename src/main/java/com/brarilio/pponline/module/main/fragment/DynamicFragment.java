/*
 * Shows a paged list of dynamic items and lets the user send a chosen call message to an item's
 * author. initView sets up the list, the adapter callbacks and the message pickers, then asks the
 * presenter for data when a user is logged in. The presenter answers through setCallContents,
 * setOperationsData, callStatus and showData. mCallPosition is shared by the spinner, the list
 * dialog and the adapter's click handler, so the picker used last decides which message is sent.
 * mPage drives paging: refresh resets it to 1 and clears the adapter, and load more raises it
 * before requesting the next page.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.DynamicItem;
import com.brarilio.pponline.module.dialog.ListDialog;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.main.adapter.DynamicAdapter;
import com.brarilio.pponline.module.main.contract.IDynamicContract;
import com.brarilio.pponline.module.main.model.DynamicModel;
import com.brarilio.pponline.module.main.presenter.DynamicPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.event.OnLoadMoreListener;
import com.brarilio.pponline.recycler.event.OnRefreshListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.NiceSpinner.NiceSpinner;
import com.brarilio.pponline.views.NiceSpinner.OnSpinnerItemSelectedListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment<DynamicPresenter, DynamicModel> implements IDynamicContract.View,OnSpinnerItemSelectedListener
,OnItemClickListener,OnLoadMoreListener,OnRefreshListener{
    public static final String EVENT_DYNAMIC_CALL = "EVENT_DYNAMIC_CALL";
    @BindView(R.id.frag_dynamic_ns)
    NiceSpinner mNs;
    @BindView(R.id.frag_dynamic_tv_call)
    TextView mTvCall;
    @BindView(R.id.frag_dynamic_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * Stays null until setCallContents receives a non-empty list, and until then clicks on an
     * item's call action are ignored.
     */
    private List<CallContentBean.CallContent> mCallContents;
    /**
     * One-based page number, and only page 1 stops the pull-to-refresh indicator.
     */
    private int mPage=1;
    private DynamicAdapter mAdapter;
    /**
     * Holds the text of each message in the same order as mCallContents, so one index selects the
     * same message in both lists.
     */
    private List<String> mCalls = new ArrayList<>();
    /**
     * Index into mCallContents and mCalls, written by the spinner, by the list dialog and by
     * setCallContents when it falls back to 0.
     */
    private int mCallPosition =0;
    /**
     * Created on the first tap of the call label and reused on later taps.
     */
    private ListDialog mListDialog;
    /**
     * Adapter position of the last item whose call action was clicked, read by callStatus to mark
     * that row.
     */
    private int mlastPosition;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_dynamic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new DynamicAdapter(getContext(),null);
        // A staggered grid with a span count of 1 lays the items out as a single vertical column.
        StaggeredGridLayoutManager sgml = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        sgml.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(sgml);
        mIrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mIrv.setRefreshEnabled(true);
        mIrv.setOnLoadMoreListener(this);
        mIrv.setOnRefreshListener(this);
        showLoading(true);
        // Data is requested only when the stored login result has a user; otherwise the list stays
        // empty until a refresh.
        if (DataCenter.getInstance().getLoginResultBean().user != null) {
            mPresenter.performGetDatas();
        }

        mNs.setOnSpinnerItemSelectedListener(this);


        mTvCall.setOnClickListener(v ->{
            if (mListDialog == null){
                mListDialog = new ListDialog(getContext(),mCalls.size(),mCalls);
                // Picking a line in the dialog shows its text on the label and stores its index,
                // the same index the spinner writes.
                mListDialog.setOnClickListener((string, status, position) -> {
                    mTvCall.setText(string);
                    mCallPosition = position;
                });
            }
            mListDialog.show();
        });

        mAdapter.setOnClickListener((data,id,position) ->{
            // The position is stored before the null check, so it changes even when no call is
            // sent.
            mlastPosition = position;
            if (mCallContents == null) {
                return;
            }
            // Sends the item's id, the chosen message's id, the item's user id and the message
            // text, all taken from the current mCallPosition.
            mPresenter.performCall(data.id,mCallContents.get(mCallPosition).id,data.userId,mCallContents.get(mCallPosition).content);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean show) {
        // Does nothing while the resume flag is false.
        if (!resume) {
            return;
        }

        // observeOn moves the spinner change onto the main thread, so the presenter may call this
        // from any thread.
        Flowable.just(show).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            if (show) {
                mCircleProgress.spin();
            } else {
                mCircleProgress.stopSpinning();
            }
        }, throwable -> throwable.printStackTrace());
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
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            // Only the first message is shown, so msg needs at least one entry.
            ToastUitl.showShort(msg[0]);
        }, throwable -> throwable.printStackTrace());
    }


    @Override
    public void onItemSelected(NiceSpinner spinner, View view, int position, long id) {
        mCallPosition = position;
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View itemView, Object item, int position) {
        // Returning false leaves long clicks unhandled.
        return false;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, Object item, int position) {
        DynamicItem data = (DynamicItem) item;
        // The presenter looks up the item's user and answers through showData.
        mPresenter.performUserHome(data.userId);
    }

    @Override
    public void setCallContents(CallContentBean data) {
        // A null or empty list leaves the previous messages and selection in place.
        if (data != null && data.callContents.size() > 0) {
            mCallContents = data.callContents;
            mCalls.clear();
            for (CallContentBean.CallContent c : mCallContents) {
                mCalls.add(c.content);
            }
            // post runs the spinner update on the main thread after the current message finishes.
            mNs.post(() ->{
                mNs.attachDataSource(mCalls);
                // Keeps the earlier selection across reloads; an index past the new list's end
                // falls back to the first message.
                if (mCallPosition >= mCallContents.size()) {
                    mCallPosition = 0;
                }
                mNs.setSelectedIndex(mCallPosition);
                mTvCall.setText(mCallContents.get(mCallPosition).content);
            });
        }
    }

    @Override
    public void setOperationsData(List<DynamicItem> data) {
        // An empty page stops the refresh indicator and disables load more.
        if (data == null || data.size() == 0) {
            if (mPage == 1) {
                mIrv.setRefreshing(false);
            }
            mIrv.setLoadMoreEnabled(false);
            return;
        }
        if (mPage == 1) {
            mIrv.setRefreshing(false);
        }
        // A full page of 20 means more may follow. For example, 20 items enable load more and 13
        // disable it. A last page of exactly 20 leads to one more request, which comes back empty
        // and is handled above.
        boolean hasMore = data.size() == 20;
        mIrv.setLoadMoreEnabled(hasMore);
        // Pages are appended, so they pile up until onRefresh clears the adapter.
        mAdapter.addAll(data);
    }

    @Override
    public void callStatus(int data) {
        // A status of 0 sets call to 1 on the item at mlastPosition and redraws only that row.
        if (data == 0) {
            ((DynamicItem) mAdapter.get(mlastPosition)).call = 1;
            mAdapter.notifyItemChanged(mlastPosition);
        }
    }

    @Override
    public void showData(DynamicDialogData.UserBean data) {
        if (data == null) return;
        new ShowDataDialog(getContext(),data).show();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page number is raised before the request, so the reply lands as page mPage.
        mPage++;
        mPresenter.performOperations(mPage);
    }

    @Override
    public void onRefresh() {
        mPage=1;
        // Clearing before the request makes the first page replace the list rather than add to it.
        mAdapter.clear();
        mPresenter.performGetDatas();
    }
}
