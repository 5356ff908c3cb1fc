/*
 * Result entity adding to ResultBaseEntity a list of GoodsCategory entries (categDict) and a list
 * of GoodsDao rows; both are null until set, and the getters return the stored lists themselves,
 * not copies.
 */
package com.melrino.cashregister.supplier.data;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;

/**
 * 供应商商品
 */

public class SupplierGoodsBean extends ResultBaseEntity {

    private List<GoodsCategory> categDict;
    private List<GoodsDao> rows;

    public List<GoodsCategory> getCategDict() {
        return categDict;
    }

    public List<GoodsDao> getRows() {
        return rows;
    }

    public void setCategDict(List<GoodsCategory> categDict) {
        this.categDict = categDict;
    }

    public void setRows(List<GoodsDao> rows) {
        this.rows = rows;
    }
}
