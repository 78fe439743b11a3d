/*
 * Centered dialog showing update text, a confirm button and an optional cancel view. Callers chain
 * setters to fill in the text, attach the confirm handler and choose whether it can be cancelled.
 * Every cancel route goes through the overridden cancel(), which posts EVENT_UPDATING_CANCEL on
 * RxBus before closing. That covers the cancel view, the back key and an outside touch.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;
import com.brarilio.pponline.rx.RxBus;

public class UpdateDialog extends Dialog {

    private final Context mContext;
    private TextView mTvContent;
    private Button mBtnConform;
    private View mCancel;

    public UpdateDialog(@NonNull Context context) {
        this(context, 0);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.Dialog_Custom);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        mCancel = view.findViewById(R.id.dialog_update_tv_cancel);
        // Calls the overridden cancel() so the RxBus event is posted, not just a plain dismiss.
        mCancel.setOnClickListener(v -> cancel());
        mTvContent = view.findViewById(R.id.dialog_update_tv_content);
        mBtnConform = view.findViewById(R.id.dialog_update_btn_conform);
        setContentView(view);
        measureWH();
    }

    /**
     * The cast requires an Activity context, as in measureWH of TowOptionDialog. Width comes from
     * the dp_320 dimension, and height wraps the content.
     */
    private void measureWH() {
        Window window = getWindow();
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        windowManager.getDefaultDisplay();
        params.width = (int) mContext.getResources().getDimension(R.dimen.dp_320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * The confirm button has no handler until this is called, and this class never dismisses on
     * confirm; the given listener decides what happens.
     */
    public UpdateDialog setOnConformClickListener(View.OnClickListener listener) {
        mBtnConform.setOnClickListener(listener);
        return this;
    }

    public UpdateDialog setUpdateContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    /**
     * With false, the cancel view becomes GONE and takes no space, and back presses and outside
     * touches are ignored. Only code can then close the dialog, and dismiss() does not post the
     * cancel event.
     */
    public UpdateDialog setCusCancelable(boolean cancelable) {
        mCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        return this;
    }

    /**
     * Exposes the confirm button so callers can change its text or state directly.
     */
    public Button getBtn() {
        return mBtnConform;
    }

    @Override
    public void cancel() {
        RxBus.getInstance().post("EVENT_UPDATING_CANCEL", true);
        super.cancel();
    }
}
