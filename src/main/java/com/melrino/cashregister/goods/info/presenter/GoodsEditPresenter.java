/*
 * Deletes goods and saves edits to ordinary or weighed goods through IGoodsInfoApi, reporting to a
 * GoodsUpdateView. Each method sends one request on the schedulers from RxSchedulers, subscribes
 * with an ApiCallSubscriber carrying the caller's tag, and branches on the reply's success flag.
 * Delete outcomes go to onGoodsDeleted or showMessage, while both update methods share
 * onGoodsUpdated and showWarning.
 */
package com.melrino.cashregister.goods.info.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.goods.info.model.IGoodsInfoApi;
import com.melrino.cashregister.goods.info.ui.callback.GoodsUpdateView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.Map;

public class GoodsEditPresenter {
    private GoodsUpdateView view;
    private Context context;

    private IGoodsInfoApi goodsApi;


    /**
     * The argument order is view then context, the reverse of GoodsCreatePresenter, so callers
     * must not swap them.
     */
    public GoodsEditPresenter(GoodsUpdateView view, Context context) {
        this.view = view;
        this.context = context;

        // One API proxy per presenter, created from the shared Retrofit instance.
        goodsApi = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsInfoApi.class);
    }


    /**
     * 删除商品
     */
    public void deleteGoods(String tag, int id) {
        // Delete errors, whether from the server reply or the request, go to showMessage.
        goodsApi.deleteGoods(id).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Only the id is sent, and only the success flag and message of the reply
                        // are read.
                        if (entity.isSuccess()) {
                            view.onGoodsDeleted();
                        } else {
                            view.showMessage(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                    }
                }));
    }

    /**
     * 更新普通商品信息
     */
    public void updateGoods(String tag, Map<String, String> parms) {
        goodsApi.updateGoods(parms).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            view.onGoodsUpdated();
                        } else {
                            // Update errors go to showWarning instead of showMessage, so the view
                            // can handle a failed save differently from a failed delete.
                            view.showWarning(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request is shown as a warning too, matching the
                        // unsuccessful-reply branch above.
                        view.showWarning(msg);
                    }
                }));

    }

    /**
     * 更新称重商品信息
     */
    public void updateWeighGoods(String tag, Map<String, String> parms) {
        // Mirrors updateGoods against the weighed-goods endpoint; both end in onGoodsUpdated, so
        // the callback alone does not tell the view which kind was saved.
        goodsApi.updateWeighGoods(parms).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            view.onGoodsUpdated();
                        } else {
                            view.showWarning(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Request failures here also use showWarning, keeping both update methods
                        // consistent.
                        view.showWarning(msg);
                    }
                }));
    }


}
