/*
 * Declares the callbacks a supplier detail screen receives: the loaded detail, the position of a
 * removed item, or an error message.
 */
package com.melrino.cashregister.supplier.ui;

import com.melrino.cashregister.supplier.data.SupplierDetail;

/**
 * 供应商详情
 */

public interface SupplierDetailView {
    void onDetailLoaded(SupplierDetail supplierDetailBean);

    void onItemRemoved(int position);

    void onError(String message);
}
