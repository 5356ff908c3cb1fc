/*
 * Binds DialogToast's message view and sends clicks on bt_ok to finishDialog. unbind undoes both
 * and throws if it is called twice.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogToast_ViewBinding<T extends DialogToast> implements Unbinder {
  protected T target;

  private View viewOk;

  @UiThread
  public DialogToast_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tvMsg must be found here because onCreate writes to it right after binding.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'finishDialog'");
    viewOk = view;
    // Debounced, so repeated taps in the same instant call finishDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMsg = null;

    // Removing the listener stops the button from referencing the dialog once the bindings are
    // cleared.
    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
