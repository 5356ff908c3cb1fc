/*
 * Enum singleton building two Retrofit instances on appUrl, each with the RxJava call adapter,
 * JsonConverterFactory and its own OkHttpClient. The default instance uses six-minute connect,
 * write and read timeouts and logs full bodies through DebugLog. The short instance uses
 * five-second connect and write timeouts and a one-minute read timeout, with no logging. The
 * constructor builds both, and reinit rebuilds both.
 */
package com.melrino.cashregister.net;

import com.melrino.cashregister.net.callback.JsonConverterFactory;
import com.melrino.cashregister.net.interceptor.ClientInterceptor;
import com.melrino.cashregister.util.DebugLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public enum RetrofitHolder {
    INSTANCE;

    /**
     * The units are set by the TimeUnit at each call site: the long timeout is in minutes and the
     * short one in seconds.
     */
    private final long longTimeoutMinutes = 6;
    private final long shortTimeoutSeconds = 5;
    private Retrofit retrofit;
    private Retrofit shortTimeoutRetrofit;

    RetrofitHolder() {
        initRetrofit();
        initShortTimeoutRetrofit();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getShortTimeoutRetrofit() {
        return shortTimeoutRetrofit;
    }

    void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                DebugLog.debug(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(longTimeoutMinutes, TimeUnit.MINUTES);
        builder.writeTimeout(longTimeoutMinutes, TimeUnit.MINUTES)
                .readTimeout(longTimeoutMinutes, TimeUnit.MINUTES);
        builder.addInterceptor(new ClientInterceptor().getInterceptor());
        // Application interceptors run in the order they are added, so the logger sees each
        // request after ClientInterceptor has processed it.
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.appUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    void initShortTimeoutRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(shortTimeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(shortTimeoutSeconds, TimeUnit.SECONDS);
        // The read timeout is given in minutes, unlike the connect and write timeouts.
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.addInterceptor(new ClientInterceptor().getInterceptor());
        OkHttpClient client = builder.build();
        shortTimeoutRetrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.appUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    public void reinit() {
        // Both fields are replaced. Services already created from the old Retrofit objects keep
        // using their old clients.
        initRetrofit();
        initShortTimeoutRetrofit();
    }
}
