package com.melrino.cashregister.supply;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.supply.data.ResOrderGoods;
import com.melrino.cashregister.supply.data.ResRefreshOrderStatus;
import com.melrino.cashregister.supply.data.ResSupplierAllList;
import com.melrino.cashregister.supply.data.ResSupplyOrderDetails;
import com.melrino.cashregister.supply.data.ResSupplyOrderList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * SupplyApi - 进货应用接口
 */

public interface SupplyApi {

    /**
     * 获取供货商列表
     */
    @FormUrlEncoded
    @POST("supplier/list")
    Observable<ResSupplierAllList> fetchSupplierList(@Field("page") int page,@Field("pnum") int pageNum,@Field("q") String name );

    /**
     * 加载更多供应商
     */
    @FormUrlEncoded
    @POST("supplier/list")
    Observable<ResSupplierAllList> fetchSupplierPage(@Field("page") int page, @Field("pnum") int pageNum, @Field("q") String name);


    /**
     *获取默认商品列表
     */
    @POST("supplier/order/goods/default/list")
    Observable<ResOrderGoods> fetchDefaultGoods();

    /**
     * 根据条形码获取商品列表
     *
     * @param barcode 商品条形码
     */
    @FormUrlEncoded
    @POST("supplier/order/goods/list")
    Observable<ResOrderGoods> fetchGoodsByBarcodes(@Field("barcodes") String barcode);


    /**
     * 创建进货单
     */
    @FormUrlEncoded
    @POST("supplier/order/create")
    Observable<ResultBaseEntity> createSupplyOrder(@Field("suOrderDetail") String cart);


    /**
     * 加载进货单列表
     */
    @FormUrlEncoded
    @POST("supplier/order/list")
    Observable<ResSupplyOrderList> fetchOrderList(@Field("page") int pageNum, @Field("pnum") int pageSize, @Field("q") String status);

    /**
     * 获取进货单详情
     */
    @FormUrlEncoded
    @POST("supplier/order/detail")
    Observable<ResSupplyOrderDetails> fetchOrderDetails(@Field("id") int id);


    /**
     * 更新进货单状态
     */
    @FormUrlEncoded
    @POST("supplier/order/update")
    Observable<ResRefreshOrderStatus> updateOrderStatus(@Field("id") int id, @Field("updateOrderStatus") String status);

    /**
     * 刷新进货单状态
     */
    @FormUrlEncoded
    @POST("supplier/order/refurbish")
    Observable<ResRefreshOrderStatus> refreshOrderStatus(@Field("id") int id);

}
