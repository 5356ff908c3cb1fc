package com.melrino.cashregister.bean.member;

/**
 * A member level. discount is in tenths of the price (85 is 8.5折); it applies when
 * discountSwitch is 1.
 */
public class LevelBean {
    private int id;
    private String name;
    private int discountSwitch;
    private int discount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiscountSwitch() {
        return discountSwitch;
    }

    public void setDiscountSwitch(int discountSwitch) {
        this.discountSwitch = discountSwitch;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
