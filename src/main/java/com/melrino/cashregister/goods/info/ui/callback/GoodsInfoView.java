/*
 * Callbacks a goods information screen implements to receive one goods item with its position, a
 * goods list, categories with maps from integer keys to sub-category lists and to primary
 * categories, the empty-state signals and messages.
 */
package com.melrino.cashregister.goods.info.ui.callback;

import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

public interface GoodsInfoView {
    void onCategoriesEmpty();

    void showGoods(GoodsDao goodsDao, int position);

    void showGoodsList(List<GoodsDao> goodsList);

    void showCategories(List<GoodsCategory> list, Map<Integer, List<GoodsCategory>> categoriesWithSubCategouies,
                        Map<Integer, GoodsCategory> primaryCategoryMap);

    void onGoodsEmpty();

    void showMessage(String message);
}
