/*
 * Connects RefundPrinterActivity's annotated fields to the views under a given root and wires the
 * save view's click to complete, then undoes both in unbind. The constructor looks up each id in
 * source, checks its type and stores it in the target's field. unbind nulls those fields, removes
 * the click listener and clears target, after which a second unbind throws. The field types must
 * match the layout, for example show_goods_detail as LinearLayout and iv_show_code as ImageView.
 */
package com.melrino.cashregister.set.printer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class RefundPrinterActivity_ViewBinding<T extends RefundPrinterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View headBarMoreView;

  /**
   * Marked for the UI thread because it reads views and attaches a listener.
   */
  @UiThread
  public RefundPrinterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception quoting its description string when the id is
    // missing or the view has another type, so a layout mismatch shows up at bind time rather than
    // as a null later.
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    // One lookup serves both the field and the click method, and its description names both so
    // that a failure points to either use.
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'complete'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    headBarMoreView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap on save calls complete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    // The remaining views are bound in the same way, each cast to the type its field declares.
    target.line_one = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'line_one'", TextView.class);
    target.refund_print_title_one = Utils.findRequiredViewAsType(source, R.id.refund_print_title_one, "field 'refund_print_title_one'", TextView.class);
    target.refund_print_title_two = Utils.findRequiredViewAsType(source, R.id.refund_print_title_two, "field 'refund_print_title_two'", TextView.class);
    target.show_order_time = Utils.findRequiredViewAsType(source, R.id.show_order_time, "field 'show_order_time'", TextView.class);
    target.show_member_no = Utils.findRequiredViewAsType(source, R.id.show_member_no, "field 'show_member_no'", TextView.class);
    target.show_order_no = Utils.findRequiredViewAsType(source, R.id.show_order_no, "field 'show_order_no'", TextView.class);
    target.show_operator = Utils.findRequiredViewAsType(source, R.id.show_operator, "field 'show_operator'", TextView.class);
    target.iv_show_code = Utils.findRequiredViewAsType(source, R.id.iv_show_code, "field 'iv_show_code'", ImageView.class);
    target.show_goods_detail = Utils.findRequiredViewAsType(source, R.id.show_goods_detail, "field 'show_goods_detail'", LinearLayout.class);
    target.show_refund_cash = Utils.findRequiredViewAsType(source, R.id.show_refund_cash, "field 'show_refund_cash'", TextView.class);
    target.show_refund_money = Utils.findRequiredViewAsType(source, R.id.show_refund_money, "field 'show_refund_money'", TextView.class);
    target.show_footer_one = Utils.findRequiredViewAsType(source, R.id.show_footer_one, "field 'show_footer_one'", TextView.class);
    target.show_footer_two = Utils.findRequiredViewAsType(source, R.id.show_footer_two, "field 'show_footer_two'", TextView.class);
    target.check_print_code = Utils.findRequiredViewAsType(source, R.id.check_print_code, "field 'check_print_code'", CheckBox.class);
    target.check_title_one = Utils.findRequiredViewAsType(source, R.id.check_title_one, "field 'check_title_one'", CheckBox.class);
    target.check_title_two = Utils.findRequiredViewAsType(source, R.id.check_title_two, "field 'check_title_two'", CheckBox.class);
    target.check_order_time = Utils.findRequiredViewAsType(source, R.id.check_order_time, "field 'check_order_time'", CheckBox.class);
    target.check_member_no = Utils.findRequiredViewAsType(source, R.id.check_member_no, "field 'check_member_no'", CheckBox.class);
    target.check_order_no = Utils.findRequiredViewAsType(source, R.id.check_order_no, "field 'check_order_no'", CheckBox.class);
    target.check_operator = Utils.findRequiredViewAsType(source, R.id.check_operator, "field 'check_operator'", CheckBox.class);
    target.check_goods_detail = Utils.findRequiredViewAsType(source, R.id.check_goods_detail, "field 'check_goods_detail'", CheckBox.class);
    target.check_refund_money = Utils.findRequiredViewAsType(source, R.id.check_refund_money, "field 'check_refund_money'", CheckBox.class);
    target.check_refund_cash = Utils.findRequiredViewAsType(source, R.id.check_refund_cash, "field 'check_refund_cash'", CheckBox.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the view tree.
    target.head_bar_title = null;
    target.head_bar_more = null;
    target.line_one = null;
    target.refund_print_title_one = null;
    target.refund_print_title_two = null;
    target.show_order_time = null;
    target.show_member_no = null;
    target.show_order_no = null;
    target.show_operator = null;
    target.iv_show_code = null;
    target.show_goods_detail = null;
    target.show_refund_cash = null;
    target.show_refund_money = null;
    target.show_footer_one = null;
    target.show_footer_two = null;
    target.check_print_code = null;
    target.check_title_one = null;
    target.check_title_two = null;
    target.check_order_time = null;
    target.check_member_no = null;
    target.check_order_no = null;
    target.check_operator = null;
    target.check_goods_detail = null;
    target.check_refund_money = null;
    target.check_refund_cash = null;
    target.check_footer_one = null;
    target.check_footer_two = null;
    target.et_header_one = null;
    target.et_header_two = null;
    target.et_footer_one = null;
    target.et_footer_two = null;

    // Removing the listener means the view no longer holds the anonymous listener that captures
    // target.
    headBarMoreView.setOnClickListener(null);
    headBarMoreView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
