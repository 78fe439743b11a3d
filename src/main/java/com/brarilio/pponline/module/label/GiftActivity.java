/*
 * Shows the gift list held in AnchorHomeActivity's static mGifts in a five-column staggered grid,
 * with the total in a header line. initView hands the list both to the presenter, which reports
 * the total back through refreshCount, and to GiftAdapter. When mGifts is null the screen stays
 * empty. Loading and error callbacks move onto the main thread with RxJava before touching views.
 */
package com.brarilio.pponline.module.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.label.adapter.GiftAdapter;
import com.brarilio.pponline.module.label.contract.IGiftContract;
import com.brarilio.pponline.module.label.model.GiftModel;
import com.brarilio.pponline.module.label.presenter.GiftPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 所有礼物项目
 */
public class GiftActivity extends BaseActivity<GiftPresenter, GiftModel> implements IGiftContract.View {

    @BindView(R.id.act_gift_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_gift_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_gift_tv_count)
    TextView mTvCount;
    @BindView(R.id.act_gift_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    private GiftAdapter mAdapter;

    /**
     * HTML template whose %s receives the total; refreshCount renders it with Html.fromHtml, so a
     * total of 12 shows as the label followed by 12 in pink.
     */
    static final String GIFT_COUNT_TEMPLATE = "礼物总数： <font color=#FF689A>%s</font>";

    @Override
    public int getLayoutId() {
        return R.layout.act_gift;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the static gift list nothing is counted and no adapter is attached.
        if (AnchorHomeActivity.mGifts == null) {
            return ;
        }
        mPresenter.performCountGifts(AnchorHomeActivity.mGifts);

        mAdapter = new GiftAdapter(mContext, AnchorHomeActivity.mGifts);

        // Five spans laid out vertically, so gifts fill rows of five.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL);

        mIrv.setLayoutManager(staggeredGridLayoutManager);
        mIrv.setAdapter(mAdapter);
    }

    @Override
    public void Loading() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void showLoading(final boolean isLoading) {
        // Flowable.just with observeOn(mainThread) lets callers on any thread drive the spinner;
        // stopping also ends the pull-to-refresh state if the list is bound.
        Flowable.just(isLoading).observeOn(AndroidSchedulers.mainThread()).subscribe(
                b -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        if (mIrv != null) {
                            mIrv.setRefreshing(false);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(final String... msg) {
        // Only the first message is shown, as a short toast.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(
                b -> ToastUitl.showShort(msg[0]), Throwable::printStackTrace);
    }

    @OnClick({R.id.act_gift_iv_back, R.id.act_gift_tv_count})
    public void onViewClicked(View v) {
        int id = v.getId();
        // The count text is bound to this handler as well but has no branch, so clicking it does
        // nothing.
        if (id == R.id.act_gift_iv_back) {
            finish();
        }
    }

    @Override
    public void refreshCount(Integer i) {
        // i + "" turns the count into the string that fills %s.
        mTvCount.setText(Html.fromHtml(String.format(GIFT_COUNT_TEMPLATE, i + "")));
    }

    /**
     * Takes no extras; the gifts must already be in AnchorHomeActivity.mGifts before this is
     * called.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, GiftActivity.class);
        context.startActivity(intent);
    }
}
