/*
 * Minimal dialog skeleton: it inflates the show-data layout, centers it at the dp_320 width with
 * content height, and allows dismissal by tapping outside. The init hooks run in the order view,
 * data, listener, and the last two have no body.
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

public class TemplateDialog extends Dialog {
    private final Context mContext;
    public TemplateDialog(@NonNull Context context) {
        this(context, 0);
    }

    public TemplateDialog(@NonNull Context context, int theme) {
        super(context, R.style.Dialog_Custom);
        this.mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_show_data, null);
        setContentView(view);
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
        int width = (int) mContext.getResources().getDimension(R.dimen.dp_320);
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

    }

    private void initData() {

    }

    private void initListener() {

    }
}
