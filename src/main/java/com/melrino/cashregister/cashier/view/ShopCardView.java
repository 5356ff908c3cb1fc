package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.cashier.data.ShopCardDetail;

/**
 * Callbacks to show shop card details or a card message.
 */
public interface ShopCardView {

    void showCardDetail(ShopCardDetail cardDetail);

    void showCardMessage(String message);
}
