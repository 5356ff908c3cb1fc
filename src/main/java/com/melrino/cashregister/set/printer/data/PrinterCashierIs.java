/*
 * Holds the cashier receipt settings in static fields shared across the process.
 * PrinterSp.getCashierPrinterSett fills all of them from preferences, and saveCashierIsPrinter
 * refreshes the last two. Before the first load, flags are false, texts are null and the copy
 * count is 0.
 */
package com.melrino.cashregister.set.printer.data;

public class PrinterCashierIs {
    public static String headTitleValue;
    public static String headTitleTwoValue;
    public static String footerOnevalue;
    public static String footerTwoValue;

    /**
     * Read from preferences, these default to true and 1.
     */
    public static boolean isCashierPrinter;
    public static int cashierPrinterNumbers;

    public static boolean isHeadTitle;
    public static boolean isHeadTitleTwo;
    public static boolean isOrderTime;
    public static boolean isMemberNo;
    public static boolean isDocumentNo;
    public static boolean isOperator;
    public static boolean isGoodesDetail;
    public static boolean isMoneyDetail;
    public static boolean isPayDetail;
    public static boolean isPayOther;
    public static boolean isPrintCode;
    public static boolean isFooterOne;
    public static boolean isFooterTwo;
}
