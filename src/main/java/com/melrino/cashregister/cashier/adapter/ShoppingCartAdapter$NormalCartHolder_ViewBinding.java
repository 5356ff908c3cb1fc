/*
 * Binds the views of one normal cart row to the fields of a NormalCartHolder and later releases
 * them. The constructor looks up seventeen views by resource id inside the row's view and casts
 * each one to its field's type. Compared with the fresh row, it adds the product image, the text
 * that stands in for the image, and the barcode. unbind nulls the same fields and then the holder
 * reference, so it must follow the constructor and may be called only once.
 */
package com.melrino.cashregister.cashier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class ShoppingCartAdapter$NormalCartHolder_ViewBinding<T extends ShoppingCartAdapter.NormalCartHolder> implements Unbinder {
   /**
    * The holder being filled. It becomes null after unbind, which makes a second unbind throw.
    */
   protected T target;

   @UiThread
   public ShoppingCartAdapter$NormalCartHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.sdv_img = Utils.findRequiredViewAsType(source, R.id.item_sdv_goods_img, "field 'sdv_img'", SimpleDraweeView.class);
      target.tv_img = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_img, "field 'tv_img'", TextView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_name, "field 'tvName'", TextView.class);
      // Each required lookup throws if the id is missing or the view has a different type, naming
      // the quoted field in the message.
      target.tvCode = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_barcode, "field 'tvCode'", TextView.class);
      target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_original, "field 'tvOriginalPrice'", TextView.class);
      target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_retail, "field 'tvPrice'", TextView.class);
      target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_type, "field 'tvPriceType'", IconFontTextView.class);
      target.tvSub = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_quantity_sub, "field 'tvSub'", ImageView.class);
      target.tvAdd = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_quantity_add, "field 'tvAdd'", ImageView.class);
      target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_quantity, "field 'tvQuantity'", TextView.class);
      target.tvWeigh = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_weight, "field 'tvWeigh'", TextView.class);
      target.tvSum = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_sum, "field 'tvSum'", TextView.class);
      target.tvClear = Utils.findRequiredViewAsType(source, R.id.item_itv_goods_remove, "field 'tvClear'", IconFontTextView.class);
      target.tvTypeUseless = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_typeless, "field 'tvTypeUseless'", IconFontTextView.class);
      target.tvUseless = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_useless, "field 'tvUseless'", IconFontTextView.class);
      // In this layout the change-price area is a RelativeLayout. The field type and the layout
      // have to agree, or the lookup throws.
      target.rlChangePriceLayout = Utils.findRequiredViewAsType(source, R.id.item_rl_change_price, "field 'rlChangePriceLayout'", RelativeLayout.class);
      target.rlQty = Utils.findRequiredViewAsType(source, R.id.item_rl_goods_quantity, "field 'rlQty'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // Reaching this with a null target means the bindings were already released.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Every field assigned in the constructor is nulled here, so the holder keeps no view
         // references after unbinding.
         target.sdv_img = null;
         target.tv_img = null;
         target.tvName = null;
         target.tvCode = null;
         target.tvOriginalPrice = null;
         target.tvPrice = null;
         target.tvPriceType = null;
         target.tvSub = null;
         target.tvAdd = null;
         target.tvQuantity = null;
         target.tvWeigh = null;
         target.tvSum = null;
         target.tvClear = null;
         target.tvTypeUseless = null;
         target.tvUseless = null;
         target.rlChangePriceLayout = null;
         target.rlQty = null;
         // Cleared last so that the null check above catches any repeated call.
         this.target = null;
      }
   }
}
