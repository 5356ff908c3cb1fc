/*
 * Extends the parent dialog's binding with the price dialog's title and product-name labels, and
 * clears them again on unbind.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods_ViewBinding;

public class DialogChangPrice_ViewBinding<T extends DialogChangPrice> extends DialogNoCodeAddGoods_ViewBinding<T> {
    @UiThread
    public DialogChangPrice_ViewBinding(T target, View source) {
        super(target, source);
        target.tv_dialog_change_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_change_title, "field 'tv_dialog_change_title'", TextView.class);
        target.tv_dialog_change_name = Utils.findRequiredViewAsType(source, R.id.tv_dialog_change_name, "field 'tv_dialog_change_name'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so this local reference still works whatever
        // the parent does to this.target.
        DialogChangPrice target = (DialogChangPrice) this.target;

        super.unbind();
        target.tv_dialog_change_title = null;
        target.tv_dialog_change_name = null;

    }
}
