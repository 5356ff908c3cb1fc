package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

/**
 * Screen callbacks for listing goods and for showing categories as one column list plus row lists
 * keyed by Integer.
 */
public interface GoodsView {

    void showGoods(List<GoodsDao> goodsDaoList);

    void showCategories(List<GoodsCategory> cols, Map<Integer, List<GoodsCategory>> rows);
}
