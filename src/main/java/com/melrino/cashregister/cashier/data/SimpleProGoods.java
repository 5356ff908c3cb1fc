/*
 * Plain holder for one goods item's promotion, each field with a getter and setter. It holds the
 * goods and promotion ids, the promotion name and type, a discount, a special price, a member
 * extra-discount switch and a promotion alive time.
 */
package com.melrino.cashregister.cashier.data;

import java.math.BigDecimal;

/**
 * 商品:促销类
 */
public class SimpleProGoods {
    /**
     * Discount is a double while the special price is a BigDecimal, so the two values carry
     * different precision.
     */
    private double discount;
    private int goodsId;
    /**
     * The switch is stored as an int rather than a boolean, and this class does not check its
     * value.
     */
    private int memberExtraDiscountSwitch;
    private int proId;
    private String proName;
    private String proType;
    private long promAliveTime;
    private BigDecimal specialPrice;

    public double getDiscount() {
        return discount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getMemberExtraDiscountSwitch() {
        return memberExtraDiscountSwitch;
    }

    public int getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public String getProType() {
        return proType;
    }

    public long getPromAliveTime() {
        return promAliveTime;
    }

    public BigDecimal getSpecialPrice() {
        return specialPrice;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setMemberExtraDiscountSwitch(int memberExtraDiscountSwitch) {
        this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public void setPromAliveTime(long promAliveTime) {
        this.promAliveTime = promAliveTime;
    }

    public void setSpecialPrice(BigDecimal specialPrice) {
        this.specialPrice = specialPrice;
    }
}
