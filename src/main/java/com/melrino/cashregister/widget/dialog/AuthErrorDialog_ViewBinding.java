/*
 * Connects AuthErrorDialog's bt_ok button to reLogin for ButterKnife. No view fields need filling,
 * and unbind detaches the listener, throwing if it is called a second time.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class AuthErrorDialog_ViewBinding<T extends AuthErrorDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewOk;

  @UiThread
  public AuthErrorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'reLogin'");
    viewOk = view;
    // Debounced, so a rapid double tap runs reLogin once rather than starting the login screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
