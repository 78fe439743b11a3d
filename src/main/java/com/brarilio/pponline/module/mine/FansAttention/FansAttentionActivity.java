/*
 * Shows one paged list of friends for the mode read from the intent, driven by the presenter. load
 * records the page it asks for and calls performUserFriends, and the presenter answers with
 * refreshFriends, showLoading and showErrorTip. The two page fields are the only state shared
 * between requests, so a reply is always filed under the page last asked for. Loading changes and
 * tips are posted to the main thread through a one-item Flowable before they touch any view.
 */
package com.brarilio.pponline.module.mine.FansAttention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.bean.FansAttention;
import com.brarilio.pponline.module.mine.FansAttention.adapter.FansAttentionAdapter;
import com.brarilio.pponline.module.mine.FansAttention.contract.IMineFansAttentionContract;
import com.brarilio.pponline.module.mine.FansAttention.model.MineFansAttentionModel;
import com.brarilio.pponline.module.mine.FansAttention.presenter.MineFansAttentionPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 我的关注 (mode 0) or 我的粉丝 (mode 1): the user's friends of that type, 20 a page, with
 * pull-to-refresh and load-more while pages come back full.
 */
public class FansAttentionActivity extends BaseActivity<MineFansAttentionPresenter, MineFansAttentionModel>
        implements IMineFansAttentionContract.View {
    /**
     * Intent extra keys read in initView; a missing title falls back to a text chosen by the mode.
     */
    public static final String FANS_ATTENTION_TITLE = "FANS_ATTENTION_TITLE";
    public static final String FANS_ATTENTION_MODE = "FANS_ATTENTION_MODE";
    /**
     * A page with exactly this many friends is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 20;

    private IRecyclerView mIrv;
    private TextView mTvEmpty;
    private CircleProgressView mCircleProgress;
    private FansAttentionAdapter mAdapter;
    /**
     * The value of FANS_ATTENTION_MODE, 0 when the extra is absent, passed unchanged to every
     * request; any value other than 1 gets the follow title.
     */
    private int mMode;
    /**
     * The last page shown, and the page asked for; a failed page is asked for again.
     */
    private int mPage = 1;
    private int mLoadingPage = 1;

    /**
     * Copies the bundle's extras into the intent; a null bundle opens the list in mode 0 with the
     * default title.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FansAttentionActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fans_attention;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mMode = getIntent().getIntExtra(FANS_ATTENTION_MODE, 0);
        String title = getIntent().getStringExtra(FANS_ATTENTION_TITLE);
        ((TextView) findViewById(R.id.act_fans_attention_tv_title)).setText(title != null ? title : mMode == 1 ? "我的粉丝" : "我的关注");
        findViewById(R.id.act_fans_attention_iv_back).setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.act_fans_attention_tv_empty);
        mCircleProgress = findViewById(R.id.circle_progress);
        mIrv = findViewById(R.id.act_fans_attention_irv);

        mAdapter = new FansAttentionAdapter(mContext, null);
        // A one-span vertical staggered grid, which lays the rows out as a single column.
        mIrv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        // Refresh restarts at page 1; load-more counts from mPage, not mLoadingPage, so it only
        // moves past pages that actually arrived.
        mIrv.setOnRefreshListener(() -> load(1));
        mIrv.setOnLoadMoreListener(view -> load(mPage + 1));
        load(1);
    }

    private void load(int page) {
        mLoadingPage = page;
        mPresenter.performUserFriends(mMode, page);
    }

    @Override
    public void refreshFriends(List<FansAttention.FriendsBean> friends) {
        // The reply is credited to the page that was requested; page 1 replaces the list, later
        // pages append.
        mPage = mLoadingPage;
        if (mPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(friends);
        // Example: 45 friends come as 20, 20 and 5, so load-more stays on after pages 1 and 2 and
        // turns off after page 3. A null or short page ends paging; if the total is a multiple of
        // 20, one more request returns an empty page and ends it.
        mIrv.setLoadMoreEnabled(friends != null && friends.size() == PAGE_SIZE);
        // Checked after adding, so the empty text shows only when the whole list is empty, not
        // when a later page comes back empty.
        mTvEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        // Hiding the loading also ends the pull-to-refresh animation, whichever of
                        // load or refresh started the request.
                        mIrv.setRefreshing(false);
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // A missing or null first message shows nothing, and only the first of several messages is
        // shown.
        if (msg == null || msg.length == 0 || msg[0] == null) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
