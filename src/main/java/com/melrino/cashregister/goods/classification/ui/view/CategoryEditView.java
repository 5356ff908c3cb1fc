package com.melrino.cashregister.goods.classification.ui.view;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.ui.callback.CategoryPickerListener;

/**
 * 创建分类V层接口; it also receives the parent category pick.
 */
public interface CategoryEditView extends CategoryPickerListener {

    /**
     * The category was created; it carries the id the server gave it.
     */
    void showCategoryDetail(GoodsCategory category);

    void showWarning(String warning);
}
