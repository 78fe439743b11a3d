/*
 * Builds a centered confirm/cancel dialog from dialog_normal and wires its buttons in the
 * constructor, then lets callers fill in text through chained setters. Confirm runs the option
 * listener, posts the event tag on RxBus if one is set, then dismisses. Cancel runs its own
 * listener, then dismisses. A checkbox writes its state to one of two preference keys, chosen by
 * the type given through setType. The context must be an Activity, because sizing casts it to
 * reach the window manager.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;

public class NormalDialog extends Dialog {

    TextView mTvTitle;
    TextView mTvMessage;
    TextView mTvConfirm;
    TextView mTvCancle;
    LinearLayout mLlTips;
    /**
     * Checkbox inside the tips row; its state is saved on every change, not read back when the
     * dialog closes.
     */
    LRadioButton mRb;
    /**
     * Empty by default, which makes confirm skip the RxBus post.
     */
    String mEventTag = "";
    OnOptionClickListener mListener;
    View.OnClickListener mCancelListener;
    private final Context mContext;
    private String type;

    public NormalDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NormalDialog(@NonNull Context context, int theme) {
        super(context, R.style.Dialog_Custom);
        this.mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_normal, null);
        setContentView(view);
        mTvTitle = view.findViewById(R.id.dialog_normal_title);
        mTvMessage = view.findViewById(R.id.dialog_normal_message);
        mLlTips = view.findViewById(R.id.dialog_normal_ll_tips);
        mRb = view.findViewById(R.id.dialog_normal_cb);
        view.findViewById(R.id.dialog_normal_cancel).setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
            dismiss();
        });
        mRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The type is compared when the box changes, so setType can be called any time before
            // the user toggles it. Any type other than "ppMessage", including null, saves under
            // the general tips key.
            if ("ppMessage".equals(type)) {
                SharedPreferencesHelper.saveBool(mContext, "ppMessage", isChecked);
            } else {
                SharedPreferencesHelper.saveBool(mContext, "SP_KEY_BOOL_TIPS", isChecked);
            }
        });
        mTvConfirm = view.findViewById(R.id.dialog_normal_conform);
        mTvCancle = view.findViewById(R.id.dialog_normal_cancel);
        mTvConfirm.setOnClickListener(v -> {
            // The listener runs before the RxBus post and before dismiss, so it sees the dialog
            // still showing.
            if (mListener != null) mListener.onOptionClickListener(v);
            if (!TextUtils.isEmpty(mEventTag)) {
                // Posts the tag with the integer 0 as payload; subscribers get no other data.
                RxBus.getInstance().post(mEventTag, 0);
            }
            dismiss();
        });
        measureWH();
    }

    private void measureWH() {
        setCanceledOnTouchOutside(true); // 点击外部可取消
        Window dialogWindow = getWindow();
        // Throws ClassCastException for any context that is not an Activity, such as the
        // application context.
        WindowManager m = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        m.getDefaultDisplay();
        // Width comes from the dp_270 dimension, converted to pixels and truncated to int; height
        // follows content.
        int width = (int) mContext.getResources().getDimension(R.dimen.dp_270);
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

    }

    private void initListener() {

    }


    public NormalDialog setEventTag(String eventTag) {
        mEventTag = eventTag;
        return this;
    }

    public NormalDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public NormalDialog setMessage(String message) {
        mTvMessage.setText(message);
        return this;
    }

    public NormalDialog setConform(String conform) {
        mTvConfirm.setText(conform);
        return this;
    }

    public NormalDialog setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public NormalDialog setCancelStr(String cancelStr) {
        mTvCancle.setText(cancelStr);
        return this;
    }

    /**
     * The argument means hide: true gives GONE, false gives VISIBLE.
     */
    public NormalDialog setTipsVisibel(boolean hide) {
        mLlTips.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }


    public NormalDialog setTitleVisibel(int visibility) {
        // When the title is removed, the message gets a 64-pixel top margin (layout params are in
        // pixels). The cast requires the message's parent to be a LinearLayout.
        if (visibility == View.GONE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvMessage.getLayoutParams();
            layoutParams.topMargin = 64;
            mTvMessage.setLayoutParams(layoutParams);
        }
        mTvTitle.setVisibility(visibility);
        return this;
    }

    /**
     * Returns void, unlike the other setters, so in a chain it must come last.
     */
    public void setListener(OnOptionClickListener listener) {
        mListener = listener;
    }

    public NormalDialog setType(String type) {
        this.type = type;
        return this;
    }

    public interface OnOptionClickListener {
        void onOptionClickListener(View view);
    }
}
