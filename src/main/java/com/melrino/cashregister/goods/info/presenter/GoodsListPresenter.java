/*
 * Feeds the goods list screen. Categories and pages of goods come from the local database through
 * GoodsRepository and GoodsCategoryRepository, and a single item's detail is fetched from the
 * server. The local loads are plain synchronous calls that hand their result straight to the
 * GoodsInfoView; only loadGoodsDetail goes through RxSchedulers and an ApiCallSubscriber. The
 * goods repository is built on the same category repository the presenter keeps, so both read one
 * DaoSession.
 */
package com.melrino.cashregister.goods.info.presenter;

import android.content.Context;

import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.model.GoodsDetailBean;
import com.melrino.cashregister.goods.info.model.IGoodsInfoApi;
import com.melrino.cashregister.goods.info.ui.callback.GoodsInfoView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表 处理
 */
public class GoodsListPresenter {
    private Context context;

    private GoodsInfoView view;

    private IGoodsInfoApi goodsApi;

    private GoodsRepository goodsHelper;

    private GoodsCategoryRepository categoryHelper;


    public GoodsListPresenter(Context context, GoodsInfoView view) {
        this.context = context;
        this.view = view;
        // The cast requires the application object to be a RegisterApplication; any other
        // application class throws ClassCastException here.
        RegisterApplication app = (RegisterApplication) context.getApplicationContext();
        DaoSession daoSession = app.getDaoSession();

        this.categoryHelper = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        this.goodsHelper = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryHelper);
        goodsApi = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsInfoApi.class);
    }


    public void loadCategories() {
        List<GoodsCategory> firstLevelCategories = new ArrayList<>();
        Map<Integer, GoodsCategory> categoryMap = new HashMap<>();
        // A synthetic entry is always placed first, ahead of the real categories. It is built from
        // -1000, the label 全部分类 and the count of all local goods.
        firstLevelCategories.add(new GoodsCategory(-1000, 0, goodsHelper.findAll().size(), "全部分类", 0));
        List<GoodsCategory> goodsCategories = categoryHelper.findAllWithChildCount();

        // With no stored categories the view gets onCategoriesEmpty, and showCategories is never
        // called even though the synthetic entry was built.
        if (CollectionUtils.isEmpty(goodsCategories)) {
            view.onCategoriesEmpty();
        } else {
            for (GoodsCategory goodsCategory : goodsCategories) {
                categoryMap.put(goodsCategory.getId(), goodsCategory);
                // Every category is indexed by id, and those with parent id 0 are treated as first
                // level.
                if (goodsCategory.getParentId() == 0) {
                    firstLevelCategories.add(goodsCategory);
                }
            }
            Map<Integer, List<GoodsCategory>> secondLevelCategories = new HashMap<>();
            if (CollectionUtils.isNotEmpty(firstLevelCategories)) {
                for (GoodsCategory category : firstLevelCategories) {
                    // Only an entry whose id and parent id are both 0 is skipped; every other
                    // first-level entry gets a child list, which may be empty.
                    if (category.getParentId() == 0 && category.getId() == 0) {
                        continue;
                    }
                    List<GoodsCategory> children = new ArrayList<>();
                    // Children are found by scanning all categories for each first-level entry;
                    // for example categories 1 (parent 0) and 5 (parent 1) put [5] under key 1.
                    for (GoodsCategory childGoodsCategory : goodsCategories) {
                        if (childGoodsCategory.getParentId() == category.getId()) {
                            children.add(childGoodsCategory);
                        }
                    }
                    secondLevelCategories.put(category.getId(), children);
                }
            }
            view.showCategories(firstLevelCategories, secondLevelCategories, categoryMap);
        }

    }

    public void loadGoods(int categoryID, int childCategoryId, int pageNo, int pageSize) {
        List<GoodsDao> goods;
        if (categoryID == -1) {//查询本地全部分类的所有商品
            goods = goodsHelper.findPage(pageNo, pageSize);
        } else {
            // Any other value filters by category and child category together; how a zero child id
            // is treated depends on findPageByCategory.
            goods = goodsHelper.findPageByCategory(categoryID, childCategoryId, pageNo, pageSize);
        }
        // Only an empty first page counts as no goods; an empty later page still goes to
        // showGoodsList.
        if (CollectionUtils.isEmpty(goods) && pageNo == 1) {
            view.onGoodsEmpty();
        } else {
            view.showGoodsList(goods);
        }
    }


    public void loadGoodsDetail(String tag, int id, int position) {
        // position plays no part in the request; it is handed back unchanged with the goods to
        // showGoods.
        goodsApi.detailGoods(id).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallSubscriber<>(context, tag, new ResultCallback<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean detailBean) {
                        if (detailBean.isSuccess()) {
                            view.showGoods(detailBean.getGoods(), position);
                        } else {
                            view.showMessage(detailBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                    }
                }));
    }

    public void searchGoods(String key, int pageNo, int pageSize) {
        List<GoodsDao> goodsDaoList = goodsHelper.searchPage(key, pageNo, pageSize);
        // Unlike loadGoods, an empty result on any page, not only page 1, is reported as
        // onGoodsEmpty.
        if (CollectionUtils.isEmpty(goodsDaoList)) {
            view.onGoodsEmpty();
        } else {
            view.showGoodsList(goodsDaoList);
        }
    }
}
