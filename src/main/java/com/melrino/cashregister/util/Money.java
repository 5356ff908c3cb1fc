/*
 * Static helpers that turn numbers and text into BigDecimal amounts and format them as strings,
 * with most scaling done through DecimalUtils. parseDecimal is the lenient core that
 * toDecimal(double), toDecimal(String) and divideByTen all use, so bad input becomes zero instead
 * of an exception. The MAX_ constants are shared limits for amounts, unit prices, quantities and
 * counts.
 */
package com.melrino.cashregister.util;

import java.math.BigDecimal;

public class Money {

    public static BigDecimal HUNDRED = new BigDecimal("100");
    public static BigDecimal TEN = new BigDecimal("10");
    public static BigDecimal THOUSAND =new BigDecimal("1000");
    public static BigDecimal ONE =new BigDecimal("1");

    private static BigDecimal hundred = new BigDecimal("100");
    private static BigDecimal ten = new BigDecimal("10");

    public static BigDecimal MAX_AMOUNT = new BigDecimal("9999999.99");
    public static BigDecimal MAX_UNIT_PRICE = new BigDecimal("9999.99");
    public static BigDecimal MAX_QUANTITY = new BigDecimal("9999");
    public static BigDecimal MAX_COUNT = new BigDecimal("999999");


    /**
     * Null is treated as 0.00 instead of failing, unlike the two-argument form.
     */
    public static String formatAmount(BigDecimal amount) {
        if (amount == null) {
            return "0.00";
        } else {
            return DecimalUtils.divide(amount, 2).toString();
        }
    }

    public static String formatAmount(BigDecimal amount, boolean twoDecimals) {
        if (twoDecimals) {
            return DecimalUtils.divide(amount, 2).toString();
        } else {
            // Plain BigDecimal.toString can use exponent notation; for example, new
            // BigDecimal("1E+3") prints as 1E+3.
            return amount.toString();
        }
    }

    public static BigDecimal toDecimal(double value) {
        // Going through String.valueOf keeps the short decimal text, so 0.1 becomes 0.1 and not
        // the binary expansion that new BigDecimal(0.1) would give.
        return parseDecimal(String.valueOf(value));
    }

    public static BigDecimal toDecimal(int value) {
        // Double.toString gives a scale of one, so 5 becomes 5.0.
        return new BigDecimal(Double.toString(value));
    }

    public static BigDecimal toDecimal(String value) {
        return parseDecimal(value);
    }

    public static BigDecimal parseDecimal(String value) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(value);
        } catch (Exception ex) {
            amount = BigDecimal.ZERO;
        }
        return amount;
    }

    public static String formatIntAsTenths(int value) {
        BigDecimal amount = toDecimal(value);
        return DecimalUtils.divideScaled(amount, ten, 1).toString();
    }

    public static String withYuanSign(String money_string) {
        return "\u00a5" + money_string;
    }

    public static String formatYuan(BigDecimal amount) {
        return "\u00a5" + DecimalUtils.divide(amount, 2).toString();
    }

    public static String divideByTen(String value) {
        BigDecimal amount = parseDecimal(value);
        return DecimalUtils.divideScaled(amount, ten, 1).toString();
    }

    public static String formatRounded(BigDecimal amount) {
        return DecimalUtils.divide(amount, 0).toString();
    }

    public static String divideByTenString(BigDecimal amount) {
        return DecimalUtils.divideScaled(amount, ten, 1).toString();
    }
}
