package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 供货商列表: one page of suppliers, its page number and the number of all matching suppliers.
 */
public class ResSupplierAllList extends ResultBaseEntity {

    private List<SupplierInfo> rows;
    private int page;
    private int total;

    public List<SupplierInfo> getRows() {
        return rows;
    }

    public void setRows(List<SupplierInfo> rows) {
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
