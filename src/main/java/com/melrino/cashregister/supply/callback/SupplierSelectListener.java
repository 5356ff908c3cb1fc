/*
 * Receives the full supplier list, once when loaded and again when refreshed, or an error message.
 */
package com.melrino.cashregister.supply.callback;

import com.melrino.cashregister.supply.data.ResSupplierAllList;

public interface SupplierSelectListener {
	void onSupplierAllLoaded(ResSupplierAllList supplierList);
	void onSupplierAllRefreshed(ResSupplierAllList supplierList);
	void onError(String msg);
}
