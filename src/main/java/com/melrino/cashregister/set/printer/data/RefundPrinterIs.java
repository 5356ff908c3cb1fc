/*
 * Holds refund receipt settings in static fields shared across the process, alongside
 * PrinterCashierIs. It has refund money and refund cash flags but no original order number flag.
 * Until something assigns them, flags are false, texts are null and refundPrinterNumbers is 0.
 */
package com.melrino.cashregister.set.printer.data;

public class RefundPrinterIs {
    public static String headTitleValue ;
    public static String headTitleTwoValue ;
    public static String footerOnevalue ;
    public static String footerTwoValue ;

    /**
     * Defaults to false and 0 before any assignment.
     */
    public static boolean isRefundPrinter;
    public static int refundPrinterNumbers;

    public static boolean isHeadTitle;
    public static boolean isHeadTitleTwo;
    public static boolean isOrderTime;
    public static boolean isMemberNo;
    public static boolean isDocumentNo;
    public static boolean isOperator;
    public static boolean isGoodesDetail;
    public static boolean isPrintCode;
    public static boolean isFooterOne;
    public static boolean isFooterTwo;
    public static boolean isRefundCash;
    public static boolean isRefundMoney;
}
