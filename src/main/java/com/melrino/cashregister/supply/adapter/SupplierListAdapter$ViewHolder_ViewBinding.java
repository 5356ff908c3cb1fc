/*
 * Connects a SupplierListAdapter.ViewHolder to the five views of a supplier row and releases them
 * on unbind. The constructor assigns each field from the row view, including the clickable item
 * layout that the adapter attaches its tap listener to. unbind nulls every field and then target,
 * so it works once and throws when called again.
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

public class SupplierListAdapter$ViewHolder_ViewBinding<T extends SupplierListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SupplierListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw, so the row layout must
    // define all five ids.
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvMnemonicCode = Utils.findRequiredViewAsType(source, R.id.tv_mnemonic_code, "field 'tvMnemonicCode'", TextView.class);
    target.tvSupplierContacts = Utils.findRequiredViewAsType(source, R.id.tv_supplier_contacts, "field 'tvSupplierContacts'", TextView.class);
    target.tvSupplierPhone = Utils.findRequiredViewAsType(source, R.id.tv_supplier_phone, "field 'tvSupplierPhone'", TextView.class);
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'llItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSupplierName = null;
    target.tvMnemonicCode = null;
    target.tvSupplierContacts = null;
    target.tvSupplierPhone = null;
    target.llItemLayout = null;

    this.target = null;
  }
}
