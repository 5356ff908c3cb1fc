/*
 * Integer codes for goods kinds and sale modes, held as static fields.
 */
package com.melrino.cashregister.goods;

public class GoodsType {
    //普通商品
    public static int TYPE_SINGLE=1;
    //称重
    public static int TYPE_WEIGHT=3;
    //套餐
    public static int TYPE_PACKAGE=4;
    //整单优惠
    public static int TYPE_COMBO=2;
    public static int TYPE_GIFT=5;
    //删除（编辑页的结果码，与称重同值）
    public static int TYPE_DELETE=3;

    /**
     * Mode codes are numbered apart from the type codes above.
     */
    public static int MODE_NORMAL = 1;
    public static int MODE_PROMOTION = 2;
    public static int MODE_CLEARANCE = 3;
}
