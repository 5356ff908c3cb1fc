/*
 * Plain holder for buyerLogonId, an int paymentRegister and paymentTradeNo, with getters and
 * setters and no other logic. The other beans here hold thirdPartyMessage as a String, not as this
 * type.
 */
package com.melrino.cashregister.refund.data;

public class ThirdPartyMessage {

    private String buyerLogonId;
    private int paymentRegister;
    private String paymentTradeNo;

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public int getPaymentRegister() {
        return paymentRegister;
    }

    public String getPaymentTradeNo() {
        return paymentTradeNo;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public void setPaymentRegister(int paymentRegister) {
        this.paymentRegister = paymentRegister;
    }

    public void setPaymentTradeNo(String paymentTradeNo) {
        this.paymentTradeNo = paymentTradeNo;
    }
}
