/*
 * Formats times as minute-precision yyyy-MM-dd HH:mm text; formatDate gives an empty string for a
 * null Date, and formatDateTime passes the millis on to DateFormatter, so its Date must be
 * non-null.
 */
package com.melrino.cashregister.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String formatDate(long timeInMillis) {
        return formatDate(new Date(timeInMillis));
    }

    public static String formatDateTime(Date date) {
        return DateFormatter.formatDateTime(date.getTime());
    }
}
