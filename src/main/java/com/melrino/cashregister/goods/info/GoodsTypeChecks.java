/*
 * Classifies integer goods-type codes: codes 3 through 5 count as weighed, and the special check
 * adds 8, 12, 13 and 14.
 */
package com.melrino.cashregister.goods.info;

public class GoodsTypeChecks {

    public static boolean isWeighedType(int goodsType) {
        return goodsType >= 3 && goodsType <= 5;
    }

    public static boolean isSpecialType(int goodsType) {
        return isWeighedType(goodsType) || goodsType == 8 || goodsType == 12
                || goodsType == 13 || goodsType == 14;
    }
}
