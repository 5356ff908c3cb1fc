/*
 * Wraps the five promotion endpoints declared in IDiscountApi as static calls. Each one builds the
 * request Observable from a single shared Retrofit service, applies the RxSchedulers.ioToMain()
 * transformer and subscribes the caller's ApiSubscriber, which then receives the parsed entity or
 * the error. No state is kept besides the service, so the calls may be made in any order.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.ClientHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.UrlConstants;
import com.melrino.cashregister.net.callback.JsonConverterFactory;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DiscountApi {
    /**
     * Built once when the class is loaded; every method shares this instance with its base URL,
     * HTTP client and JSON converter.
     */
    private static final IDiscountApi mService = new Retrofit.Builder()
            .baseUrl(UrlConstants.appUrl)
            .client(ClientHolder.INSTANCE.getClient())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(IDiscountApi.class);

    /**
     * 新建/保存优惠促销
     */
    public static void create(ApiSubscriber<BaseEntity> subscriber, Map<String, Object> params) {
        // The Retrofit Observable is cold, so no request is sent until subscribe runs here.
        mService.create(params)
                .compose(RxSchedulers.<BaseEntity>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 删除优惠促销
     */
    public static void delete(ApiSubscriber<BaseEntity> subscriber, int id) {
        mService.delete(id)
                .compose(RxSchedulers.<BaseEntity>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取优惠促销详情
     */
    public static void detail(ApiSubscriber<DiscountDetailResEntity> subscriber, int id) {
        mService.detail(id)
                .compose(RxSchedulers.<DiscountDetailResEntity>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取优惠促销列表
     */
    public static void list(ApiSubscriber<DiscountListEntity> subscriber, Map<String, String> params) {
        // Each map entry becomes one form field; an empty map sends the request with no fields.
        mService.list(params)
                .compose(RxSchedulers.<DiscountListEntity>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 修改优惠促销
     */
    public static void update(ApiSubscriber<BaseEntity> subscriber, Map<String, Object> params) {
        mService.update(params)
                .compose(RxSchedulers.<BaseEntity>ioToMain())
                .subscribe(subscriber);
    }
}
