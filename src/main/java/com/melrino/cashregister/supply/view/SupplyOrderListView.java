package com.melrino.cashregister.supply.view;

import com.melrino.cashregister.supply.callback.OrderListListener;

/**
 * The order list screen as SupplyOrderListPresenter sees it: the OrderListListener callbacks.
 */
public interface SupplyOrderListView extends OrderListListener {
}
