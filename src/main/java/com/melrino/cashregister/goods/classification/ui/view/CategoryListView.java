package com.melrino.cashregister.goods.classification.ui.view;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;

/**
 * 商品分类列表V层接口
 */
public interface CategoryListView {

    /**
     * 显示一级分类
     */
    void showCategories(List<GoodsCategory> categories);

    /**
     * 显示所选分类的子分类
     */
    void showSubCategories(List<GoodsCategory> subCategories);

    /**
     * The category was deleted on the server.
     */
    void showCategoryDeleted(GoodsCategory category);

    /**
     * The sort order was saved; the lists are reloaded.
     */
    void showSortSaved(String updateTime);

    void showMessage(String msg);

    void showHint(String hint);
}
