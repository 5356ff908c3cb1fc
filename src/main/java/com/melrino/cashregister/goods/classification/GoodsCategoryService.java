/*
 * Sends delete, update and reorder requests for goods categories to the server. Each static method
 * builds an IGoodsCategoryApi proxy from the shared Retrofit instance, applies the common
 * RxSchedulers transformer and subscribes the caller's ApiSubscriber. Results and errors reach
 * only that subscriber, and the method itself returns nothing.
 */
package com.melrino.cashregister.goods.classification;

import com.melrino.cashregister.goods.classification.model.IGoodsCategoryApi;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;

/**
 * 商品分类服务
 */
public class GoodsCategoryService {


    /**
     * 删除分类
     */
    public static void deleteCategory(ApiSubscriber subscriber, int id) {
        IGoodsCategoryApi api = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsCategoryApi.class);
        api.deleteCateg(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * 更新分类
     */
    public static void updateCategory(ApiSubscriber subscriber, int id, int parentId, String name) {
        IGoodsCategoryApi api = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsCategoryApi.class);
        api.updateCateg(id, parentId, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * 排序分类
     */
    public static void sortCategories(ApiSubscriber subscriber, int parentId, String ids) {
        IGoodsCategoryApi api = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsCategoryApi.class);
        // ids is passed through unchanged as the comma-separated order string that sortCateg sends
        // as the ids field.
        api.sortCateg(parentId, ids)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);

    }

}
