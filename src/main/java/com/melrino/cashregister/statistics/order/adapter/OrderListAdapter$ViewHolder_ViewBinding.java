/*
 * Binds the seven view fields of an OrderListAdapter row holder to views found by resource id
 * under the row's root view, and clears them again. The constructor fills the fields through
 * Butter Knife's Utils.findRequiredViewAsType, which throws when an id is absent or the view has
 * the wrong type. unbind nulls the same fields and then drops the target reference.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class OrderListAdapter$ViewHolder_ViewBinding<T extends OrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can later null the same holder's fields.
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.ivOrderPaytype = Utils.findRequiredViewAsType(source, R.id.iv_order_paytype, "field 'ivOrderPaytype'", SimpleDraweeView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderType = null;
    target.tvTotalPrice = null;
    target.tvRealPrice = null;
    target.ivOrderPaytype = null;
    target.tvPaymentType = null;
    target.tvOrderCreateTime = null;

    // Clearing the target is what arms the guard above for any later call.
    this.target = null;
  }
}
