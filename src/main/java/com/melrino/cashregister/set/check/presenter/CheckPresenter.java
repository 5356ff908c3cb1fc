/*
 * Runs the version check against UrlConstants.backupAppUrl and reports to a CheckView. Both
 * methods fetch the same CheckBean on the schedulers supplied by RxSchedulers. checkUpdate shows
 * an empty error on any failure. checkUpdateWithProgress goes through ApiCallSubscriber with a tag
 * and passes the server or failure message on. In both, a successful bean goes to showCheckResult
 * and anything else to showError.
 */
package com.melrino.cashregister.set.check.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.UrlConstants;
import com.melrino.cashregister.net.callback.JsonConverterFactory;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.set.check.data.CheckBean;
import com.melrino.cashregister.set.check.data.ICheckApi;
import com.melrino.cashregister.set.check.ui.CheckView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 检查版本更新
 */

public class CheckPresenter {
    private Context context;
    private CheckView view;
    private ICheckApi api;
    public CheckPresenter(Context context, CheckView view) {
        this.context = context;
        this.view = view;
        // A dedicated Retrofit is built here so the relative check path resolves against
        // UrlConstants.backupAppUrl. The RxJava adapter factory is what lets getCheckDetail return
        // an Observable.
        api = new Retrofit.Builder().baseUrl(UrlConstants.backupAppUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory
                        (JsonConverterFactory.create()).build().create(ICheckApi.class);
    }
    public void checkUpdate() {
        api.getCheckDetail().compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber() {
            // Called from onNext with the cast bean. It first forwards to ApiSubscriber's onNext,
            // then decides; an unsuccessful response gives showError with an empty message.
            public void checkAuthStatus(CheckBean response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    view.showCheckResult(response);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError("");
            }

            @Override
            public void onNext(Object o) {
                // The raw ApiSubscriber hands an Object, so this cast relies on the observable
                // emitting only CheckBean, as getCheckDetail declares.
                checkAuthStatus((CheckBean) o);
            }

        });
    }
    /**
     * tag is handed to ApiCallSubscriber along with the context. Unlike checkUpdate, errors here
     * carry the server message or the failure text.
     */
    public void checkUpdateWithProgress(String tag) {
        api.getCheckDetail().compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallSubscriber
                (context, tag, new ResultCallback<CheckBean>() {
                    @Override
                    public void onSuccess(CheckBean response) {
                        if (response.isSuccess()) {
                            view.showCheckResult(response);
                        } else {
                            view.showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.showError(errorMsg);
                    }
                }));
    }
}
