/*
 * Holds one promotion's settings for lookup: its id, name, type and subtype, the member switches
 * and level, and a single DiscountGoods detail. It also holds when the promotion applies, as start
 * and end times plus an effective-day string. It only stores values and checks neither the time
 * window nor the switches, so whoever reads it applies those rules.
 */
package com.melrino.cashregister.cashier.data;

import com.melrino.cashregister.goods.discount.model.DiscountGoods;

//促销的缓存信息
public class PromotionCacheBean {
    private int id;// 促销ID
    private String name;// 名称
    private String type;//促销类型

    /**
     * Stored as plain ints; no range is enforced here.
     */
    private int memberPrivilegesSwitch;//是否参与会员特价
    private int memberExtraDiscountSwitch;//会员是否额外享受折扣
    /**
     * Defaults to "ALL" rather than null, so an instance whose level was never set still returns a
     * value.
     */
    private String memberLevel = "ALL";//指定享受折扣的会员级别
    /**
     * Null until setOneDetail is called.
     */
    private DiscountGoods oneDetail;
    private String subtype;// 特价子类型

    /**
     * Both times are raw longs, and nothing here checks that start comes before end.
     */
    private long startTimeLong;//生效的开始时间，从这个时间开始该生效
    private long endTimeLong;//生效的结束时间，到这个时间结束

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    private String effectiveDate;//生效的天


    public long getEndTimeLong() {
        return endTimeLong;
    }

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

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public void setEndTimeLong(long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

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

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
