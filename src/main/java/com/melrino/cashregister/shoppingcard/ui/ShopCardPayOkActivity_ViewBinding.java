/*
 * Binds ShopCardPayOkActivity's views. The constructor finds each required view in source, stores
 * it in the matching activity field, and attaches click handlers that call back() and print().
 * unbind reverses this by nulling those fields and removing both listeners, and the binder holds
 * the target only between construction and unbind.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class ShopCardPayOkActivity_ViewBinding<T extends ShopCardPayOkActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View printView;

  @UiThread
  public ShopCardPayOkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the layout lacks the
    // id, so the layout must contain all these views.
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actual_pay, "field 'tvActualPay'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name_1, "field 'tvStoreName'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvOperrator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperrator'", TextView.class);
    target.pay_give_change = Utils.findRequiredViewAsType(source, R.id.pay_give_change, "field 'pay_give_change'", TextView.class);
    target.pay_amount_receivable = Utils.findRequiredViewAsType(source, R.id.pay_amount_receivable, "field 'pay_amount_receivable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_ok_callback, "method 'back'");
    // Kept so unbind can detach the listener.
    backView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled after
    // the previous one, so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_add_printer, "method 'print'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.print();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.toolbar_back = null;
    target.tvCardNo = null;
    target.tvAmount = null;
    target.tvPayType = null;
    target.tvActualPay = null;
    target.tvStoreName = null;
    target.tvOrderNo = null;
    target.tvPayTime = null;
    target.tvOperrator = null;
    target.pay_give_change = null;
    target.pay_amount_receivable = null;

    backView.setOnClickListener(null);
    backView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
