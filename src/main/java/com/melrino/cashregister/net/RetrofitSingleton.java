/*
 * Enum whose Retrofit reuses ClientHolder's shared client with appUrl, the RxJava call adapter and
 * JsonConverterFactory. Each of the two constants builds its own Retrofit on that same client.
 */
package com.melrino.cashregister.net;

import com.melrino.cashregister.net.callback.JsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public enum RetrofitSingleton {
    INSTANCE,
    RetrofitUtil;
    private Retrofit retrofit;

    RetrofitSingleton() {
        initRetrofit();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    void initRetrofit() {
        OkHttpClient client = ClientHolder.INSTANCE.getClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.appUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    public void reset() {
        // The client must be rebuilt first so the new Retrofit picks it up. The other constant
        // keeps its old Retrofit until its own reset.
        ClientHolder.INSTANCE.reset();
        initRetrofit();
    }
}
