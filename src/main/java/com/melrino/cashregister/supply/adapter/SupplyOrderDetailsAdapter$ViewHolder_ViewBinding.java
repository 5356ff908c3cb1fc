/*
 * Connects a SupplyOrderDetailsAdapter.ViewHolder to the name, barcode, price and quantity text
 * views of a goods row, and clears them on unbind. unbind nulls the four fields and then target,
 * so one call succeeds and the next throws.
 */
package com.melrino.cashregister.supply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplyOrderDetailsAdapter$ViewHolder_ViewBinding<T extends SupplyOrderDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SupplyOrderDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the inflated row lacks this id or the view is not a TextView.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsBarcode = Utils.findRequiredViewAsType(source, R.id.tv_goods_barcode, "field 'tvGoodsBarcode'", TextView.class);
    target.tvIntoPrice = Utils.findRequiredViewAsType(source, R.id.tv_into_price, "field 'tvIntoPrice'", TextView.class);
    target.tvIntoNumber = Utils.findRequiredViewAsType(source, R.id.tv_into_number, "field 'tvIntoNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard for a repeated unbind on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoodsName = null;
    target.tvGoodsBarcode = null;
    target.tvIntoPrice = null;
    target.tvIntoNumber = null;

    this.target = null;
  }
}
