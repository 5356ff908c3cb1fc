/*
 * Binds the views of an original-order row into an OriginalHolder and clears them again on unbind.
 * Besides the shared order fields, it finds the collapsible memo block and its toggle, which the
 * adapter shows, hides and relabels for each row. Lookups happen once, when the holder is built.
 * After unbind every field listed here is null and the binding cannot be reused.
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

public class OrderDetailAdapter$OriginalHolder_ViewBinding<T extends OrderDetailAdapter.OriginalHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been released.
   */
  protected T target;

  @UiThread
  public OrderDetailAdapter$OriginalHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: construction fails with the quoted field name if an id is absent from the
    // inflated layout or names a view of a different class.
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
    target.lvOrderMemo = Utils.findRequiredViewAsType(source, R.id.lv_order_memo, "field 'lvOrderMemo'", FillListView.class);
    // order_memos_info is the container whose visibility the adapter's toggle flips;
    // tv_shrink_memo, bound next, is the toggle itself and is typed here as a plain TextView.
    target.order_memos_info = Utils.findRequiredViewAsType(source, R.id.order_memos_info, "field 'order_memos_info'", LinearLayout.class);
    target.tv_shrink_memo = Utils.findRequiredViewAsType(source, R.id.tv_shrink_memo, "field 'tv_shrink_memo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double release, since the first call leaves target null.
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
    target.order_memos_info = null;
    target.tv_shrink_memo = null;

    // Done after clearing the fields, so the null check above fails only on a repeat call.
    this.target = null;
  }
}
