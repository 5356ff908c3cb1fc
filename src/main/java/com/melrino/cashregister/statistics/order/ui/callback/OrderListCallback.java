/*
 * Callback a view implements to receive a loaded order list bean, or an error message instead.
 */
package com.melrino.cashregister.statistics.order.ui.callback;

import com.melrino.cashregister.statistics.order.bean.OrderListBean;

/**
 * 订单列表回调
 */

public interface OrderListCallback {

    void showOrderList(OrderListBean orderListBean);

    void showError(String message);

}
