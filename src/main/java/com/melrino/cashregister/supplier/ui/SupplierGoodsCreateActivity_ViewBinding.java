/*
 * Connects SupplierGoodsCreateActivity's title view, goods list and two buttons to its layout. It
 * wires btn_self_complete to add and btn_complete to save with debounced click listeners, and
 * loads the title string from resources. unbind clears the two view fields, detaches both
 * listeners and drops target, and it throws if target is already null.
 */
package com.melrino.cashregister.supplier.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplierGoodsCreateActivity_ViewBinding<T extends SupplierGoodsCreateActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are held only so that unbind can remove their listeners; neither is
   * assigned to a field on the activity.
   */
  private View addButtonListener;

  private View saveButtonListener;

  @UiThread
  public SupplierGoodsCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so binding succeeds only when all four
    // views exist.
    target.headBarTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'headBarTitle'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.goods_info_list, "field 'lvGoods'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_self_complete, "method 'add'");
    addButtonListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'save'");
    saveButtonListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
    target.title = source.getResources().getString(R.string.supplier_goods_create);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The title string is left in place; only view references are cleared.
    target.headBarTitle = null;
    target.lvGoods = null;

    addButtonListener.setOnClickListener(null);
    addButtonListener = null;
    saveButtonListener.setOnClickListener(null);
    saveButtonListener = null;

    this.target = null;
  }
}
