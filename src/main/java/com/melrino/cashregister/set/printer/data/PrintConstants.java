/*
 * Names the SharedPreferences files and the keys that PrinterSp uses to store receipt print
 * settings. The key strings are what sits on disk, so renaming one makes earlier saved values
 * unreachable and their read defaults apply instead. All fields are public static and not final,
 * so any code can reassign a key, and every later read or write then uses the new name.
 */
package com.melrino.cashregister.set.printer.data;

public class PrintConstants {

    /**
     * PrinterSp opens CASHIER_PRINTER_SP for all of its reads and writes.
     */
    public static String CASHIER_PRINTER_SP = "CASHIERPRINTER";
    public static String REFUND_PRINTER_SP = "REFUNDPRINTER";
    public static String SECOND_PRINT_SP = "SECOND_PRINT_SP";


    /**
     * These are boolean keys, one per receipt section, that decide whether the section prints.
     * PrinterSp pairs each with a default when reading, for example true for printOrderTime and
     * false for printFooterOne.
     */
    public static String PRINT_TITLE_ONE = "printTitleOne";
    public static String PRINT_TITLE_TWO = "printTitleTwo";
    public static String PRINT_ORDER_TIEM = "printOrderTime";
    public static String PRINT_MEMBER_NO = "printMemberCardNo";
    public static String PRINT_ORDER_NO = "printDocumentNo";
    public static String PRINT_OPERATOR = "printOperator";
    public static String PRINT_GOODS_DETAIL = "printGoodsDetail";
    public static String PRINT_MONEY_DETAIL = "PRINT_MONEY_DETAIL";
    public static String PRINT_PAY_DETAIL = "PRINT_PAY_DETAIL";
    public static String PRINT_PAY_OTHER = "PRINT_PAY_OTHER";
    public static String PRINT_CODE = "printCode";
    public static String PRINT_FOOTER_ONE = "printFooterOne";
    public static String PRINT_FOOTER_TWO = "printFooterTwo";

    /**
     * These are string keys for the custom title and footer texts. They are separate from the
     * boolean keys above, which only switch each line on or off.
     */
    public static String PRINT_TITLE_ONE_VALUE = "printTitleOneV";
    public static String PRINT_TITLE_TWO_VALUE = "printTitleTwoV";
    public static String PRINT_FOOTER_ONE_VALUE = "printFooterOneV";
    public static String PRINT_FOOTER_TWO_VALUE = "printFooterTwoV";

    /**
     * This is the master print switch and copy count for cashier receipts. PrinterSp defaults them
     * to true and 1.
     */
    public static String PRINT_CASHIER_IS = "printCashierIs";
    public static String PRINT_CASHIER_NUMBERS = "printCashierNumbers";


    /**
     * These are refund receipt keys. PrinterSp does not use them.
     */
    public static String PRINT_REFUND_MONEY = "printRefundMoney";
    public static String PRINT_REFUND_CASH = "printRefundCash";
    public static String PRINT_REFUND_IS = "isRefundPrinter";
    public static String PRINT_REFUND_NUMBERS = "refundPrinterNumbers";

    public static String PRINT_ORIGINAL_ORDER_NO = "printOriginalDocumentNo";

    public static String PRINT_SECOND = "PRINT_SECOND";
    public static String PRINT_SECOND_NUMBERS = "PRINT_SECOND_NUMBERS";
}
