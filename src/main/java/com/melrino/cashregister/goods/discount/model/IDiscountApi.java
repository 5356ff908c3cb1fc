/*
 * Declares the five promotion endpoints for Retrofit. Each is a form-encoded POST to a path
 * relative to the base URL and returns an RxJava Observable of the parsed body.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IDiscountApi {

    /**
     * These paths are relative, so they resolve against the base URL given to the Retrofit
     * builder. list, create and update take a map of form fields, while detail and delete send a
     * single field named id.
     */
    String PROMOTION_SPECIAL_LIST = "promotion/special/list";//优惠促销列表
    String PROMOTION_SPECIAL_DETAIL = "promotion/special/detail";//优惠促销详情
    String PROMOTION_SPECIAL_CREATE = "promotion/special/create";//新建/保存特价促销
    String PROMOTION_SPECIAL_UPDATE = "promotion/special/update";//修改优惠促销
    String PROMOTION_SPECIAL_DELETE = "promotion/special/delete";//删除优惠促销

    /**
     * 优惠促销列表
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL_LIST)
    Observable<DiscountListEntity> list(@FieldMap Map<String, String> params);

    /**
     * 优惠促销详情
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL_DETAIL)
    Observable<DiscountDetailResEntity> detail(@Field("id") int id);
    /**
     * 新建/保存特价促销
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL_CREATE)
    Observable<BaseEntity> create(@FieldMap Map<String, Object> params);
    /**
     * 修改优惠促销
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL_UPDATE)
    Observable<BaseEntity> update(@FieldMap Map<String, Object> params);

    /**
     * 删除优惠促销
     */
    @FormUrlEncoded
    @POST(PROMOTION_SPECIAL_DELETE)
    Observable<BaseEntity> delete(@Field("id") int id);
}
