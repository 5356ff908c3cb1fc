/*
 * Result entity that adds one SupplierDetail to whatever ResultBaseEntity carries; getSupplier
 * returns null until setSupplier runs.
 */
package com.melrino.cashregister.supplier.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

/**
 * 供应商详情
 */

public class SupplierDetailBean extends ResultBaseEntity {

    private SupplierDetail supplier;

    public SupplierDetail getSupplier() {
        return supplier;
    }

    public void setSupplier(SupplierDetail supplier) {
        this.supplier = supplier;
    }
}
