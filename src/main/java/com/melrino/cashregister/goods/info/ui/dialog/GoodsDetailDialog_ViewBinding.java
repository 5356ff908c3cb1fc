/*
 * Wires the annotated fields of a GoodsDetailDialog to its inflated layout and resources, and
 * clears them again. The constructor finds each required view in the source view, checks its type
 * and assigns it straight into the dialog's package-visible fields. It then loads seven strings
 * from the source's resources. unbind nulls every view field and drops the dialog reference, so a
 * second call fails instead of passing silently.
 */
package com.melrino.cashregister.goods.info.ui.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class GoodsDetailDialog_ViewBinding<T extends GoodsDetailDialog> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as released.
   */
  protected T target;

  @UiThread
  public GoodsDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type. So a layout change that drops one of these ids fails
    // at bind time rather than later in bindData.
    target.goods_detail_img = Utils.findRequiredViewAsType(source, R.id.goods_detail_img, "field 'goods_detail_img'", SimpleDraweeView.class);
    target.goods_detail_name = Utils.findRequiredViewAsType(source, R.id.goods_detail_name, "field 'goods_detail_name'", TextView.class);
    target.goods_detail_edit = Utils.findRequiredViewAsType(source, R.id.goods_detail_edit, "field 'goods_detail_edit'", Button.class);
    target.goods_detail_intoPrice = Utils.findRequiredViewAsType(source, R.id.goods_detail_intoPrice, "field 'goods_detail_intoPrice'", TextView.class);
    target.goods_detail_refPrice = Utils.findRequiredViewAsType(source, R.id.goods_detail_refPrice, "field 'goods_detail_refPrice'", TextView.class);
    target.goods_detail_averageCost = Utils.findRequiredViewAsType(source, R.id.goods_detail_averageCost, "field 'goods_detail_averageCost'", TextView.class);
    target.goods_detail_stock = Utils.findRequiredViewAsType(source, R.id.goods_detail_stock, "field 'goods_detail_stock'", TextView.class);
    target.goods_detail_classify = Utils.findRequiredViewAsType(source, R.id.goods_detail_classify, "field 'goods_detail_classify'", TextView.class);
    target.goods_detail_brand = Utils.findRequiredViewAsType(source, R.id.goods_detail_brand, "field 'goods_detail_brand'", TextView.class);
    target.goods_detail_code = Utils.findRequiredViewAsType(source, R.id.goods_detail_code, "field 'goods_detail_code'", TextView.class);
    target.goods_detail_isValid = Utils.findRequiredViewAsType(source, R.id.goods_detail_isValid, "field 'goods_detail_isValid'", TextView.class);
    target.goods_detail_isSale = Utils.findRequiredViewAsType(source, R.id.goods_detail_isSale, "field 'goods_detail_isSale'", TextView.class);
    target.goods_info_detail_desrc = Utils.findRequiredViewAsType(source, R.id.goods_info_detail_desrc, "field 'goods_info_detail_desrc'", TextView.class);
    target.tvGoodsIsStock = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_isStock, "field 'tvGoodsIsStock'", TextView.class);
    target.tv_currentPrice = Utils.findRequiredViewAsType(source, R.id.tv_currentPrice, "field 'tv_currentPrice'", TextView.class);
    target.tv_salePrice = Utils.findRequiredViewAsType(source, R.id.tv_salePrice, "field 'tv_salePrice'", TextView.class);
    target.tv_intoPrice = Utils.findRequiredViewAsType(source, R.id.tv_intoPrice, "field 'tv_intoPrice'", TextView.class);

    // The strings come from the source view's resources, so they follow its configuration, such as
    // locale; as plain strings they need no unbinding.
    Resources resources = source.getResources();
    target.showIntoPriceWeigh = resources.getString(R.string.showIntoPriceWeigh);
    target.showPriceWeigh = resources.getString(R.string.showPriceWeigh);
    target.showCurrentPriceWeigh = resources.getString(R.string.showCurrentPriceWeigh);
    target.showIntoPrice = resources.getString(R.string.showIntoPrice);
    target.showPrice = resources.getString(R.string.showPrice);
    target.showCurrentPrice = resources.getString(R.string.showCurrentPrice);
    target.notSettings = resources.getString(R.string.not_settings);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is read into a local first so the check and the clearing use one reference;
    // calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are nulled, which releases the dialog's hold on the view tree; the
    // string fields keep their values.
    target.goods_detail_img = null;
    target.goods_detail_name = null;
    target.goods_detail_edit = null;
    target.goods_detail_intoPrice = null;
    target.goods_detail_refPrice = null;
    target.goods_detail_averageCost = null;
    target.goods_detail_stock = null;
    target.goods_detail_classify = null;
    target.goods_detail_brand = null;
    target.goods_detail_code = null;
    target.goods_detail_isValid = null;
    target.goods_detail_isSale = null;
    target.goods_info_detail_desrc = null;
    target.tvGoodsIsStock = null;
    target.tv_currentPrice = null;
    target.tv_salePrice = null;
    target.tv_intoPrice = null;

    // Clearing the reference last is what makes the double-unbind check above fire on the next
    // call.
    this.target = null;
  }
}
