/*
 * Loads goods categories and goods from the local repositories and hands them to a GoodsView.
 * loadCategories builds a parent list headed by an all-categories entry that carries the total
 * goods count, plus a map from each parent id to its direct children. The two goods loaders return
 * either a whole list or a single page, depending on whether the category is -1.
 */
package com.melrino.cashregister.cashier.presenter;

import android.content.Context;

import com.melrino.cashregister.cashier.view.GoodsView;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPresenter {
    protected Context context;
    protected GoodsView goodsView;
    protected GoodsCategoryRepository categoryRepository;
    protected GoodsRepository goodsRepository;

    public CartPresenter(Context context, GoodsView goodsView, GoodsCategoryRepository categoryRepository, GoodsRepository goodsRepository) {
        this.context = context;
        this.goodsView = goodsView;
        this.categoryRepository = categoryRepository;
        this.goodsRepository = goodsRepository;
    }

    public void loadCategories() {
        List<GoodsCategory> parentCategories = new ArrayList<>();
        Map<Integer, List<GoodsCategory>> childrenCategories = new HashMap<>();
        // The leading entry with id -1000 is built from the size of findAll, so it shows the total
        // goods count, and it is shown even when no categories exist.
        GoodsCategory category = new GoodsCategory(-1000, 0, goodsRepository.findAll().size(), "全部分类", 0);
        parentCategories.add(category);
        List<GoodsCategory> allCategories = categoryRepository.findAllWithChildCount();
        if (CollectionUtils.isEmpty(allCategories)) {
            goodsView.showCategories(parentCategories, childrenCategories);
            return;
        }
        for (GoodsCategory ca : allCategories) {
            // Only categories with parent id zero become parents.
            if (ca.getParentId() == 0) {
                parentCategories.add(ca);
            }
        }

        if (CollectionUtils.isNotEmpty(parentCategories)) {
            for (GoodsCategory parentCategory : parentCategories) {
                // An entry whose parent id and id are both zero gets no child list.
                if (parentCategory.getParentId() == 0 && parentCategory.getId() == 0)
                    continue;
                List<GoodsCategory> childCategories = new ArrayList<>();
                for (GoodsCategory ca : allCategories) {
                    // Only direct children are mapped: each parent gets the categories that name
                    // it as their parent, which may be an empty list.
                    if (ca.getParentId() == parentCategory.getId()) {
                        childCategories.add(ca);
                    }
                }
                childrenCategories.put(parentCategory.getId(), childCategories);
            }
        }
        goodsView.showCategories(parentCategories, childrenCategories);
    }

    public void loadOnSaleGoods(int category, int currentPage) {
        List<GoodsDao> goods;
        // Category -1 loads findNormalByOnsell(1) and ignores the page; any other value loads one
        // page of that category with on-sale flag 1.
        if (category == -1) {
            goods = goodsRepository.findNormalByOnsell(1);
        } else {
            goods = goodsRepository.findPageNormalByCategory(category, currentPage, 1);
        }
        goodsView.showGoods(goods);
    }

    public void loadGoodsByCategory(int category, int currentPage) {
        List<GoodsDao> goods;
        // Category -1 loads all goods unpaged; any other value loads one page of that category
        // through findByCategory.
        if (category == -1) {
            goods = goodsRepository.findAll();
        } else {
            goods = goodsRepository.findByCategory(category, currentPage);
        }
        goodsView.showGoods(goods);
    }
}
