/*
 * Serializable holder for three third-party payment strings: buyer logon id, payment register and
 * payment trade number.
 */
package com.melrino.cashregister.cashier.data;

import java.io.Serializable;

public class ThridPayBean implements Serializable {

    public String getBuyerLogonId() {
        return buyerLogonId;
    }

    public String getPaymentRegister() {
        return paymentRegister;
    }

    public String getPaymentTradeNo() {
        return paymentTradeNo;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        this.buyerLogonId = buyerLogonId;
    }

    public void setPaymentRegister(String paymentRegister) {
        this.paymentRegister = paymentRegister;
    }

    public void setPaymentTradeNo(String paymentTradeNo) {
        this.paymentTradeNo = paymentTradeNo;
    }

    /**
     * Same three fields as in ThirdPayInfo, without its balance and card number.
     */
    private String buyerLogonId ;
    private String paymentRegister ;
    private String paymentTradeNo ;


}
