package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.widget.dialog.CustomDialog;

/**
 * Cashier screens that place the rounding and whole-order discount popups and refresh the totals
 * after a choice.
 */
public interface PopupHost {

    void showErasePopup(CustomDialog popup);

    void showDiscountPopup(CustomDialog popup);

    void refreshRounding();

    void applyOrderDiscount();

}
