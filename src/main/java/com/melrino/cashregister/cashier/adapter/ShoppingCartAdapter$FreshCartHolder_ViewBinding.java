/*
 * Binds the views of one fresh-cart row to the fields of a FreshCartHolder and later releases
 * them. The constructor looks up fourteen views by resource id inside the row's view and casts
 * each one to the type of its field. unbind sets those same fields to null and drops the holder
 * reference. Binding has to happen first, and unbind can run only once, because a second call
 * finds no target and throws.
 */
package com.melrino.cashregister.cashier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class ShoppingCartAdapter$FreshCartHolder_ViewBinding<T extends ShoppingCartAdapter.FreshCartHolder> implements Unbinder {
   /**
    * The holder whose fields this object fills. unbind sets it to null, and that null is how a
    * repeated unbind is detected.
    */
   protected T target;

   @UiThread
   public ShoppingCartAdapter$FreshCartHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup is required. If the id is absent from source, or the view found has another
      // type, the call throws, and the quoted field name is used in the message.
      target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_name, "field 'tvName'", TextView.class);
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
      // Here the change-price area is bound as a LinearLayout, so the fresh row layout must
      // declare it as one; the normal row binds it as a RelativeLayout.
      target.rlChangePriceLayout = Utils.findRequiredViewAsType(source, R.id.item_rl_change_price, "field 'rlChangePriceLayout'", LinearLayout.class);
      target.rlQty = Utils.findRequiredViewAsType(source, R.id.item_rl_goods_quantity, "field 'rlQty'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means unbind has already cleared this binding.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling every bound field stops the holder from keeping references to the row's views
         // after unbinding.
         target.tvName = null;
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
         // Clearing target last arms the null check above for any later call.
         this.target = null;
      }
   }
}
