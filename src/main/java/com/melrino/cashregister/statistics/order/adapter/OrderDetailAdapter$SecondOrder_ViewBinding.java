/*
 * Binds the views of a latest-order row into a SecondOrder holder and clears them on unbind. This
 * row has no operator, subtotal or payment grid. Instead it carries a placeholder text that the
 * adapter shows when the order has no memo lines.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.FillListView;

public class OrderDetailAdapter$SecondOrder_ViewBinding<T extends OrderDetailAdapter.SecondOrder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailAdapter$SecondOrder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // The print button field here is named btnOrderPrint, unlike btn_order_print in the other
    // holders, so code that touches it must use this name.
    target.btnOrderPrint = Utils.findRequiredViewAsType(source, R.id.btn_order_print, "field 'btnOrderPrint'", Button.class);
    target.tvOrderTotaldue = Utils.findRequiredViewAsType(source, R.id.tv_order_total_due, "field 'tvOrderTotaldue'", TextView.class);
    target.tvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tvOrderDiscount'", TextView.class);
    target.tvOrderHalf = Utils.findRequiredViewAsType(source, R.id.tv_order_half, "field 'tvOrderHalf'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.lvOrderMemo = Utils.findRequiredViewAsType(source, R.id.lv_order_memo, "field 'lvOrderMemo'", FillListView.class);
    target.order_memos_info = Utils.findRequiredViewAsType(source, R.id.order_memos_info, "field 'order_memos_info'", LinearLayout.class);
    // Placeholder that the adapter makes visible in place of order_memos_info when the memo list
    // is empty.
    target.tv_order_null = Utils.findRequiredViewAsType(source, R.id.tv_order_null, "field 'tv_order_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTime = null;
    target.btnOrderPrint = null;
    target.tvOrderTotaldue = null;
    target.tvOrderDiscount = null;
    target.tvOrderHalf = null;
    target.tvOrderNumber = null;
    target.lvOrderMemo = null;
    target.order_memos_info = null;
    target.tv_order_null = null;

    // Cleared last so the guard above only rejects calls made after a full release.
    this.target = null;
  }
}
