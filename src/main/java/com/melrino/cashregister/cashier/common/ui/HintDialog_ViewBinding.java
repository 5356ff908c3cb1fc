/*
 * Binds HintDialog's confirm button to its close method through a debounced click listener. It
 * keeps the view so that unbind can detach it later. It assigns no fields of the dialog.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class HintDialog_ViewBinding<T extends HintDialog> implements Unbinder {
  protected T target;

  private View view2131690401;

  @UiThread
  public HintDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_tv_confirm, "method 'close'");
    view2131690401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Detaching the listener releases the dialog that the listener captured.
    view2131690401.setOnClickListener(null);
    view2131690401 = null;

    this.target = null;
  }
}
