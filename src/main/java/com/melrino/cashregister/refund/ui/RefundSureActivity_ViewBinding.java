/*
 * Wires RefundSureActivity's fields to views found by id in the source view and routes
 * confirm-button clicks to refund(); unbind clears the same fields and the listener.
 */
package com.melrino.cashregister.refund.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class RefundSureActivity_ViewBinding<T extends RefundSureActivity> implements Unbinder {
    protected T target;

    private View viewRefundSure;

    @UiThread
    public RefundSureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
        target.refund_sure_total = Utils.findRequiredViewAsType(source, R.id.refund_sure_total, "field 'refund_sure_total'", TextView.class);
        target.refund_sure_original_total = Utils.findRequiredViewAsType(source, R.id.refund_sure_original_total, "field 'refund_sure_original_total'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.refund_sure, "field 'btnRefundSure' and method 'refund'");
        target.btnRefundSure = Utils.castView(view, R.id.refund_sure, "field 'btnRefundSure'", Button.class);
        // The button view is kept so unbind can detach its listener later.
        viewRefundSure = view;
        // ButterKnife's debouncing listener calls target.refund(), which runs submitRefund.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.refund();
            }
        });
        target.gvPaymentType = Utils.findRequiredViewAsType(source, R.id.gv_payment_type, "field 'gvPaymentType'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.head_bar_title = null;
        target.refund_sure_total = null;
        target.refund_sure_original_total = null;
        target.btnRefundSure = null;
        target.gvPaymentType = null;

        viewRefundSure.setOnClickListener(null);
        viewRefundSure = null;

        this.target = null;
    }
}
