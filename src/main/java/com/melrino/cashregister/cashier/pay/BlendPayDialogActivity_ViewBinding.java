/*
 * Connects BlendPayDialogActivity to its layout: the constructor looks up each required view by
 * id, casts it into the dialog's fields, and wires the grid item click, the confirm button and the
 * back button to itemSelectPay, paySure and backFinish. It then loads the two button drawables and
 * the theme colour through the source view's theme. unbind nulls those fields, detaches the three
 * listeners and drops the target, and a second call throws.
 */
package com.melrino.cashregister.cashier.pay;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

/**
 * 混合支付页面控件绑定
 */
public class BlendPayDialogActivity_ViewBinding<T extends BlendPayDialogActivity> implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three views with listeners are kept so that unbind can detach them.
     */
    private View itemGvPayView;

    private View paySureView;

    private View toolbarBackView;

    @UiThread
    public BlendPayDialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvMachineStatus = Utils.findRequiredViewAsType(source, R.id.tv_machine_status, "field 'tvMachineStatus'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'tvOperatorName'", TextView.class);
        target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
        // The grid view is both stored in a field and given the item click listener, so one lookup
        // serves both.
        View view = Utils.findRequiredView(source, R.id.item_gv_pay, "field 'gv_pay' and method 'itemSelectPay'");
        target.gv_pay = Utils.castView(view, R.id.item_gv_pay, "field 'gv_pay'", GridView.class);
        itemGvPayView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.itemSelectPay(position);
            }
        });
        target.gv_sel_pay = Utils.findRequiredViewAsType(source, R.id.gv_sel_pay, "field 'gv_sel_pay'", GridView.class);
        target.pay_ys = Utils.findRequiredViewAsType(source, R.id.pay_ys, "field 'pay_ys'", TextView.class);
        target.pay_amount_receivable = Utils.findRequiredViewAsType(source, R.id.pay_amount_receivable, "field 'pay_amount_receivable'", TextView.class);
        target.pay_give_change = Utils.findRequiredViewAsType(source, R.id.pay_give_change, "field 'pay_give_change'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_sure, "field 'pay_sure' and method 'paySure'");
        target.pay_sure = Utils.castView(view, R.id.pay_sure, "field 'pay_sure'", Button.class);
        paySureView = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // handled, guarding paySure and backFinish against quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.paySure();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'backFinish'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backFinish();
            }
        });

        // Resources are resolved with the source view's theme, so theme-dependent drawables and
        // colours match the dialog.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.checkDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
        target.unCheckDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_third);
        target.font_theme_color = Utils.getColor(res, theme, R.color.Color_font_theme);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is null only after a previous unbind, so calling it twice fails instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvMachineStatus = null;
        target.tvStoreName = null;
        target.tvOperatorName = null;
        target.head_bar_title = null;
        target.gv_pay = null;
        target.gv_sel_pay = null;
        target.pay_ys = null;
        target.pay_amount_receivable = null;
        target.pay_give_change = null;
        target.pay_sure = null;

        ((AdapterView<?>) itemGvPayView).setOnItemClickListener(null);
        itemGvPayView = null;
        paySureView.setOnClickListener(null);
        paySureView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;

        this.target = null;
    }
}
