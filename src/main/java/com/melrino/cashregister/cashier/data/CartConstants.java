package com.melrino.cashregister.cashier.data;

/**
 * 说明：编辑购物车
 */

public class CartConstants {

    //增加购物车商品
    public static final int addGoods = 1;
    //减少购物车商品
    public static final int subGoods = 2;
    //清空购物车
    public static final int clearGoods = 3;
    //商品信息有更新
    public static final int createGoods = 4;
}
