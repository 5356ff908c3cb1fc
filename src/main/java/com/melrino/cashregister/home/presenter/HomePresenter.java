/*
 * Each public method subscribes to one HomeApi call with an ApiCallSubscriber that shows a
 * progress text. Replies flagged successful go to the HomeView: menu data to showHomeData and
 * logout to onRefresh. Unsuccessful replies and transport failures are passed on as message text.
 * The constructor resets the shared RetrofitHolder before creating the API client, so no call can
 * be made before construction.
 */
package com.melrino.cashregister.home.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.home.activity.HomeView;
import com.melrino.cashregister.home.data.HomeBean;

/**
 * Runs HomeApi calls through RxSchedulers and ApiCallSubscriber and passes each result on to
 * HomeView.
 */
public class HomePresenter {
    private Context context;
    private HomeView view;
    private HomeApi api;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
        // Every new presenter calls reinit on the shared holder before taking its Retrofit
        // instance to build the client.
        RetrofitHolder.INSTANCE.reinit();
        api = RetrofitHolder.INSTANCE.getRetrofit().create(HomeApi.class);
    }

    public void logout() {
        api.logout().compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "退出登录中", new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // A reply can arrive and still report failure; then its msg is shown and
                        // the session stays logged in.
                        if (baseEntity.isSuccess()) {
                            view.onRefresh();
                        } else {
                            view.showMessage(baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showMessage(message);
                    }
                }));
    }

    /**
     * hint is the progress text handed to ApiCallSubscriber. cashierVersion is sent unchanged as
     * the form field.
     */
    public void loadNavi(int cashierVersion, String hint) {
        api.fetchNavi(cashierVersion).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, hint, new ResultCallback<HomeBean>() {

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        // Menu errors, whether a false success flag or a transport failure, go to
                        // showToast, while logout errors go to showMessage.
                        if (homeBean.isSuccess()) {
                            view.showHomeData(homeBean);
                        } else {
                            view.showToast(homeBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.showToast(errorMessage);
                    }
                }));
    }
}
