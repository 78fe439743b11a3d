/*
 * Anchor label screen with two modes. In show mode it asks for labels with the EVENT_NEED_LABEL
 * bus event and renders the list arriving on the LABEL_SHOW_DATA event as coloured chips. In
 * select mode the presenter loads all labels, and refreshSelectLabled builds clickable chips,
 * pre-selects those whose ids were passed in and keeps at most two selected chips in a bounded
 * queue. Confirm posts the selected beans as EVENT_TYPE_LABLE and closes. Mode and ids come either
 * from a Bundle carrying EXTRA_IS_HOST or from two plain extras.
 */
package com.brarilio.pponline.module.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.label.contract.ILabelContract;
import com.brarilio.pponline.module.label.model.LabelModel;
import com.brarilio.pponline.module.label.presenter.LabelPresenter;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.Logger;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description: 主播标签页面
 */
public class LabelActivity extends BaseActivity<LabelPresenter, LabelModel> implements ILabelContract.View {

    /**
     * Extra key for the mode, one of the two START_MODE_ constants below.
     */
    public static final String START_MODE = "START_MODE";
    
    /**
     * Serves both as the extra key for the ids to pre-select and as the bus event name for the
     * list to show.
     */
    public static final String LABEL_SHOW_DATA = "LABEL_SHOW_DATA";

    /**
     * Its presence in the extras selects the Bundle path in initView.
     */
    public static final String EXTRA_IS_HOST = "EXTRA_IS_HOST";

    // 展示标签模式
    public static final int START_MODE_SHOW = 54;
    // 选择标签模式
    public static final int START_MODE_SELECT = 55;

    @BindView(R.id.act_label_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_label_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_label_fl_container)
    FlowLayout mFlContainer;
    @BindView(R.id.act_label_tv_dialog)
    TextView mTvDialog;
    @BindView(R.id.act_label_btn_conform)
    Button mBtnConform;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;


    /**
     * Selected chips in selection order, capacity 2; picking a third evicts the oldest.
     */
    private LinkedBlockingQueue<TextView> mQueue = new LinkedBlockingQueue<>(2);

    /**
     * Grey used for unselected chips and for labels without a colour.
     */
    private int mDefaultColor = Color.parseColor("#C7C6CE");

    private int mStartMode;
    /**
     * Created lazily with fixed seed 200, so random colours follow the same sequence each time the
     * screen is created.
     */
    private Random mRandom;
    /**
     * Label ids to pre-select; entries equal to -1 are skipped.
     */
    private int[] mLableIds;

    @Override
    public int getLayoutId() {
        return R.layout.act_label;
    }

    @Override
    public void initPresenter() {
        // Besides linking view and model, this registers a listener on LABEL_SHOW_DATA that casts
        // the payload to a list of label beans and hands it to initLabel.
        mPresenter.setVM(this, mModel);

        // 监听事件
        mRxManager.on("LABEL_SHOW_DATA", o -> initLabel((ArrayList<AnchorInfo.HostInfoBean.UserToHostLablesBean>) o));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stays 0 unless the Bundle path supplies EXTRA_IS_HOST; used only when select mode asks
        // the presenter for labels.
        int isHost = 0;

        // 取出参数
        if (getIntent().hasExtra(EXTRA_IS_HOST)) {
            // Unlike the plain-extras path, this one reads ids in either mode and never posts
            // EVENT_NEED_LABEL, even in show mode.
            Bundle extras = getIntent().getExtras();
            // The editor's Bundle (it always carries EXTRA_IS_HOST); the mode defaults to show.
            isHost = extras.getInt(EXTRA_IS_HOST, 0);
            mStartMode = extras.getInt(START_MODE, START_MODE_SHOW);
            mLableIds = extras.getIntArray(LABEL_SHOW_DATA);
        } else {
            // Plain extras from the first startAction: ids are read only in select mode, while
            // show mode requests its data over the bus and receives it through the listener set in
            // initPresenter.
            mStartMode = getIntent().getIntExtra(START_MODE, START_MODE_SHOW);
            if (mStartMode == START_MODE_SELECT) {
                mLableIds = getIntent().getIntArrayExtra(LABEL_SHOW_DATA);
            } else {
                // 发送事件
                RxBus.getInstance().post("EVENT_NEED_LABEL", true);
            }
        }


        // Only select mode loads the full label list; the result comes back through
        // refreshSelectLabled.
        if (mStartMode == START_MODE_SELECT) {
            mPresenter.performAnchorLable(isHost);
        }

        // 设置ui
        mBtnConform.setVisibility(mStartMode == START_MODE_SHOW ? View.GONE : View.VISIBLE);
        // Like the confirm button above, the hint is hidden only in show mode and visible for any
        // other mode value.
        mTvDialog.setVisibility(mStartMode == START_MODE_SHOW ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mStartMode == START_MODE_SHOW ? "主播形象" : "选择形象标签");
    }

    /**
     * Builds one chip per bean, not clickable, with text "name  num"; for example name A and num 3
     * give "A  3". An empty color falls back to the default grey, otherwise the string is parsed
     * with Color.parseColor.
     */
    private void initLabel(ArrayList<AnchorInfo.HostInfoBean.UserToHostLablesBean> data) {
        for (AnchorInfo.HostInfoBean.UserToHostLablesBean bean : data) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(14f);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(20, 8, 20, 8);
            tv.setText(bean.name + "  " + bean.num);
            tv.setTextColor(Color.WHITE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (TextUtils.isEmpty(bean.color)) {
                gradientDrawable.setColor(mDefaultColor);
            } else {
                gradientDrawable.setColor(Color.parseColor(bean.color));
            }
            gradientDrawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E9F));

