/*
 * Carries the thirteen on/off choices for cashier receipt sections as a mutable bean, passed to
 * PrinterSp.saveCashierPrinter. That method reads each getter and writes it under its
 * PrintConstants key, then reloads the statics. A new instance has every flag false, so saving it
 * untouched turns every section off. That differs from the read defaults, where most sections are
 * on.
 */
package com.melrino.cashregister.set.printer.data;

public class PrinterAttribute {
    /**
     * Saved under PRINT_TITLE_ONE and PRINT_TITLE_TWO. When unsaved, these read back as true and
     * false.
     */
    private boolean isHeadTitle;
    private boolean isHeadTitleTwo;
    /**
     * Saved under PRINT_ORDER_TIEM, PRINT_MEMBER_NO and PRINT_ORDER_NO.
     */
    private boolean isOrderTime;
    private boolean isMemberNo;
    private boolean isDocumentNo;
    private boolean isOperator;
    /**
     * Saved under PRINT_GOODS_DETAIL, PRINT_MONEY_DETAIL, PRINT_PAY_DETAIL and PRINT_PAY_OTHER.
     * Each reads back as true when unsaved.
     */
    private boolean isGoodesDetail;
    private boolean isMoneyDetail;
    private boolean isPayDetail;
    private boolean isPayOther;
    /**
     * Saved under PRINT_CODE, PRINT_FOOTER_ONE and PRINT_FOOTER_TWO. When unsaved, the code flag
     * reads true and both footers read false.
     */
    private boolean isPrintCode;
    private boolean isFooterOne;
    private boolean isFooterTwo;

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

    public boolean isMoneyDetail() {
        return isMoneyDetail;
    }

    public boolean isOperator() {
        return isOperator;
    }

    public boolean isOrderTime() {
        return isOrderTime;
    }

    public boolean isPayDetail() {
        return isPayDetail;
    }

    public boolean isPayOther() {
        return isPayOther;
    }

    public boolean isPrintCode() {
        return isPrintCode;
    }

    /**
     * Setters only change this object. Nothing is persisted until it is passed to
     * saveCashierPrinter.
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

    public void setMoneyDetail(boolean moneyDetail) {
        isMoneyDetail = moneyDetail;
    }

    public void setOperator(boolean operator) {
        isOperator = operator;
    }

    public void setOrderTime(boolean orderTime) {
        isOrderTime = orderTime;
    }

    public void setPayDetail(boolean payDetail) {
        isPayDetail = payDetail;
    }

    public void setPayOther(boolean payOther) {
        isPayOther = payOther;
    }

    public void setPrintCode(boolean printCode) {
        isPrintCode = printCode;
    }
}
