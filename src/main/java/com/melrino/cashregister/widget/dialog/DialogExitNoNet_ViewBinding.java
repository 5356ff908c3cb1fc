/*
 * Binds a DialogExitNoNet to its layout for ButterKnife. It fills btOk, btCancel and tvMsg from
 * source and routes the two buttons' clicks to confirm and dialogCancel. unbind clears those
 * fields and listeners and may run only once.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogExitNoNet_ViewBinding<T extends DialogExitNoNet> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the OK button's listener.
   */
  private View viewOk;

  private View viewCancel;

  @UiThread
  public DialogExitNoNet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if bt_ok is missing from source; the string only labels that error.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'confirm'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    viewOk = view;
    // The debounced listener keeps a double tap from reaching confirm, and so the Callback, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'dialogCancel'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogCancel();
      }
    });
    // tvMsg is looked up and type-checked in one call because no click handler is attached to it.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btOk = null;
    target.btCancel = null;
    target.tvMsg = null;

    // Removing each listener means the buttons no longer hold the dialog through target after
    // unbinding.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
