/*
 * Connects DialogPayCode to its layout. Five views, including the auth-code field, are looked up
 * by id into the dialog's fields. Only the cancel view receives a click listener, which calls
 * doCancel. unbind removes that listener, clears the fields and may be called once.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogPayCode_ViewBinding<T extends DialogPayCode> implements Unbinder {
  protected T target;

  private View viewCancel;

  /**
   * Every lookup throws if its id is missing from source or has another type, so a layout mismatch
   * fails during construction rather than at first use.
   */
  @UiThread
  public DialogPayCode_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
    target.tv_sum_qty = Utils.findRequiredViewAsType(source, R.id.tv_sum_qty, "field 'tv_sum_qty'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tv_sum_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call throws instead of reaching
    // viewCancel, which is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etAuthCode = null;
    target.ivChannel = null;
    target.tv_sum_qty = null;
    target.tv_sum_price = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
