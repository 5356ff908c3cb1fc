/*
 * Creates, updates and deletes a single supplier on the server and reports each outcome to a
 * SupplierDetailView. Each operation sends one request through the Retrofit-created SupplierApi,
 * applies RxSchedulers to the stream and subscribes with an ApiCallSubscriber. Its ResultCallback
 * splits three ways: server success, a server-reported failure whose message goes to onError, and
 * a transport failure that also goes to onError. Deletion runs only after the user confirms in the
 * dialog from confirmDelete. Create and update share buildParams for the form fields, and both
 * hand the caller's own SupplierDetail object back through onDetailLoaded.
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
import com.melrino.cashregister.supplier.SupplierApi;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.data.SupplierEditBean;
import com.melrino.cashregister.supplier.ui.SupplierDetailView;

import java.util.HashMap;

public class SupplierEditPresenter {
    private Context context;
    private SupplierDetailView view;
    private SupplierApi api;

    public SupplierEditPresenter(Context context, SupplierDetailView view) {
        this.context = context;
        this.view = view;
        // The API proxy is built once per presenter from the shared Retrofit instance and reused
        // for every request this presenter makes.
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplierApi.class);
    }

    /**
     * Private, so it is reached only through the confirm dialog in confirmDelete; id is captured
     * so the view can drop exactly that supplier on success.
     */
    private void deleteSupplier(final int id) {
        api.deleteSupplier(id)
                .compose(RxSchedulers.<ResultBaseEntity>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        // A delivered response can still carry a failed flag; in that case only
                        // its message reaches onError and the view keeps the item.
                        if (result.isSuccess()) {
                            view.onItemRemoved(id);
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

    /**
     * Maps the six editable fields to the request keys the API expects. Values are put as the
     * getters return them, so a null field is stored as a null value in the HashMap.
     */
    private HashMap<String, String> buildParams(SupplierDetail detail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", detail.getName());
        params.put("mnemonicCode", detail.getMnemonicCode());
        params.put("contacts", detail.getContacts());
        params.put("contactPhone", detail.getContactPhone());
        params.put("address", detail.getAddress());
        params.put("descr", detail.getDescr());
        return params;
    }

    /**
     * The delete request is sent only when the dialog's confirm button is clicked; leaving the
     * dialog any other way sends nothing.
     */
    public void confirmDelete(final int id) {
        DialogUtils.showConfirmWithTitle(context, "确认删除此供货商", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSupplier(id);
            }
        }, "确定");
    }

    /**
     * The server assigns the id. On success it is copied from the response into the caller's
     * detail object, which is then passed to the view, so the caller sees the new id on the same
     * instance.
     */
    public void addSupplier(final SupplierDetail detail) {
        api.createSupplier(buildParams(detail))
                .compose(RxSchedulers.<SupplierEditBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<SupplierEditBean>() {
                    @Override
                    public void onSuccess(SupplierEditBean result) {
                        if (result.isSuccess()) {
                            detail.setId(result.getId());
                            view.onDetailLoaded(detail);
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

    public void updateSupplier(final SupplierDetail detail) {
        // Same fields as creation, plus the existing id converted to a string because the map
        // holds only strings; for example, id 7 is sent as "7".
        HashMap<String, String> params = buildParams(detail);
        params.put("id", String.valueOf(detail.getId()));
        api.updateSupplier(params)
                .compose(RxSchedulers.<ResultBaseEntity>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        if (result.isSuccess()) {
                            detail.setId(detail.getId());
                            // The view receives the caller's edited detail object as it was sent,
                            // not a copy read back from the server.
                            view.onDetailLoaded(detail);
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
