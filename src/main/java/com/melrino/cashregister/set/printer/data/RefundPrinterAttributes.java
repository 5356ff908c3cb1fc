/*
 * Carries thirteen on/off choices for refund receipt sections as a mutable bean. It shares titles,
 * order time, member and document numbers, operator, goods detail, code and footers with the
 * cashier bean. It adds the original order number, refund money and refund cash, and it has no
 * money, pay detail or pay other flags. A new instance has every flag false.
 */
package com.melrino.cashregister.set.printer.data;

public class RefundPrinterAttributes {

    /**
     * Every flag starts false, and nothing here sets a default.
     */
    private boolean isHeadTitle;
    private boolean isHeadTitleTwo;
    private boolean isOrderTime;
    private boolean isMemberNo;
    private boolean isDocumentNo;
    /**
     * This is read through isOriginalNo() and written through setOriginalNo().
     */
    private boolean isOriginalNo;
    private boolean isOperator;
    private boolean isGoodesDetail;
    private boolean isPrintCode;
    private boolean isFooterOne;
    private boolean isFooterTwo;
    /**
     * These two flags are specific to refund receipts, alongside isOriginalNo.
     */
    private boolean isRefundMoney;
    private boolean isRefundCash;

    /**
     * The getters return fields as stored, with no derivation.
     */
    public boolean isDocumentNo() {
        return isDocumentNo;
    }

    public boolean isFooterOne() {
        return isFooterOne;
    }

    public boolean isFooterTwo() {
        return isFooterTwo;
    }

    public boolean isGoodesDetail() {
        return isGoodesDetail;
    }

    public boolean isHeadTitle() {
        return isHeadTitle;
    }

    public boolean isHeadTitleTwo() {
        return isHeadTitleTwo;
    }

    public boolean isMemberNo() {
        return isMemberNo;
    }

    public boolean isOperator() {
        return isOperator;
    }

    public boolean isOrderTime() {
        return isOrderTime;
    }

    public boolean isPrintCode() {
        return isPrintCode;
    }

    public boolean isRefundCash() {
        return isRefundCash;
    }

    public boolean isRefundMoney() {
        return isRefundMoney;
    }

    public boolean isOriginalNo() {
        return isOriginalNo;
    }

    /**
     * Setters only assign. Nothing here persists or publishes the values.
     */
    public void setDocumentNo(boolean documentNo) {
        isDocumentNo = documentNo;
    }

    public void setFooterOne(boolean footerOne) {
        isFooterOne = footerOne;
    }

    public void setFooterTwo(boolean footerTwo) {
        isFooterTwo = footerTwo;
    }

    public void setGoodesDetail(boolean goodesDetail) {
        isGoodesDetail = goodesDetail;
    }

    public void setHeadTitle(boolean headTitle) {
        isHeadTitle = headTitle;
    }

    public void setHeadTitleTwo(boolean headTitleTwo) {
        isHeadTitleTwo = headTitleTwo;
    }

    public void setMemberNo(boolean memberNo) {
        isMemberNo = memberNo;
    }

    public void setOperator(boolean operator) {
        isOperator = operator;
    }

    public void setOrderTime(boolean orderTime) {
        isOrderTime = orderTime;
    }

    public void setPrintCode(boolean printCode) {
        isPrintCode = printCode;
    }

    public void setRefundCash(boolean refundCash) {
        isRefundCash = refundCash;
    }

    public void setRefundMoney(boolean refundMoney) {
        isRefundMoney = refundMoney;
    }

    public void setOriginalNo(boolean originalNo) {
        isOriginalNo = originalNo;
    }
}
