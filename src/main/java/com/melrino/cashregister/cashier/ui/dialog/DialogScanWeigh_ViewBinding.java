/*
 * Binds DialogScanWeigh's views, its two button drawables and its confirm and cancel clicks, and
 * undoes the view and listener bindings in unbind.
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

public class DialogScanWeigh_ViewBinding<T extends DialogScanWeigh> implements Unbinder {
  protected T target;

  private View sureView;

  private View cancelView;

  /**
   * Each required lookup throws if the layout lacks that id or the view has the wrong type, so the
   * layout must provide every id used here.
   */
  @UiThread
  public DialogScanWeigh_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_price, "field 'tvPrice'", TextView.class);
    target.goodsOriginal = Utils.findRequiredViewAsType(source, R.id.tv_goods_original, "field 'goodsOriginal'", TextView.class);
    target.goodsUse = Utils.findRequiredViewAsType(source, R.id.btn_goods_use, "field 'goodsUse'", IconFontTextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weigh_goods_weight, "field 'etWeight'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_amount, "field 'tvAmount'", TextView.class);
    // The sure button serves both as the btnSure field and as the click target; the debouncing
    // listener routes taps to sure().
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_sure, "field 'btnSure' and method 'sure'");
    target.btnSure = Utils.castView(view, R.id.btn_weigh_goods_sure, "field 'btnSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // Cancel gets no field, only a click route to cancelSel.
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_cancel, "method 'cancelSel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSel();
      }
    });

    // Both drawables are resolved with the source view's context resources and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.clickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.unClickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Otherwise the target is dropped, view fields are nulled and both
    // click listeners are removed, while the drawable fields stay set.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.goodsOriginal = null;
    target.goodsUse = null;
    target.etWeight = null;
    target.tvAmount = null;
    target.btnSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
