/*
 * Holder for one payment entry: a title, a payment kind string, the amount as a BigDecimal and a
 * ThirdPayInfo detail, with only getters and setters. PayBean writes lists of it into a Parcel
 * through its Serializable form.
 */
package com.melrino.cashregister.cashier.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentMsg implements Serializable {

    private String title;
    private String payment;
    private BigDecimal price;
    private ThirdPayInfo detail;

    public ThirdPayInfo getDetail() {
        return detail;
    }

    public String getPayment() {
        return payment;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(ThirdPayInfo detail) {
        this.detail = detail;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
