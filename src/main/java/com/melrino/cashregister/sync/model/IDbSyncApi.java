/*
 * Retrofit interface declaring the cloud sync endpoints as form-encoded POST requests that return
 * RxJava Observables. Apart from check, each call posts a single "version" field and gets back a
 * SyncModuleBean of that module's row type. The paths are relative, so they resolve against the
 * base URL of whichever Retrofit instance creates this interface.
 */
package com.melrino.cashregister.sync.model;

import com.melrino.cashregister.db.dao.BlendPayDao;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.sync.bean.DbCheckResEntity;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.sync.bean.SyncModuleBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 同步云端调用接口
 */

public interface IDbSyncApi {
    /**
     * 检测云端数据更新
     */
    String GOODS_CHECK = "sync/check";
    String GOODS_CATEG = "sync/goods/categ";
    String GOODS_UPDATE = "sync/goods";
    String STORE_CASHIER_RESOURCES = "sync/store/cashier/resources";
    String PAYMENT_BLEND = "sync/collection/payment/channel";//混合支付
    /**
     * The only path with a version prefix.
     */
    String PAYMENT_CHANNEL = "v2/sync/payment/channel";//支付方式
    String PROMOTION_SPECIAL = "sync/promotion";//特色折扣
    String ORDER_DISCOUNT = "sync/order/discount";//整单活动

    /**
     * The posted fields are whatever keys the caller puts in the map; nothing here fixes them.
     */
    @FormUrlEncoded
    @POST(GOODS_CHECK)
    Observable<DbCheckResEntity> check(@FieldMap Map<String, Object> paramsMap);

    @FormUrlEncoded
    @POST(GOODS_CATEG)
    Observable<SyncModuleBean<GoodsCategory>> syncClassify(@Field("version") long version);

    @FormUrlEncoded
    @POST(GOODS_UPDATE)
    Observable<SyncModuleBean<GoodsDao>> syncGoods(@Field("version") long version);

    @FormUrlEncoded
    @POST(PAYMENT_CHANNEL)
    Observable<SyncModuleBean<PaymentEntity>> syncPayment(@Field("version") long version);

    /**
     * SyncReouresTask calls this and downloads the files for the returned rows.
     */
    @FormUrlEncoded
    @POST(STORE_CASHIER_RESOURCES)
    Observable<SyncModuleBean<ADEntity>> syncStoreResources(@Field("version") long version);

    /**
     * SyncPromotionTask calls this and replaces the local promotion table with the returned rows.
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL)
    Observable<SyncModuleBean<PromotionDao>> syncPromotion(@Field("version") long version);

    @FormUrlEncoded
    @POST(ORDER_DISCOUNT)
    Observable<SyncModuleBean<OrderDiscountdao>> syncOrderDiscount(@Field("version") long version);

    @FormUrlEncoded
    @POST(PAYMENT_BLEND)
    Observable<SyncModuleBean<BlendPayDao>> syncBlendPay(@Field("version") long version);
}
