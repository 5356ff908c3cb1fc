package com.melrino.cashregister.util;

import org.apache.commons.lang3.math.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns typed or scanned barcode text into the numeric barcode the goods table keys on (0 when
 * the text is not a number), and formats or parses the other numbers typed on the forms.
 */
public class BarcodeUtils {

    public static long toBarcode(String text) {
        return text == null ? 0 : NumberUtils.toLong(text.trim());
    }

    public static long normalize(String text) {
        return toBarcode(text);
    }

    public static long parseBarcode(String text) {
        return toBarcode(text);
    }

    public static long formatBarcode(String text) {
        return toBarcode(text);
    }

    public static long parseCode(String text) {
        return toBarcode(text);
    }

    /**
     * A coordinate with 6 decimals.
     */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).toPlainString();
    }

    public static double parseAmount(String text) {
        return text == null ? 0 : NumberUtils.toDouble(text.trim());
    }
}
