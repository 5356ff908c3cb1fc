/*
 * Connects a SupplyOrderAdapter.ViewHolder to the seven views of a supply order row and releases
 * them again. The constructor assigns the time, number, supplier name, contact, phone and state
 * text views, plus the item layout that receives the row click. unbind nulls all seven fields and
 * then target. It may therefore run only once per instance, and a repeated call throws.
 */
package com.melrino.cashregister.supply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplyOrderAdapter$ViewHolder_ViewBinding<T extends SupplyOrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SupplyOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout has no view with this id or the view is not a
    // TextView.
    target.itemSupplyOrderTime = Utils.findRequiredViewAsType(source, R.id.item_supply_order_time, "field 'itemSupplyOrderTime'", TextView.class);
    target.itemSupplyOrderNo = Utils.findRequiredViewAsType(source, R.id.item_supply_order_no, "field 'itemSupplyOrderNo'", TextView.class);
    target.itemOrderSupplierName = Utils.findRequiredViewAsType(source, R.id.item_order_supplier_name, "field 'itemOrderSupplierName'", TextView.class);
    target.itemOrderSupplierContact = Utils.findRequiredViewAsType(source, R.id.item_order_supplier_contact, "field 'itemOrderSupplierContact'", TextView.class);
    target.itemOrderSupplierTel = Utils.findRequiredViewAsType(source, R.id.item_order_supplier_tel, "field 'itemOrderSupplierTel'", TextView.class);
    target.itemSupplyOrderState = Utils.findRequiredViewAsType(source, R.id.item_supply_order_state, "field 'itemSupplyOrderState'", TextView.class);
    // The whole-row layout is bound so the adapter can attach its tap handler to it.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, after target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSupplyOrderTime = null;
    target.itemSupplyOrderNo = null;
    target.itemOrderSupplierName = null;
    target.itemOrderSupplierContact = null;
    target.itemOrderSupplierTel = null;
    target.itemSupplyOrderState = null;
    target.itemLayout = null;

    this.target = null;
  }
}
