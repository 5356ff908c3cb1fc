/*
 * Retrofit declarations for the update check: a GET to a fixed relative path yielding a CheckBean
 * observable, and a streamed GET to any absolute address returning the raw apk body.
 */
package com.melrino.cashregister.set.check.data;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ICheckApi {
    String VERCHECK = "version/lbp/cashier/official_channel";

    @GET(VERCHECK)
    Observable<CheckBean> getCheckDetail();

    /**
     * 下载apk
     *
     * @param url 下载地址
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadApk(@Url String url);
}
