/*
 * Callbacks a screen implements for add results, messages and categories picked in a picker.
 */
package com.melrino.cashregister.goods.info.ui.callback;

public interface AddGoodsView extends CategoryPickerListener {
    public void onAddSuccess(int code, String error);
    public void showMessage(String message);
}
