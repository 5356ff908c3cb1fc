/*
 * Connects one goods row of the supply order list to its views. The constructor finds seven child
 * views by id inside the row's view and stores each in the matching field of the holder, and
 * unbind sets those fields back to null. The constructor has to run before the holder's fields are
 * read, and unbind may be called only once per binding.
 */
package com.melrino.cashregister.supply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class SupplyOrderGoodsAdapter$ViewHolder_ViewBinding<T extends SupplyOrderGoodsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public SupplyOrderGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsBarcode = Utils.findRequiredViewAsType(source, R.id.tv_goods_barcode, "field 'tvGoodsBarcode'", TextView.class);
    target.etSupplierName = Utils.findRequiredViewAsType(source, R.id.et_supplier_name, "field 'etSupplierName'", EditText.class);
    target.etSupplyIntoPrice = Utils.findRequiredViewAsType(source, R.id.et_supply_into_price, "field 'etSupplyIntoPrice'", EditText.class);
    target.etIntoCount = Utils.findRequiredViewAsType(source, R.id.et_into_count, "field 'etIntoCount'", EditText.class);
    target.ivDeleteGoods = Utils.findRequiredViewAsType(source, R.id.iv_delete_goods, "field 'ivDeleteGoods'", IconFontTextView.class);
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here rather than touching a holder
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoodsName = null;
    target.tvGoodsBarcode = null;
    target.etSupplierName = null;
    target.etSupplyIntoPrice = null;
    target.etIntoCount = null;
    target.ivDeleteGoods = null;
    target.llItemLayout = null;

    this.target = null;
  }
}
