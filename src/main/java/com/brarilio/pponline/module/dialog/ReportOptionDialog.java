/*
 * Bottom sheet offering two fixed actions, report and block, reusing the price option layout and
 * its cancel button. Buttons are built once, on the first show. setBloackStatus relabels the last
 * action between block and unblock, which reaches the button text only if called before that first
 * show. A tap passes the item index and its current label to the listener, then dismisses.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;

public class ReportOptionDialog extends Dialog {

    private final Context mContext;
    private LinearLayout mLlContainer;
    /**
     * Index 0 is report and the last index is block or unblock; listeners receive these indices.
     */
    String[] mItems = new String[]{"举报", "拉黑"};
    boolean mInitData = true;
    OnReportOptionListener mListener;
    public ReportOptionDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ReportOptionDialog(@NonNull Context context, int theme) {
        super(context, R.style.Dialog_Custom);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_price_option, null);
        mLlContainer = view.findViewById(R.id.dialog_price_option_ll_container);
        view.findViewById(R.id.dialog_price_option_btn_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        measureWH();
    }

    private void measureWH() {
        setCanceledOnTouchOutside(true); // 点击外部可取消
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        m.getDefaultDisplay();
        int width = (int) mContext.getResources().getDimension(R.dimen.dp_356);
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

    }

    @Override
    public void show() {
        // mItems is non-empty from construction, so the first show builds the buttons.
        if (mInitData && mItems != null && mItems.length > 0) {
            mInitData = false;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < mItems.length; i++) {
                Button btn = (Button) inflater.inflate(R.layout.layout_price_btn, null);

                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.shape_dialog_image_select_first_bg);
                } else if (i == mItems.length - 1) {
                    btn.setBackgroundResource(R.drawable.shape_dialog_image_select_second_bg);
                } else {
                    btn.setBackgroundColor(Color.parseColor("#d1ffffff"));
                }
                // Text is forced to black on each button.
                btn.setTextColor(Color.BLACK);
                btn.setText(mItems[i]);
                int finalI = i;
                btn.setOnClickListener(v -> {

                    if (mListener != null) {
                        // The label is read from mItems at tap time, so it reflects any status
                        // change made after the buttons were built.
                        mListener.onReportOption(finalI, mItems[finalI]);
                    }
                    dismiss();
                });
                mLlContainer.addView(btn);
            }
        }
        super.show();
    }

    public OnReportOptionListener getListener() {
        return mListener;
    }

    public void setListener(OnReportOptionListener listener) {
        mListener = listener;
    }

    /**
     * Only 0 and 1 change the label; other values leave it as it is.
     */
    public void setBloackStatus(int status){
        if (status == 0) {
            mItems[mItems.length - 1] = "拉黑";
        } else if (status == 1) {
            mItems[mItems.length - 1] = "取消拉黑";
        }

    }
    public interface OnReportOptionListener {
        void onReportOption(int position, String option);
    }
}
