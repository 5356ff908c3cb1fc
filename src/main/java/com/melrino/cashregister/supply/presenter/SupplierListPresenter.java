/*
 * Requests pages of suppliers from the server and passes them to a `SupplierSelectListener`,
 * always 20 per page and filtered by a name query. The first load goes through `ApiCallSubscriber`
 * with a loading label and a `ResultCallback`. That callback separates server-reported failures
 * (`isSuccess` false) from transport failures, and both end in `view.onError`. Loading more goes
 * through a bare `ApiSubscriber` instead. It sends every emitted item to `onSupplierAllRefreshed`
 * without checking `isSuccess`, and only a stream error reaches `view.onError`.
 */
package com.melrino.cashregister.supply.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.supply.SupplyApi;
import com.melrino.cashregister.supply.callback.SupplierSelectListener;
import com.melrino.cashregister.supply.data.ResSupplierAllList;

public class SupplierListPresenter {

    private Context context;
    private SupplierSelectListener view;
    private SupplyApi api;

    public SupplierListPresenter(Context context, SupplierSelectListener view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplyApi.class);
    }

    /**
     * 加载供货商列表
     */
    public void loadSuppliers(int pageNo, String name) {
        // The page size is fixed at 20, and `name` is sent as the `q` filter. For example, page 2
        // asks for rows 21 to 40 of the matching suppliers.
        api.fetchSupplierList(pageNo, 20, name)//查询供货商
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "加载中", new ResultCallback<ResSupplierAllList>() {
                    @Override
                    public void onSuccess(ResSupplierAllList result) {//供货商加载成功
                        // The request can complete while the server still reports a failure; in
                        // that case the server's message goes to the view instead of the list.
                        if (result.isSuccess()) {
                            view.onSupplierAllLoaded(result);//加载供应商
                        } else {
                            view.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {//加载失败
                        view.onError(message);
                    }
                }));
    }

    /**
     * 加载更多供货商
     */
    public void loadMoreSuppliers(int pageNo, String name) {
        api.fetchSupplierPage(pageNo, 20, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber() {
                    // This is not an override. `onNext` calls it after casting. It lets
                    // `ApiSubscriber` see the item through `super.onNext` before the view receives
                    // it as a refreshed page.
                    public void onListLoaded(ResSupplierAllList result) {
                        super.onNext(result);
                        view.onSupplierAllRefreshed(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the throwable's message reaches the view, and that message may be
                        // null for some exceptions.
                        view.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast matches what `fetchSupplierPage` emits, since its `Observable`
                        // is typed `ResSupplierAllList`.
                        onListLoaded((ResSupplierAllList) o);
                    }
                });

    }
}
