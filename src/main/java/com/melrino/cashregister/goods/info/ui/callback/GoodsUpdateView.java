/*
 * Callbacks for an edit screen: goods deleted or updated, messages, warnings and categories picked
 * in a picker.
 */
package com.melrino.cashregister.goods.info.ui.callback;

public interface GoodsUpdateView extends CategoryPickerListener {
    public void onGoodsDeleted();
    public void onGoodsUpdated();
    public void showMessage(String message);
    public void showWarning(String message);
}
