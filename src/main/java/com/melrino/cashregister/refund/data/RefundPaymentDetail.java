package com.melrino.cashregister.refund.data;

import java.math.BigDecimal;

/**
 * One payment type and the amount refunded to it (or left on it), sent as JSON.
 */
public class RefundPaymentDetail {

    /**
     * 支付方式
     */
    private String type;
    /**
     * 金额
     */
    private BigDecimal price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
