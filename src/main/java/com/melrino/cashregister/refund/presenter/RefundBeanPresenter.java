/*
 * Loads refund data for one order and reports it to a RefundOrderCallback. queryRefundBean sends
 * the order number through RefundApi, applies the shared schedulers and subscribes with an
 * ApiCallSubscriber carrying the context and tag. A response flagged successful goes to
 * onRefundBeanLoaded; a response that isn't, or a failed call, goes to onRefundBeanError with its
 * message.
 */
package com.melrino.cashregister.refund.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.refund.RefundApi;
import com.melrino.cashregister.refund.data.RefundBean;
import com.melrino.cashregister.refund.ui.RefundOrderCallback;

public class RefundBeanPresenter {
    private long count = 2;

    private RefundApi api;
    private RefundOrderCallback view;
    private Context context;

    //构造函数
    public RefundBeanPresenter(RefundOrderCallback view , Context context){
        this.view = view;
        this.context = context;
        // The API client is created once per presenter from the shared Retrofit instance.
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(RefundApi.class);
    }

    public void queryRefundBean(String tag, String orderNo) {
        api.queryRefund(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, tag, new ResultCallback<RefundBean>() {
                    @Override
                    public void onSuccess(RefundBean response) {
                        if (response.isSuccess()) {
                            view.onRefundBeanLoaded(response);
                        } else {
                            view.onRefundBeanError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.onRefundBeanError(msg);
                    }
                }));
    }
}
