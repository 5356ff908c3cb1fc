/*
 * Serializable value for one goods-level discount: category id, child category id, goods id,
 * barcode and integer percentage. It is the discount counterpart of SpecailGoodsCommit.
 */
package com.melrino.cashregister.goods.discount.model;

import java.io.Serializable;

public class DiscountGoodsCommit implements Serializable{
    /**
     * barcode is the only reference field and may be null; nothing here checks it.
     */
    private String barcode;
    private int categChildId;
    private int categId;

    private int discount;//八折为80
    private int goodsId;


    /**
     * The argument order is categId, categChildId, goodsId, barcode, discount. The ids are all
     * int, so swapping two of them still compiles.
     */
    public DiscountGoodsCommit(int categId, int categChildId, int goodsId, String barcode, int discount) {
        this.categId = categId;
        this.categChildId = categChildId;
        this.goodsId = goodsId;
        this.barcode = barcode;
        this.discount = discount;
    }

    public String getBarcode() {
        return barcode;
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

    public int getGoodsId() {
        return goodsId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
