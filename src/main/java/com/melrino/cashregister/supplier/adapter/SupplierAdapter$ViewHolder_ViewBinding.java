/*
 * Fills a SupplierAdapter.ViewHolder's five text fields from a row view and clears them again on
 * unbind. The constructor must run before the holder's fields are read. unbind may run only once,
 * because it leaves target null.
 */
package com.melrino.cashregister.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplierAdapter$ViewHolder_ViewBinding<T extends SupplierAdapter.ViewHolder>
        implements Unbinder {

    protected T target;

    @UiThread
    public SupplierAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type in the row layout; the quoted field
        // name only labels the error when it is missing.
        target.tvSupplierName = Utils.findRequiredViewAsType(source,
                R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code,
                "field 'tvCode'", TextView.class);
        target.tvContacts = Utils.findRequiredViewAsType(source,
                R.id.tv_contacts, "field 'tvContacts'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel,
                "field 'tvTel'", TextView.class);
        target.tvSupplierDetail = Utils.findRequiredViewAsType(source,
                R.id.tv_supplier_detail, "field 'tvSupplierDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSupplierName = null;
        target.tvCode = null;
        target.tvContacts = null;
        target.tvTel = null;
        target.tvSupplierDetail = null;

        this.target = null;
    }
}
