/*
 * Callbacks for a scan screen: goods found by barcode or not found, goods added, messages and
 * categories picked in a picker.
 */
package com.melrino.cashregister.goods.info.ui.callback;

import com.melrino.cashregister.db.dao.GoodsDao;

public interface GoodsScanView extends CategoryPickerListener{
    void onGoodsFound(GoodsDao goods);

    void onGoodsAdded(GoodsDao goods);

    void showMessage(String message);
    void onGoodsNotFound(String barcode);
}
