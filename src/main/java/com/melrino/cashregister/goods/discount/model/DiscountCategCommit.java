/*
 * Serializable value holding one category-level discount: category id, child category id and an
 * integer percentage, set through the constructor or the setters.
 */
package com.melrino.cashregister.goods.discount.model;

import java.io.Serializable;

public class DiscountCategCommit implements Serializable{
    private int categId;
    private int categChildId;
    private int discount;//八折为80

    /**
     * The arguments run categId then categChildId, the reverse of the DiscountGoods constructors.
     */
    public DiscountCategCommit(int categId, int categChildId, int discount) {
        this.categId = categId;
        this.categChildId = categChildId;
        this.discount = discount;
    }

    public int getCategChildId() {
        return categChildId;
    }

    public int getCategId() {
        return categId;
    }

    public int getDiscount() {
        return discount;
    }

    public void setCategChildId(int categChildId) {
        this.categChildId = categChildId;
    }

    public void setCategId(int categId) {
        this.categId = categId;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
