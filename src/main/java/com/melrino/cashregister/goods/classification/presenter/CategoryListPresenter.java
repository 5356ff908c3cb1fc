/*
 * Declares the list screen's operations: loading root categories, loading the children of one
 * parent, saving a new order and deleting a category.
 */
package com.melrino.cashregister.goods.classification.presenter;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.Map;

/**
 * 商品分类列表P层接口
 */
public interface CategoryListPresenter {

    void loadCategories();

    void loadChildren(int id);

    /**
     * @param parentId 父ID
     * @param priorities key分类ID，value优先级
     */
    void sortCategories(int parentId, Map<Integer, Integer> priorities);

    void deleteCategory(GoodsCategory category);
}
