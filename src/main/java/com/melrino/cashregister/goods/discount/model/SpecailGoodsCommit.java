/*
 * Serializable value for one goods entry with a fixed special price instead of a percentage.
 * Otherwise it carries the same ids and barcode as DiscountGoodsCommit.
 */
package com.melrino.cashregister.goods.discount.model;

import java.io.Serializable;

public class SpecailGoodsCommit implements Serializable {
    private String barcode;
    private int categChildId;
    private int categId;
    private int goodsId;
    /**
     * Held as a double, so it is a price amount rather than the integer percentage used by the
     * discount classes.
     */
    private double specialPrice;

    /**
     * The argument order is categId, categChildId, goodsId, barcode, specialPrice, the same as in
     * DiscountGoodsCommit.
     */
    public SpecailGoodsCommit(int categId, int categChildId, int goodsId, String barcode, double specialPrice) {
        this.categId = categId;
        this.categChildId = categChildId;
        this.goodsId = goodsId;
        this.barcode = barcode;
        this.specialPrice = specialPrice;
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

    public int getGoodsId() {
        return goodsId;
    }


    public double getSpecialPrice() {
        return specialPrice;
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

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }
}
