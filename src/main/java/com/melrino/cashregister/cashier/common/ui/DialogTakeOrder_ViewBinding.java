/*
 * Wires DialogTakeOrder to its layout. The constructor finds the grid in the given root view and
 * stores it in the dialog's field. It also gives the close icon a debounced listener that calls
 * closeTakeOrder. unbind undoes both and clears the target, so it may run only once.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogTakeOrder_ViewBinding<T extends DialogTakeOrder> implements Unbinder {
  protected T target;

  private View view2131689511;

  @UiThread
  public DialogTakeOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type,
    // instead of leaving the field null.
    target.gv_take_order = Utils.findRequiredViewAsType(source, R.id.gv_take_order, "field 'gv_take_order'", GridView.class);
    view = Utils.findRequiredView(source, R.id.itv_close, "method 'closeTakeOrder'");
    view2131689511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTakeOrder();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_take_order = null;

    // Removing the listener drops the view's reference to the dialog, which the anonymous listener
    // captured.
    view2131689511.setOnClickListener(null);
    view2131689511 = null;

    this.target = null;
  }
}
