// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: the dialog that holds a picker's
// NumberPicker columns, with a cancel/title/confirm bar, or the app's own layout when one is given.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    /** Adds the picker's columns to the row. */
    protected abstract void addColumns(ViewGroup row);

    /** Brings the columns up to the current data and selection. */
    protected abstract void refresh();

    /** Confirm: hands what the columns show to the app's listener. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (mDialog == null) mDialog = createDialog();
        refresh();
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    /**
     * Columns are platform NumberPickers, where the library draws its own WheelView.
     */
    protected NumberPicker newColumn(ViewGroup parent) {
        NumberPicker p = new NumberPicker(mOptions.context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                    mOptions.context.getResources().getDisplayMetrics()));
        }
        parent.addView(p, parent instanceof LinearLayout
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return p;
    }

    /**
     * Always builds a Dialog. The library's picker, by default, adds its view to the activity's
     * decor view and uses a dialog only when set to.
     */
    private Dialog createDialog() {
        Context ctx = mOptions.context;
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (mOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(ctx).inflate(mOptions.layoutRes, root, false);
            root.addView(custom);
            int id = ctx.getResources().getIdentifier("timepicker", "id", ctx.getPackageName());
            ViewGroup holder = id == 0 ? null : (ViewGroup) custom.findViewById(id);
            if (holder == null) {
                holder = new LinearLayout(ctx);
                root.addView(holder);
            }
            addColumns(holder);
            if (mOptions.customListener != null) mOptions.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(ctx);
            TextView cancel = barText(ctx, mOptions.textCancel, mOptions.colorCancel);
            cancel.setOnClickListener(v -> dismiss());
            TextView title = barText(ctx, mOptions.textTitle, Color.BLACK);
            title.setGravity(Gravity.CENTER);
            TextView submit = barText(ctx, mOptions.textSubmit, mOptions.colorSubmit);
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(submit);
            root.addView(bar);
            LinearLayout row = new LinearLayout(ctx);
            root.addView(row);
            addColumns(row);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView barText(Context ctx, String text, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeSubCal);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
