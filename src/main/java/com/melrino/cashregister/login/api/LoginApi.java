/*
 * Declares the Retrofit login endpoint: a form-encoded POST to "login" whose fields all come from
 * the caller's map, emitting the parsed LoginBackBean.
 */
package com.melrino.cashregister.login.api;

import com.melrino.cashregister.bean.login.LoginBackBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {

    @FormUrlEncoded
    @POST("login")
    Observable<LoginBackBean> login(@FieldMap Map<String, String> params);

}
