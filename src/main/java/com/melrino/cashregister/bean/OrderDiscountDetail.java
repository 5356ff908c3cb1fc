package com.melrino.cashregister.bean;

/**
 * One discount applied to an order: its type and its value, as the order stores them in JSON.
 */
public class OrderDiscountDetail {
    private String type;
    private String value;

    public OrderDiscountDetail() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
