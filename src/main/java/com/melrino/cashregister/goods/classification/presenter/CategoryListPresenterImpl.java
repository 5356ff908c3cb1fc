/*
 * Connects the category list screen to a local GoodsCategoryRepository and to
 * GoodsCategoryService. Loading is a direct repository read passed to the view; sorting and
 * deleting go to the server first and report back through the view. The context is held weakly, so
 * it may be gone by the time a request is made.
 */
package com.melrino.cashregister.goods.classification.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.GoodsCategoryService;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.ui.view.CategoryListView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 商品分类列表P层实现
 */
public class CategoryListPresenterImpl implements CategoryListPresenter {

    private WeakReference<Context> contextRef;
    private GoodsCategoryRepository categoryDao;
    private CategoryListView view;

    public CategoryListPresenterImpl(Context context, CategoryListView view, GoodsCategoryRepository categoryDao) {
        this.contextRef = new WeakReference<>(context);
        this.categoryDao = categoryDao;
        this.view = view;
    }

    @Override
    public void loadCategories() {
        view.showCategories(categoryDao.findRootCategories());
    }

    @Override
    public void loadChildren(int parentId) {
        view.showSubCategories(categoryDao.findChildren(parentId));
    }

    @Override
    public void sortCategories(final int parentId, final Map<Integer, Integer> priorities) {
        // Local priorities are updated only after the server accepts the new order, so a failed
        // save leaves stored priorities unchanged.
        ApiCallSubscriber subscriber = new ApiCallSubscriber(contextRef.get(), new ResultCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                if (result.isSuccess()) {
                    categoryDao.updatePriorities(priorities);
                    view.showSortSaved(result.getUpdateTime());
                } else {
                    view.showMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showMessage(msg);
            }
        });
        StringBuilder builder = new StringBuilder();
        // Only the keys are sent, in the map's iteration order, each followed by a comma: keys 7
        // then 3 give "7,3,". The priority values are used only for the local update.
        for (Map.Entry<Integer, Integer> entry : priorities.entrySet()) {
            builder.append(entry.getKey());
            builder.append(",");
        }
        GoodsCategoryService.sortCategories(subscriber, parentId, builder.toString());
    }

    @Override
    public void deleteCategory(final GoodsCategory category) {
        ApiCallSubscriber subscriber = new ApiCallSubscriber(contextRef.get(), new ResultCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                if (result.isSuccess()) {
                    // Only the view is told of a successful delete; this method does not remove
                    // the category from the repository.
                    view.showCategoryDeleted(category);
                } else {
                    view.showHint(result.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showHint(msg);
            }
        });
        GoodsCategoryService.deleteCategory(subscriber, category.getId());
    }

}
