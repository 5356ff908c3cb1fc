/*
 * Shows the held orders from the repository in a grid and lets the cashier delete one or take one
 * back. onCreate binds the views and calls loadPutOrders, which closes the dialog when the store
 * is empty and otherwise builds or refreshes the adapter. The adapter reports taps through
 * onOrderClick. A long press asks to confirm a delete and then reloads. A normal tap removes the
 * order from the store and hands it to finishTakeOrder, with a warning first when the cart already
 * has items. Every dismiss path runs onDismissed afterwards.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.TakeOrderAdapter;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.db.dao.PutOrderDao;
import com.melrino.cashregister.db.repository.PutOrderRepository;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;

import java.util.List;

public class DialogTakeOrder extends BaseDialog implements TakeOrderAdapter.TakeOrderListener {

    @BindView(R.id.gv_take_order)
    GridView gv_take_order;

    private TakeOrderAdapter adapter;
    private PutOrderRepository orderStore;

    private Context context;

    private boolean hasCartItems;

    /**
     * Protected, so code outside this package creates it through a subclass. hasCartItems is fixed
     * here and decides whether taking an order must be confirmed first.
     */
    protected DialogTakeOrder(Context context, PutOrderRepository orderStore, boolean hasCartItems) {
        super(context, R.style.BasicDialogStyle);
        this.orderStore = orderStore;
        this.context = context;
        this.hasCartItems = hasCartItems;
    }

    private void loadPutOrders(){
        List<PutOrderDao> orderList = orderStore.findAll();
        // An empty or missing list closes the dialog, both on first load and after the last order
        // is deleted, so an empty grid never stays on screen.
        if(CollectionUtils.isEmpty(orderList)){
            dismiss();
        }else {
            // The first load creates the adapter and attaches it to the grid; later loads, such as
            // after a delete, only hand it the new list.
            if(adapter == null){
                adapter = new TakeOrderAdapter(orderList, this, context);
                gv_take_order.setAdapter(adapter);
            }else{
                adapter.updateOrders(orderList);
            }
        }
    }

    @Override
    public void onOrderClick(final int position, boolean isLongClick) {
        if(isLongClick){
            DialogUtils.showConfirmWithTitle(context, "删除确认", "确认删除这个挂单",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes the adapter's current list at the moment the confirm button
                    // is clicked; the store is then reread so the grid matches it.
                    PutOrderDao item = adapter.getOrder(position);
                    orderStore.delete(item);
                    loadPutOrders();
                }
            }, "删除");
        }else{
            // Taking an order replaces the cart, so when it already holds items the cashier must
            // confirm first; an empty cart skips the prompt.
            if (hasCartItems) {
                DialogUtils.showConfirmWithTitle(context, "警告", "购物车内存在商品，取单后会清除购物车内商品，替换为你挂单中的商品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PutOrderDao putOrderDao = adapter.getOrder(position);
                        // The order is removed from the store before the handoff, so a taken order
                        // can no longer be picked from this list.
                        orderStore.delete(putOrderDao);
                        finishTakeOrder(putOrderDao);
                    }
                }, "继续取单");
            } else {
                PutOrderDao putOrderDao = adapter.getOrder(position);
                orderStore.delete(putOrderDao);
                finishTakeOrder(putOrderDao);
            }
        }
    }

    /**
     * Receives an order that is already deleted from the store; the base implementation only
     * closes the dialog.
     */
    public void finishTakeOrder(PutOrderDao order){
        dismiss();
    }

    /**
     * Empty hook that runs after every dismiss; it does nothing unless overridden.
     */
    public void onDismissed(){
    }

    @OnClick(R.id.itv_close)
    void closeTakeOrder(){
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the close icon, an empty list and a finished take all reach
        // the same hook.
        onDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_order);
        // Must come before loadPutOrders, because gv_take_order stays null until the binding
        // assigns it.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        loadPutOrders();
    }
}
