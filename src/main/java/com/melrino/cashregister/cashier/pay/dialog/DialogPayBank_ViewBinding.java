/*
 * Connects DialogPayBank to its layout. Four display views are looked up by id and written into
 * the dialog's fields, and the cancel and complete views get debounced click listeners that call
 * doCancel and complete. unbind detaches both listeners and nulls the fields, and it throws if
 * called a second time.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogPayBank_ViewBinding<T extends DialogPayBank> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewComplete;

  /**
   * Each lookup throws, naming the field or method in the quoted text, if its id is missing from
   * source or has the wrong type, so a layout mismatch fails here rather than at the first click.
   */
  @UiThread
  public DialogPayBank_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
    target.tv_sum_qty = Utils.findRequiredViewAsType(source, R.id.tv_sum_qty, "field 'tv_sum_qty'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tv_sum_price'", TextView.class);
    // The cancel and complete views have no field in the dialog, so the binder keeps them in
    // viewCancel and viewComplete in order to remove their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binder was already unbound, so a repeat call throws instead of
    // reaching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivChannel = null;
    target.tv_sum_qty = null;
    target.tv_sum_price = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    this.target = null;
  }
}
