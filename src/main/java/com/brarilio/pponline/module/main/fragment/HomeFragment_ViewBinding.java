/*
 * Binds HomeFragment's tab layout, search icon and pager by id, and routes clicks on the search
 * icon to onViewClicked. Clicks go through a DebouncingOnClickListener, which drops a click that
 * follows another too closely. unbind clears the three fields and detaches the click listener.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brarilio.pponline.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mTl = Utils.findRequiredViewAsType(source, R.id.frag_home_tl, "field 'mTl'",
                TabLayout.class);
        // The search icon is looked up once and then used both as the mIvSearch field and as the
        // click source.
        View searchIv;
        searchIv = Utils.findRequiredView(source, R.id.frag_home_iv_search,
                "field 'mIvSearch' and method 'onViewClicked'");
        target.mIvSearch = Utils.castView(searchIv, R.id.frag_home_iv_search,
                "field 'mIvSearch'", ImageView.class);
        // The view is kept so unbind can remove its click listener after the fragment's fields are
        // cleared.
        this.searchView = searchIv;
        searchIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mVp = Utils.findRequiredViewAsType(source, R.id.frag_home_vp, "field 'mVp'",
                ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTl = null;
        target.mIvSearch = null;
        target.mVp = null;

        // Removing the listener stops the view from keeping the fragment alive through the
        // anonymous click handler.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
