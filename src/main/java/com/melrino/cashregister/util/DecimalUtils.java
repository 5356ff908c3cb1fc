/*
 * BigDecimal helpers where a null operand counts as zero, so add(null, 2) is 2 and multiply(null,
 * x) is 0; the Money variants fix the scale at 2, so multiplyMoney(1.005, 1) gives 1.01.
 */
package com.melrino.cashregister.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amount arithmetic. Results that are rounded use HALF_UP; money results keep 2 decimals.
 */
public class DecimalUtils {

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return orZero(a).add(orZero(b));
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return orZero(a).subtract(orZero(b));
    }

    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return orZero(a).multiply(orZero(b));
    }

    public static BigDecimal multiplyMoney(BigDecimal a, BigDecimal b) {
        return multiplyScaled(a, b, 2);
    }

    public static BigDecimal multiplyScaled(BigDecimal a, BigDecimal b, int scale) {
        return multiply(a, b).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * Rounds the value to the given number of decimals.
     */
    public static BigDecimal divide(BigDecimal value, int scale) {
        return orZero(value).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideMoney(BigDecimal a, BigDecimal b) {
        return divideScaled(a, b, 2);
    }

    public static BigDecimal divideScaled(BigDecimal a, BigDecimal b, int scale) {
        // Only the dividend defaults to zero: b is used as given, so it must be non-null and
        // non-zero or divide throws; 10 / 3 at scale 2 gives 3.33.
        return orZero(a).divide(b, scale, RoundingMode.HALF_UP);
    }
}
