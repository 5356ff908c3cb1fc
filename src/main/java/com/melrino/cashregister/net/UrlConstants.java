/*
 * Base URLs read from system properties once, when the class loads, with built-in defaults as
 * fallback. A property set after the class is first used has no effect.
 */
package com.melrino.cashregister.net;

public class UrlConstants {
    public static final String appUrl;
    public static final String reportUrl;
    public static final String backupAppUrl;

    static {
        appUrl = System.getProperty("register.appUrl", "http://app.register-main.example/");
        backupAppUrl = System.getProperty("register.backupAppUrl", "http://app.register-alt.example/");
        reportUrl = System.getProperty("register.reportUrl", "http://report.register-stats.example/");
    }
}
