/*
 * Fetches one page of supply orders, filtered by a status value, for an `OrderListListener`. The
 * response goes through `ApiCallSubscriber` with the caller's message. A successful result is
 * handed over whole, while a reported or transport failure becomes a message for `onError`.
 */
package com.melrino.cashregister.supply.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.supply.SupplyApi;
import com.melrino.cashregister.supply.callback.OrderListListener;
import com.melrino.cashregister.supply.data.ResSupplyOrderList;

public class SupplyOrderListPresenter {

    private Context context;
    private OrderListListener view;
    private SupplyApi api;

    public SupplyOrderListPresenter(Context context, OrderListListener view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplyApi.class);
    }

    /**
     * `pageNo` and `pageSize` are sent as `page` and `pnum`, and `status` as the `q` filter. For
     * example, (3, 10) asks for orders 21 to 30 with that status.
     */
    public void loadOrderList(int pageNo, int pageSize, String status, String message) {
        api.fetchOrderList(pageNo, pageSize, status)//通过网络请求的方式调用网络访问工具retrofit 方式
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, message, new ResultCallback<ResSupplyOrderList>() {
                    @Override
                    public void onSuccess(ResSupplyOrderList result) {
                        // A reply can arrive with `isSuccess` false; the view then gets the
                        // server's `msg` instead of a list.
                        if (result.isSuccess()) {
                            view.onOrderListLoaded(result);
                        } else {
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onError(message);
                    }
                }));
    }
}
