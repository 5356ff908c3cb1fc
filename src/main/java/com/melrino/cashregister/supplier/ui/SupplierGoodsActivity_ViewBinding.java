/*
 * Connects SupplierGoodsActivity's fields, click handlers and resources to its inflated layout,
 * and disconnects them again. The constructor looks up each required view under source, casts it
 * to the field's declared type and stores it on target. Three of those views also get listeners
 * that call back into target (createGoods, goodsInfoAll and orderItemClick), and this object keeps
 * those views in its own fields. unbind may run only once after construction: it clears the view
 * fields, removes the three listeners and drops target.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.ViewEmptyView;

public class SupplierGoodsActivity_ViewBinding<T extends SupplierGoodsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the head bar view; the two fields below
   * serve the same purpose for their views.
   */
  private View headBarMoreListener;

  private View goodsInfoAllListener;

  private View goodsInfoListListener;

  @UiThread
  public SupplierGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent, so
    // a layout that lacks any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'createGoods'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    headBarMoreListener = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createGoods();
      }
    });
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvDescrTip = Utils.findRequiredViewAsType(source, R.id.tv_descr_tip, "field 'tvDescrTip'", TextView.class);
    target.tvDescr = Utils.findRequiredViewAsType(source, R.id.tv_descr, "field 'tvDescr'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.supplier_goods_empty, "field 'emptyView'", ViewEmptyView.class);
    view = Utils.findRequiredView(source, R.id.goods_info_all, "field 'goods_info_all' and method 'goodsInfoAll'");
    target.goods_info_all = Utils.castView(view, R.id.goods_info_all, "field 'goods_info_all'", LinearLayout.class);
    goodsInfoAllListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goodsInfoAll();
      }
    });
    target.goods_info = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goods_info'", LinearLayout.class);
    target.goods_info_exlv = Utils.findRequiredViewAsType(source, R.id.goods_info_exlv, "field 'goods_info_exlv'", ExpandableListView.class);
    // Item clicks pass only the position to orderItemClick; the row view and the row id are
    // ignored.
    view = Utils.findRequiredView(source, R.id.goods_info_list, "field 'goods_info_lv' and method 'orderItemClick'");
    target.goods_info_lv = Utils.castView(view, R.id.goods_info_list, "field 'goods_info_lv'", ListView.class);
    goodsInfoListListener = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.orderItemClick(position);
      }
    });
    // Resources are resolved through the source view's context, and the drawable is loaded against
    // that context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.iconPlus = Utils.getDrawable(res, context.getTheme(), R.drawable.icon_plus);
    target.title = res.getString(R.string.supplier_goods);
    target.create = res.getString(R.string.supplier_goods_create);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are cleared; iconPlus, title and create keep their values.
    target.head_bar_more = null;
    target.head_bar_title = null;
    target.tvSupplierName = null;
    target.tvCode = null;
    target.tvContacts = null;
    target.tvContactPhone = null;
    target.tvDescrTip = null;
    target.tvDescr = null;
    target.emptyView = null;
    target.goods_info_all = null;
    target.goods_info = null;
    target.goods_info_exlv = null;
    target.goods_info_lv = null;

    headBarMoreListener.setOnClickListener(null);
    headBarMoreListener = null;
    goodsInfoAllListener.setOnClickListener(null);
    goodsInfoAllListener = null;
    ((AdapterView<?>) goodsInfoListListener).setOnItemClickListener(null);
    goodsInfoListListener = null;

    this.target = null;
  }
}
