/*
 * Holds the categories chosen for a promotion in one list that starts empty.
 */
package com.melrino.cashregister.goods.discount.adapter;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与优惠的商品分组: the categories picked for a promotion.
 */
public class CategoryDiscountAdapter {

    private final List<GoodsCategory> selectedCategories = new ArrayList<>();

    /**
     * Returns the live list, so callers add and remove selections on it directly.
     */
    public List<GoodsCategory> getSelectedCategories() {
        return selectedCategories;
    }
}
