/*
 * A fixed-width, centered message card with one confirm button. The button calls the optional
 * OnConfirmListener and then dismisses the dialog. The layout is built in the constructor. An
 * outside tap also closes the card but does not call the listener.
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

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;

public class MessageDialog extends Dialog {
    private final Context mContext;

    public MessageDialog(@NonNull Context context) {
        this(context,0);
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        // The themeResId argument is unused; Dialog_Custom is always applied.
        super(context, R.style.Dialog_Custom);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
        // The listener is read at click time, so setListener may be called after construction.
        view.findViewById(R.id.dialog_message_tv_confirm).setOnClickListener(v->{
            if(mListener!=null){
                mListener.onConfirm();
            }
            dismiss();
        });
        setContentView(view);
        measureWH();
    }

    /**
     * The context must be an Activity because of the cast here. Width is the dp_320 dimension in
     * pixels and height wraps the content.
     */
    private void measureWH() {
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager m = ((Activity)mContext).getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        m.getDefaultDisplay();
        p.width = (int) mContext.getResources().getDimension(R.dimen.dp_320) ;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    private void initData() {
    }

    private void initListener() {
    }

    OnConfirmListener mListener;

    public OnConfirmListener getListener() {
        return mListener;
    }

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }
    public interface OnConfirmListener{
        void onConfirm();
    }
}
