/*
 * Declares the callbacks for a screen that shows goods records with category data: a flat category
 * list, categories grouped under an integer key, categories looked up by integer, plus
 * clearMember, error and hideLoading hooks.
 */
package com.melrino.cashregister.supplier.ui;

import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

public interface SupplierGoodsView {

	/**
	 * 显示记录
	 * @param goods
	 */
	void showGoods(List<GoodsDao> goods);

	void clearMember();

	void showError(String message);

	/**
	 * 显示分类
	 * @param res
	 */
	void showCategories(List<GoodsCategory> res, Map<Integer, List<GoodsCategory>> groupedGUCs,
						Map<Integer, GoodsCategory> cats);

    void hideLoading();
}
