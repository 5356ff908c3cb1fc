/*
 * Wires SupplyOrderActivity to its layout: it finds each bound view and stores it in the
 * activity's fields, and makes the two buttons call createSupplyOrder and selfAddGoods through
 * debouncing click listeners. unbind reverses this and can be called only once.
 */
package com.melrino.cashregister.supply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplyOrderActivity_ViewBinding<T extends SupplyOrderActivity> implements Unbinder {
  /**
   * Held until unbind so the bound fields can be cleared; null afterwards.
   */
  protected T target;

  /**
   * The button views are kept separately so unbind can remove their click listeners even after the
   * target's fields are cleared.
   */
  private View btnCompleteView;

  private View btnSelfCompleteView;

  /**
   * Each lookup is required, so a layout without any of these ids fails here at bind time rather
   * than on later use.
   */
  @UiThread
  public SupplyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvOrderGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_order_goods_list, "field 'rvOrderGoodsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'createSupplyOrder'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createSupplyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_self_complete, "field 'btnSelfComplete' and method 'selfAddGoods'");
    target.btnSelfComplete = Utils.castView(view, R.id.btn_self_complete, "field 'btnSelfComplete'", Button.class);
    btnSelfCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selfAddGoods();
      }
    });
    target.tvScanAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_scan_add_goods, "field 'tvScanAddGoods'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvTotalPriceRules = Utils.findRequiredViewAsType(source, R.id.tv_total_price_rules, "field 'tvTotalPriceRules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderGoodsList = null;
    target.btnComplete = null;
    target.btnSelfComplete = null;
    target.tvScanAddGoods = null;
    target.tvOrderTotalPrice = null;
    target.tvTotalPriceRules = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnSelfCompleteView.setOnClickListener(null);
    btnSelfCompleteView = null;

    this.target = null;
  }
}
