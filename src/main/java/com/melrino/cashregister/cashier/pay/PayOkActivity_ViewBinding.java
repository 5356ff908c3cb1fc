/*
 * Wires the activity_pay_ok layout to PayOkActivity: the constructor looks up each required view
 * by id in source, casts it into the activity's field, and attaches click listeners that call
 * callBack, continueCash and addPrinter. A missing view or one of the wrong type makes the lookup
 * fail, with the quoted field or method description in the error. unbind reverses all of this by
 * nulling the fields and removing the listeners, and it may run only once per binding.
 */
package com.melrino.cashregister.cashier.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class PayOkActivity_ViewBinding<T extends PayOkActivity> implements Unbinder {
    /**
     * Held until unbind so the listeners and the cleanup can reach the activity.
     */
    protected T target;
    /**
     * The clickable views are kept so unbind can remove their listeners; their types are not
     * needed because only clicks are bound.
     */
    private View callBackView;
    private View continueCashView;
    private View addPrinterView;

    @UiThread
    public PayOkActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
        target.tv_pay_success_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_type, "field 'tv_pay_success_type'", TextView.class);
        target.tv_pay_store_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_store_name, "field 'tv_pay_store_name'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_operator_name = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'tv_operator_name'", TextView.class);
        target.tv_pay_style = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tv_pay_style'", TextView.class);
        target.iv_pay_type = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'iv_pay_type'", SimpleDraweeView.class);
        target.tv_pay_channel = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel, "field 'tv_pay_channel'", TextView.class);
        target.lvPayList = Utils.findRequiredViewAsType(source, R.id.lv_select_pay_type, "field 'lvPayList'", ListView.class);
        target.pay_give_change = Utils.findRequiredViewAsType(source, R.id.pay_give_change, "field 'pay_give_change'", TextView.class);
        target.pay_amount_receivable = Utils.findRequiredViewAsType(source, R.id.pay_amount_receivable, "field 'pay_amount_receivable'", TextView.class);
        target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
        callBackView = Utils.findRequiredView(source, R.id.pay_ok_callback, "method 'callBack'");
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
        // tap does not start two activities or two printer connections.
        callBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callBack();
            }
        });
        continueCashView = Utils.findRequiredView(source, R.id.pay_ok_continue, "method 'continueCash'");
        continueCashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueCash();
            }
        });
        addPrinterView = Utils.findRequiredView(source, R.id.refund_add_printer, "method 'addPrinter'");
        addPrinterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPrinter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.head_bar_title = null;
        target.tv_pay_success_type = null;
        target.tv_pay_store_name = null;
        target.tv_order_number = null;
        target.tv_order_time = null;
        target.tv_operator_name = null;
        target.tv_pay_style = null;
        target.iv_pay_type = null;
        target.tv_pay_channel = null;
        target.lvPayList = null;
        target.pay_give_change = null;
        target.pay_amount_receivable = null;
        target.toolbar_back = null;

        // Removing the listeners drops their references to target, so the views no longer hold on
        // to the activity.
        callBackView.setOnClickListener(null);
        callBackView = null;
        continueCashView.setOnClickListener(null);
        continueCashView = null;
        addPrinterView.setOnClickListener(null);
        addPrinterView = null;

        this.target = null;
    }
}
