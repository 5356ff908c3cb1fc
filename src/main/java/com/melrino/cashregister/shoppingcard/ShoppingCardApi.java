/*
 * Declares the Retrofit endpoints for shopping-card sales. Each method posts its map as
 * form-encoded fields and returns an rx Observable of the parsed response bean. The presenters
 * build the parameter maps, apply their schedulers and subscribe to these calls.
 */
package com.melrino.cashregister.shoppingcard;

import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.shoppingcard.data.CardExistBean;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;
import com.melrino.cashregister.shoppingcard.data.ShoppingCardBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ShoppingCardApi {

    @FormUrlEncoded
    @POST("promotion/shopcard/isexist")
    Observable<CardExistBean> checkCardExist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cashier/acquire/channel")
    Observable<PayTypeBean> getPayTypes(@FieldMap Map<String, String> params);

    /**
     * The card payment call returns the cashier module's PayBean, so a card sale reports its
     * result in the same shape as an ordinary checkout.
     */
    @FormUrlEncoded
    @POST("cashier/shopcard/topay")
    Observable<PayBean> pay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cashier/shopcard/detail")
    Observable<ShoppingCardBean> getShoppingCard(@FieldMap Map<String, String> params);
}
