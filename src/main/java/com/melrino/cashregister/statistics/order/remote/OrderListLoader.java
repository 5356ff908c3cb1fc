/*
 * Fetches a page of orders through OrderApi and hands the result to an OrderListCallback. It
 * follows the same steps as the detail loader: the API is built once in the constructor. Each
 * loadOrderList call then sends the query map, applies the scheduler transformer and subscribes
 * with ApiCallSubscriber under the caller's tag.
 */
package com.melrino.cashregister.statistics.order.remote;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.statistics.order.api.OrderApi;
import com.melrino.cashregister.statistics.order.bean.OrderListBean;
import com.melrino.cashregister.statistics.order.ui.callback.OrderListCallback;
import com.melrino.cashregister.util.DebugLog;

import java.util.Map;

public class OrderListLoader{
	private OrderApi api;
	private Context context;
	private OrderListCallback view;
	
	public OrderListLoader(Context context, OrderListCallback view) {
		this.context = context;
		this.view = view;
		api = RetrofitSingleton.INSTANCE.getRetrofit().create(OrderApi.class);
	}

	public void loadOrderList(
								String tag,
								Map<String, Object> map) {
		// The map is passed unchanged to fetchOrderList, so the caller supplies every query value,
		// including any paging values.
		api.fetchOrderList(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, tag,
                        new ResultCallback<OrderListBean>() {
                            @Override
                            public void onSuccess(OrderListBean response) {
                                    // Only responses flagged as successful reach showOrderList;
                                    // otherwise the response's own message is passed to showError.
                                    if (response.isSuccess()) {
                                        view.showOrderList(response);
                                    } else {
                                        view.showError(response.getMsg());
                                    }
                            }

                            @Override
                            public void onFailure(String message) {
                                // Unlike the detail loader, this loader also writes failure
                                // messages to the debug log before notifying the view.
                                DebugLog.debug(message);
                                view.showError(message);
                            }
                        }));
	}
}
