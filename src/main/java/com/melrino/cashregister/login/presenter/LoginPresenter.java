/*
 * Sends login form fields to the server through LoginApi and passes the outcome to a LoginView.
 * The constructor calls reset on the shared RetrofitSingleton before creating the API proxy from
 * it. login runs the call with the schedulers from RxSchedulers and reports one of three results:
 * a bean with isSuccess true goes to showLoginResult, a bean the server rejected has its message
 * shown, and a transport failure has its failure message shown.
 */
package com.melrino.cashregister.login.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.login.LoginBackBean;
import com.melrino.cashregister.login.api.LoginApi;
import com.melrino.cashregister.login.ui.LoginView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

public class LoginPresenter {

    private Context context;
    private LoginView view;
    private LoginApi api;

    public LoginPresenter(LoginView view, Context context) {
        this.view = view;
        this.context = context;
        // Reset runs before getRetrofit, so the API proxy is created from whatever instance the
        // singleton holds after the reset.
        RetrofitSingleton.INSTANCE.reset();
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(LoginApi.class);
    }

    public void login(Map<String,String> params, String progressMsg) {
        api.login(params)
                .compose(RxSchedulers.<LoginBackBean>applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, progressMsg, new ResultCallback<LoginBackBean>() {

                    @Override
                    public void onSuccess(LoginBackBean bean) {
                        // A response can arrive normally and still carry isSuccess false. In that
                        // case the server's message is shown and the login is not accepted.
                        if (bean.isSuccess()) {
                            view.showLoginResult(bean);
                        } else {
                            view.showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                    }

                }));
    }

}
