/*
 * Retrofit endpoints for the home screen: a form-encoded POST that fetches the navigation menu for
 * a cashier version, and a logout POST with no body.
 */
package com.melrino.cashregister.home.presenter;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.home.data.HomeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface HomeApi {
    @FormUrlEncoded
    @POST("navi/list")
    Observable<HomeBean> fetchNavi(@Field("cashierVersion") int version);
    @POST("logout")
    Observable<BaseEntity> logout();
}
