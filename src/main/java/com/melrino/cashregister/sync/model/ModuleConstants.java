/*
 * String keys naming the sync trigger kinds and the sync modules, together with a zero default
 * time and the failure text shown to the user.
 */
package com.melrino.cashregister.sync.model;

/**
 * 同步常量
 */

public class ModuleConstants {
    public static final String CHECK_TYPE_INIT = "INIT";
    public static final String CHECK_TYPE_TIMER = "TIMER";
    public static final String CHECK_TYPE_MANUAL = "MANUAL";
    public static final String STORE_CASHIER_RESOURCES = "STORE_CASHIER_RESOURCES";
    public static final String GOODS_INFO = "GOODS_INFO";
    public static final String GOODS_CATEG = "GOODS_CATEG";//商品分类
    public static final String PAYMENT_CHANNEL = "PAYMENT_CHANNEL";//支付方式
    public static final String PROMOTION_SPECIAL = "PROMOTION_SPECIAL";//特价商品
    public static final String ORDER_DISCOUNT = "ORDER_DISCOUNT";//整单折扣
    /**
     * The value is not the constant's name; it matches the collection/payment/channel endpoint
     * path.
     */
    public static final String PAYMENT_BLEND = "COLLECTION_PAYMENT_CHANNEL";//混合支付

    public static final long DEFAULT_TIME_MS = 0;

    public static final String SYNC_FAILURE_TXT = "同步云端数据失败，请稍后在“系统设置”中手动同步数据。";
}
