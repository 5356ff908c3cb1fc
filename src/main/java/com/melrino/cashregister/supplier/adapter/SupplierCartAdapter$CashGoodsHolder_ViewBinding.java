/*
 * Binds a SupplierCartAdapter.CashGoodsHolder's name text and remove icon from an item view.
 * unbind clears both and may run only once, since it leaves target null.
 */
package com.melrino.cashregister.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class SupplierCartAdapter$CashGoodsHolder_ViewBinding <T extends SupplierCartAdapter.CashGoodsHolder>
        implements Unbinder {

    protected T target;

    @UiThread
    public SupplierCartAdapter$CashGoodsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The item layout must contain both ids with matching view types, or the lookup fails
        // while the holder is being built.
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_cart_name,
                "field 'tvGoodsName'", TextView.class);
        target.tvRemove = Utils.findRequiredViewAsType(source, R.id.ict_clear,
                "field 'tvRemove'", IconFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGoodsName = null;
        target.tvRemove = null;

        this.target = null;
    }
}
