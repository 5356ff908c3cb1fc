/*
 * Loads the card levels that can be chosen when editing a member and sends member updates, passing
 * each outcome to a MemberCardView. Both calls use a MemberApi proxy made once from the shared
 * Retrofit instance, apply RxSchedulers.applySchedulers and subscribe through an ApiCallSubscriber
 * with a ResultCallback. A reply the server marks unsuccessful and a transport failure both end in
 * a warning or error on the view.
 */
package com.melrino.cashregister.member.info.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.bean.member.MCardList;
import com.melrino.cashregister.member.info.api.MemberApi;
import com.melrino.cashregister.member.info.ui.view.MemberCardView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

/**
 * 会员编辑
 */

public class MemberEditPresenter {
    private Context context;
    private MemberCardView view;
    private MemberApi api;

    public MemberEditPresenter(Context context, MemberCardView view) {
        this.context = context;
        this.view = view;
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(MemberApi.class);
    }

    /**
     * Card rows reach showCardList only when the reply is marked successful; otherwise the reply's
     * message, or the failure message, goes to showWarning.
     */
    public void loadAvailableCards(String msg) {
        api.getAvailableCards().compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<MCardList>() {
                    @Override
                    public void onSuccess(MCardList result) {
                        if (result.isSuccess()) {
                            view.showCardList(result.getRows());
                        } else {
                            view.showWarning(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showWarning(message);
                    }
                }));
    }

    /**
     * The options map is sent as form fields; success only calls hideLoading on the view, while a
     * rejected update or a failed call reaches showError.
     */
    public void updateMember(String msg, Map<String, String> options) {
        api.updateMember(options).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, msg, new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.isSuccess()) {
                                view.hideLoading();
                        } else {
                            view.showError(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }
}
