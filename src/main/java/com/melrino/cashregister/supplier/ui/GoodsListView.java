/*
 * Declares the callbacks a goods list screen receives: goods records to show, a clearMember reset,
 * and an error message.
 */
package com.melrino.cashregister.supplier.ui;

import com.melrino.cashregister.db.dao.GoodsDao;

import java.util.List;

public interface GoodsListView {

	/**
	 * 显示记录
	 * @param goods
	 */
	void showGoods(List<GoodsDao> goods);

	void clearMember();

	void showError(String message);
}
