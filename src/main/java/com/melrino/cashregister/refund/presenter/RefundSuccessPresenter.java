/*
 * Submits a refund and reports the outcome to a RefundResultView. refund posts the extras map as
 * form fields through RefundApi, built from RetrofitHolder's Retrofit instance, and subscribes
 * with an ApiCallSubscriber carrying the context and tag. A result flagged successful is passed
 * whole to onRefundSuccess. An unsuccessful result shows its server message, and a failed call
 * shows the error text, both through showMessage.
 */
package com.melrino.cashregister.refund.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.refund.RefundApi;
import com.melrino.cashregister.refund.data.RefundSuccess;
import com.melrino.cashregister.refund.ui.RefundResultView;

import java.util.Map;

public class RefundSuccessPresenter {

    private RefundApi api;
    private RefundResultView view;
    private Context context;

    public RefundSuccessPresenter(RefundResultView view, Context context) {
        this.view = view;
        this.context = context;
        api = RetrofitHolder.INSTANCE.getRetrofit().create(RefundApi.class);
    }

    /**
     * extras becomes the request body as it is, so the caller must supply every field the endpoint
     * expects.
     */
    public void refund(String tag, Map<String, String> extras) {
        api.submitRefund(extras)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, tag, new ResultCallback<RefundSuccess>() {
                    @Override
                    public void onSuccess(RefundSuccess result) {
                        if (result.isSuccess()) {
                            view.onRefundSuccess(result);
                        } else {
                            view.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showMessage(error);
                    }
                }));
    }
}
