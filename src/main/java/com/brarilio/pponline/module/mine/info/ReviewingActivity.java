/*
 * Shows the waiting screen after an application is submitted, with a back arrow, a title and a
 * progress view bound by ButterKnife. mPresenter and mModel are inherited from BaseActivity, and
 * initPresenter links them with this view.
 */
package com.brarilio.pponline.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.mine.info.contract.IReviewingContract;
import com.brarilio.pponline.module.mine.info.model.ReviewingMode;
import com.brarilio.pponline.module.mine.info.presenter.ReviewingPresenter;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Function: 主播审核中页面
 */
public class ReviewingActivity extends BaseActivity<ReviewingPresenter, ReviewingMode> implements IReviewingContract.View {
  @BindView(R.id.act_reviewing_iv_back)
  ImageView mIvBack;
  @BindView(R.id.act_reviewing_tv_title)
  TextView mTvTitle;
  @BindView(R.id.circle_progress)
  CircleProgressView mCircleProgress;

  @Override
  public void initPresenter() {
    // Hands the presenter both this view and the model so presenter logic can reach each;
    // mPresenter must already exist when this runs.
    mPresenter.setVM(this, mModel);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.act_reviewing;
  }

  @Override
  public void initView(Bundle savedInstanceState) {

  }

  /**
   * Starts the screen with a plain intent that carries no extras.
   */
  public static void startAction(Context context, Bundle bundle) {
    context.startActivity(new Intent(context, ReviewingActivity.class));
  }

  @Override
  public void showLoading(boolean active) {

  }

  @Override
  public void showErrorTip(String... msg) {

  }

  @Override
  public void Loading() {

  }

  /**
   * Both ids receive listeners from the binding class, and both lead here; only the back arrow
   * acts, closing the screen, while a tap on the title reaches its case and does nothing.
   */
  @OnClick({R.id.act_reviewing_iv_back, R.id.act_reviewing_tv_title})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_reviewing_iv_back:
        finish();
        break;
      case R.id.act_reviewing_tv_title:
        break;
      default:
        break;
    }
  }

}
