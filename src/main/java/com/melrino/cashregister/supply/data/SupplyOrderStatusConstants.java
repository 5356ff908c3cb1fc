/*
 * Supply order status codes, each a string equal to its constant's name, for comparing with
 * supplierOrderStatus values.
 */
package com.melrino.cashregister.supply.data;

public class SupplyOrderStatusConstants {
    public static final String COMMITED = "COMMITED";
    //已完成
    public static final String COMPLETED = "COMPLETED";
    //已取消
    public static final String CACELED = "CACELED";
    //已提交
    public static final String SUBMITED = "SUBMITED";


    //已配送
    public static final String DISTRIBUTION = "DISTRIBUTION";
}
