/*
 * Binds ExchangeResultActivity's five views by id for the butterknife library. The back image and
 * the finish text get debounced click listeners that call the activity's onViewClicked. Those two
 * views are kept so that unbind can remove the listeners and null every field once.
 */
package com.brarilio.pponline.module.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class ExchangeResultActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ExchangeResultActivity target;
    /**
     * Kept only to detach the listener that was set in the constructor.
     */
    private View viewBack;
    private View viewFinish;

    @UiThread
    public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
        // The decor view is used as the source, so every id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeResultActivity_ViewBinding(final ExchangeResultActivity target, View source) {
        this.target = target;
        // findRequiredView throws with this description if the layout lacks the id, which stops a
        // missing view from ending up as a null field.
        View view = Utils.findRequiredView(source, R.id.act_exchange_result_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_exchange_result_iv_back, "field 'mIvBack'", ImageView.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title, icon and result views have no click handler, so they are only found and cast.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_exchange_result_tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_exchange_result_tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.act_exchange_result_tv_finish, "field 'mTvFinish'", TextView.class);
        this.viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvResultIcon = Utils.findRequiredViewAsType(source, R.id.act_exchange_result_iv_result_icon, "field 'mIvResultIcon'", ImageView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.act_exchange_result_tv_result, "field 'mTvResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeResultActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mTvFinish = null;
            target.mIvResultIcon = null;
            target.mTvResult = null;
            // Clearing the listeners drops the anonymous objects that hold the activity, so the
            // views no longer reference it.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewFinish.setOnClickListener(null);
            this.viewFinish = null;
        }
    }
}
