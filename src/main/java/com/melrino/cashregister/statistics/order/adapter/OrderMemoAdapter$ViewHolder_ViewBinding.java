/*
 * Binds the eight view fields of an OrderMemoAdapter row holder to views found by resource id in a
 * row layout, and clears them again. The constructor assigns each field through Butter Knife's
 * Utils.findRequiredViewAsType, which throws when an id is absent or the view has the wrong type.
 * unbind nulls every field and drops the target reference.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class OrderMemoAdapter$ViewHolder_ViewBinding<T extends OrderMemoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderMemoAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can null this holder's fields later.
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_name, "field 'tvOrderGoodsName'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvPromotionType = Utils.findRequiredViewAsType(source, R.id.tv_promotion_type, "field 'tvPromotionType'", TextView.class);
    target.tvOrderGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_count, "field 'tvOrderGoodsCount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so calling unbind again throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNo = null;
    target.tvOrderGoodsName = null;
    target.tvOriginalPrice = null;
    target.tvRealPrice = null;
    target.tvPromotionType = null;
    target.tvOrderGoodsCount = null;
    target.tvAmount = null;
    target.tvDiscount = null;

    // Nulling the target is what makes any later unbind call hit the guard above.
    this.target = null;
  }
}
