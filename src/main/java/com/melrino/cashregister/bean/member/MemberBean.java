/*
 * Holds one member's fields, each read and written through a plain getter and setter with no
 * checks or conversion.
 */
package com.melrino.cashregister.bean.member;

/**
 * A member. sex is 1 or 2.
 */
public class MemberBean {
    /**
     * An int, so it reads 0 until set.
     */
    private int id;
    private String name;
    private String cardNo;
    private String phone;
    private String portrait;
    private String birthday;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String accumulativeTotal;
    /**
     * Reads 0 when it was never set, which is outside the documented 1 or 2.
     */
    private int sex;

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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAccumulativeTotal() {
        return accumulativeTotal;
    }

    public void setAccumulativeTotal(String accumulativeTotal) {
        this.accumulativeTotal = accumulativeTotal;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
