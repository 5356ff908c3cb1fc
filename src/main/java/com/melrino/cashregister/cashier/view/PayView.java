package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.db.dao.Bill;

import java.util.List;

/**
 * Callbacks for a payment screen: show the result with its bill and payment details, or show a
 * message.
 */
public interface PayView {

    void showPayResult(PayBean pay, Bill abOrder, List<PaymentDetailBean> pds);

    void showMessage(String message);

}
