package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 订货单列表: one page of supply orders, its page number and the number of all matching orders.
 */
public class ResSupplyOrderList extends ResultBaseEntity {

    private List<SupplyOrder> rows;
    private int page;
    private int total;

    public List<SupplyOrder> getRows() {
        return rows;
    }

    public void setRows(List<SupplyOrder> rows) {
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
