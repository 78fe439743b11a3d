/*
 * Binds the search screen's views into SearchActivity fields and sends clicks on the cancel text
 * and the clear icon to its onViewClicked. unbind releases these bindings. Views are looked up by
 * id in the source tree, and a missing or mistyped view raises an error. The two clickable views
 * are kept in their own fields so their listeners can be removed later, and unbind throws if
 * target is already null.
 */
package com.brarilio.pponline.module.search;

import android.view.View;
import android.widget.EditText;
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the cancel view's listener; the next field does the same for
   * the clear icon.
   */
  private View view2131296599;

  private View view2131296603;

  /**
   * Uses the activity window's decor view as the search root, so every view in the screen's layout
   * can be found.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_search_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.act_search_cancel, "field 'mCancel'", TextView.class);
    view2131296599 = view;
    // The debounced listener ignores repeat taps until the current one is handled. Both views
    // share onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtKey = Utils.findRequiredViewAsType(source, R.id.act_search_et_key, "field 'mEtKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_search_iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.act_search_iv_clear, "field 'mIvClear'", ImageView.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are plain field bindings without listeners, so unbind only nulls them.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_search_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.act_search_empty, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mEtKey = null;
    target.mIvClear = null;
    target.mIrv = null;
    target.mCircleProgress = null;
    target.mEmptyLayout = null;

    // The listeners capture target, so they are removed before the views are dropped; otherwise
    // the views would keep the activity reachable.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
