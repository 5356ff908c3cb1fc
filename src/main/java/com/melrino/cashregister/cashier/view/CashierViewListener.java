/*
 * Adds to CashierView the two actions the fresh-food panels trigger: searching by a typed code,
 * and adding the item currently shown.
 */
package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.cashier.data.MemoBean;

public interface CashierViewListener extends CashierView {

    /**
     * 通过键盘输入的方式需要重新展示商品信息
     */
    void searchGoods(String codeOrBarcode);

    /**
     * 将当前商品添加到购物车
     *
     * @param goods 当前详情商品
     */
    void addGoods(MemoBean goods);

}
