/*
 * Bottom-anchored dialog with two option buttons and a third button that only dismisses it. The
 * constructor inflates and wires the layout, so callers can chain setFirstText, setSecondText and
 * setOnItemClickListener before show(). The first two buttons report indexes 0 and 1 to one
 * listener, which is read at click time, so it can be set or replaced at any point.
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

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;

public class TowOptionDialog extends Dialog {

    private final Context mContext;
    Button mBtnFirst;
    Button mBtnSecond;
    Button mBtnThird;
    private OnItemClickListener mListener;

    public TowOptionDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * Always applies R.style.Dialog_Custom. initView must run here because the public setters use
     * the buttons it looks up.
     */
    public TowOptionDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.Dialog_Custom);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initData() {

    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_option, null);
        mBtnFirst = view.findViewById(R.id.dialog_two_option_btn_first);
        mBtnSecond = view.findViewById(R.id.dialog_two_option_btn_second);
        mBtnThird = view.findViewById(R.id.dialog_two_option_btn_third);

        // A click does nothing while no listener is set. The dialog stays open after reporting the
        // index, so the listener must dismiss it if needed.
        mBtnFirst.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClickListener(0);
            }
        });

        mBtnSecond.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClickListener(1);
            }
        });

        // The third button never reaches the listener; it only closes the dialog.
        mBtnThird.setOnClickListener(v -> dismiss());

        setContentView(view);
        measureWH();
    }

    /**
     * Requires mContext to be an Activity, because the cast throws ClassCastException otherwise.
     * Width is the dp_356 dimension in pixels, truncated to int, and height wraps the content.
     */
    private void measureWH() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        windowManager.getDefaultDisplay();
        params.width = (int) mContext.getResources().getDimension(R.dimen.dp_356);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public TowOptionDialog setFirstText(String textFirst) {
        mBtnFirst.setText(textFirst);
        return this;
    }

    public TowOptionDialog setSecondText(String textSecond) {
        mBtnSecond.setText(textSecond);
        return this;
    }

    public TowOptionDialog setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Receives 0 for the first button and 1 for the second; the third button is never reported.
     */
    public interface OnItemClickListener {

        void onItemClickListener(int index);
    }
}
