/*
 * Callbacks a supplier dialog uses to report cart item updates, removals and messages.
 */
package com.melrino.cashregister.supplier.ui.dialog;

public interface SupplierDialogCallback {
    void onItemUpdated(int cartIndex, String amount);

    void onItemRemoved(int cartIndex);

    void onMessage(String msg);
}
