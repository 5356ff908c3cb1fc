/*
 * Fills DialogView's four view fields from the inflated layout for ButterKnife. There are no click
 * bindings, because the dialog attaches its own listeners in setupViews. unbind nulls the fields
 * and the target, and a second call throws.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogView_ViewBinding<T extends DialogView> implements Unbinder {
  protected T target;

  @UiThread
  public DialogView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // fails at bind time rather than later with a NullPointerException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_dialog_content, "field 'llContent'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields are cleared; the listeners that setupViews attached to tvCancel and tvConfirm
    // stay on those views.
    target.tvTitle = null;
    target.llContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
