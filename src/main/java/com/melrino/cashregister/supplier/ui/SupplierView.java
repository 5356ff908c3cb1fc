/*
 * Declares the callbacks for a supplier screen: show a detail bean or a list bean, report a
 * general error or a detail error, and show a plain message.
 */
package com.melrino.cashregister.supplier.ui;

import com.melrino.cashregister.supplier.data.SupplierDetailBean;
import com.melrino.cashregister.supplier.data.SupplierListBean;

public interface SupplierView {
    void  showSupplierDetail(SupplierDetailBean mSupplierDetail);

    void showSupplierList(SupplierListBean mSupplierList);

    void showError(String message);

    void showDetailError(String message);

    void  showMessage(String message);
}
