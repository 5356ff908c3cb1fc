/*
 * Connects CashierPrinterActivity's annotated fields to views inside a given root view and wires
 * its save view to complete, then undoes all of it on unbind. The constructor looks up each id
 * with ButterKnife's Utils helpers, which throw an exception naming the field when a view is
 * missing or has the wrong type, and assigns the result straight into the activity's
 * package-private fields. The click listener is the only listener set here; checkbox and text
 * listeners are added by the activity itself. unbind may run once per instance and clears every
 * field, detaches the click listener and drops the target.
 */
package com.melrino.cashregister.set.printer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class CashierPrinterActivity_ViewBinding<T extends CashierPrinterActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which then marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View headBarMoreView;

  @UiThread
  public CashierPrinterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    View view;
    // A single lookup serves both the field and the click method, which is why the description
    // mentions both for the error message.
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'complete'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    headBarMoreView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap does not run complete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.complete();
      }
    });
    // The remaining views are lookup-only; each is cast to the declared field type, so a layout
    // change of view class fails here rather than later.
    target.line_one = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'line_one'", TextView.class);
    target.line_two = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'line_two'", TextView.class);
    target.show_title_one = Utils.findRequiredViewAsType(source, R.id.show_title_one, "field 'show_title_one'", TextView.class);
    target.show_title_two = Utils.findRequiredViewAsType(source, R.id.show_title_two, "field 'show_title_two'", TextView.class);
    target.show_order_time = Utils.findRequiredViewAsType(source, R.id.show_order_time, "field 'show_order_time'", TextView.class);
    target.show_member_no = Utils.findRequiredViewAsType(source, R.id.show_member_no, "field 'show_member_no'", TextView.class);
    target.show_order_no = Utils.findRequiredViewAsType(source, R.id.show_order_no, "field 'show_order_no'", TextView.class);
    target.show_operator = Utils.findRequiredViewAsType(source, R.id.show_operator, "field 'show_operator'", TextView.class);
    target.show_goods_detail = Utils.findRequiredViewAsType(source, R.id.show_goods_detail, "field 'show_goods_detail'", LinearLayout.class);
    target.show_money_detail = Utils.findRequiredViewAsType(source, R.id.show_money_detail, "field 'show_money_detail'", RelativeLayout.class);
    target.show_pay_detail = Utils.findRequiredViewAsType(source, R.id.show_pay_detail, "field 'show_pay_detail'", TextView.class);
    target.show_pay_other = Utils.findRequiredViewAsType(source, R.id.show_pay_other, "field 'show_pay_other'", TextView.class);
    target.iv_show_code = Utils.findRequiredViewAsType(source, R.id.iv_show_code, "field 'iv_show_code'", ImageView.class);
    target.show_footer_one = Utils.findRequiredViewAsType(source, R.id.show_footer_one, "field 'show_footer_one'", TextView.class);
    target.show_footer_two = Utils.findRequiredViewAsType(source, R.id.show_footer_two, "field 'show_footer_two'", TextView.class);
    target.check_title_one = Utils.findRequiredViewAsType(source, R.id.check_title_one, "field 'check_title_one'", CheckBox.class);
    target.check_title_two = Utils.findRequiredViewAsType(source, R.id.check_title_two, "field 'check_title_two'", CheckBox.class);
    target.check_order_time = Utils.findRequiredViewAsType(source, R.id.check_order_time, "field 'check_order_time'", CheckBox.class);
    target.check_member_no = Utils.findRequiredViewAsType(source, R.id.check_member_no, "field 'check_member_no'", CheckBox.class);
    target.check_order_no = Utils.findRequiredViewAsType(source, R.id.check_order_no, "field 'check_order_no'", CheckBox.class);
    target.check_operator = Utils.findRequiredViewAsType(source, R.id.check_operator, "field 'check_operator'", CheckBox.class);
    target.check_goods_detail = Utils.findRequiredViewAsType(source, R.id.check_goods_detail, "field 'check_goods_detail'", CheckBox.class);
    target.check_money_detail = Utils.findRequiredViewAsType(source, R.id.check_money_detail, "field 'check_money_detail'", CheckBox.class);
    target.check_pay_detail = Utils.findRequiredViewAsType(source, R.id.check_pay_detail, "field 'check_pay_detail'", CheckBox.class);
    target.check_pay_other = Utils.findRequiredViewAsType(source, R.id.check_pay_other, "field 'check_pay_other'", CheckBox.class);
    target.check_print_code = Utils.findRequiredViewAsType(source, R.id.check_print_code, "field 'check_print_code'", CheckBox.class);
    target.check_footer_one = Utils.findRequiredViewAsType(source, R.id.check_footer_one, "field 'check_footer_one'", CheckBox.class);
    target.check_footer_two = Utils.findRequiredViewAsType(source, R.id.check_footer_two, "field 'check_footer_two'", CheckBox.class);
    target.et_header_one = Utils.findRequiredViewAsType(source, R.id.et_header_one, "field 'et_header_one'", EditText.class);
    target.et_header_two = Utils.findRequiredViewAsType(source, R.id.et_header_two, "field 'et_header_two'", EditText.class);
    target.et_footer_one = Utils.findRequiredViewAsType(source, R.id.et_footer_one, "field 'et_footer_one'", EditText.class);
    target.et_footer_two = Utils.findRequiredViewAsType(source, R.id.et_footer_two, "field 'et_footer_two'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_bar_title = null;
    target.head_bar_more = null;
    target.line_one = null;
    target.line_two = null;
    target.show_title_one = null;
    target.show_title_two = null;
    target.show_order_time = null;
    target.show_member_no = null;
    target.show_order_no = null;
    target.show_operator = null;
    target.show_goods_detail = null;
    target.show_money_detail = null;
    target.show_pay_detail = null;
    target.show_pay_other = null;
    target.iv_show_code = null;
    target.show_footer_one = null;
    target.show_footer_two = null;
    target.check_title_one = null;
    target.check_title_two = null;
    target.check_order_time = null;
    target.check_member_no = null;
    target.check_order_no = null;
    target.check_operator = null;
    target.check_goods_detail = null;
    target.check_money_detail = null;
    target.check_pay_detail = null;
    target.check_pay_other = null;
    target.check_print_code = null;
    target.check_footer_one = null;
    target.check_footer_two = null;
    target.et_header_one = null;
    target.et_header_two = null;
    target.et_footer_one = null;
    target.et_footer_two = null;

    // The listener is removed before the reference is dropped so the view no longer holds a path
    // back to the activity through complete.
    headBarMoreView.setOnClickListener(null);
    headBarMoreView = null;

    this.target = null;
  }
}
