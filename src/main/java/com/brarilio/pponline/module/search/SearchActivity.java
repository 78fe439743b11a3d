/*
 * Lets the user search users by keyword and pages through the results in a one-column list. Each
 * text change, the keyboard search key and the clear button reset paging to page 1 and query the
 * presenter again. Scrolling to the end asks for the next page with the same key. The presenter
 * answers through refreshSearch, which appends rows, shows or hides the empty layout and enables
 * load-more only when at least 20 rows arrived. showLoading and showErrorTip post to the main
 * thread themselves.
 */
package com.brarilio.pponline.module.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.SearchResult;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.search.adapter.SearchAdapter;
import com.brarilio.pponline.module.search.contract.ISearchContract;
import com.brarilio.pponline.module.search.model.SearchModel;
import com.brarilio.pponline.module.search.presenter.SearchPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有结果时，需要显示布局EmptyLayout
 */
public class SearchActivity extends BaseEditActivity<SearchPresenter, SearchModel> implements ISearchContract.View {
    @BindView(R.id.act_search_cancel)
    TextView mCancel;

    @BindView(R.id.act_search_et_key)
    EditText mEtKey;

    @BindView(R.id.act_search_iv_clear)
    ImageView mIvClear;

    @BindView(R.id.act_search_irv)
    IRecyclerView mIrv;

    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    @BindView(R.id.act_search_empty)
    EmptyLayout mEmptyLayout;

    private SearchAdapter mAdapter;

    /**
     * Page number of the last request; it starts at 1, grows by one per load-more and returns to 1
     * on each new search.
     */
    int mPage = 1;
    /**
     * Current keyword. It starts empty and is sent as it is, so the screen requests results for an
     * empty key as soon as it opens.
     */
    String mSearchKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        final SearchActivity activity = SearchActivity.this;
        // The adapter starts empty; every row arrives through refreshSearch.
        mAdapter = new SearchAdapter(mContext, new ArrayList<>());

        // A staggered grid with a single span lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(manager);
        mIrv.setAdapter(mAdapter);

        // Load-more advances the page but keeps the key, so the results of the next page are
        // appended to the rows already shown.
        mIrv.setOnLoadMoreListener(view -> {
            mPage++;
            mPresenter.performSearch(mPage, mSearchKey);
        });

        mPresenter.performSearch(mPage, mSearchKey);

        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps mSearchKey in step with the field and shows the clear icon only while there is
            // text. Every change starts a fresh search from page 1, including the change that
            // empties the field.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(View.GONE);
                    mSearchKey = "";
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    mSearchKey = s.toString();
                }
                imeSearch();
            }
        });

        // The keyboard's search key repeats the search with the current key; returning true marks
        // the action as handled so the keyboard does nothing further.
        mEtKey.setOnEditorActionListener((v, actionId, event) -> {
            //搜索按键action
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.imeSearch();
                return true;
            }
            return false;
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                SearchResult.UsersBean usersBean = (SearchResult.UsersBean) item;
                // Only rows whose itemType is 643 react to taps. A host value of 1 opens the
                // anchor home page by userId; any other value shows the user's details in a
                // dialog.
                if (usersBean.itemType == 643) {
                    if (usersBean.host == 1) {
                        //主播
                        AnchorHomeActivity.startAction(mContext, usersBean.userId);
                    }else {
                        //用户
                        new ShowDataDialog(mContext, usersBean).show();
                    }

                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        // Hides the empty layout's action control, leaving only its message.
        mEmptyLayout.setActionVisible(View.GONE);
    }

    /**
     * Clears the rows before resetting to page 1, so the next refreshSearch starts a new list
     * instead of appending to the old one.
     */
    private void imeSearch() {
        mAdapter.clear();
        mPage = 1;
        mPresenter.performSearch(mPage, mSearchKey);
    }

    @Override
    public void refreshSearch(List<SearchResult.UsersBean> data, String key) {
        // An empty page reveals the empty layout only when nothing is listed yet. A load-more that
        // returns no rows therefore keeps the earlier rows and just shows the tip.
        if (data == null || data.size() <= 0) {
            if (mAdapter.getSize() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            showErrorTip("没有相关结果");
            return;
        }
        mEmptyLayout.setVisibility(View.GONE);

        // 20 is treated as the page size: 20 rows keeps load-more on, while 7 rows turns it off
        // because no further page is expected.
        mIrv.setLoadMoreEnabled(data.size() >= 20);
        mAdapter.setKey(key);
        mAdapter.addAll(data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(final boolean show) {
        final SearchActivity activity = SearchActivity.this;
        // Posts to the main thread, so callers on background threads can drive the spinner.
        // Stopping the spinner also ends the list's refresh indicator, behind a null check on
        // mIrv.
        Flowable.just(show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (show) {
                        activity.mCircleProgress.spin();
                    } else {
                        activity.mCircleProgress.stopSpinning();
                        if (activity.mIrv != null) {
                            activity.mIrv.setRefreshing(false);
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only msg[0] is shown, so callers must pass at least one message.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> ToastUitl.showShort(msg[0]), throwable -> throwable.printStackTrace());
    }

    /**
     * Opens the screen from any Context without extras; the screen therefore starts with an empty
     * key and page 1.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void Loading() {
    }

    /**
     * Cancel hides the keyboard, empties the field and closes the screen. Emptying the field also
     * fires afterTextChanged, which starts a new search just before the screen finishes.
     */
    @OnClick({R.id.act_search_cancel, R.id.act_search_iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_search_cancel:
                hideKeyBoard();
                mEtKey.setText("");
                mSearchKey = "";
                finish();
                break;
            case R.id.act_search_iv_clear:
                mEtKey.setText("");
                mSearchKey = "";
                break;
        }
    }
}
