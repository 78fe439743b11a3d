/*
 * A full-width dialog with a title, one text field, and cancel and confirm buttons. Confirm sends
 * the typed text to an OnClickListener<String> and closes the dialog. Views are looked up in the
 * constructor, so the chainable setters for title, hint, text, line mode, maximum length and input
 * type can be called before show.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.brarilio.pponline.R;

public class InputDialog extends AppCompatDialog {
    /**
     * 输入结束之后的点击事件
     */
    private com.brarilio.pponline.module.listener.OnClickListener<String> mClickListener;
    private EditText mEtInput;
    private TextView mTvCancel;
    private TextView mTvConform;
    private TextView mTvTitle;
    private final Context mContext;

    public InputDialog(@NonNull Context context) {
        this(context,0);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        // The themeResId argument is not used; every instance gets Dialog_Custom.
        super(context, R.style.Dialog_Custom);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_input);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Clearing this flag lets the window take input-method focus, so the soft keyboard can
        // open for the text field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTvTitle = findViewById(R.id.dialog_input_tv_title);
        mEtInput = findViewById(R.id.dialog_input_et);
        mTvCancel = findViewById(R.id.dialog_input_tv_cancel);
        mTvConform = findViewById(R.id.dialog_input_tv_conform);

        mTvCancel.setOnClickListener(v -> {
            dismiss();
        });
        mTvConform.setOnClickListener(v -> {
            if (mClickListener != null) {
                // The listener receives the raw text, the confirm view's id and 0 as the position.
                // The dialog dismisses whether or not a listener is set.
                mClickListener.onClick(mEtInput.getText().toString(), R.id.dialog_input_tv_conform, 0);
            }
            dismiss();
        });
    }

    public com.brarilio.pponline.module.listener.OnClickListener<String> getClickListener() {
        return mClickListener;
    }

    /**
     * Returns this as a Dialog so calls can be chained, ending with show.
     */
    public Dialog setClickListener(com.brarilio.pponline.module.listener.OnClickListener<String> clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public Dialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public Dialog setEtHint(String hint) {
        mEtInput.setHint(hint);
        return this;
    }

    public Dialog setEtText(String text) {
        // Both null and empty input end up as an empty field.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        mEtInput.setText(text);
        return this;
    }

    public Dialog setEtSingleLine(boolean singleLine) {
        mEtInput.setSingleLine(singleLine);
        return this;
    }

    public Dialog setEtLength(int length) {
        // Replaces any existing input filters with a single maximum-length filter of the given
        // count.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public Dialog setEtInputType(int inputType){
        mEtInput.setInputType(inputType);
        return this;
    }
}
