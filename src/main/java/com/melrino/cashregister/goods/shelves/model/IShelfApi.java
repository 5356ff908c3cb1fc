/*
 * Retrofit endpoints for shelving goods: one call shelves everything with no body, and the other
 * two send a form-encoded `id` field to put goods on or pull them off.
 */
package com.melrino.cashregister.goods.shelves.model;

import com.melrino.cashregister.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IShelfApi {

    /**
     * Kept as constants so the annotation paths can refer to them.
     */
    String GOODS_SHELF_PUSH = "goods/shelf/puton";

    String GOODS_SHELF_PULL_OFF = "goods/shelf/pulloff";

    @POST("goods/shelf/all/puton")
    Observable<BaseEntity> pushAllGoods();

    @POST(GOODS_SHELF_PUSH)
    @FormUrlEncoded
    Observable<BaseEntity> push(@Field("id") String id);

    @POST(GOODS_SHELF_PULL_OFF)
    @FormUrlEncoded
    Observable<BaseEntity> pullOff(@Field("id") String id);

}
