/*
 * Wires FreshShopGoodInfoView to its inflated layout. The constructor looks up each required view
 * by id and stores it in the target's fields. It also attaches debounced click listeners that call
 * the target's handlers, and loads the two button backgrounds using the context's theme. The four
 * clickable views are kept in this binder as well, so unbind can detach their listeners. unbind
 * clears every field it set on the target and may run only once.
 */
package com.melrino.cashregister.cashier.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class FreshShopGoodInfoView_ViewBinding<T extends FreshShopGoodInfoView> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here because minus and plus have no field on the target, and all four
   * need their listeners removed on unbind.
   */
  private View qtyView;

  private View addCartView;

  private View subQtyView;

  private View addQtyView;

  @UiThread
  public FreshShopGoodInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsName'", TextView.class);
    target.rl_goods_qty = Utils.findRequiredViewAsType(source, R.id.rl_goods_qty, "field 'rl_goods_qty'", RelativeLayout.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight, "field 'goodsWeight'", TextView.class);
    // The quantity text is both a field and a click target, so it is found once and then cast,
    // with one listener opening the quantity dialog.
    view = Utils.findRequiredView(source, R.id.tv_goods_quantity, "field 'goodsQty' and method 'manuallyCurrentGoodsQty'");
    target.goodsQty = Utils.castView(view, R.id.tv_goods_quantity, "field 'goodsQty'", TextView.class);
    qtyView = view;
    // Debouncing ignores a tap that comes before the previous click has been handled, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manuallyCurrentGoodsQty();
      }
    });
    target.goodsSum = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum, "field 'goodsSum'", TextView.class);
    // Add-to-cart follows the same pattern: find, cast, keep, then listen.
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'goodsAddCart' and method 'onClickAddCart'");
    target.goodsAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'goodsAddCart'", Button.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCart();
      }
    });
    target.goodsOriginal = Utils.findRequiredViewAsType(source, R.id.tv_goods_original, "field 'goodsOriginal'", TextView.class);
    target.goodsUse = Utils.findRequiredViewAsType(source, R.id.btn_goods_use, "field 'goodsUse'", IconFontTextView.class);
    target.goodsRetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_retail, "field 'goodsRetail'", TextView.class);
    // Minus and plus are bound only as click targets; no field on the target receives them.
    view = Utils.findRequiredView(source, R.id.tv_goods_quantity_sub, "method 'subCurrentGoods'");
    subQtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subCurrentGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_quantity_add, "method 'addCurrentGoods'");
    addQtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCurrentGoods();
      }
    });

    // Drawables are resolved through the view's own context, so its theme applies.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // These fill clickDrawable and unClickDrawable, which refreshCartButton switches between.
    target.clickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.unClickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, which would otherwise reach the key references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsName = null;
    target.rl_goods_qty = null;
    target.goodsWeight = null;
    target.goodsQty = null;
    target.goodsSum = null;
    target.goodsAddCart = null;
    target.goodsOriginal = null;
    target.goodsUse = null;
    target.goodsRetail = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the target.
    qtyView.setOnClickListener(null);
    qtyView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    subQtyView.setOnClickListener(null);
    subQtyView = null;
    addQtyView.setOnClickListener(null);
    addQtyView = null;

    // Cleared last; this marks the binder as spent.
    this.target = null;
  }
}
