/*
 * Response carrying rows of OrderGoods, plus whatever fields it inherits from ResultBaseEntity.
 */
package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 供货单货物响应信息
 */
public class ResOrderGoods extends ResultBaseEntity{
    private List<OrderGoods> rows;

    public List<OrderGoods> getRows() {
        return rows;
    }

    public void setRows(List<OrderGoods> rows) {
        this.rows = rows;
    }
}
