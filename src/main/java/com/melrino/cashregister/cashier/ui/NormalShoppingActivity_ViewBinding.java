/*
 * Connects a NormalShoppingActivity to its inflated layout. The constructor looks up each required
 * view under the source view and assigns the ones the activity keeps as fields. It wires click and
 * grid item-click handlers that forward straight to the activity's methods, and loads two
 * drawables and two strings from the source view's context. Every view given a listener is also
 * held in a private field here, so unbind can detach those listeners before clearing the
 * activity's view fields; unbind may run once only.
 */
package com.melrino.cashregister.cashier.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

/**
 * The type parameter lets this binding serve NormalShoppingActivity or a subclass; target is the
 * activity being bound and is null after unbind.
 */
public class NormalShoppingActivity_ViewBinding<T extends NormalShoppingActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field holds one view that got a listener in the constructor, kept only so
   * unbind can remove that listener again.
   */
  private View view2131690073;

  private View view2131690075;

  private View view2131690076;

  private View view2131690079;

  private View view2131690081;

  private View view2131690080;

  private View view2131689754;

  private View view2131689744;

  private View view2131690091;

  private View view2131690085;

  private View view2131690087;

  private View view2131690089;

  private View view2131690094;

  /**
   * Runs on the UI thread once the layout exists; every lookup is required, so a missing view or
   * one of the wrong class makes the Utils call throw and binding stops there, with earlier fields
   * already set.
   */
  @UiThread
  public NormalShoppingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.mCartLv = Utils.findRequiredViewAsType(source, R.id.cashier_cart_lv, "field 'mCartLv'", RecyclerView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.et_weight_device = Utils.findRequiredViewAsType(source, R.id.et_weight_device, "field 'et_weight_device'", EditText.class);
    // A view that is both a field and a click target is fetched once as a plain View, cast for the
    // field, and stored for unbind; the description string names field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_take_order, "field 'btnTakeOrder' and method 'takeOrder'");
    target.btnTakeOrder = Utils.castView(view, R.id.btn_take_order, "field 'btnTakeOrder'", Button.class);
    view2131690073 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable, posted to the
    // main thread, has run, so a quick double tap calls takeOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_put_order, "field 'btnPutOrder' and method 'putOrder'");
    target.btnPutOrder = Utils.castView(view, R.id.btn_put_order, "field 'btnPutOrder'", Button.class);
    view2131690075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.putOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_sale, "field 'btnShopSale' and method 'allSale'");
    target.btnShopSale = Utils.castView(view, R.id.btn_shop_sale, "field 'btnShopSale'", Button.class);
    view2131690076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // allSale, and moLing below, receive the clicked view itself; the other handlers take no
        // argument.
        target.allSale(p0);
      }
    });
    target.tvShopOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_shop_order_discount, "field 'tvShopOrderDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_moling, "field 'btnShopMoling' and method 'moLing'");
    target.btnShopMoling = Utils.castView(view, R.id.btn_shop_moling, "field 'btnShopMoling'", Button.class);
    view2131690079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moLing(p0);
      }
    });
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_sum_price, "field 'tvSumPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_pay_type, "field 'gv_pay_type' and method 'pay'");
    target.gv_pay_type = Utils.castView(view, R.id.gv_pay_type, "field 'gv_pay_type'", GridView.class);
    // The grid gets an item-click listener rather than a click listener, because AdapterView
    // throws on setOnClickListener; pay receives only the tapped position p2, e.g. 0 for the first
    // cell.
    view2131690081 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.pay(p2);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    // From here on the views get a handler but no field on the activity, so the stored field is
    // the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.icon_add_member, "method 'createMember'");
    view2131690080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopping_member, "method 'selectMember'");
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cart, "method 'clearCart'");
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_code, "method 'searchCodeGood'");
    view2131690091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCodeGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manually_add_goods, "method 'selectGood'");
    view2131690085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods, "method 'selectWeightGood'");
    view2131690087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeightGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_code_add_goods, "method 'selectNoCodeGood'");
    view2131690089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNoCodeGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_more, "method 'payMore'");
    view2131690094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMore();
      }
    });
    // Drawables are resolved with the source view's resources and theme, so theme-dependent
    // attributes follow the activity's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.unSelectDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.selectDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
    target.createMemberHint = res.getString(R.string.createMemberHint);
    target.createMemberTitle = res.getString(R.string.createMemberTitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException here instead of dereferencing stored views the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_bar_title = null;
    target.mCartLv = null;
    target.tvMemberName = null;
    target.tvMemberType = null;
    target.et_weight_device = null;
    target.btnTakeOrder = null;
    target.btnPutOrder = null;
    target.btnShopSale = null;
    target.tvShopOrderDiscount = null;
    target.btnShopMoling = null;
    target.tvSumPrice = null;
    target.gv_pay_type = null;
    target.rlBottomLayout = null;

    // Each listener is removed before its view is released, because the anonymous listeners
    // capture target and would keep the activity reachable from the views.
    view2131690073.setOnClickListener(null);
    view2131690073 = null;
    view2131690075.setOnClickListener(null);
    view2131690075 = null;
    view2131690076.setOnClickListener(null);
    view2131690076 = null;
    view2131690079.setOnClickListener(null);
    view2131690079 = null;
    ((AdapterView<?>) view2131690081).setOnItemClickListener(null);
    view2131690081 = null;
    view2131690080.setOnClickListener(null);
    view2131690080 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690085.setOnClickListener(null);
    view2131690085 = null;
    view2131690087.setOnClickListener(null);
    view2131690087 = null;
    view2131690089.setOnClickListener(null);
    view2131690089 = null;
    view2131690094.setOnClickListener(null);
    view2131690094 = null;

    // Clearing target last marks the binding as spent, which the check at the top of unbind tests.
    this.target = null;
  }
}
