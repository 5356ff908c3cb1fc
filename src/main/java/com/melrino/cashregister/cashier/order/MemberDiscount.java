/*
 * Turns a scanned member's detail into the pricing inputs Cart uses: a level id, a discount switch
 * and a rate. setMemberDetail stores the detail and recomputes them. Each call first resets to
 * level 0, rate 1 and discount off, so a null detail, or one without a member, clears the previous
 * member's discount.
 */
package com.melrino.cashregister.cashier.order;

import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

public class MemberDiscount {
    public MemberDetailBean member;
    private BigDecimal discountRate = BigDecimal.ONE;
    private boolean discountOn = false;
    private int levelId = 0;

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setMemberDetail(MemberDetailBean memberDetail) {
        this.member = memberDetail;
        applyLevel(memberDetail);
    }

    private void applyLevel(MemberDetailBean detail) {
        discountOn = false;
        discountRate = BigDecimal.ONE;
        levelId = 0;
        if (detail == null || detail.getMember() == null) {
            return;
        }
        LevelBean levelDict = detail.getLevelDict();
        if (levelDict != null) {
            levelId = levelDict.getId();
            discountOn = levelDict.getDiscountSwitch() == 1;
            BigDecimal discount = Money.toDecimal(levelDict.getDiscount());
            BigDecimal hundred = new BigDecimal("100");
            // The level discount is a percentage; for example, 95 gives a rate of 0.95, kept to
            // two decimals.
            discountRate = DecimalUtils.divideScaled(discount, hundred, 2);
        }
    }

    public boolean isDiscountOn() {
        return discountOn;
    }

    public int getLevelId() {
        return levelId;
    }

    /**
     * Returns an empty string when no member is set.
     */
    public String getCardNo() {
        String cardNo = "";
        if (member != null && member.getMember() != null) {
            cardNo = member.getMember().getCardNo();
        }
        return cardNo;
    }

    public MemberDetailBean getMember() {
        return member;
    }
}
