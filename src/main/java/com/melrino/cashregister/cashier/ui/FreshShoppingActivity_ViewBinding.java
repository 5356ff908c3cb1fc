/*
 * Connects a FreshShoppingActivity to its laid-out views: the constructor looks up each required
 * view by id under source, casts it and stores it on the target, then attaches listeners that
 * forward clicks and grid item taps to target methods. It also loads drawables and strings from
 * the source's context into target fields. Views that got a listener are also kept in this
 * object's own fields so that unbind can detach them. Call the constructor once, after the layout
 * exists, and unbind once, after which every view field on the target is null and the binding is
 * spent.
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
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.view.FreshShopGoodInfoView;
import com.melrino.cashregister.cashier.view.ShopSearchKeyboardView;

/**
 * The type parameter lets the same binding serve FreshShoppingActivity or any subclass, since it
 * only touches members declared there.
 */
public class FreshShoppingActivity_ViewBinding<T extends FreshShoppingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  protected T target;

  /**
   * Each View field below holds a view that received a listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View takeOrderClickView;

  private View putOrderClickView;

  private View shopSaleClickView;

  private View moLingClickView;

  private View classifyAllClickView;

  /**
   * Stored as a plain View even though it is a GridView; unbind casts it back to AdapterView to
   * clear the item listener.
   */
  private View weighGoodsGridView;

  private View weightGoodsClickView;

  private View pkgGoodsClickView;

  private View payTypeGridView;

  private View addMemberClickView;

  private View shoppingMemberClickView;

  private View clearCartClickView;

  private View noCodeAddGoodsClickView;

  private View closeMenuClickView;

  private View payMoreClickView;

  @UiThread
  public FreshShoppingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, so each id is
    // looked up only once.
    View view;
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.et_weight_device = Utils.findRequiredViewAsType(source, R.id.et_weight_device, "field 'et_weight_device'", EditText.class);
    // The description names both the field and the method, so an error message tells which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.btn_take_order, "field 'btnTakeOrder' and method 'takeOrder'");
    target.btnTakeOrder = Utils.castView(view, R.id.btn_take_order, "field 'btnTakeOrder'", Button.class);
    takeOrderClickView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been released on the main thread, so a fast double tap does not run takeOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures the final target parameter, so it holds the activity
        // until unbind clears it.
        target.takeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_put_order, "field 'btnPutOrder' and method 'putOrder'");
    target.btnPutOrder = Utils.castView(view, R.id.btn_put_order, "field 'btnPutOrder'", Button.class);
    putOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.putOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_sale, "field 'btnShopSale' and method 'allSale'");
    target.btnShopSale = Utils.castView(view, R.id.btn_shop_sale, "field 'btnShopSale'", Button.class);
    shopSaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike takeOrder, allSale and moLing receive the clicked view.
        target.allSale(clicked);
      }
    });
    target.tvShopOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_shop_order_discount, "field 'tvShopOrderDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_moling, "field 'btnShopMoling' and method 'moLing'");
    target.btnShopMoling = Utils.castView(view, R.id.btn_shop_moling, "field 'btnShopMoling'", Button.class);
    moLingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moLing(clicked);
      }
    });
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_sum_price, "field 'tvSumPrice'", TextView.class);
    target.classify = Utils.findRequiredViewAsType(source, R.id.classify, "field 'classify'", LinearLayout.class);
    target.llCommonGoods = Utils.findRequiredViewAsType(source, R.id.ll_common_goods, "field 'llCommonGoods'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_classify_all, "field 'tv_classify_all' and method 'commonGoodsClick'");
    target.tv_classify_all = Utils.castView(view, R.id.tv_classify_all, "field 'tv_classify_all'", TextView.class);
    classifyAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commonGoodsClick();
      }
    });
    target.mLvClassify = Utils.findRequiredViewAsType(source, R.id.ex_lv_classify, "field 'mLvClassify'", ExpandableListView.class);
    // Grid taps use a plain OnItemClickListener, so they are not debounced as the button clicks
    // are.
    view = Utils.findRequiredView(source, R.id.gv_weigh_goods, "field 'mGvGoods' and method 'onItemWeigh'");
    target.mGvGoods = Utils.castView(view, R.id.gv_weigh_goods, "field 'mGvGoods'", GridView.class);
    weighGoodsGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the adapter position is passed on; tapping the third cell calls onItemWeigh(2),
        // while the item view and row id are dropped.
        target.onItemWeigh(position);
      }
    });
    target.freshCart = Utils.findRequiredViewAsType(source, R.id.rlv_fresh_cart, "field 'freshCart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_weight_goods, "field 'btn_weight_goods' and method 'selectWeightGoods'");
    target.btn_weight_goods = Utils.castView(view, R.id.btn_weight_goods, "field 'btn_weight_goods'", Button.class);
    weightGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectWeightGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pkg_goods, "field 'btn_pkg_goods' and method 'selectPkgGoods'");
    target.btn_pkg_goods = Utils.castView(view, R.id.btn_pkg_goods, "field 'btn_pkg_goods'", Button.class);
    pkgGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectPkgGoods();
      }
    });
    target.shopGoodInfo = Utils.findRequiredViewAsType(source, R.id.fresh_shop_info, "field 'shopGoodInfo'", FreshShopGoodInfoView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.kv_weight_search, "field 'keyboardView'", ShopSearchKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.gv_pay_type, "field 'gv_pay_type' and method 'pay'");
    target.gv_pay_type = Utils.castView(view, R.id.gv_pay_type, "field 'gv_pay_type'", GridView.class);
    payTypeGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Same pattern as the weigh grid: pay gets the tapped cell's position, so pay types must
        // be indexed in adapter order.
        target.pay(position);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    // This and the views below are bound only for a click method: no target field is set, and the
    // view lives only in this binding's private field.
    view = Utils.findRequiredView(source, R.id.icon_add_member, "method 'createMember'");
    addMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopping_member, "method 'selectMember'");
    shoppingMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cart, "method 'clearCart'");
    clearCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_code_add_goods, "method 'selectNoCodeGood'");
    noCodeAddGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectNoCodeGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_classify_menu, "method 'closeMenu'");
    closeMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_more, "method 'payMore'");
    payMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payMore();
      }
    });

    // Drawables are resolved with the source context's theme, so theme attributes inside them
    // match the screen being bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resources are read once here and are not cleared in unbind, because they do not hold on to
    // the view hierarchy.
    target.unSelectDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.selectDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
    target.btn_weigh_s = Utils.getDrawable(res, theme, R.drawable.btn_weigh_s);
    target.btn_weigh_d = Utils.getDrawable(res, theme, R.drawable.btn_weigh_d);
    target.btn_package_d = Utils.getDrawable(res, theme, R.drawable.btn_package_d);
    target.btn_package_s = Utils.getDrawable(res, theme, R.drawable.btn_package_s);
    target.createMemberHint = res.getString(R.string.createMemberHint);
    target.createMemberTitle = res.getString(R.string.createMemberTitle);
  }

  /**
   * Subclass bindings overriding this must call super, or these views and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only view fields are nulled; the drawables and strings set in the constructor stay on the
    // target.
    target.head_bar_title = null;
    target.tvMemberName = null;
    target.tvMemberType = null;
    target.et_weight_device = null;
    target.btnTakeOrder = null;
    target.btnPutOrder = null;
    target.btnShopSale = null;
    target.tvShopOrderDiscount = null;
    target.btnShopMoling = null;
    target.tvSumPrice = null;
    target.classify = null;
    target.llCommonGoods = null;
    target.tv_classify_all = null;
    target.mLvClassify = null;
    target.mGvGoods = null;
    target.freshCart = null;
    target.btn_weight_goods = null;
    target.btn_pkg_goods = null;
    target.shopGoodInfo = null;
    target.keyboardView = null;
    target.gv_pay_type = null;
    target.rlBottomLayout = null;

    // Each listener is removed before the field is dropped, so the views no longer hold the
    // listeners that capture the activity.
    takeOrderClickView.setOnClickListener(null);
    takeOrderClickView = null;
    putOrderClickView.setOnClickListener(null);
    putOrderClickView = null;
    shopSaleClickView.setOnClickListener(null);
    shopSaleClickView = null;
    moLingClickView.setOnClickListener(null);
    moLingClickView = null;
    classifyAllClickView.setOnClickListener(null);
    classifyAllClickView = null;
    ((AdapterView<?>) weighGoodsGridView).setOnItemClickListener(null);
    weighGoodsGridView = null;
    weightGoodsClickView.setOnClickListener(null);
    weightGoodsClickView = null;
    pkgGoodsClickView.setOnClickListener(null);
    pkgGoodsClickView = null;
    ((AdapterView<?>) payTypeGridView).setOnItemClickListener(null);
    payTypeGridView = null;
    addMemberClickView.setOnClickListener(null);
    addMemberClickView = null;
    shoppingMemberClickView.setOnClickListener(null);
    shoppingMemberClickView = null;
    clearCartClickView.setOnClickListener(null);
    clearCartClickView = null;
    noCodeAddGoodsClickView.setOnClickListener(null);
    noCodeAddGoodsClickView = null;
    closeMenuClickView.setOnClickListener(null);
    closeMenuClickView = null;
    payMoreClickView.setOnClickListener(null);
    payMoreClickView = null;

    // Clearing target releases the activity and arms the already-cleared check above.
    this.target = null;
  }
}
