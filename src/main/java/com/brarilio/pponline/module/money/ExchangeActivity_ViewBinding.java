/*
 * Binds ExchangeActivity's views for the butterknife library: it looks up each id in the source
 * view and writes the cast view into the activity's package-visible fields. Five views, the
 * confirm button, the back image, the detail text, the "not bound" text and the Alipay text, get
 * debounced listeners that all call onViewClicked, and the activity's switch on the view id
 * decides what happens. The Alipay text is bound only for its click and has no field. unbind nulls
 * every field and removes all five listeners, and a second call throws.
 */
package com.brarilio.pponline.module.money;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;

public class ExchangeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private ExchangeActivity target;
    /**
     * The clickable views are kept so unbind can detach exactly the listeners that were set here.
     */
    private View viewConform;
    private View viewBack;
    private View viewDetail;
    private View viewNoBind;
    private View viewAlipay;

    @UiThread
    public ExchangeActivity_ViewBinding(ExchangeActivity target) {
        // An activity binds against its decor view, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
        this.target = target;
        // The description names both the field and the method, and findRequiredView puts it into
        // the error it raises when the id is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.act_exchange_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
        target.mBtnConform = Utils.castView(view, R.id.act_exchange_btn_conform, "field 'mBtnConform'", Button.class);
        this.viewConform = view;
        // The debouncing listener drops repeat taps, which keeps a double tap on confirm from
        // sending the request twice through the same path.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_exchange_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_exchange_iv_back, "field 'mIvBack'", ImageView.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are found and cast in a single findRequiredViewAsType call.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_exchange_tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_exchange_tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
        target.mTvDetail = Utils.castView(view, R.id.act_exchange_tv_detail, "field 'mTvDetail'", TextView.class);
        this.viewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mActWalletIvAlipay = Utils.findRequiredViewAsType(source, R.id.act_wallet_iv_alipay, "field 'mActWalletIvAlipay'", ImageView.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.act_wallet_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mTvFreeNums = Utils.findRequiredViewAsType(source, R.id.act_exchange_tv_free_nums, "field 'mTvFreeNums'", TextView.class);
        target.mTvFreeMoney = Utils.findRequiredViewAsType(source, R.id.act_exchange_tv_free_monry, "field 'mTvFreeMoney'", TextView.class);
        target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_exchange_irv, "field 'mIrv'", IRecyclerView.class);
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
        view = Utils.findRequiredView(source, R.id.act_exchange_tv_no_bind, "field 'mTvNoBind' and method 'onViewClicked'");
        target.mTvNoBind = Utils.castView(view, R.id.act_exchange_tv_no_bind, "field 'mTvNoBind'", TextView.class);
        this.viewNoBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAlipayContainer = Utils.findRequiredViewAsType(source, R.id.act_exchange_rl_alipay_container, "field 'mAlipayContainer'", RelativeLayout.class);
        // These two fields stay plain View, so no cast is needed.
        target.view_one = Utils.findRequiredView(source, R.id.view_one, "field 'view_one'");
        target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
        // No field is assigned for this view, so it is kept only for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.act_exchange_tv_alipay, "method 'onViewClicked'");
        this.viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeActivity target = this.target;
        // Calling unbind a second time throws rather than clearing again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBtnConform = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mTvDetail = null;
            target.mActWalletIvAlipay = null;
            target.mRbAlipay = null;
            target.mTvFreeNums = null;
            target.mTvFreeMoney = null;
            target.mIrv = null;
            target.mCircleProgress = null;
            target.mTvNoBind = null;
            target.mAlipayContainer = null;
            target.view_one = null;
            target.view_two = null;
            // Clearing the listeners removes the anonymous objects that still hold the activity.
            this.viewConform.setOnClickListener(null);
            this.viewConform = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewDetail.setOnClickListener(null);
            this.viewDetail = null;
            this.viewNoBind.setOnClickListener(null);
            this.viewNoBind = null;
            this.viewAlipay.setOnClickListener(null);
            this.viewAlipay = null;
        }
    }
}
