package com.melrino.cashregister.cashier.data;

import com.melrino.cashregister.bean.OrderDiscountDetail;

/**
 * A whole-order discount or rounding on the cart: the same type/value pair as OrderDiscountDetail,
 * e.g. {"type":"ENTIRE_ORDER_DISCOUNT","value":"85"} or {"type":"ERASED_JIAO","value":"0.45"}.
 */
public class OrderDiscountBean extends OrderDiscountDetail {

    public OrderDiscountBean() {
    }

    public OrderDiscountBean(String type, String value) {
        setType(type);
        setValue(value);
    }
}
