/*
 * Receives a loaded ResSupplyOrderList or an error message.
 */
package com.melrino.cashregister.supply.callback;

import com.melrino.cashregister.supply.data.ResSupplyOrderList;

public interface OrderListListener {
	void onOrderListLoaded(ResSupplyOrderList supplyOrderList);
	void onError(String msg);
}
