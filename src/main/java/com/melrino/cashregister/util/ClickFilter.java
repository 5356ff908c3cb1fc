package com.melrino.cashregister.util;

import android.os.SystemClock;

/**
 * Drops a second click that comes within 500 ms of the last one taken.
 */
public class ClickFilter {

    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    public static boolean isRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
