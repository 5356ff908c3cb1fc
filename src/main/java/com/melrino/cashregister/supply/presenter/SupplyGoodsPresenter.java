/*
 * Collects goods for a new supply order from three sources: the server's default list, a lookup by
 * barcodes, and a manual pick from the local database in `ManuallyGoodsDialog`. It then submits
 * the assembled cart as an order. Each network call checks `isSuccess` and either passes the rows
 * to a `GoodsListener` method specific to that source, or passes the server message to `onError`.
 * Transport failures also end in `onError`. The database repositories are built once in the
 * constructor and shared with every dialog this presenter opens.
 */
package com.melrino.cashregister.supply.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supplier.ui.dialog.ManuallyGoodsDialog;
import com.melrino.cashregister.supply.SupplyApi;
import com.melrino.cashregister.supply.callback.GoodsListener;
import com.melrino.cashregister.supply.data.ResOrderGoods;

import java.util.ArrayList;
import java.util.Map;

public class SupplyGoodsPresenter {

    private Context context;
    private GoodsListener view;

    private SupplyApi api;
    private GoodsRepository goodsManager;
    private GoodsCategoryRepository categoryManager;

    public SupplyGoodsPresenter(Context context, GoodsListener view) {
        this.context = context;
        this.view = view;

        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplyApi.class);
        // The application context must be a `RegisterApplication`, since the cast is what provides
        // the `DaoSession`.
        DaoSession session = ((RegisterApplication) context.getApplicationContext()).getDaoSession();
        this.categoryManager = new GoodsCategoryRepository(session.getGoodsCategoryDao());
        // The category repository is built first because the goods repository takes it as a
        // constructor argument.
        this.goodsManager = new GoodsRepository(session.getGoodsDaoDao(), categoryManager);
    }

    /**
     * 获取默认商品列表
     */
    public void loadDefaultGoods() {
        api.fetchDefaultGoods()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "加载中", new ResultCallback<ResOrderGoods>() {
                    @Override
                    public void onSuccess(ResOrderGoods result) {
                        if (result.isSuccess()) {
                            // Default goods arrive through `onGoodsLoaded`, while barcode results
                            // below use `onGoodsSelected`, so the view can treat the two lists
                            // differently.
                            view.onGoodsLoaded(result.getRows());
                        } else {
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onError(message);
                    }
                }));
    }

    public void searchGoods(String barcode) {
        // The string is sent as the `barcodes` form field exactly as given; how several codes are
        // joined is up to the caller.
        api.fetchGoodsByBarcodes(barcode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "加载中", new ResultCallback<ResOrderGoods>() {
                    @Override
                    public void onSuccess(ResOrderGoods result) {
                        if (result.isSuccess()) {

                            view.onGoodsSelected(result.getRows());
                        } else {
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onError(message);
                    }
                }));


    }

    public void showManualGoodsDialog() {

            new ManuallyGoodsDialog(context, goodsManager, categoryManager) {

                @Override
                public void submitCart(Map<Integer, GoodsDao> cart) {
                    // The cart is keyed by `Integer`, but only its values are passed on. They are
                    // copied into a new list, so the view gets a list separate from the dialog's
                    // map.
                    ArrayList<GoodsDao> checkedGoods = new ArrayList<>(cart.values());
                    // The dialog is dismissed before the view is notified, so the view handles the
                    // picked goods with the dialog already closed.
                    dismiss();
                    view.onGoodsDaoLoaded(checkedGoods);
                }

                @Override
                public boolean checkCartLimit(int size) {
                    // A size of 10 or more is refused with a message to the view. For example, a
                    // size of 9 is not refused here and goes on to the dialog's own check, while
                    // 10 returns false straight away.
                    if (size >= 10) {
                        view.onError("最多选择10个商品");
                        return false;
                    }
                    return super.checkCartLimit(size);
                }
            }.show();
    }

    /**
     * 创建进货单
     *
     * @param cartStr
     */
    public void createOrder(String cartStr) {
        // `cartStr` is posted unchanged as the `suOrderDetail` field; its encoding is decided by
        // the caller.
        api.createSupplyOrder(cartStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "加载中", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        if (result.isSuccess()) {
                            // The view is told to clear its goods only on a reported success; on
                            // any failure the goods are left for the view to keep.
                            view.onGoodsCleared();
                        } else {
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onError(message);
                    }
                }));
    }
}
