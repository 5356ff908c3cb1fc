/*
 * Looks up the eight child views of a cart row by resource id and stores them in the row holder's
 * fields, then sets those same fields back to null on unbind. The constructor runs first. Unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package com.melrino.cashregister.cashier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class CashCartAdapter$CashGoodsHolder_ViewBinding<T extends CashCartAdapter.CashGoodsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CashCartAdapter$CashGoodsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so findRequiredViewAsType throws if an id is missing from source or
    // its view is not of the given class. The list_cash_cart layout must therefore contain all
    // eight ids.
    target.ict_clear = Utils.findRequiredViewAsType(source, R.id.ict_clear, "field 'ict_clear'", IconFontTextView.class);
    target.tv_cart_name = Utils.findRequiredViewAsType(source, R.id.tv_cart_name, "field 'tv_cart_name'", TextView.class);
    target.itv_sub = Utils.findRequiredViewAsType(source, R.id.itv_sub, "field 'itv_sub'", IconFontTextView.class);
    target.itv_quantity = Utils.findRequiredViewAsType(source, R.id.itv_quantity, "field 'itv_quantity'", TextView.class);
    target.itv_add = Utils.findRequiredViewAsType(source, R.id.itv_add, "field 'itv_add'", IconFontTextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", IconFontTextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must match the constructor's eight assignments, so that the holder keeps no
    // reference to any bound view.
    target.ict_clear = null;
    target.tv_cart_name = null;
    target.itv_sub = null;
    target.itv_quantity = null;
    target.itv_add = null;
    target.tv_price_type = null;
    target.tv_original_price = null;
    target.tv_price = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
