/*
 * Plain holder for an order header made only of strings: order and associated order numbers,
 * creation time, payment code, detail and display name, third-party message and total due. Unlike
 * OrderBean it is not Parcelable, and it keeps totalDue as a String rather than a BigDecimal.
 * Callers must therefore parse the total before doing arithmetic. RefundSuccess carries one of
 * these as its order.
 */
package com.melrino.cashregister.refund.data;

public class RefundOrderBean {

    /**
     * 关联订单号
     */
    private String associatedOrderNo;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 付款方式
     */
    private String payment;
    /**
     * 付款详情
     */
    private String paymentDetail;
    /**
     * 付款方式名称
     */
    private String paymentStr;
    /**
     * 三方账号信息
     */
    private String thirdPartyMessage;
    /**
     * 合计
     */
    private String totalDue;

    public String getAssociatedOrderNo() {
        return associatedOrderNo;
    }

    public void setAssociatedOrderNo(String associatedOrderNo) {
        this.associatedOrderNo = associatedOrderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public String getPaymentStr() {
        return paymentStr;
    }

    public void setPaymentStr(String paymentStr) {
        this.paymentStr = paymentStr;
    }

    public String getThirdPartyMessage() {
        return thirdPartyMessage;
    }

    public void setThirdPartyMessage(String thirdPartyMessage) {
        this.thirdPartyMessage = thirdPartyMessage;
    }

    /**
     * The total is returned as the stored text, with no numeric conversion.
     */
    public String getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }
}
