package com.melrino.cashregister.home.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.network.ProgressSubscriber;
import com.melrino.cashregister.network.RetrofitClient;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.network.callback.SubscriberCallback;
import com.melrino.cashregister.home.activity.HomeView;
import com.melrino.cashregister.home.data.HomeBean;

/**
 * Runs HomeApi calls through RxSchedulers and ProgressSubscriber and passes each result on to
 * HomeView.
 */
public class HomePresenter {
    private Context context;
    private HomeView view;
    private HomeApi api;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
        RetrofitClient.INSTANCE.init();
        api = RetrofitClient.INSTANCE.getRetrofit().create(HomeApi.class);
    }

    public void logout() {
        api.logout().compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressSubscriber(context, "退出登录中", new SubscriberCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Only a successful logout reaches onRefresh, which leaves for the login
                        // screen. Otherwise the server message is shown and the session stays.
                        if (baseEntity.isSuccess()) {
                            view.onRefresh();
                        } else {
                            view.showMessage(baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        view.showMessage(message);
                    }
                }));
    }

    /**
     * hint is the progress text handed to ProgressSubscriber. cashierVersion is sent unchanged as
     * the form field.
     */
    public void loadNavi(int cashierVersion, String hint) {
        api.fetchNavi(cashierVersion).compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressSubscriber(context, hint, new SubscriberCallback<HomeBean>() {

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        // A response with isSuccess false is only toasted and never touches the
                        // menus, so the menu already on screen stays.
                        if (homeBean.isSuccess()) {
                            view.showHomeData(homeBean);
                        } else {
                            view.showToast(homeBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.showToast(errorMessage);
                    }
                }));
    }
}
