/*
 * Sends the password change through the shared RetrofitSingleton client and reports to a
 * ModifyView. The request runs on RxSchedulers' schedulers under an ApiCallSubscriber tagged with
 * the caller's text. A successful BaseEntity leads to clearMember; an unsuccessful one or a
 * failure leads to onModifyError with the message.
 */
package com.melrino.cashregister.set.modify;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

public class ModifyPresenter {

    private ModifyView view;
    private Context context;
    private ModifyApi api;

    /**
     * The parameter order is view before context, the reverse of CheckPresenter; ModifyActivity
     * passes itself for both.
     */
    public ModifyPresenter(ModifyView view, Context context) {
        this.view = view;
        this.context = context;
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(ModifyApi.class);
    }

    public void changePassword(String tag, Map<String, String> map) {
        api.updatePassword(map).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallSubscriber(context, tag, new ResultCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (response.isSuccess()) {
                    view.clearMember();
                } else {
                    view.onModifyError(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.onModifyError(errorMsg);
            }
        }));
    }

}
