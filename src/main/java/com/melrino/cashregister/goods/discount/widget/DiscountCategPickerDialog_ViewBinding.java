/*
 * Connects a DiscountCategPickerDialog to its views. The constructor finds the category list and
 * both buttons in the given root view and routes their clicks to pick and cancelPick; unbind later
 * releases them. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DiscountCategPickerDialog_ViewBinding<T extends DiscountCategPickerDialog> implements Unbinder {

  protected T target;

  private View okView;
  private View cancelView;

  @UiThread
  public DiscountCategPickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvCateg = Utils.findRequiredViewAsType(source, R.id.lv_categ, "field 'lvCateg'",
        ExpandableListView.class);

    // The OK button has no field on the dialog, so it is kept here only so that unbind can detach
    // its listener; the debouncing listener drops rapid repeated clicks.
    View okBtn = Utils.findRequiredView(source, R.id.bt_ok, "method 'pick'");
    okView = okBtn;
    okBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pick();
      }
    });

    View cancelBtn = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancelPick'");
    cancelView = cancelBtn;
    cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelPick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCateg = null;

    // Removing the click listeners stops both buttons from calling back into a dialog whose
    // bindings have been released.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
