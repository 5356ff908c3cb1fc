/*
 * Plain holder for one shop card's data, with getters and setters: card number, creation time and
 * memo as strings, and balance, initial amount and total due as amounts.
 */
package com.melrino.cashregister.cashier.data;

import java.math.BigDecimal;

public class ShopCardDetail {

    /**
     * Amounts use BigDecimal, so money values keep exact decimal digits rather than binary
     * floating-point approximations.
     */
    private BigDecimal balance;
    private String cardNo;
    /**
     * Creation time is kept as text, not parsed into a date type.
     */
    private String createTime;
    private BigDecimal initAmount;
    private String memo;
    private BigDecimal totalDue;

    public BigDecimal getBalance() {
        return balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public BigDecimal getInitAmount() {
        return initAmount;
    }

    public String getMemo() {
        return memo;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInitAmount(BigDecimal initAmount) {
        this.initAmount = initAmount;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }
}
