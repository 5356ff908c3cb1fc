/*
 * Binds the three views of one printer list row into a PrinterAdapter.PrinterHolder and clears
 * them again. The constructor looks up each view by id under the row's root view and stores it in
 * the holder's matching field. unbind() nulls those fields so the holder no longer references the
 * views.
 */
package com.melrino.cashregister.set.printer.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class PrinterAdapter$PrinterHolder_ViewBinding<T extends PrinterAdapter.PrinterHolder> implements Unbinder {
    /**
     * The holder whose fields are filled. It is nulled by unbind(), which marks this binding as
     * spent.
     */
    protected T target;

    @UiThread
    public PrinterAdapter$PrinterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the inflated layout or the view
        // is not of the given class. The quoted field name only appears in that error message.
        target.btn_printer_connect = Utils.findRequiredViewAsType(source, R.id.btn_printer_connect, "field 'btn_printer_connect'", Button.class);
        target.tv_printer_name = Utils.findRequiredViewAsType(source, R.id.tv_printer_name, "field 'tv_printer_name'", TextView.class);
        target.tv_printer_connected = Utils.findRequiredViewAsType(source, R.id.tv_printer_connected, "field 'tv_printer_connected'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() on the same binding reaches this throw, so each binding may be unbound
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_printer_connect = null;
        target.tv_printer_name = null;
        target.tv_printer_connected = null;

        this.target = null;
    }
}
