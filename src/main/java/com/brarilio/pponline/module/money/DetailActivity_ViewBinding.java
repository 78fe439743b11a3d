/*
 * Binds DetailActivity's views for the butterknife library: it looks up the back image, the title
 * text, the recycler list, the progress spinner and the empty layout by id and writes them into
 * the activity's fields. The back and title views get debounced click listeners that both call the
 * activity's onViewClicked, which tells them apart by view id. The views that carry listeners are
 * kept here so that unbind can detach those listeners and clear every field once.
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
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the bindings as already cleared.
     */
    private DetailActivity target;
    /**
     * Kept only so unbind can remove the click listener that this binding set.
     */
    private View viewBack;
    private View viewTitle;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target) {
        // An activity binds against its window's decor view, so every id is searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;
        // findRequiredView fails with an error naming this description if the id is missing, so a
        // layout without the view breaks here rather than later with a null field.
        View view = Utils.findRequiredView(source, R.id.act_detail_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_detail_iv_back, "field 'mIvBack'", ImageView.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is clickable too and reaches the same onViewClicked as the back image, so the
        // handler must switch on the view id.
        view = Utils.findRequiredView(source, R.id.act_detail_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = Utils.castView(view, R.id.act_detail_tv_title, "field 'mTvTitle'", TextView.class);
        this.viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_detail_irv, "field 'mIrv'", IRecyclerView.class);
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.act_detail_empty, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mIrv = null;
            target.mCircleProgress = null;
            target.mEmptyLayout = null;
            // Removing the listeners drops the anonymous objects that hold the activity, so the
            // views no longer point back to it.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewTitle.setOnClickListener(null);
            this.viewTitle = null;
        }
    }
}
