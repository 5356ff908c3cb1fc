/*
 * Loads a paged, searchable list of suppliers and the details of one supplier for a SupplierView.
 * Both methods send one request through the Retrofit-created SupplierApi with RxSchedulers and an
 * ApiCallSubscriber. List outcomes go to showSupplierList or showError, and detail outcomes go to
 * showSupplierDetail or showDetailError, so the view can report failures of the two requests
 * separately.
 */
package com.melrino.cashregister.supplier.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.supplier.SupplierApi;
import com.melrino.cashregister.supplier.data.SupplierDetailBean;
import com.melrino.cashregister.supplier.data.SupplierListBean;
import com.melrino.cashregister.supplier.ui.SupplierView;

import java.util.HashMap;

public class SupplierListPresenter {
    private SupplierView view;
    private SupplierApi api;
    private Context context;

    public SupplierListPresenter(Context context, SupplierView view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplierApi.class);
    }

    /**
     * On success the whole response bean is passed to the view, not a detail object taken from it.
     */
    public void loadDetail(final int supplierId) {
        api.getDetail(supplierId)
                .compose(RxSchedulers.<SupplierDetailBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<SupplierDetailBean>() {
                    @Override
                    public void onSuccess(SupplierDetailBean result) {
                        if (result.isSuccess()) {
                            view.showSupplierDetail(result);
                        } else {
                            view.showDetailError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showDetailError(message);
                    }
                }));
    }

    /**
     * Page number, page size and query go under the keys page, pnum and q, with the query put into
     * the map as given, null included; for example, loadList(2, 20, "tea") puts page=2, pnum=20
     * and q="tea".
     */
    public void loadList(int pageNum, int pageSize, String query) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("pnum", pageSize);
        params.put("q", query);
        api.listSuppliers(params)
                .compose(RxSchedulers.<SupplierListBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<SupplierListBean>() {
                    @Override
                    public void onSuccess(SupplierListBean result) {
                        if (result.isSuccess()) {
                            view.showSupplierList(result);
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }
}
