/*
 * Shows a bottom sheet with one price button per charge bean given through setData, plus a cancel
 * button from the layout. Buttons are built lazily on the first show that finds non-empty data,
 * and only once, so later setData calls do not rebuild them. Tapping a price hands the bean to the
 * click listener, posts it on RxBus under the event tag if one is set, and dismisses. The context
 * must be an Activity for the window sizing to work.
 */
package com.brarilio.pponline.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.rx.RxBus;

import java.util.List;

public class PriceOptionDialog extends Dialog {

    private final Context mContext;
    String mEvent = "";
    /**
     * Cleared after the first build, so repeat show calls reuse the same buttons instead of
     * appending duplicates.
     */
    boolean mInitData = true;
    private LinearLayout mLlContainer;
    private List<DynamicCharge.ChargesBean> mCharges;
    private com.brarilio.pponline.module.listener.OnClickListener<DynamicCharge.ChargesBean> mOnClickListener;
    public PriceOptionDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PriceOptionDialog(@NonNull Context context, int theme) {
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
        // Throws ClassCastException for any context that is not an Activity.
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
        // With null or empty data the build is skipped and mInitData stays true, so a later show
        // after setData still builds.
        if (mInitData && mCharges != null && mCharges.size() > 0) {
            mInitData = false;
            int size = mCharges.size();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < size; i++) {
                Button btn = (Button) inflater.inflate(R.layout.layout_price_btn, null);

                // The background picks rounded ends by position: for three charges, index 0 gets
                // the first shape, 1 the flat color and 2 the second shape.
                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.shape_dialog_image_select_first_bg);
                } else if (i == size - 1) {
                    btn.setBackgroundResource(R.drawable.shape_dialog_image_select_second_bg);
                } else {
                    btn.setBackgroundColor(Color.parseColor("#d1ffffff"));
                }
                // A single charge is both first and last, so this overrides the first-item
                // background set above.
                if (size == 1) {
                    btn.setBackgroundResource(R.drawable.shape_dialog_image_select_only_one_bg);
                }
                DynamicCharge.ChargesBean chargesBean = mCharges.get(i);
                // A zero charge shows the free label; any other value shows the number followed by
                // PP, e.g. 20 becomes 20PP.
                if (chargesBean.charge == 0){
                    btn.setText("免费");
                }else {
                    btn.setText(chargesBean.charge + "PP");
                }
                // The bean rides on the tag, so the click handler reads the button's own data.
                btn.setTag(chargesBean);
                btn.setOnClickListener(v -> {
                    DynamicCharge.ChargesBean data = (DynamicCharge.ChargesBean) btn.getTag();
                    if (mOnClickListener != null) {
                        // Both position arguments are passed as 0; the bean itself identifies the
                        // choice.
                        mOnClickListener.onClick(data, 0, 0);
                    }
                    if (!TextUtils.isEmpty(mEvent)) {
                        RxBus.getInstance().post(mEvent, data);
                    }
                    dismiss();
                });

                if (i == 1 || i - 2 > 1) {
                    // 分割线
                    View line = new View(mContext);
                    line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    line.setBackgroundResource(R.color.transparent);
                }
                mLlContainer.addView(btn);
            }
        }
        super.show();
    }

    public void setData(List<DynamicCharge.ChargesBean> data) {
        mCharges = data;
    }

    public void setEventTag(String eventTag) {
        this.mEvent = eventTag;
    }

    public void setOnClickListener(com.brarilio.pponline.module.listener.OnClickListener<DynamicCharge.ChargesBean> onClickListener) {
        mOnClickListener = onClickListener;
    }
}
