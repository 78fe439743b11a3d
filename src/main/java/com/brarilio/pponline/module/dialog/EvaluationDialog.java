/*
 * Shows a post-call rating card: host portrait, name, ID with level badge, call time and spent
 * coins, plus a grid of good or bad tag labels that the user switches between with the like and
 * unlike buttons. The caller constructs it, attaches an OnEvaluationListener, then passes an
 * EvaluateInfo to setData. Every button click goes through onViewClicked, which reports a WHAT_*
 * code to the listener. Tapped labels are kept in a bounded queue of at most two ids, paired with
 * their views in a sparse array so the oldest can be greyed out when a third is chosen. Confirm
 * joins the queued ids into a comma-separated string.
 */
package com.brarilio.pponline.module.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.DisplayUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class EvaluationDialog extends Dialog {
    final Context mContext;
    public final static int WHAT_CLOSE = 666;
    public final static int WHAT_UNLIKE = 888;
    public final static int WHAT_LIKE = 999;
    public final static int WHAT_CONFIRM = 777;

    private EvaluationAdapter mAdapter;
    FloatingActionButton mFabUnlike;
    FloatingActionButton mFabLike;
    RecyclerView mIrv;
    TextView mTvConfirm;
    TextView mTvId;
    TextView mTvName;
    TextView mTvTime;
    TextView mTvCoin;
    ImageView mIvPortrait;
    ImageView mIvClose;
    private View mRoot;
    OnEvaluationListener mListener;

    int type = 0; //0 口味不错  1口味太差
    Random mRandom;


    public EvaluationDialog(@NonNull Context context) {
        this(context, 0);
    }

    public EvaluationDialog(@NonNull Context context, int themeResId) {
        // the theme argument is ignored, Dialog_Custom is always used
        super(context, R.style.Dialog_Custom);
        mContext = context;
        // Views and the adapter are created here, so setData and the click handlers depend on the
        // constructor having run initView first.
        initView();
        initData();
        initListener();

    }

    private void initData() {
    }

    /**
     * Inflates the layout, looks up each view and routes the four buttons to onViewClicked. The
     * label adapter is placed on a four-column vertical staggered grid.
     */
    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluation, null);
        mFabUnlike = mRoot.findViewById(R.id.dialog_evaluation_fab_unlike);
        mFabLike = mRoot.findViewById(R.id.dialog_evaluation_fab_like);
        mIrv = mRoot.findViewById(R.id.dialog_evaluation_irv);
        mTvConfirm = mRoot.findViewById(R.id.dialog_evaluation_tv_confirm);
        mTvId = mRoot.findViewById(R.id.dialog_evaluation_tv_id);
        mTvName = mRoot.findViewById(R.id.dialog_evaluation_tv_name);
        mTvTime = mRoot.findViewById(R.id.dialog_evaluation_tv_time);
        mTvCoin = mRoot.findViewById(R.id.dialog_evaluation_tv_pay_coin);
        mIvPortrait = mRoot.findViewById(R.id.dialog_evaluation_iv_portrait);
        mIvClose = mRoot.findViewById(R.id.dialog_evaluation_iv_close);
        mFabUnlike.setOnClickListener(this::onViewClicked);
        mFabLike.setOnClickListener(this::onViewClicked);
        mTvConfirm.setOnClickListener(this::onViewClicked);
        mIvClose.setOnClickListener(this::onViewClicked);
        // The fixed seed makes the random label colors follow the same sequence in every dialog
        // instance.
        mRandom = new Random(200);
        mAdapter = new EvaluationAdapter(mContext,new ArrayList<>());
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(manager);
        mIrv.setAdapter(mAdapter);
        setContentView(mRoot);
        measureWH();
    }

    /**
     * Casts the context to Activity, so the dialog must be built from an Activity context or this
     * throws ClassCastException. Width is the dp_320 dimension in pixels and height wraps the
     * content. The card is centered and closes on an outside tap.
     */
    private void measureWH() {
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager m = ((Activity)mContext).getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        m.getDefaultDisplay();
        p.width = (int) mContext.getResources().getDimension(R.dimen.dp_320);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    private void initListener() {
    }

    /**
     * Builds a rounded-rectangle background. When random is true, the given color is replaced by
     * one drawn from mRandom, which is created here if it is still null.
     */
    private GradientDrawable getGradientDrawable(int color, boolean random) {
        GradientDrawable drawable = new GradientDrawable();
        if (random) {
            if(mRandom==null)
                mRandom = new Random(200);
            color = Color.argb(0, 25 + mRandom.nextInt(), 25 + mRandom.nextInt(), 25 + mRandom.nextInt());
        }

        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtil.dp2px(2.1311654E09F));
        return drawable;
    }

    /**
     * The annotation serves the ButterKnife binding class, while initView also sets these
     * listeners directly, so either path lands here.
     */
    @OnClick({R.id.dialog_evaluation_fab_unlike, R.id.dialog_evaluation_fab_like, R.id.dialog_evaluation_tv_confirm,R.id.dialog_evaluation_iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_evaluation_iv_close:
                if (mListener != null) {
                    mListener.onEvaluation(WHAT_CLOSE, null);
                }
                dismiss();
                break;
            case R.id.dialog_evaluation_fab_unlike:
                // Switching to bad labels clears the current selection, because the selected ids
                // belong to the previous label list. type is kept, so a later setData reloads the
                // same side.
                type = 1;
                mAdapter.clear();
                mQueue.clear();
                mAdapter.addAll(mEvaluateInfo.badLables);
                mRoot.postInvalidate();
                if (mListener != null) {
                    mListener.onEvaluation(WHAT_UNLIKE, null);
                }
                break;
            case R.id.dialog_evaluation_fab_like:
                type = 0;
                mAdapter.clear();
                mQueue.clear();
                mAdapter.addAll(mEvaluateInfo.goodLables);
                mRoot.postInvalidate();
                if (mListener != null) {
                    mListener.onEvaluation(WHAT_LIKE, null);
                }
                break;
            case R.id.dialog_evaluation_tv_confirm:
                if (mListener != null) {
                    // Builds the id string in selection order. For example, a queue holding 5 then
                    // 9 gives "5,9" once the trailing comma is cut.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (Integer id : mQueue) {
                        stringBuffer.append(id.toString() + ",");
                    }
                    String ids = "";
                    int length = stringBuffer.length();
                    if (length > 0) {
                        ids = stringBuffer.substring(0, length- 1);
                    } else {
                        if(mEvaluateInfo!=null&&mEvaluateInfo.goodLables!=null&&mEvaluateInfo.goodLables.size()>0){
                            ids = ids + mEvaluateInfo.goodLables.get(0).id;
                        }
                    }
                    mListener.onEvaluation(WHAT_CONFIRM, ids);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public OnEvaluationListener getListener() {
        return mListener;
    }

    public void setListener(OnEvaluationListener listener) {
        mListener = listener;
    }

    EvaluateInfo mEvaluateInfo;
    /**
     * Capacity 2 caps the selection at two label ids, held in the order they were chosen. The
     * click handler polls the oldest id before offering a third.
     */
    private final LinkedBlockingQueue<Integer> mQueue = new LinkedBlockingQueue<>(2);
    /**
     * Maps each selected label id to the view showing it, so the view of an evicted id can be
     * reset to grey.
     */
    SparseArray<View> mTextViewSparseArray = new SparseArray<>(2);

    @SuppressLint("DefaultLocale")
    public void setData(EvaluateInfo data) {
        mEvaluateInfo = data;
        if (mEvaluateInfo == null) {
            dismiss();
            return;
        }
        if (type == 0) {
            mAdapter.clear();
            mAdapter.addAll(mEvaluateInfo.goodLables);
        } else {
            mAdapter.clear();
            mAdapter.addAll(mEvaluateInfo.badLables);
        }
        ImageLoaderUtils.displaySmallPhotoRound(mContext, mIvPortrait,
                DataCenter.getInstance().getLoginResultBean().domain + mEvaluateInfo.host.icon);
        mTvName.setText(mEvaluateInfo.host.name);
        mTvId.setText("ID：" + mEvaluateInfo.host.userId);
        mTvId.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(Constants.IntArray
                .HOST_LEVEL[mEvaluateInfo.host.level]), null);
        mTvTime.setText(String.format("通话时间：%d分钟", mEvaluateInfo.host.callTime));
        mTvCoin.setText("消费PP：" + mEvaluateInfo.host.coin);
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * Renders each label as a single text view on a grey background; every item uses one layout
     * and view type 0.
     */
    class EvaluationAdapter extends MultiItemRecycleViewAdapter<EvaluateInfo.LablesBean> {

        public EvaluationAdapter(Context context, List<EvaluateInfo.LablesBean> data) {
            super(context, data, new MultiItemTypeSupport<EvaluateInfo.LablesBean>() {
                @Override
                public int getLayoutId(int itemType) {
                    return R.layout.item_dialog_evaluation_normal;
                }

                @Override
                public int getItemViewType(int position, EvaluateInfo.LablesBean LablesBean) {
                    return 0;
                }
            });
        }

        @Override
        public void convert(ViewHolderHelper helper, EvaluateInfo.LablesBean item) {
            helper.setText(R.id.item_dialog_evaluation_tv_content, item.name);
            helper.setBackgroundDrawable(R.id.item_dialog_evaluation_tv_content, getGradientDrawable(Color
                    .parseColor("#C7C6CE"), false));
            // Tapping a selected label deselects it and turns it grey again. Tapping an unselected
            // label colors it with its own color, or a random one when the color string is empty,
            // and adds it to the queue. If two are already selected, the oldest is removed and
            // greyed first, so choosing A, then B, then C leaves B and C.
            helper.setOnClickListener(R.id.item_dialog_evaluation_tv_content, v -> {
                Integer id = item.id;
                if (mQueue.contains(id)) {
                    v.setBackground(getGradientDrawable(Color.parseColor("#C7C6CE"), false));
                    mQueue.remove(id);
                    mTextViewSparseArray.remove(id);
                } else {
                    // an empty color falls back to a random one
                    v.setBackground(getGradientDrawable(TextUtils.isEmpty(item.color) ? 0 : Color.parseColor(item.color), TextUtils
                            .isEmpty(item.color)));
                    if (mQueue.size() >= 2) {
                        Integer poll = mQueue.poll();
                        mTextViewSparseArray.get(poll).setBackground(getGradientDrawable(Color.parseColor("#C7C6CE")
                                , false));
                        mTextViewSparseArray.remove(poll);
                    }
                    try {
                        mQueue.offer(id);
                        mTextViewSparseArray.put(id, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives one of the WHAT_* codes. ids is null except for WHAT_CONFIRM, where it holds the
     * comma-separated label ids.
     */
    public interface OnEvaluationListener {
        void onEvaluation(int type, String ids);
    }
}
