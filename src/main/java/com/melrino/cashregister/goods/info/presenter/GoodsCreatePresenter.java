/*
 * Sends goods-creation requests for ordinary and weighed goods through the IGoodsInfoApi service
 * and reports each outcome to an AddGoodsView. Both methods take the form fields as a string map,
 * run the call through RxSchedulers.applySchedulers and subscribe with an ApiCallSubscriber built
 * from the caller's tag. A successful reply gives the view the new id, and an unsuccessful reply
 * or a failed request gives it a message.
 */
package com.melrino.cashregister.goods.info.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BackIdBean;
import com.melrino.cashregister.goods.info.model.IGoodsInfoApi;
import com.melrino.cashregister.goods.info.ui.callback.AddGoodsView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

/**
 * 商品详情 普通商品 称重商品 创建
 */
public class GoodsCreatePresenter {

    private Context context;

    private AddGoodsView view;

    private IGoodsInfoApi goodsApi;

    public GoodsCreatePresenter(Context context, AddGoodsView view) {
        this.context = context;
        this.view = view;
        // The API proxy is created once per presenter from the shared Retrofit instance and is
        // reused by both create calls.
        goodsApi = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsInfoApi.class);
    }

    /**
     * 商品创建
     */
    public void createGoods(String tag, Map<String, String> parms) {
        goodsApi.createGoods(parms).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<BackIdBean>() {
                    @Override
                    public void onSuccess(BackIdBean backIdBean) {
                        // A reply can arrive without being successful; its message goes to
                        // showMessage, the same path as a request failure.
                        if (backIdBean.isSuccess()) {
                            // Ordinary goods get no barcode back, so null is passed as the second
                            // argument.
                            view.onAddSuccess(backIdBean.getId(), null);
                        } else {
                            view.showMessage(backIdBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                    }
                }));
    }

    /**
     * 称重商品创建
     */
    public void createWeighGoods(String tag, Map<String, String> parms) {
        // Same request flow as createGoods; only the endpoint and the success arguments differ.
        goodsApi.createWeighGoods(parms).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<BackIdBean>() {
                    @Override
                    public void onSuccess(BackIdBean backIdBean) {
                        if (backIdBean.isSuccess()) {
                            // Weighed goods differ here: the barcode from the reply goes to the
                            // view along with the id.
                            view.onAddSuccess(backIdBean.getId(), backIdBean.getBarcode());
                        } else {
                            view.showMessage(backIdBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                    }
                }));
    }

}
