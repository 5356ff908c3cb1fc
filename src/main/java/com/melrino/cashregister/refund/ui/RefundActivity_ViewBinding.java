/*
 * Connects RefundActivity's order number field and title to its fields, and routes clicks on the
 * search button to searchClick through a debouncing listener. The search view is kept so unbind
 * can remove its listener. unbind clears the fields and the target, and throws if called a second
 * time.
 */
package com.melrino.cashregister.refund.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  protected T target;

  private View view2131689969;

  @UiThread
  public RefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the view, so the activity's layout must contain all
    // three.
    target.refund_et_order_number = Utils.findRequiredViewAsType(source, R.id.refund_et_order_number, "field 'refund_et_order_number'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_button_search, "method 'searchClick'");
    view2131689969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refund_et_order_number = null;
    target.tvTitle = null;

    view2131689969.setOnClickListener(null);
    view2131689969 = null;

    this.target = null;
  }
}
