/*
 * Binds DynamicFragment's spinner, call label, list and progress view to the views with matching
 * ids in the source view, and sets them to null again on unbind. The quoted field names appear in
 * the error raised when a view is missing or has the wrong type.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.NiceSpinner.NiceSpinner;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        target.mNs = Utils.findRequiredViewAsType(source, R.id.frag_dynamic_ns, "field 'mNs'",
                NiceSpinner.class);
        target.mTvCall = Utils.findRequiredViewAsType(source, R.id.frag_dynamic_tv_call, "field 'mTvCall'",
                TextView.class);
        target.mIrv = Utils.findRequiredViewAsType(source, R.id.frag_dynamic_irv, "field 'mIrv'",
                IRecyclerView.class);
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'",
                CircleProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFragment target = this.target;
        // Bindings can be cleared only once, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so this binding no longer holds the fragment even though
        // the fields are cleared afterwards.
        this.target = null;

        target.mNs = null;
        target.mTvCall = null;
        target.mIrv = null;
        target.mCircleProgress = null;
    }
}
