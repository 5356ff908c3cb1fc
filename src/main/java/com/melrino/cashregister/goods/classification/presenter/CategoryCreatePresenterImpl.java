/*
 * Creates a category on the server and reports the outcome to a CategoryEditView. The API proxy is
 * built once in the constructor. createCategory sends the name, plus the parent id for non-root
 * categories, and on a successful reply copies the returned id into the given category before
 * handing it to the view.
 */
package com.melrino.cashregister.goods.classification.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BackIdBean;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.IGoodsCategoryApi;
import com.melrino.cashregister.goods.classification.ui.view.CategoryEditView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class CategoryCreatePresenterImpl implements CategoryCreatePresenter {

    private Context context;
    private CategoryEditView view;
    private IGoodsCategoryApi api;

    public CategoryCreatePresenterImpl(Context context, CategoryEditView view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsCategoryApi.class);
    }

    @Override
    public void createCategory(final GoodsCategory category) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", category.getName());
        // 父ID为0时不传该参数
        if (category.getParentId() != 0) {
            // A parentId of 0 marks a root category, so a category named "Drinks" with parent 0
            // sends only the name field.
            params.put("parentId", category.getParentId());
        }

        api.createCateg(params)
                .compose(RxSchedulers.<BackIdBean>applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, "创建分类中", new ResultCallback<BackIdBean>() {
                    @Override
                    public void onSuccess(BackIdBean backIdBean) {
                        if (backIdBean.isSuccess()) {
                            // The object passed in is updated and shown, so the caller's reference
                            // also carries the new server id.
                            category.setId(backIdBean.getId());
                            view.showCategoryDetail(category);
                        } else {
                            // A reply that arrives but reports no success is shown as a warning
                            // with the server's message, the same way as a transport failure.
                            view.showWarning(backIdBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        view.showWarning(errMsg);
                    }
                }));
    }
}
