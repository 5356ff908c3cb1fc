package com.melrino.cashregister.cashier.data;

import java.math.BigDecimal;

/**
 * One payment of an order: its channel type, amount and name, sent in JSON as paymentDetail.
 * A shopping card line also carries its card number, and enableRefundPrice caps it (the card's
 * balance on payment, the refundable amount on refund). inputMoney is the amount typed on a refund.
 */
public class PaymentDetailBean {

    private String type;
    private BigDecimal price;
    private String name;
    private String cardNo;
    private BigDecimal enableRefundPrice;
    private BigDecimal inputMoney;

    public PaymentDetailBean() {
    }

    public PaymentDetailBean(String type, BigDecimal price, String name) {
        this.type = type;
        this.price = price;
        this.name = name;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getEnableRefundPrice() {
        return enableRefundPrice;
    }

    public void setEnableRefundPrice(BigDecimal enableRefundPrice) {
        this.enableRefundPrice = enableRefundPrice;
    }

    public BigDecimal getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(BigDecimal inputMoney) {
        this.inputMoney = inputMoney;
    }
}
