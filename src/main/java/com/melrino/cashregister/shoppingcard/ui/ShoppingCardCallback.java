/*
 * Callbacks that deliver a ShoppingCardBean or an error message to the screen.
 */
package com.melrino.cashregister.shoppingcard.ui;

import com.melrino.cashregister.shoppingcard.data.ShoppingCardBean;

public interface ShoppingCardCallback {

    void showShoppingCard(ShoppingCardBean obj);

    void showError(String msg);
}
