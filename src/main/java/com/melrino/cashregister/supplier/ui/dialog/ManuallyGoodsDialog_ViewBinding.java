/*
 * Connects ManuallyGoodsDialog to its layout. The constructor looks up each required view by id,
 * casts it into the matching target field, and wires the all-goods row, the grid items and the
 * sure and close buttons to the dialog's handler methods. It also loads the empty-goods hint from
 * resources. unbind undoes all of this by nulling the fields and detaching every listener, and it
 * can run only once.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.ViewEmptyView;

public class ManuallyGoodsDialog_ViewBinding<T extends ManuallyGoodsDialog> implements Unbinder {
    protected T target;

    /**
     * Views are held here only so unbind can detach their listeners.
     */
    private View viewGoodsInfoAll;
    private View viewGoods;
    private View viewSure;
    private View viewCloseDialog;

    @UiThread
    public ManuallyGoodsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.goods_info_all, "field 'goods_info_all' and method 'goodsInfoAll'");
        target.goods_info_all = Utils.castView(view, R.id.goods_info_all, "field 'goods_info_all'", LinearLayout.class);
        viewGoodsInfoAll = view;
        // The debouncing listener filters out clicks that arrive in quick succession before
        // calling goodsInfoAll.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goodsInfoAll();
            }
        });
        target.mLvClassify = Utils.findRequiredViewAsType(source, R.id.ex_lv_classify, "field 'mLvClassify'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.gv_goods, "field 'mGvGoods' and method 'onItemAddGoodsCart'");
        target.mGvGoods = Utils.castView(view, R.id.gv_goods, "field 'mGvGoods'", GridView.class);
        viewGoods = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemAddGoodsCart(p2);
            }
        });
        target.vev_manually_goods = Utils.findRequiredViewAsType(source, R.id.vev_manually_goods, "field 'vev_manually_goods'", ViewEmptyView.class);
        target.mLvCartGoods = Utils.findRequiredViewAsType(source, R.id.rv_cart_goods, "field 'mLvCartGoods'", RecyclerView.class);
        // The sure button has no field on the dialog, just a click handler, so the view is kept
        // only for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sureCart'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'closeDialog'");
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });

        // The hint string is read from the source view's resources, not looked up as a view.
        target.hintEmptyGoods = source.getResources().getString(R.string.hint_empty_goods);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goods_info_all = null;
        target.mLvClassify = null;
        target.mGvGoods = null;
        target.vev_manually_goods = null;
        target.mLvCartGoods = null;

        // Detaching listeners stops the views from keeping the dialog reachable through its
        // handler methods.
        viewGoodsInfoAll.setOnClickListener(null);
        viewGoodsInfoAll = null;
        ((AdapterView<?>) viewGoods).setOnItemClickListener(null);
        viewGoods = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
    }
}
