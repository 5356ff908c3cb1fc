/*
 * View contract for refund results: a RefundSuccess when the refund completes, or a text message
 * to show.
 */
package com.melrino.cashregister.refund.ui;

import com.melrino.cashregister.refund.data.RefundSuccess;

public interface RefundResultView {

    /**
     * refund success
     * @param refundSuccess
     */
    void onRefundSuccess(RefundSuccess refundSuccess);

    void showMessage(String msg);
}
