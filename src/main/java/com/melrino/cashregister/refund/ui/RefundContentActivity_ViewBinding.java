/*
 * Butter Knife binding for RefundContentActivity: the constructor finds each view in source and
 * writes it into the activity's fields, wires an item click on the order list and debounced clicks
 * on the check-all box and the confirm button, and reads one string resource. unbind nulls the
 * view fields and detaches the three listeners, and may run only once.
 */
package com.melrino.cashregister.refund.ui;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.FillListView;
import com.melrino.cashregister.widget.ViewEmptyView;

/**
 * Binds the views, click handlers and string that RefundContentActivity's annotations name.
 */
public class RefundContentActivity_ViewBinding<T extends RefundContentActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * The three views that carry listeners are kept so unbind can detach them.
   */
  private View orderListView;

  private View checkAllView;

  private View sureView;

  @UiThread
  public RefundContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refund_goods_tv = Utils.findRequiredViewAsType(source, R.id.refund_goods_tv, "field 'refund_goods_tv'", TextView.class);
    target.refund_goods_lv = Utils.findRequiredViewAsType(source, R.id.refund_goods_lv, "field 'refund_goods_lv'", FillListView.class);
    // Fetched once and used for both the field and the item click listener.
    view = Utils.findRequiredView(source, R.id.refund_order_lv, "field 'refund_order_lv' and method 'orderItemClick'");
    target.refund_order_lv = Utils.castView(view, R.id.refund_order_lv, "field 'refund_order_lv'", FillListView.class);
    this.orderListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only the position reaches the activity; the parent, row view and id are dropped.
        target.orderItemClick(position);
      }
    });
    target.refund_order_create_time = Utils.findRequiredViewAsType(source, R.id.refund_order_create_time, "field 'refund_order_create_time'", TextView.class);
    target.refund_order_sub_total = Utils.findRequiredViewAsType(source, R.id.refund_order_sub_total, "field 'refund_order_sub_total'", TextView.class);
    target.refund_order_total_due = Utils.findRequiredViewAsType(source, R.id.refund_order_total_due, "field 'refund_order_total_due'", TextView.class);
    target.vev_refund_cart = Utils.findRequiredViewAsType(source, R.id.vev_refund_cart, "field 'vev_refund_cart'", ViewEmptyView.class);
    target.refund_goods_cart_lv = Utils.findRequiredViewAsType(source, R.id.refund_goods_cart_lv, "field 'refund_goods_cart_lv'", ListView.class);
    target.refund_content_money = Utils.findRequiredViewAsType(source, R.id.refund_content_money, "field 'refund_content_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_check_all, "field 'refund_check_all' and method 'checkAll'");
    target.refund_check_all = Utils.castView(view, R.id.refund_check_all, "field 'refund_check_all'", CheckBox.class);
    this.checkAllView = view;
    // Debounced, so rapid repeat taps do not each call checkAll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkAll();
      }
    });
    target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvRefundDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_refund_discount_label, "field 'tvRefundDiscountLabel'", TextView.class);
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.sv_refund = Utils.findRequiredViewAsType(source, R.id.sv_refund, "field 'sv_refund'", ScrollView.class);
    // This button has no field in the activity; sureView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.refund_sure, "method 'refundSure'");
    this.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refundSure();
      }
    });
    // Resources come from the root view, and the string is read once here, at bind time.
    Resources res = source.getResources();
    // Not cleared by unbind, which resets only view fields.
    target.hintRefundGoods = res.getString(R.string.hint_empty_refund_goods);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refund_goods_tv = null;
    target.refund_goods_lv = null;
    target.refund_order_lv = null;
    target.refund_order_create_time = null;
    target.refund_order_sub_total = null;
    target.refund_order_total_due = null;
    target.vev_refund_cart = null;
    target.refund_goods_cart_lv = null;
    target.refund_content_money = null;
    target.refund_check_all = null;
    target.tvDiscountLabel = null;
    target.tvOriginalPrice = null;
    target.tvRefundDiscountLabel = null;
    target.head_bar_title = null;
    target.sv_refund = null;

    ((AdapterView<?>) this.orderListView).setOnItemClickListener(null);
    // The item listener was removed just above through the same AdapterView cast used to set it.
    this.orderListView = null;
    this.checkAllView.setOnClickListener(null);
    this.checkAllView = null;
    this.sureView.setOnClickListener(null);
    this.sureView = null;

    // Cleared last, after all listeners are detached.
    this.target = null;
  }
}
