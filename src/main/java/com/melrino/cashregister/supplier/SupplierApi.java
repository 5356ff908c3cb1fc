/*
 * Retrofit declaration of the supplier endpoints: each method POSTs a form-encoded body to a path
 * relative to the Retrofit base URL and returns an RxJava Observable of the parsed response. It
 * covers listing, reading, creating, updating and deleting suppliers, and listing, creating,
 * updating and deleting a supplier's goods.
 */
package com.melrino.cashregister.supplier;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.supplier.data.SupplierDetailBean;
import com.melrino.cashregister.supplier.data.SupplierEditBean;
import com.melrino.cashregister.supplier.data.SupplierGoodsBean;
import com.melrino.cashregister.supplier.data.SupplierListBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 供货商请求接口
 */

public interface SupplierApi {

    @FormUrlEncoded
    @POST("supplier/detail")
    Observable<SupplierDetailBean> getDetail(@Field("id") int supplierId);

    @FormUrlEncoded
    @POST("supplier/goods/delete")
    Observable<ResultBaseEntity> deleteGoods(@Field("supplierId") int supplierId,
                                             @Field("goodsId") int goodsId);

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in a FieldMap
     * with an exception.
     */
    @FormUrlEncoded
    @POST("supplier/list")
    Observable<SupplierListBean> listSuppliers(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supplier/delete")
    Observable<ResultBaseEntity> deleteSupplier(@Field("id") int supplierId);

    /**
     * Create answers with a SupplierEditBean, while update answers with the plain result entity.
     */
    @FormUrlEncoded
    @POST("supplier/create")
    Observable<SupplierEditBean> createSupplier(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("supplier/goods/list")
    Observable<SupplierGoodsBean> listGoods(@Field("supplierId") int supplier_id);

    @FormUrlEncoded
    @POST("supplier/update")
    Observable<ResultBaseEntity> updateSupplier(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("supplier/goods/create")
    Observable<ResultBaseEntity> createGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supplier/goods/update")
    Observable<ResultBaseEntity> updateGoods(@FieldMap Map<String, Object> params);

}
