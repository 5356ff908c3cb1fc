/*
 * One promotion row from the list response, a flatter form of DiscountDetailEntity without goods
 * or member level. Unlike that class, the start and end times stay as plain strings here, with no
 * millisecond fields.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;

public class DiscountEntity extends BaseEntity {
    private String effectiveDate;
    private String endTime;
    private int id;
    private int memberExtraDiscountSwitch;//会员优惠
    private int memberPrivilegesSwitch;//是否有会员权益
    private String name;
    private String startTime;
    private String subtype;
    private String type;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public DiscountEntity() {
    }

    /**
     * Sets every field except memberPrivilegesSwitch, which stays 0 until
     * setMemberPrivilegesSwitch is called. Note the order: type comes before subtype, startTime
     * comes before endTime, and effectiveDate is last.
     */
    public DiscountEntity(int id, String name, String type, String subtype, int memberExtraDiscountSwitch, String startTime, String endTime, String effectiveDate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.subtype = subtype;
        this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
        this.startTime = startTime;
        this.endTime = endTime;
        this.effectiveDate = effectiveDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Overrides the id accessor of BaseEntity so that the value comes from this class's own field.
     */
    @Override
    public int getId() {
        return id;
    }

    public int getMemberExtraDiscountSwitch() {
        return memberExtraDiscountSwitch;
    }

    public int getMemberPrivilegesSwitch() {
        return memberPrivilegesSwitch;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * The value is stored as given, with no parsing and no check against startTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Paired with getId so that reads and writes use the same field.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setMemberExtraDiscountSwitch(int memberExtraDiscountSwitch) {
        this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
    }

    public void setMemberPrivilegesSwitch(int memberPrivilegesSwitch) {
        this.memberPrivilegesSwitch = memberPrivilegesSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DiscountEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", memberExtraDiscountSwitch=" + memberExtraDiscountSwitch +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                '}';
    }
}
