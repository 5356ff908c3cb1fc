/*
 * Backs the order details screen with three server calls keyed by order id: load the details,
 * change the status, and re-query the status. Each call takes a caller-supplied message for
 * `ApiCallSubscriber` and checks `isSuccess`. A reported failure and a transport failure of the
 * same call both go to one error callback. Status change maps to `onOrderStatusRefreshed` and
 * `onSubmitError`. Re-query maps to `onOrderStatusUpdated` and `onCancelError`.
 */
package com.melrino.cashregister.supply.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.supply.SupplyApi;
import com.melrino.cashregister.supply.callback.OrderDetailListener;
import com.melrino.cashregister.supply.data.ResRefreshOrderStatus;
import com.melrino.cashregister.supply.data.ResSupplyOrderDetails;

public class SupplyOrderDetailsPresenter {

    private Context context;
    private OrderDetailListener view;
    private SupplyApi api;

    public SupplyOrderDetailsPresenter(Context context, OrderDetailListener view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplyApi.class);
    }

    /**
     * On success the whole `ResSupplyOrderDetails` object goes to the view, not only its rows.
     * Both kinds of failure go to `onLoadError`.
     */
    public void loadOrderDetails(int orderId, String message) {
        api.fetchOrderDetails(orderId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, message, new ResultCallback<ResSupplyOrderDetails>() {
                    @Override
                    public void onSuccess(ResSupplyOrderDetails result) {
                        if (result.isSuccess()) {
                            view.onOrderDetailsLoaded(result);
                        } else {
                            view.onLoadError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onLoadError(message);
                    }
                }));
    }

    /**
     * Posts the id together with `status` as the `updateOrderStatus` field. A server `msg` and a
     * transport error message both end in `onSubmitError`.
     */
    public void updateOrderStatus(int orderId, String status, String message) {
        api.updateOrderStatus(orderId, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, message, new ResultCallback<ResRefreshOrderStatus>() {
                    @Override
                    public void onSuccess(ResRefreshOrderStatus result) {
                        if (result.isSuccess()) {
                            view.onOrderStatusRefreshed(result);
                        } else {
                            view.onSubmitError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onSubmitError(message);
                    }
                }));
    }

    /**
     * Sends only the order id, to the refurbish endpoint. Success goes to `onOrderStatusUpdated`
     * and both kinds of failure go to `onCancelError`, which differs from the callbacks
     * `updateOrderStatus` uses.
     */
    public void refreshOrderStatus(int orderId, String message) {
        api.refreshOrderStatus(orderId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, message, new ResultCallback<ResRefreshOrderStatus>() {
                    @Override
                    public void onSuccess(ResRefreshOrderStatus result) {
                        if (result.isSuccess()) {
                            view.onOrderStatusUpdated(result);
                        } else {
                            view.onCancelError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onCancelError(message);
                    }
                }));
    }
}
