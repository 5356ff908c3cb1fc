/*
 * Callback a view implements to receive a loaded order detail bean, or an error remark instead.
 */
package com.melrino.cashregister.statistics.order.ui.callback;

import com.melrino.cashregister.statistics.order.bean.OrderDetailBean;

/**
 * 订单详情回调
 */

public interface OrderDetailCallback {

    void showOrderDetail(OrderDetailBean bean);

    void showError(String remark);

}
