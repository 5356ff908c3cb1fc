/*
 * Wires the views of a card-order row into the CardHolder fields and later releases them. The
 * constructor looks up each view by id inside the row's root view and stores it on the target
 * holder. unbind clears those same fields and drops the holder, so it can run only once per
 * binding. After that call every listed field is null.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.FillGridView;
import com.melrino.cashregister.widget.FillListView;

public class OrderDetailAdapter$CardHolder_ViewBinding<T extends OrderDetailAdapter.CardHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null once unbind has run, and that null is how
   * a second unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderDetailAdapter$CardHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or points at a view of another class,
    // construction stops with an error naming the quoted field.
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.btn_order_print = Utils.findRequiredViewAsType(source, R.id.btn_order_print, "field 'btn_order_print'", Button.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_order_subtotal, "field 'tvOrderSubtotal'", TextView.class);
    target.gvOrderPaytype = Utils.findRequiredViewAsType(source, R.id.gv_order_paytype, "field 'gvOrderPaytype'", FillGridView.class);
    target.tvOrderOperator = Utils.findRequiredViewAsType(source, R.id.tv_order_operator, "field 'tvOrderOperator'", TextView.class);
    target.tvOrderTotaldue = Utils.findRequiredViewAsType(source, R.id.tv_order_total_due, "field 'tvOrderTotaldue'", TextView.class);
    target.tvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tvOrderDiscount'", TextView.class);
    target.tvOrderHalf = Utils.findRequiredViewAsType(source, R.id.tv_order_half, "field 'tvOrderHalf'", TextView.class);
    target.tvOrderFinaldue = Utils.findRequiredViewAsType(source, R.id.tv_order_finaldue, "field 'tvOrderFinaldue'", TextView.class);
    // The memo list comes from lv_order_memo_card, not the lv_order_memo id the other row kinds
    // use, so the card layout must define this id.
    target.lvOrderMemo = Utils.findRequiredViewAsType(source, R.id.lv_order_memo_card, "field 'lvOrderMemo'", FillListView.class);
    target.tv_order_card_remarks = Utils.findRequiredViewAsType(source, R.id.tv_order_card_remarks, "field 'tv_order_card_remarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing, because the first call set
    // target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTime = null;
    target.btn_order_print = null;
    target.tvOrderNumber = null;
    target.tvOrderSubtotal = null;
    target.gvOrderPaytype = null;
    target.tvOrderOperator = null;
    target.tvOrderTotaldue = null;
    target.tvOrderDiscount = null;
    target.tvOrderHalf = null;
    target.tvOrderFinaldue = null;
    target.lvOrderMemo = null;
    target.tv_order_card_remarks = null;

    // Cleared last, after the fields, so the check above trips only on a repeat call.
    this.target = null;
  }
}
