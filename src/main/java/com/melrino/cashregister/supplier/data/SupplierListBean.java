package com.melrino.cashregister.supplier.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 供应商列表: one page of suppliers and the number of all suppliers that match.
 */
public class SupplierListBean extends ResultBaseEntity {

    private List<Supplier> rows;
    private int total;

    public List<Supplier> getRows() {
        return rows;
    }

    public void setRows(List<Supplier> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
