/*
 * Connects ManuallyGoodsDialog to its layout by looking up each required view by id and storing it
 * in the dialog's fields. It forwards clicks on the all-goods row, the goods grid, the confirm
 * button and the close button to the dialog's handler methods. Button and row clicks use
 * DebouncingOnClickListener, which drops rapid repeat clicks. Views that get listeners are also
 * kept here so unbind can detach them, and unbind may run only once.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.ViewEmptyView;

public class ManuallyGoodsDialog_ViewBinding<T extends ManuallyGoodsDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewGoodsInfoAll;

  private View viewGoods;

  private View viewSure;

  private View viewCloseDialog;

  @UiThread
  public ManuallyGoodsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every bound view must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.goods_info_all, "field 'goods_info_all' and method 'goodsInfoAll'");
    target.goods_info_all = Utils.castView(view, R.id.goods_info_all, "field 'goods_info_all'", LinearLayout.class);
    viewGoodsInfoAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsInfoAll();
      }
    });
    target.mLvClassify = Utils.findRequiredViewAsType(source, R.id.ex_lv_classify, "field 'mLvClassify'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.gv_goods, "field 'mGvGoods' and method 'onItemAddGoodsCart'");
    target.mGvGoods = Utils.castView(view, R.id.gv_goods, "field 'mGvGoods'", GridView.class);
    // The grid's item position is passed straight through as the goods index for
    // onItemAddGoodsCart.
    viewGoods = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemAddGoodsCart(p2);
      }
    });
    target.vev_manually_goods = Utils.findRequiredViewAsType(source, R.id.vev_manually_goods, "field 'vev_manually_goods'", ViewEmptyView.class);
    target.mLvCartGoods = Utils.findRequiredViewAsType(source, R.id.rv_cart_goods, "field 'mLvCartGoods'", RecyclerView.class);
    // The confirm and close buttons bind handler methods only, with no field in the dialog.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sureCart'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'closeDialog'");
    viewCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });

    Resources res = source.getResources();
    // The empty-goods hint is read here, and ButterKnife.bind runs before initViews hands it to
    // the empty view.
    target.hintEmptyGoods = res.getString(R.string.hint_empty_goods);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The dialog's view fields are nulled so it no longer holds them after unbinding.
    target.goods_info_all = null;
    target.mLvClassify = null;
    target.mGvGoods = null;
    target.vev_manually_goods = null;
    target.mLvCartGoods = null;

    viewGoodsInfoAll.setOnClickListener(null);
    viewGoodsInfoAll = null;
    ((AdapterView<?>) viewGoods).setOnItemClickListener(null);
    viewGoods = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;

    this.target = null;
  }
}
