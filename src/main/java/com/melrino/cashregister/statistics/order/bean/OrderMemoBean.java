/*
 * Reuses MemoBean's fields under its own type, which serves as the element type that
 * OrderEntity.getOrderMemo parses into.
 */
package com.melrino.cashregister.statistics.order.bean;

import com.melrino.cashregister.cashier.data.MemoBean;

public class OrderMemoBean extends MemoBean{

}
