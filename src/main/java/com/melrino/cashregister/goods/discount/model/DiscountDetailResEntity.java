/*
 * Response body of the detail request: the promotion itself plus two lists of CardDictionary
 * entries, one for categories and one for member levels.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.bean.member.CardDictionary;

import java.util.List;

public class DiscountDetailResEntity extends BaseEntity {
    /**
     * All three fields start as null because no defaults are assigned, so callers must check them
     * when a response leaves one out.
     */
    private List<CardDictionary> categDict;
    private List<CardDictionary> memberLevelDict;
    private DiscountDetailEntity promotion;

    public List<CardDictionary> getCategDict() {
        return categDict;
    }


    public List<CardDictionary> getMemberLevelDict() {
        return memberLevelDict;
    }

    public DiscountDetailEntity getPromotion() {
        return promotion;
    }

    public void setCategDict(List<CardDictionary> categDict) {
        this.categDict = categDict;
    }

    public void setMemberLevelDict(List<CardDictionary> memberLevelDict) {
        this.memberLevelDict = memberLevelDict;
    }

    public void setPromotion(DiscountDetailEntity promotion) {
        this.promotion = promotion;
    }
}
