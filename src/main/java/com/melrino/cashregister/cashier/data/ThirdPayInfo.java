/*
 * Serializable holder for third-party payment data, all as strings: balance, buyer logon id, card
 * number, payment register and payment trade number.
 */
package com.melrino.cashregister.cashier.data;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class ThirdPayInfo implements Serializable {

    public String getBalance() {
        return balance;
    }

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPaymentRegister() {
        return paymentRegister;
    }

    public String getPaymentTradeNo() {
        return paymentTradeNo;
    }

    public void setBalance(String balance) {
        this.balance = balance;

    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPaymentRegister(String paymentRegister) {
        this.paymentRegister = paymentRegister;
    }

    public void setPaymentTradeNo(String paymentTradeNo) {
        this.paymentTradeNo = paymentTradeNo;
    }

    /**
     * Balance is held as text, so any arithmetic on it needs parsing first.
     */
    private String balance  ;
    private String buyerLogonId ;

    private String cardNo ;
    private String paymentRegister ;
    private String paymentTradeNo ;


}
