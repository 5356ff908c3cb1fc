/*
 * One goods or category entry inside a promotion. It carries either a percentage discount or a
 * special price, together with its category ids, goods id, barcode and name. The detail response
 * lists these entries under DiscountDetailEntity.
 */
package com.melrino.cashregister.goods.discount.model;

import java.io.Serializable;

public class DiscountGoods implements Serializable{
    private int categChildId;
    private int categId;
    private int discount;//八折为80
    private int pid;
    private int goodsId;
    private String barcode;
    private String name;
    /**
     * Starts at -1 rather than 0. Only the eight-argument constructor and setOriginalPrice replace
     * it, so an entry built any other way reports -1.
     */
    private double originalPrice = -1;
    private double specialPrice;

    /**
     * Leaves the ints at 0, the strings null, specialPrice at 0 and originalPrice at -1.
     */
    public DiscountGoods() {
    }


    /**
     * Takes categChildId before categId, unlike the commit classes. name stays null and
     * originalPrice stays -1.
     */
    public DiscountGoods(int categChildId, int categId, int discount, int goodsId, String barcode, double specialPrice) {
        this.categChildId = categChildId;
        this.categId = categId;
        this.discount = discount;
        this.goodsId = goodsId;
        this.barcode = barcode;
        this.specialPrice = specialPrice;
    }


    /**
     * Same order as the six-argument form, with name and originalPrice added between barcode and
     * specialPrice.
     */
    public DiscountGoods(int categChildId, int categId, int discount, int goodsId, String barcode, String name, double originalPrice, double specialPrice) {
        this.categChildId = categChildId;
        this.categId = categId;
        this.discount = discount;
        this.goodsId = goodsId;
        this.barcode = barcode;
        this.name = name;
        this.originalPrice = originalPrice;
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

    public int getDiscount() {
        return discount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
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

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, starting with categChildId.
        return "DiscountGoods{" +
                "categChildId=" + categChildId +
                ", categId=" + categId +
                ", discount=" + discount +
                ", pid=" + pid +
                ", goodsId=" + goodsId +
                ", barcode='" + barcode + '\'' +
                ", name='" + name + '\'' +
                ", originalPrice=" + originalPrice +
                ", specialPrice=" + specialPrice +
                '}';
    }
}
