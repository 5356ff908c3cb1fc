package com.melrino.cashregister.sync.promotion.discount;

import com.melrino.cashregister.cashier.data.SimpleProGoods;

/**
 * Contract shared by both strategies: return the priced SimpleProGoods for one promotion and
 * goods.
 */
public interface PriceStrategy {

    //返回其中一种折扣的 数据信息对象
    SimpleProGoods calculate();

}
