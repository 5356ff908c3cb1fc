package com.melrino.cashregister.sync.bean;

/**
 * One whole-order discount offered at the till, as synced from the server and kept in table
 * ORDER_DISCOUNTDAO by OrderDiscountdaoDao.
 */
public class OrderDiscountdao {

    private Long id;
    // 折扣
    private String discount;

    public OrderDiscountdao() {
    }

    public OrderDiscountdao(Long id, String discount) {
        this.id = id;
        this.discount = discount;
    }

    public String getDiscount() {
        return discount;
    }

    public Long getId() {
        return id;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
