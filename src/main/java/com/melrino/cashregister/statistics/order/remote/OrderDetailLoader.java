/*
 * Fetches one order's detail through OrderApi and reports the outcome to an OrderDetailCallback.
 * The constructor builds the API from the shared Retrofit instance. Each loadOrderDetail call then
 * sends the caller's map, applies the project's scheduler transformer and subscribes through
 * ApiCallSubscriber under the given tag.
 */
package com.melrino.cashregister.statistics.order.remote;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.statistics.order.api.OrderApi;
import com.melrino.cashregister.statistics.order.bean.OrderDetailBean;
import com.melrino.cashregister.statistics.order.ui.callback.OrderDetailCallback;

import java.util.Map;

public class OrderDetailLoader{
	private OrderApi api;
	private Context context;
	private OrderDetailCallback view;
	
	public OrderDetailLoader(Context context, OrderDetailCallback view) {
		this.context = context;
		this.view = view;
		// The API is created once per loader, so repeated loads reuse the same Retrofit proxy.
		api = RetrofitSingleton.INSTANCE.getRetrofit().create(OrderApi.class);
	}

	public void loadOrderDetail(String tag, Map<String, Object> map) {
		api.fetchOrderDetail(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, tag,
                        new ResultCallback<OrderDetailBean>() {
                            @Override
                            public void onSuccess(OrderDetailBean response) {
                                // A response that arrives but reports failure goes to showError
                                // with its own message. The view therefore receives
                                // server-reported errors and transport failures through the same
                                // method.
                                if (response.isSuccess()) {
                                    view.showOrderDetail(response);
                                } else {
                                    view.showError(response.getMsg());
                                }
                            }
                            @Override
                            public void onFailure(String message) {
                                // Failures reported by ApiCallSubscriber reach the view only as a
                                // message string, with no response bean.
                                view.showError(message);
                            }
                        }));
	}
}
