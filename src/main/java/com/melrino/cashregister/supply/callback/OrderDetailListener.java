/*
 * Receives the results of supply order detail work: the loaded details, a refreshed or updated
 * status, or an error message for loading, submitting or cancelling.
 */
package com.melrino.cashregister.supply.callback;

import com.melrino.cashregister.supply.data.ResRefreshOrderStatus;
import com.melrino.cashregister.supply.data.ResSupplyOrderDetails;

public interface OrderDetailListener {
	void onOrderDetailsLoaded(ResSupplyOrderDetails details);
	void onOrderStatusRefreshed(ResRefreshOrderStatus status);
	void onOrderStatusUpdated(ResRefreshOrderStatus status);
	void onLoadError(String msg);
	void onSubmitError(String msg);
	void onCancelError(String msg);
}
