/*
 * Connects a SupplierGoodsCreateAdapter.GoodsInfoHolder to the seven views of a goods-create row:
 * name, barcode, editable cost, price, category, weighing icon and remove icon. The constructor
 * fills every field from the row view. unbind nulls every field and drops the target, so it can be
 * called once per binding.
 */
package com.melrino.cashregister.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class SupplierGoodsCreateAdapter$GoodsInfoHolder_ViewBinding
        <T extends SupplierGoodsCreateAdapter.GoodsInfoHolder> implements Unbinder {

    protected T target;

    @UiThread
    public SupplierGoodsCreateAdapter$GoodsInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup demands a view of that id and type; the quoted field name only appears in
        // the error when the view is missing or of another type.
        target.list_goods_info_name = Utils.findRequiredViewAsType(source,
                R.id.list_goods_info_name, "field 'list_goods_info_name'", TextView.class);
        target.list_goods_info_code = Utils.findRequiredViewAsType(source,
                R.id.list_goods_info_code, "field 'list_goods_info_code'", TextView.class);
        target.editCost = Utils.findRequiredViewAsType(source, R.id.edit_cost,
                "field 'editCost'", EditText.class);
        target.list_goods_info_price = Utils.findRequiredViewAsType(source,
                R.id.list_goods_info_price, "field 'list_goods_info_price'", TextView.class);
        target.list_goods_info_classify = Utils.findRequiredViewAsType(source,
                R.id.list_goods_info_classify, "field 'list_goods_info_classify'", TextView.class);
        target.ivWeighIcon = Utils.findRequiredViewAsType(source,
                R.id.iv_weigh_icon, "field 'ivWeighIcon'", ImageView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.item_itv_goods_remove,
                "field 'tvClear'", IconFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, which would otherwise find target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list_goods_info_name = null;
        target.list_goods_info_code = null;
        target.editCost = null;
        target.list_goods_info_price = null;
        target.list_goods_info_classify = null;
        target.ivWeighIcon = null;
        target.tvClear = null;

        this.target = null;
    }
}
