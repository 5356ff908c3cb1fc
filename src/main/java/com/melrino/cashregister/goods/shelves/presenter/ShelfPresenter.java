/*
 * Links the shelf screen (`SellActivityView`) to the local goods and category repositories and to
 * the shelf HTTP API. Local queries for the category tree, paged filtering and search run
 * synchronously on the calling thread and push their results straight into the view. The three
 * network calls go through Retrofit with `RxSchedulers` and `ApiCallSubscriber`. On a successful
 * response they call `clearMember`, and on a server-reported or transport failure they show a
 * message. The repositories are built once in the constructor from the application's `DaoSession`.
 */
package com.melrino.cashregister.goods.shelves.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.shelves.model.IShelfApi;
import com.melrino.cashregister.goods.shelves.ui.SellActivityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShelfPresenter {

    private Context context;

    private SellActivityView view;

    private GoodsRepository goodsQueryHelper;

    private GoodsCategoryRepository categoryQueryHelper;

    public ShelfPresenter(Context context, SellActivityView view) {
        this.context = context;
        this.view = view;
        // The cast needs the application object to be a `RegisterApplication`. The category
        // repository is built first because the goods repository takes it as an argument.
        DaoSession daoSession = ((RegisterApplication) context.getApplicationContext()).getDaoSession();
        categoryQueryHelper = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        goodsQueryHelper = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryQueryHelper);
    }

    /**
     * Returns every goods row whose on-sell value equals the given one, with no paging.
     */
    public List<GoodsDao> getGoodsByCategory(int shelve) {
        return goodsQueryHelper.findAllByOnsell(shelve);
    }

    public void loadCategories() {
        List<GoodsCategory> topCategories = new ArrayList<>();
        Map<Integer, GoodsCategory> categoryMap = new HashMap<>();
        // A synthetic first entry with id -1000. Its count comes from loading every goods row and
        // taking the list size.
        GoodsCategory allCategory = new GoodsCategory(-1000, 0, goodsQueryHelper.findAll().size(), "全部分类", 0);
        topCategories.add(allCategory);
        List<GoodsCategory> categories = categoryQueryHelper.findAllWithChildCount();
        // With no stored categories only `showEmpty` runs, so the synthetic entry is never shown.
        if (CollectionUtils.isEmpty(categories)) {
            view.showEmpty();
        } else {
            for (GoodsCategory c : categories) {
                categoryMap.put(c.getId(), c);
                // A parent id of 0 marks a top-level category.
                if (c.getParentId() == 0) {
                    topCategories.add(c);
                }
            }

            Map<Integer, List<GoodsCategory>> subCategoriesMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(topCategories)) {
                for (GoodsCategory tc : topCategories) {
                    // Skips a top entry whose id and parent are both 0. The synthetic entry has id
                    // -1000, so it is kept and gets the list of categories whose parent is -1000.
                    if (tc.getParentId() == 0 && tc.getId() == 0) {
                        continue;
                    }

                    // Scans all categories once for each top entry, so cost grows with top count
                    // times total count.
                    List<GoodsCategory> subCategories = new ArrayList<>();
                    for (GoodsCategory c : categories) {
                        if (c.getParentId() == tc.getId()) {
                            subCategories.add(c);
                        }
                    }
                    // Example: A(id 3, parent 0) and B(id 7, parent 3) give top [all, A], a sub
                    // map of {-1000: [], 3: [B]} and a category map of {3: A, 7: B}.
                    subCategoriesMap.put(tc.getId(), subCategories);
                }
            }
            view.showCategories(topCategories, subCategoriesMap, categoryMap);
        }
    }

    public void filterGoods(int pageSize, int pageNum, int categoryId, int subCategoryId, int shelve) {
        List<GoodsDao> goodsList = null;
        // A category id of exactly -1 pages through all goods with the given on-sell value,
        // ignoring the subcategory.
        if (categoryId == -1) {
            goodsList = goodsQueryHelper.findPageByOnsell(shelve, pageSize, pageNum);
        } else {
            goodsList = goodsQueryHelper.findPageByOnsellAndCategory(pageSize, pageNum, categoryId, subCategoryId, shelve);
        }

        // An empty page is reported as end of loading rather than passed to `showGoods`.
        if (CollectionUtils.isEmpty(goodsList)) {
            view.onLoadFinished();
        } else {
            view.showGoods(goodsList);
        }
    }

    public void searchGoods(String searchWords, int shelve) {
        List<GoodsDao> data = goodsQueryHelper.searchByOnsell(searchWords, shelve);
        if (CollectionUtils.isEmpty(data)) {
            view.onLoadFinished();
        } else {
            view.showGoods(data);
        }
    }

    /**
     * Writes the on-sell value to the local database only; no request is sent.
     */
    public void updateShelfState(List<Integer> data, int shelved) {
        goodsQueryHelper.updateOnsell(data, shelved);
    }

    public void shelveAllGoods() {
        // `isSuccess` decides between `clearMember` and showing the server message; transport
        // errors reach `onFailure`. The text passed to the subscriber is its progress label.
        RetrofitHolder.INSTANCE.getRetrofit().create(IShelfApi.class).pushAllGoods()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "上架中", new ResultCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data.isSuccess()) {
                            view.clearMember();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showMessage(error);
                    }
                }));
    }

    /**
     * `data` is sent as the `id` form field, for example the comma-joined id string built by
     * `NotShelvesActivity.pullShelves`.
     */
    public void shelveGoods(String data) {
        RetrofitHolder.INSTANCE.getRetrofit().create(IShelfApi.class).push(data)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "上架中", new ResultCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data.isSuccess()) {
                            view.clearMember();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showMessage(error);
                    }
                }));
    }

    public void pullOffGoods(String data) {
        // Same response handling as `shelveGoods`, with the pull-off endpoint and its own progress
        // label.
        RetrofitHolder.INSTANCE.getRetrofit().create(IShelfApi.class).pullOff(data)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "下架中", new ResultCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity data) {
                        if (data.isSuccess()) {
                            view.clearMember();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showMessage(error);
                    }
                }));
    }

}
