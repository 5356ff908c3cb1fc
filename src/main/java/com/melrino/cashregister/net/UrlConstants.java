package com.melrino.cashregister.net;

public class UrlConstants {
    public static final String appUrl;
    public static final String reportUrl;
    public static final String backupAppUrl;

    static {
        appUrl = "http://app.register-main.example/";
        backupAppUrl = "http://app.register-alt.example/";
        reportUrl = "http://report.register-stats.example/";
    }
}
