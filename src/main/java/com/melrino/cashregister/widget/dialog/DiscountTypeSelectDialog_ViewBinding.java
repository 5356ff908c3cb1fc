/*
 * Assigns the dialog's radio group and radio buttons from the source view by id, and clears them
 * again on unbind. Each lookup carries the quoted field name, which ButterKnife uses in its error
 * when a view is missing or has the wrong type.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DiscountTypeSelectDialog_ViewBinding<T extends DiscountTypeSelectDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountTypeSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rbTypeAllGoods = Utils.findRequiredViewAsType(source, R.id.rb_type_all_goods, "field 'rbTypeAllGoods'", RadioButton.class);
    target.rbTypeCategory = Utils.findRequiredViewAsType(source, R.id.rb_type_category, "field 'rbTypeCategory'", RadioButton.class);
    target.rbTypeGoods = Utils.findRequiredViewAsType(source, R.id.rb_type_goods, "field 'rbTypeGoods'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the dialog's references to the views after unbinding.
    target.rgType = null;
    target.rbTypeAllGoods = null;
    target.rbTypeCategory = null;
    target.rbTypeGoods = null;

    this.target = null;
  }
}
