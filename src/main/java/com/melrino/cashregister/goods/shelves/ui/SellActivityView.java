package com.melrino.cashregister.goods.shelves.ui;

import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

/**
 * 卖出商品的Activity
 */

public interface SellActivityView {
    /**
     * 清除成员变量
     */
    void clearMember();

    /**
     * 显示商品
     */
    void showGoods(List<GoodsDao> goodsList);

    /**
     * 显示二级分类
     */
    void showCategories(List<GoodsCategory> goodsList, Map<Integer, List<GoodsCategory>> sonCategories, Map<Integer, GoodsCategory> categoryMap);

    /**
     * 显示空页面
     */
    void showEmpty();

    /**
     * 加载结束
     */
    void onLoadFinished();

    /**
     * 显示提示消息
     */
    void showMessage(String message);
}
