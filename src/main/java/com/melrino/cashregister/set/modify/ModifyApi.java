/*
 * Retrofit declaration for the password change: a form-encoded POST whose fields are the given
 * map's entries, returning a BaseEntity observable.
 */
package com.melrino.cashregister.set.modify;

import com.melrino.cashregister.bean.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ModifyApi {

    @FormUrlEncoded
    @POST("operator/updatePassword")
    Observable<BaseEntity> updatePassword(@FieldMap Map<String, String> map);

}
