/*
 * Receives either a loaded RefundBean or an error message string.
 */
package com.melrino.cashregister.refund.ui;

import com.melrino.cashregister.refund.data.RefundBean;

public interface RefundOrderCallback {

    void onRefundBeanLoaded(RefundBean refundBean);

    void onRefundBeanError(String errMsg);
}
