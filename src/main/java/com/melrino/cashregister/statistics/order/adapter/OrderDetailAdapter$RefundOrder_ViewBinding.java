/*
 * Binds the views of a refund row into a RefundOrder holder and clears them on unbind. In place of
 * the subtotal and due fields, this row has a refund-amount text. It also has the same collapsible
 * memo block as an original order. The holder's fields are usable from construction until unbind,
 * which may run once.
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
import com.melrino.cashregister.widget.FillGridView;
import com.melrino.cashregister.widget.FillListView;
import com.melrino.cashregister.widget.IconFontTextView;

public class OrderDetailAdapter$RefundOrder_ViewBinding<T extends OrderDetailAdapter.RefundOrder> implements Unbinder {
  /**
   * Filled by the constructor and set to null by unbind, which uses that null to reject a second
   * release.
   */
  protected T target;

  @UiThread
  public OrderDetailAdapter$RefundOrder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the refund layout with the given class; otherwise construction stops
    // with an error naming the quoted field.
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.btn_order_print = Utils.findRequiredViewAsType(source, R.id.btn_order_print, "field 'btn_order_print'", Button.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tvOrderDiscount'", TextView.class);
    target.tvOrderHalf = Utils.findRequiredViewAsType(source, R.id.tv_order_half, "field 'tvOrderHalf'", TextView.class);
    target.tvOrderOperator = Utils.findRequiredViewAsType(source, R.id.tv_order_operator, "field 'tvOrderOperator'", TextView.class);
    target.tvOrderRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_money, "field 'tvOrderRefundMoney'", TextView.class);
    target.gvOrderPaytype = Utils.findRequiredViewAsType(source, R.id.gv_order_paytype, "field 'gvOrderPaytype'", FillGridView.class);
    target.lvOrderMemo = Utils.findRequiredViewAsType(source, R.id.lv_order_memo, "field 'lvOrderMemo'", FillListView.class);
    target.order_memos_info = Utils.findRequiredViewAsType(source, R.id.order_memos_info, "field 'order_memos_info'", LinearLayout.class);
    // The toggle is looked up as IconFontTextView, so the view at this id in the layout must be
    // that class or a subclass of it.
    target.tv_shrink_memo = Utils.findRequiredViewAsType(source, R.id.tv_shrink_memo, "field 'tv_shrink_memo'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on the second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTime = null;
    target.btn_order_print = null;
    target.tvOrderNumber = null;
    target.tvOrderDiscount = null;
    target.tvOrderHalf = null;
    target.tvOrderOperator = null;
    target.tvOrderRefundMoney = null;
    target.gvOrderPaytype = null;
    target.lvOrderMemo = null;
    target.order_memos_info = null;
    target.tv_shrink_memo = null;

    // Cleared after the fields so the guard above still sees the holder during the first release.
    this.target = null;
  }
}
