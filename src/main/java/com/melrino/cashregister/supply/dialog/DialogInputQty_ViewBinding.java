/*
 * Extends the parent dialog's binding. The super constructor binds the inherited keypad fields
 * first, then the two labels that only this layout has are found and assigned.
 */
package com.melrino.cashregister.supply.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods_ViewBinding;

public class DialogInputQty_ViewBinding<T extends DialogInputQty> extends DialogNoCodeAddGoods_ViewBinding<T> {

  @UiThread
  public DialogInputQty_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_dialog_change_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_change_title, "field 'tv_dialog_change_title'", TextView.class);
    target.tv_dialog_change_name = Utils.findRequiredViewAsType(source, R.id.tv_dialog_change_name, "field 'tv_dialog_change_name'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the two fields can still be cleared
    // after the parent's unbind has run.
    DialogInputQty target = (DialogInputQty) this.target;

    super.unbind();

    target.tv_dialog_change_title = null;
    target.tv_dialog_change_name = null;
  }
}
