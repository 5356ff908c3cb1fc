/*
 * Looks up a shopping card's details by card number and passes the outcome to a
 * ShoppingCardCallback. queryCard sends the request on the schedulers from RxSchedulers. The
 * answer is then split three ways: a successful bean goes to the card display, while a failure
 * flag goes to the error display with its message. A transport failure also goes to the error
 * display, with the error text.
 */
package com.melrino.cashregister.shoppingcard.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.shoppingcard.ShoppingCardApi;
import com.melrino.cashregister.shoppingcard.data.ShoppingCardBean;
import com.melrino.cashregister.shoppingcard.ui.ShoppingCardCallback;

import java.util.HashMap;
import java.util.Map;

public class CardQueryPresenter {

    private Context context;

    private ShoppingCardCallback callback;

    private ShoppingCardApi api;

    public CardQueryPresenter(Context context, ShoppingCardCallback callback) {
        this.context = context;
        this.callback = callback;
        // The API proxy is built once per presenter from the shared Retrofit instance and reused
        // by each query.
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(ShoppingCardApi.class);
    }

    public void queryCard(String cardNo) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        api.getShoppingCard(params)
                .compose(RxSchedulers.<ShoppingCardBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ShoppingCardBean>() {
                    @Override
                    public void onSuccess(ShoppingCardBean result) {
                        // A response can arrive yet still report failure, so its success flag
                        // decides between showing the card and showing the server's message.
                        if (result.isSuccess()) {
                            callback.showShoppingCard(result);
                        } else {
                            callback.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.showError(error);
                    }
                }));
    }
}
