/*
 * ButterKnife binding for CheckDialog. The constructor finds the five required views in the source
 * view, assigns them to the dialog's fields and attaches debouncing click listeners that call
 * checkCancel and setCheck_confirm. It keeps the two clicked views so unbind can detach their
 * listeners. unbind then clears every bound field and the target, and may run only once.
 */
package com.melrino.cashregister.set.check.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class CheckDialog_ViewBinding<T extends CheckDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public CheckDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.dialog_check_title = Utils.findRequiredViewAsType(source, R.id.dialog_check_title, "field 'dialog_check_title'", TextView.class);
    target.dialog_check_content = Utils.findRequiredViewAsType(source, R.id.dialog_check_content, "field 'dialog_check_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_check_cancel, "field 'btCancel' and method 'checkCancel'");
    target.btCancel = Utils.castView(view, R.id.dialog_check_cancel, "field 'btCancel'", Button.class);
    cancelView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls checkCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_check_ok, "field 'btOk' and method 'setCheck_confirm'");
    target.btOk = Utils.castView(view, R.id.dialog_check_ok, "field 'btOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCheck_confirm();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.dialog_check_type, "field 'tvType'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_check_title = null;
    target.dialog_check_content = null;
    target.btCancel = null;
    target.btOk = null;
    target.tvType = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
