/*
 * Plain data holder for one shopping card: card number, initial amount, balance, total due, memo
 * and creation time, each with a getter and setter, plus a count that the receipt subclass fills.
 */
package com.melrino.cashregister.shoppingcard.data;

import java.math.BigDecimal;
import java.util.Date;

public class ShoppingCardDetail  {

    private java.math.BigDecimal totalDue;

    private BigDecimal balance;

    private String cardNo;

    private Date createTime;

    private BigDecimal initAmount;

    private String memo;

    /**
     * Transient, so serializers that honour the modifier skip it. ShopCardPrinterBean sets it
     * through setCount.
     */
    private transient int count;

    public ShoppingCardDetail(){
    }

    /**
     * Sets only the card number, initial amount and memo. Balance, total due and creation time
     * stay null and count stays 0.
     */
    public ShoppingCardDetail(String cardNo,BigDecimal initAmount,String memo){
        this.cardNo=cardNo;
        this.initAmount=initAmount;
        this.memo=memo;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCount() {
        return count;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public BigDecimal getInitAmount() {
        return initAmount;
    }

    public String getMemo() {
        return memo;
    }

    public java.math.BigDecimal getTotalDue() {
        return totalDue;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setInitAmount(BigDecimal initAmount) {
        this.initAmount = initAmount;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTotalDue(java.math.BigDecimal totalDue) {
        this.totalDue = totalDue;
    }


}
