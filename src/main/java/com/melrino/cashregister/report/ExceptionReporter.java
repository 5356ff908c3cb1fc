/*
 * Sends an ExceptionBean as the body of a POST to the report endpoint through Retrofit with an
 * RxJava call adapter. Each report call builds a new Retrofit instance on the shared ClientHolder
 * client, applies the project's RxSchedulers, and subscribes with handlers that ignore completion,
 * errors and the response, so the caller gets no result back.
 */
package com.melrino.cashregister.report;

import com.melrino.cashregister.bean.analysis.ExceptionBean;
import com.melrino.cashregister.net.ClientHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.UrlConstants;
import com.melrino.cashregister.net.callback.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class ExceptionReporter {

    public static void report(ExceptionBean bean) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlConstants.reportUrl)
                .client(ClientHolder.INSTANCE.getClient()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create()).build();
        retrofit.create(ExceptionService.class).postException(bean)
                .compose(RxSchedulers.<String>applySchedulers()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String response) {
            }
        });

    }

    /**
     * The relative path "cashier" is resolved against UrlConstants.reportUrl, and
     * JsonConverterFactory turns the bean into the request body.
     */
    interface ExceptionService {
        @POST("cashier")
        Observable<String> postException(@Body ExceptionBean bean);
    }
}
