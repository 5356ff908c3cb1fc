/*
 * Looks up shopping-card details through the cashier API and reports the outcome to a
 * ShopCardView. The constructor builds the API from the Retrofit instance in RetrofitSingleton.
 * queryShopCard sends the parameter map, applies the shared RxSchedulers setup and subscribes
 * through ApiCallSubscriber labelled for the card lookup. Successful responses go to
 * showCardDetail, while both failures and unsuccessful responses go to showCardMessage.
 */
package com.melrino.cashregister.cashier.presenter;

import android.content.Context;

import com.melrino.cashregister.cashier.data.ResShopCardBean;
import com.melrino.cashregister.cashier.order.CashierApi;
import com.melrino.cashregister.cashier.view.ShopCardView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

public class ShopCardPresenter {
    private CashierApi api;//接口类

    private ShopCardView view;
    private Context context;

    public ShopCardPresenter(Context context, ShopCardView view) {
        this.context = context;
        this.view = view;
        // Retrofit.create returns an implementation of the CashierApi interface backed by the
        // singleton's configuration.
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(CashierApi.class);
    }

    public void queryShopCard(Map<String, String> parameter){
        api.fetchShopCardDetail(parameter)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "查找购物卡", new ResultCallback<ResShopCardBean>() {

                    @Override
                    public void onSuccess(ResShopCardBean response) {
                        // A response can arrive without error and still be unsuccessful; then only
                        // its message is shown.
                        if (response.isSuccess()) {
                            view.showCardDetail(response.getShopcardDetail());

                        } else {
                            view.showCardMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showCardMessage(msg);
                    }
                }));
    }

}
