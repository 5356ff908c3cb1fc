package com.melrino.cashregister.goods.info.presenter;

import com.melrino.cashregister.db.dao.GoodsDao;

/**
 * Creates goods from a local record and looks up goods by a scanned barcode.
 */
public interface GoodsOperations {

    /**
     * 创建商品
     * @param goods
     */
    void createGoods(GoodsDao goods);

    /**
     * 扫描跳转
     * @param barcode
     */
    void scanGoods(String barcode);
}
