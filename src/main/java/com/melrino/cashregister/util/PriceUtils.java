/*
 * divideByTen delegates to Money; the other methods scale a BigDecimal for display with HALF_UP.
 */
package com.melrino.cashregister.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display forms of discounts. A rate is a fraction of the price: 0.85 is 8.5折.
 */
public class PriceUtils {

    public static String divideByTen(BigDecimal amount) {
        return Money.divideByTenString(amount);
    }

    public static String formatDiscount(double rate) {
        // Shows the rate in tenths and drops trailing zeros: 0.85 gives 8.5折, 0.9 gives 9折 and 1.0
        // gives 10折, with toPlainString keeping 10 from showing as 1E+1.
        return BigDecimal.valueOf(rate).multiply(BigDecimal.TEN).setScale(1, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "折";
    }

    public static String toCents(BigDecimal value) {
        return value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multiplyByTen(BigDecimal rate) {
        return rate == null ? "0" : rate.multiply(BigDecimal.TEN).setScale(1, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
