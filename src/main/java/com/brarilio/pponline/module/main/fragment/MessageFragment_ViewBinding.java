/*
 * Binds MessageFragment's three header views to its fields and sends their clicks to
 * onViewClicked. It keeps its own references to the views so that unbind can detach the listeners
 * after the fragment's fields are cleared. The constructor expects the inflated layout as source.
 * unbind can run once; a second call throws.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the bindings as cleared.
     */
    private MessageFragment target;

    /**
     * Held apart from the target's fields so that listeners can still be removed after those
     * fields are set to null.
     */
    private View viewIvBack;
    private View viewTvTitle;
    private View viewTvClean;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and its message names the
        // field and method.
        view = Utils.findRequiredView(source, R.id.act_msg_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_msg_iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener filters near-simultaneous clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_msg_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = Utils.castView(view, R.id.act_msg_tv_title, "field 'mTvTitle'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_msg_tv_clean, "field 'mTvClean' and method 'onViewClicked'");
        target.mTvClean = Utils.castView(view, R.id.act_msg_tv_clean, "field 'mTvClean'", TextView.class);
        viewTvClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind reaches here with target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released first; the locals below still point at the fragment and views
        // while they are cleared.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvClean = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewTvClean.setOnClickListener(null);
        viewTvClean = null;
    }
}
