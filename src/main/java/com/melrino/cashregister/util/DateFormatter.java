/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device time zone, building a new
 * formatter per call; identity returns its argument unchanged.
 */
package com.melrino.cashregister.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String identity(String date) {
        return date;
    }

    public static String formatDateTime(final long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeInMillis));
    }
}
