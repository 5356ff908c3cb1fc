/*
 * Edits the goods linked to one supplier by changing a goods item's cost price or removing a goods
 * item, and tells the SupplierDialogCallback only after the server answers. Both requests go
 * through the Retrofit-created SupplierApi with RxSchedulers and an ApiCallSubscriber.
 * Server-reported failures and transport failures both end in onMessage. confirmDelete puts a
 * confirmation dialog in front of deleteGoods, but deleteGoods is also public and can be called
 * directly.
 */
package com.melrino.cashregister.supplier.presenter;

import android.content.Context;
import android.view.View;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.supplier.SupplierApi;
import com.melrino.cashregister.supplier.ui.dialog.SupplierDialogCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SupplierGoodsCostPresenter {
    private Context context;
    private SupplierDialogCallback view;
    private SupplierApi api;

    public SupplierGoodsCostPresenter(Context context, SupplierDialogCallback view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplierApi.class);
    }

    /**
     * Both ids are captured by the listener; no request is sent unless the dialog's confirm button
     * is clicked.
     */
    public void confirmDelete(final int supplierId, final int goodsId) {
        DialogUtils.showConfirmWithTitle(context, "确认删除此商品", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(supplierId, goodsId);
            }
        }, "确定");
    }

    /**
     * 更新商品成本价
     *
     * @param supplierId 供应商id
     * @param goodsId    商品id
     * @param cost       成本价
     */
    public void updateCost(int supplierId, final int goodsId, final BigDecimal cost) {
        // Ids and cost go in as Integer and BigDecimal objects rather than strings, which is why
        // the map's value type is Object.
        Map<String, Object> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("goodsId", goodsId);
        params.put("cost", cost);
        api.updateGoods(params)
                .compose(RxSchedulers.<ResultBaseEntity>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        if (result.isSuccess()) {
                            // The view gets the caller's cost formatted by Money.formatAmount, not
                            // a value read back from the server.
                            view.onItemUpdated(goodsId, Money.formatAmount(cost));
                        } else {
                            view.onMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onMessage(message);
                    }
                }));
    }

    /**
     * 删除商品
     *
     * @param supplierId 供应商id
     * @param goodsId    商品id
     */
    public void deleteGoods(int supplierId, final int goodsId) {
        api.deleteGoods(supplierId, goodsId)
                .compose(RxSchedulers.<ResultBaseEntity>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        if (result.isSuccess()) {
                            // Only goodsId reaches the view; supplierId scopes the request but is
                            // not passed on.
                            view.onItemRemoved(goodsId);
                        } else {
                            view.onMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.onMessage(message);
                    }
                }));
    }
}
