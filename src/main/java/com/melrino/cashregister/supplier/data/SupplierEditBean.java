package com.melrino.cashregister.supplier.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

/**
 * 新建供应商的返回: the id the server gave the new supplier.
 */
public class SupplierEditBean extends ResultBaseEntity {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
