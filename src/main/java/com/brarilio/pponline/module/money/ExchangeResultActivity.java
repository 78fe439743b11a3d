/*
 * Result screen for an exchange whose only behaviour is closing: startAction copies the caller's
 * bundle into the intent extras, and the back image and the finish text both call finish through
 * onViewClicked. No presenter or model is set up.
 */
package com.brarilio.pponline.module.money;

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

public class ExchangeResultActivity extends BaseActivity {
    @BindView(R.id.act_exchange_result_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_exchange_result_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_exchange_result_tv_finish)
    TextView mTvFinish;
    @BindView(R.id.act_exchange_result_iv_result_icon)
    ImageView mIvResultIcon;
    @BindView(R.id.act_exchange_result_tv_result)
    TextView mTvResult;

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_result;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras are fetched but not written into any view, so the icon and the result text
        // keep what the layout defines.
        this.getIntent().getExtras();
    }

    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ExchangeResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_exchange_result_iv_back, R.id.act_exchange_result_tv_finish})
    public void onViewClicked(View view) {
        // Both ids lead to finish. The second case has no break because it is the last one.
        switch(view.getId()) {
            case R.id.act_exchange_result_iv_back:
                this.finish();
                break;
            case R.id.act_exchange_result_tv_finish:
                this.finish();
        }

    }
}
