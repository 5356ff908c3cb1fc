/*
 * Declares two form-encoded POST endpoints for Retrofit. Each sends an open map of form fields and
 * returns an RxJava Observable of the parsed response bean.
 */
package com.melrino.cashregister.statistics.order.api;

import com.melrino.cashregister.statistics.order.bean.OrderDetailBean;
import com.melrino.cashregister.statistics.order.bean.OrderListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderApi {

    @FormUrlEncoded
    @POST("order/list")
    Observable<OrderListBean> fetchOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("order/detail")
    Observable<OrderDetailBean> fetchOrderDetail(@FieldMap Map<String, Object> map);


}
