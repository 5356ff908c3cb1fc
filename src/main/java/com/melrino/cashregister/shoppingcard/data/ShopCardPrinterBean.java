/*
 * Receipt data for a card purchase. It extends ShoppingCardDetail with the order number, the
 * payment-type label, the amount received and a flag, and printActuralPay turns these into the
 * payment and change lines. The seven-argument constructor also fills the inherited total due,
 * initial amount and count, so one call prepares everything printActuralPay reads.
 */
package com.melrino.cashregister.shoppingcard.data;

import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

public class ShopCardPrinterBean extends ShoppingCardDetail {


    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 支付方式
     */
    private String payType;
    /**
     * 实际支付
     */
    private BigDecimal acturalPay;

    private boolean isActuralPay = false;

    public ShopCardPrinterBean() {
    }

    public ShopCardPrinterBean(String orderNo, String payType, BigDecimal acturalPay, boolean isCashPay, BigDecimal totalPrice,BigDecimal amount,int number) {
        this.orderNo = orderNo;
        this.payType = payType;
        this.acturalPay = acturalPay;
        this.isActuralPay = isCashPay;
        setTotalDue(totalPrice);
        setInitAmount(amount);
        setCount(number);
    }

    public BigDecimal getActuralPay() {
        return acturalPay;
    }

    public boolean getIsActuralPay() {
        return isActuralPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * With the flag set, the payment line shows acturalPay and the change is acturalPay minus
     * totalDue, e.g. 100 − 85.50 = 14.50, so both must be non-null. Otherwise totalDue is shown
     * and the change is whatever Money.formatAmount returns for null.
     */
    public String printActuralPay(boolean showChange) {
        StringBuilder sb = new StringBuilder();
        String purchaseAmount;
        String change;
        if (isActuralPay) {
            purchaseAmount = Money.formatAmount(getActuralPay());
            change = Money.formatAmount(acturalPay.subtract(getTotalDue()));
        } else {
            purchaseAmount = Money.formatAmount(getTotalDue());
            change = Money.formatAmount((BigDecimal) null);
        }
        sb.append(payType)
                .append("支付：")
                .append(purchaseAmount)
                .append("\n");
        // With showChange false, only the payment line is returned.
        if (showChange) {
            sb.append("找零：")
                    .append(change + "\n");
        }

        return sb.toString();
    }

    public void setActuralPay(BigDecimal acturalPay) {
        this.acturalPay = acturalPay;
    }

    public void setIsActuralPay(boolean isCashPay) {
        this.isActuralPay = isCashPay;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public void setPayType(String payType) {

        this.payType = payType;
    }
}
