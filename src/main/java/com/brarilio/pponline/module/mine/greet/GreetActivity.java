/*
 * Shows a pageable list of call-content entries in which entries can be added, selected and
 * deleted, with all loading done through the presenter. initView requests page 1, and each page of
 * results comes back through refreshCallContents and is appended. Loading more pages and
 * pull-to-refresh both reuse mPage. The edit button first turns on edit mode and, when pressed
 * again, asks the presenter to delete. The presenter then calls invokDel, which drops the selected
 * entries from the adapter. Only onBackPressed leaves edit mode.
 */
package com.brarilio.pponline.module.mine.greet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.mine.greet.adapter.GreetEditAdapter;
import com.brarilio.pponline.module.mine.greet.contract.IGreetContract;
import com.brarilio.pponline.module.mine.greet.model.GreetModel;
import com.brarilio.pponline.module.mine.greet.presenter.GreetPresenter;
import com.brarilio.pponline.module.mine.info.InputActivity;
import com.brarilio.pponline.recycler.event.OnRefreshListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GreetActivity extends BaseActivity<GreetPresenter, GreetModel> implements
    IGreetContract.View, OnRefreshListener {
  /**
   * Used both as the request code for InputActivity and as the "INTENT_KEY" extra sent to it; the
   * reply text comes back under that same key.
   */
  public static final int INPUT_TYPE_CALL = 912;

  @BindView(R.id.act_greet_iv_back)
  ImageView mIvBack;
  @BindView(R.id.act_greet_tv_title)
  TextView mTvTitle;
  @BindView(R.id.act_greet_tv_edit)
  TextView mTvEdit;
  @BindView(R.id.act_greet_ll_add)
  LinearLayout mLlAdd;
  @BindView(R.id.act_greet_irv)
  IRecyclerView mIrv;
  @BindView(R.id.circle_progress)
  CircleProgressView mCircleProgress;

  private GreetEditAdapter mAdapter;
  /**
   * While true, rows show their selection buttons and a press on the edit button deletes instead
   * of entering edit mode.
   */
  private boolean mIsEdit = false;
  /**
   * Page number starting at 1, shared by the first load, refresh and load-more.
   */
  int mPage = 1;

  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }

  @Override
  public int getLayoutId() {
    return R.layout.act_greet;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    mAdapter = new GreetEditAdapter(mContext, new ArrayList<>());
    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    mIrv.setLayoutManager(manager);
    mIrv.setAdapter(mAdapter);
    mIrv.setRefreshEnabled(true);
    mIrv.setOnRefreshListener(this);
    // The result arrives asynchronously in refreshCallContents.
    mPresenter.performCallContent(mPage);
  }

  @Override
  public void Loading() {
    
  }

  @Override
  @SuppressLint("CheckResult")
  public void showLoading(boolean isShow) {
    // Moves the view changes onto the main thread, whatever thread the presenter calls from;
    // hiding also stops the pull-to-refresh indicator.
    Flowable.just(isShow)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(bool -> {
          if (isShow) {
            mCircleProgress.spin();
          } else {
            if (mIrv != null) {
              mIrv.setRefreshing(false);
            }
            mCircleProgress.stopSpinning();
          }
        }, Throwable::printStackTrace);
  }

  @Override
  @SuppressLint("CheckResult")
  public void showErrorTip(String... msg) {
    // Only the first message is shown.
    Flowable.just(true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(bool -> ToastUitl.showShort(msg[0]), Throwable::printStackTrace);
  }

  public static void startAction(Context context) {
    context.startActivity(new Intent(context, GreetActivity.class));
  }

  @OnClick({R.id.act_greet_iv_back, R.id.act_greet_tv_edit, R.id.act_greet_ll_add})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_greet_iv_back:
        onBackPressed();
        break;
      case R.id.act_greet_tv_edit:
        if (mIsEdit) {
          // Passes every item; the adapter's per-item isSelected flags mark the ones chosen. Edit
          // mode stays on after this.
          mPresenter.performDelCallContent(mAdapter.getAll());
        } else {
          mTvEdit.setText("删除");
          mIsEdit = true;
          if (mAdapter != null) {
            mAdapter.setCanEdit(true);
          }
        }
        break;
      case R.id.act_greet_ll_add:
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY", INPUT_TYPE_CALL);
        startActivityForResult(InputActivity.class, bundle, INPUT_TYPE_CALL);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      String data1 = data.getStringExtra("INTENT_KEY");
      // Only a non-empty text from the add request is sent on; the new entry comes back through
      // refreshAddCallContent.
      if (!TextUtils.isEmpty(data1) && requestCode == INPUT_TYPE_CALL) {
        mPresenter.performAddCallContent(data1);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void refreshCallContents(List<CallContentBean.CallContent> data) {
    // An empty or missing page changes nothing, so the list and load-more state stay as they were.
    if (data == null || data.size() == 0) {
      return;
    }
    if (mPage == 1) {
      mIrv.setRefreshing(false);
      // Load-more is set only from page 1: exactly 20 items enables it, while 13 disables it. Each
      // load-more increments mPage (1 to 2) and appends that page's items.
      boolean isLoadMore = data.size() == 20;
      mIrv.setLoadMoreEnabled(isLoadMore);
      mIrv.setOnLoadMoreListener(view -> {
        this.mPage++;
        mPresenter.performCallContent(this.mPage);
      });
    }
    mAdapter.addAll(data);
  }

  @Override
  public void refreshAddCallContent(CallContentBean.CallContent data) {
    if (mAdapter != null) {
      mAdapter.add(data);
    }
  }

  @Override
  public void invokDel() {
    if (mAdapter != null) {
      mAdapter.removeAction();
    }
  }

  @Override
  public void onBackPressed() {
    if (mIsEdit) {
      mIsEdit = false;
      mTvEdit.setText("编辑");
      mAdapter.setCanEdit(false);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onRefresh() {
    // Clearing before the request lets the new page 1 be appended to an empty list.
    mPage = 1;
    mAdapter.clear();
    mPresenter.performCallContent(mPage);
  }
}
