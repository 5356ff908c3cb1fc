/*
 * Connects DialogWeight to its layout: the constructor fills six display fields and the confirm
 * button, points the confirm and cancel buttons at sure and cancelSel, and loads the two button
 * backgrounds through the source view's theme. unbind clears the fields and listeners and then
 * target, so it throws if called a second time.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class DialogWeight_ViewBinding<T extends DialogWeight> implements Unbinder {
  protected T target;

  private View viewSure;

  private View viewCancel;

  /**
   * Must run on the UI thread; a missing or wrongly typed view among these ids throws an
   * IllegalStateException naming the field or method from the quoted text.
   */
  @UiThread
  public DialogWeight_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_price, "field 'tvPrice'", TextView.class);
    target.goodsOriginal = Utils.findRequiredViewAsType(source, R.id.tv_goods_original, "field 'goodsOriginal'", TextView.class);
    target.goodsUse = Utils.findRequiredViewAsType(source, R.id.btn_goods_use, "field 'goodsUse'", IconFontTextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weigh_goods_weight, "field 'etWeight'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_amount, "field 'tvAmount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_sure, "field 'btnSure' and method 'sure'");
    target.btnSure = Utils.castView(view, R.id.btn_weigh_goods_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    // The debouncing listener ignores a repeat tap before its reset is posted to the main thread,
    // so one quick double tap calls sure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
    // Cancel is bound by method only, so the dialog has no field for it; the private slot exists
    // just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_cancel, "method 'cancelSel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSel();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.clickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.unClickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;
    target.goodsOriginal = null;
    target.goodsUse = null;
    target.etWeight = null;
    target.tvAmount = null;
    target.btnSure = null;

    // Removing the listeners drops the views' reference to the target through the anonymous
    // listeners.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
