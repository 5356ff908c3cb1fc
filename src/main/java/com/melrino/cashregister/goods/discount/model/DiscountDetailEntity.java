/*
 * Holds one promotion as returned in the detail response, with its goods entries, member settings
 * and period. Setting startTime or endTime also parses the text with the pattern yyyy-MM-dd
 * HH:mm:ss into epoch milliseconds in the matching long field. The string and millisecond fields
 * stay paired only when values go through those two setters.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class DiscountDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 4161683793210316665L;
    private String effectiveDate;
    private String endTime;
    private long endTimeLong;//毫秒值
    private int id;
    private int memberExtraDiscountSwitch;//会员优惠
    private int memberPrivilegesSwitch;//是否有会员权益
    private String name;
    private String startTime;
    private long startTimeLong;//毫秒值
    private String subtype;
    private String type;
    /**
     * detail carries the list of goods entries, while oneDetail holds a single entry on its own;
     * neither setter checks or changes the other.
     */
    private List<DiscountGoods> detail;
    private DiscountGoods oneDetail;
    /**
     * Per-instance parser used by both time setters; it reads the text in the device's default
     * time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays ALL unless setMemberLevel is called.
     */
    private String memberLevel = "ALL";//适用会员，默认值ALL

    public List<DiscountGoods> getDetail() {
        return detail;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEndTimeLong() {
        return endTimeLong;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getMemberExtraDiscountSwitch() {
        return memberExtraDiscountSwitch;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public int getMemberPrivilegesSwitch() {
        return memberPrivilegesSwitch;
    }

    public String getName() {
        return name;
    }

    public DiscountGoods getOneDetail() {
        return oneDetail;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public void setDetail(List<DiscountGoods> detail) {
        this.detail = detail;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        // A null or non-matching string throws inside the try and is ignored. endTimeLong then
        // keeps its earlier value, which is 0 for a new object, while endTime already holds the
        // new text.
        try {
            endTimeLong = format.parse(endTime).getTime();
        } catch (Exception e) {

        }
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setMemberExtraDiscountSwitch(int memberExtraDiscountSwitch) {
        this.memberExtraDiscountSwitch = memberExtraDiscountSwitch;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberPrivilegesSwitch(int memberPrivilegesSwitch) {
        this.memberPrivilegesSwitch = memberPrivilegesSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneDetail(DiscountGoods oneDetail) {
        this.oneDetail = oneDetail;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // Same rule as setEndTime: a failed parse leaves startTimeLong unchanged.
        try {
            startTimeLong = format.parse(startTime).getTime();
        } catch (Exception e) {

        }
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
