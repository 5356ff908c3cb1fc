/*
 * Callbacks through which payment-related results reach the screen: message, error and warning
 * text, a PayTypeBean, a PayBean and a CardExistBean.
 */
package com.melrino.cashregister.shoppingcard.ui;

import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.shoppingcard.data.CardExistBean;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;

public interface PaymentCallback {

    void showMessage(String msg);

    void showError(String msg);

    void showPayType(PayTypeBean payTypeBean);

    void showPay(PayBean payBean);

    void showWarning(String msg);

    void showCardExist(CardExistBean cardExistBean);
}
