/*
 * Declares the single operation of sending a new category to the server.
 */
package com.melrino.cashregister.goods.classification.presenter;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;

public interface CategoryCreatePresenter {

    void createCategory(GoodsCategory category);
}
