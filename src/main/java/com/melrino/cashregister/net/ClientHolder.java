/*
 * Enum singleton holding one OkHttpClient. The client is built when the enum is first initialised
 * and rebuilt by reset. It adds only ClientInterceptor's interceptor and keeps OkHttp's default
 * timeouts.
 */
package com.melrino.cashregister.net;

import com.melrino.cashregister.net.interceptor.ClientInterceptor;
import com.melrino.cashregister.util.DebugLog;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public enum ClientHolder {

    INSTANCE;

    private OkHttpClient client;

    ClientHolder() {
        initClient();
    }

    private void initClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                DebugLog.debug(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ClientInterceptor().getInterceptor());
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void reset() {
        // This replaces the field with a new client. Clients already handed out by getClient stay
        // as they were, so callers must fetch again, as RetrofitSingleton.reset does.
        initClient();
    }
}
