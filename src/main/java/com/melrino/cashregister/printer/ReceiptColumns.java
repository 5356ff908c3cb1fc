/*
 * Holds the column widths and start positions shared by the line-item rows of printed receipts.
 */
package com.melrino.cashregister.printer;

/**
 * 小票各列宽度及位置
 */
public class ReceiptColumns {
    public static int priceWidth = 8;
    public static int qtyWidth = 5;
    public static int amountWidth = 8;

    public static int priceTabPos = 7;
    public static int qtyTabPos = 16;
    public static int amountTabPos = 22;
}
