/*
 * Declares two form-encoded POST endpoints as Retrofit methods returning RxJava Observables. One
 * queries refund data for an order number; the other submits a refund, sending every map entry as
 * a form field.
 */
package com.melrino.cashregister.refund;

import com.melrino.cashregister.refund.data.RefundBean;
import com.melrino.cashregister.refund.data.RefundSuccess;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RefundApi {
    @FormUrlEncoded
    @POST("v2/cashier/refund/query")
    Observable<RefundBean> queryRefund(@Field("orderNo") String orderNo);

    @POST("v2/cashier/refund")
    @FormUrlEncoded
    Observable<RefundSuccess> submitRefund(@FieldMap Map<String, String> extras);
}
