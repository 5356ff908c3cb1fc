/*
 * Callback that receives the primary category and the sub-category the user picked in a category
 * chooser.
 */
package com.melrino.cashregister.goods.info.ui.callback;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;

public interface CategoryPickerListener {
    void onCategoryPicked(GoodsCategory primaryCategory, GoodsCategory subCategory);
}
