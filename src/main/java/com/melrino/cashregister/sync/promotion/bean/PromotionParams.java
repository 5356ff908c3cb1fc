package com.melrino.cashregister.sync.promotion.bean;

import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.db.dao.PromotionDao;

/**
 * Inputs for evaluating one promotion for the current sale: the promotion row, the member state
 * and a timestamp. Fields are plain mutable values; no copies are made.
 */
public class PromotionParams {

    /**
     * Use this form when a MemoBean applies to the evaluation.
     */
    public PromotionParams(PromotionDao entity, MemoBean memoBean, boolean isMember,
                           double discount, int memberLevelType, long currentTime) {
        super();
        this.entity = entity;
        this.memoBean = memoBean;
        this.isMember = isMember;
        this.discount = discount;
        this.memberLevelType = memberLevelType;
        this.currentTime = currentTime;
    }

    /**
     * Same as the first constructor, but memoBean stays null, so readers of getMemoBean must
     * handle null.
     */
    public PromotionParams(PromotionDao entity, boolean isMember,
                           double discount, int memberLevelType, long currentTime) {
        super();
        this.entity = entity;
        this.isMember = isMember;
        this.discount = discount;
        this.memberLevelType = memberLevelType;
        this.currentTime = currentTime;
    }

    /**
     * @return the currentTime
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * @return the discount
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * @return the entity
     */
    public PromotionDao getEntity() {
        return entity;
    }

    /**
     * @return the memberLevelType
     */
    public int getMemberLevelType() {
        return memberLevelType;
    }

    /**
     * @return the memoBean
     */
    public MemoBean getMemoBean() {
        return memoBean;
    }

    /**
     * @return the isMember
     */
    public boolean isMember() {
        return isMember;
    }

    /**
     * @param currentTime the currentTime to set
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(PromotionDao entity) {
        this.entity = entity;
    }

    /**
     * @param isMember the isMember to set
     */
    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    /**
     * @param memberLevelType the memberLevelType to set
     */
    public void setMemberLevelType(int memberLevelType) {
        this.memberLevelType = memberLevelType;
    }

    /**
     * @param memoBean the memoBean to set
     */
    public void setMemoBean(MemoBean memoBean) {
        this.memoBean = memoBean;
    }

    private PromotionDao entity; // 营销表
    private MemoBean memoBean;
    private boolean isMember; // 是否是会员
    /**
     * Held as a double here, while PromGoodsDetail keeps its own discount as an int.
     */
    private double discount; // 会员折扣
    private int memberLevelType; // 会员级别
    private long currentTime; // 当前system Time

}