            tv.setBackground(gradientDrawable);

            mFlContainer.addView(tv);
        }
    }

    /**
     * Returns a new rounded background each call; with needRandom the given colour is ignored and
     * replaced by an opaque one whose red, green and blue each lie in 25..255, since nextInt(231)
     * gives 0..230 and 25 is added.
     */
    private GradientDrawable getGradientDrawable(int color, boolean needRandom) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (needRandom) {
            if (mRandom == null) {
                mRandom = new Random(200);
            }
            color = Color.argb(255, mRandom.nextInt(231) + 25, mRandom.nextInt(231) + 25, mRandom.nextInt(231) + 25);
        }
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E9F));

        return gradientDrawable;
    }

    @Override
    public void Loading() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void showLoading(final boolean isLoading) {
        // Posting through the main thread lets the spinner be driven from any thread.
        Flowable.just(isLoading).observeOn(AndroidSchedulers.mainThread()).subscribe(
                b -> {
                    if (isLoading) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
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

    @OnClick({R.id.act_label_tv_title, R.id.act_label_iv_back, R.id.act_label_btn_conform})
    public void onViewClicked(View v) {
        int id = v.getId();
        // The title is bound to this handler too but has no branch, so clicking it does nothing.
        if (id == R.id.act_label_iv_back) {
            finish();
        }  else if (id == R.id.act_label_btn_conform) {
            // Confirming needs at least one selected chip, otherwise an error tip is shown and the
            // screen stays open.
            if (mQueue.size() != 0) {
                List<AnchorLableBean.HostLableLibBean> temp = new ArrayList<>(2);
                // Drains the queue oldest first, reading each chip's bean back from its tag; the
                // queue is empty afterwards.
                while (true) {
                    TextView textView = mQueue.poll();
                    if (textView != null) {
                        temp.add((AnchorLableBean.HostLableLibBean) textView.getTag());
                    } else {
                        break;
                    }
                }
                // Listeners on EVENT_TYPE_LABLE receive a list of one or two beans.
                RxBus.getInstance().post("EVENT_TYPE_LABLE",
                        temp);
                finish();

            } else {
                showErrorTip("必须选择标签");
            }
        }
    }

    /**
     * Plain-extras start with no EXTRA_IS_HOST, so initView takes its second branch.
     */
    public static void startAction(Context context, int mode, int[] showLabel) {
        Intent intent = new Intent(context, LabelActivity.class);
        intent.putExtra(START_MODE, mode);
        intent.putExtra(LABEL_SHOW_DATA, showLabel);
        context.startActivity(intent);
    }

    /**
     * initView reads this Bundle as a whole only if it contains EXTRA_IS_HOST.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LabelActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    public void refreshSelectLabled(List<AnchorLableBean.HostLableLibBean> allLabel) {
        for (AnchorLableBean.HostLableLibBean bean : allLabel) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(14f);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(20, 8, 20, 8);
            tv.setText(bean.name);
            tv.setTag(bean);
            tv.setTextColor(Color.WHITE);
            // A click toggles selection. A selected chip turns grey and leaves the queue. An
            // unselected chip takes the bean colour, or a random one when the bean has none, and
            // joins the queue. For example, selecting A, then B, then C leaves B and C selected
            // and greys A.
            tv.setOnClickListener(v -> {
                if (mQueue.contains(v)) {
                    Logger.d("contains obj , remove this");
                    v.setBackground(getGradientDrawable(mDefaultColor, false));
                    mQueue.remove(v);
                } else {
                    Logger.d("not contains obj , normal pipeline");
                    if (TextUtils.isEmpty(bean.color)) {
                        v.setBackground(getGradientDrawable(mDefaultColor, true));
                    } else {
                        v.setBackground(getGradientDrawable(Color.parseColor(bean.color), false));
                    }
                    // Eviction must come first, because offer on a full queue of capacity 2
                    // returns false and the chip would be coloured without being selected.
                    if (mQueue.size() >= 2) {
                        mQueue.poll().setBackground(getGradientDrawable(mDefaultColor, false));
                    }
                    try {
                        mQueue.offer((TextView) v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // 设置颜色填充
            if (mLableIds != null && mLableIds.length > 0) {
                boolean needRandom = false;
                for (int i = 0; i < mLableIds.length; i++) {
                    if (mLableIds[i] != -1
                        && mLableIds[i] == bean.id) {
                        if (mQueue.size() >= 2) {
                            mQueue.poll().setBackground(getGradientDrawable(mDefaultColor, false));
                        }
                        try {
                            mQueue.offer((TextView) tv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        needRandom = true;
                    }
                }

                if (needRandom) {
                    if (!TextUtils.isEmpty(bean.color)) {
                        tv.setBackground(getGradientDrawable(Color.parseColor(bean.color), needRandom));
                    } else {
                        tv.setBackground(getGradientDrawable(mDefaultColor, needRandom));
                    }
                } else {
                    // Chips whose id is not in mLableIds start grey.
                    tv.setBackground(getGradientDrawable(mDefaultColor, needRandom));
                }
            } else {
                // Without ids, show mode gives each chip a random colour and select mode leaves
                // all of them grey.
                tv.setBackground(getGradientDrawable(mDefaultColor, mStartMode == START_MODE_SHOW));
            }

            mFlContainer.addView(tv);
        }
    }

}
