/*
 * Lists community posts of one of two kinds and pages them through the presenter 20 at a time:
 * mType 0 comes from the hot tab, 1 from the new tab. Refresh, tab switches and a pending VIP
 * update each reset mPage to 1, clear the adapter and request again. Load-more advances mPage, and
 * setData appends what comes back. Row clicks from the adapter go to the presenter for buying,
 * liking or opening a user page. A completed purchase returns through refreshBuyResult, which
 * marks the row bought and opens the image or video viewer.
 */
package com.brarilio.pponline.module.main.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.main.contract.ICommunityContract;
import com.brarilio.pponline.module.main.model.CommunityModel;
import com.brarilio.pponline.module.main.presenter.CommunityPresenter;
import com.brarilio.pponline.module.video.VideoPlayActivity;
import com.brarilio.pponline.recycler.animation.AlphItemAnimator;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区fragment
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter, CommunityModel> implements ICommunityContract.View {

    @BindView(R.id.frag_community_tv_hot)
    TextView mTvHot;
    @BindView(R.id.frag_community_tv_new)
    TextView mTvNew;
    @BindView(R.id.frag_community_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.frag_community_tv_add)
    TextView mTvAdd;
    private int mPage = 1;
    private int mType = 0;
    private AnchorDynamicAdapter mAdapter;
    /**
     * Set by EVENT_UPDATE_VIP and consumed in onResume, so the reload happens when the fragment
     * resumes.
     */
    private boolean mNeedRefresh=false;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        //==更新关注
        mRxManager.on("EVENT_CHANGE_FOCUS", o -> {
            if (o instanceof Integer) {
                // Events can arrive before initView has created the adapter.
                if (mAdapter!=null){
                    List<CommunityItem.DynamicsBean> dynamicsBeans = mAdapter.getAll();
                    String id= String.valueOf(o);
                    for (CommunityItem.DynamicsBean dynamicsBean : dynamicsBeans) {
                        if (dynamicsBean.userId.equals(id)){
                            // Every post by that user is marked followed, not just the first one
                            // found.
                            dynamicsBean.focus=1;
                        }
                    }
                }
            }
        });
        mRxManager.on("EVENT_UPDATE_VIP", o -> {
            mNeedRefresh=true;
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_community;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new AnchorDynamicAdapter(getContext(), new ArrayList<>());
        //==瀑布流
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //==关闭动画
        AlphItemAnimator itemAnimator = new AlphItemAnimator();
        itemAnimator.setChangeDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        mIrv.setItemAnimator(itemAnimator);
        mIrv.setLayoutManager(layoutManager);
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);
        mIrv.setOnRefreshListener(() -> {
            // Refresh keeps the current tab type and restarts it from page 1.
            mPage = 1;
            mAdapter.clear();
            mPresenter.performCommunityDynamic(mType, mPage);
        });
        mAdapter.setListener((dynamicsBean, viewId, lastPosition) -> {
            //==防止快速重复点击
            if (ClickUtil.isFastDoubleClick()) return;
            // The buy dialog's confirm button buys the post. The portrait or name opens a home
            // page. Like is passed to the presenter together with the adapter and the row
            // position.
            switch (viewId) {
                case R.id.dialog_normal_conform:
                    //==购买动态
                    mPresenter.performCommunityBuyDynamic(dynamicsBean);
                    break;
                case R.id.item_anchor_dynamic_v2_iv_portrait:
                case R.id.item_anchor_dynamic_v2_tv_name:
                    // userId must be a decimal string, since Integer.parseInt throws
                    // NumberFormatException otherwise. Hosts open AnchorHomeActivity directly; for
                    // other users the presenter is asked.
                    if (dynamicsBean.isHost()) {
                        AnchorHomeActivity.startAction(getContext(), Integer.parseInt(dynamicsBean.userId));
                    } else {
                        mPresenter.performUserHome(Integer.parseInt(dynamicsBean.userId));
                    }
                    break;
                case R.id.item_anchor_dynamic_v2_tv_like:
                    mPresenter.performLike(dynamicsBean, mAdapter, lastPosition);
                    break;
            }
        });
        showLoading(true);
        mPresenter.performCommunityDynamic(mType, mPage);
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
        // Runs on the main thread. Because unbind sets mIrv to null, the check guards a call that
        // arrives after the views were released.
        Flowable.just(isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                        if (mIrv != null) {
                            mIrv.setRefreshing(false);
                        }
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


    @OnClick({
            R.id.frag_community_tv_hot,
            R.id.frag_community_tv_new,
            R.id.frag_community_tv_add
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_community_tv_hot:
                changeType(true);
                break;
            case R.id.frag_community_tv_new:
                changeType(false);
                break;
            case R.id.frag_community_tv_add:
                break;
        }
    }



    /**
     * Switching tabs discards the loaded rows and reloads page 1 of the chosen type. The selected
     * tab gets white text on its selected shape; the other gets pink text on its normal shape.
     */
    private void changeType(boolean selectHot) {
        mPage = 1;
        mAdapter.clear();
        showLoading(true);
        // Hot maps to type 0 and new to type 1; refresh and load-more reuse this value.
        mType = selectHot ? 0 : 1;
        mPresenter.performCommunityDynamic(mType, mPage);
        mTvHot.setTextColor(selectHot ? Color.WHITE : Color.parseColor("#FF689A"));
        mTvHot.setBackgroundResource(selectHot ? R.drawable.shape_two_tv_left_selected : R.drawable.shape_two_tv_left_normal);
        mTvNew.setTextColor(selectHot ? Color.parseColor("#FF689A") : Color.WHITE);
        mTvNew.setBackgroundResource(selectHot ? R.drawable.shape_two_tv_right_normal : R.drawable.shape_two_tv_right_selected);
    }

    @Override
    public void setData(List<CommunityItem.DynamicsBean> datas) {
        // A null or empty page ends paging and adds nothing.
        if (datas == null || datas.size() == 0) {
            mIrv.setLoadMoreEnabled(false);
        } else {
            // Exactly 20 rows means another page may exist: 20 enables load-more, 7 disables it.
            // The listener is set again on every full page and reads mType and mPage only when it
            // fires.
            boolean loadMoreEnabled = datas.size() == 20;
            if (loadMoreEnabled) {
                mIrv.setLoadMoreEnabled(true);
                mIrv.setOnLoadMoreListener(view -> {
                    // mPage is advanced before the request, so the next setData appends that
                    // page's rows.
                    mPage++;
                    showLoading(true);
                    mPresenter.performCommunityDynamic(mType, mPage);
                });
            } else {
                mIrv.setLoadMoreEnabled(loadMoreEnabled);
            }
            mAdapter.addAll(datas);
        }
    }

    @Override
    public void refreshBuyResult(CommunityItem.DynamicsBean bean) {
        // The buy is applied to the row whose id matches the bought post, so a list cleared or
        // reloaded between click and result leaves other rows untouched.
        List<CommunityItem.DynamicsBean> dynamicsBeans = mAdapter.getAll();
        for (int i = 0; i < dynamicsBeans.size(); i++) {
            CommunityItem.DynamicsBean dynamicsBean = dynamicsBeans.get(i);
            if (dynamicsBean.id == bean.id) {
                dynamicsBean.buy = 1;
                // Only the matched row is redrawn, and the loop stops at the first match.
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        // Type 0 posts open the image viewer with the post's details; any other type opens the
        // video player with the whole bean.
        if (bean.type == 0) {
            // bean.url must be an ArrayList at runtime, because the cast throws ClassCastException
            // for any other List type.
            ArrayList<String> urls = (ArrayList<String>) bean.url;
            Bundle bundle = new Bundle();
            // The viewer starts at the first image.
            bundle.putInt("EXTRA_IMAGE_INDEX", 0);
            //==静态图需要的参数
            bundle.putInt("EXTRA_IMAGE_USER_ID", Integer.parseInt(bean.userId));
            bundle.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
            //==关注需要,是否时主播自己
            bundle.putInt("EXTRA_IMAGE_USER_HOST", bean.host);
            bundle.putInt("EXTRA_IMAGE_USER_FOCUS", bean.focus);
            bundle.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", bean.id);
            // watchNum is passed as a string built by concatenation.
            bundle.putString("EXTRA_IMAGE_USER_WATCH_NUM", bean.watchNum + "");
            bundle.putString("EXTRA_IMAGE_USER_PORTRAIT", bean.icon);
            bundle.putString("EXTRA_IMAGE_USER_NAME", bean.name);
            bundle.putStringArrayList("EXTRA_IMAGE_PATH", urls);
            ImageActivity.startAction(getContext(), bundle);
        } else {
            VideoPlayActivity.startAction(getContext(), bean);
        }
    }

    @Override
    public void onResume() {
        // The reload runs before super.onResume, once per pending VIP update, and only after
        // initView has created the adapter.
        if (mNeedRefresh&&mAdapter!=null){
            mNeedRefresh=false;
            mPage=1;
            mAdapter.clear();
            mPresenter.performCommunityDynamic(mType,mPage);
        }
        super.onResume();
    }
}
