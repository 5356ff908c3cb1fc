/*
 * Wraps Log.d and Log.e under the tag DEVLOG, and writes only while the shared enabled flag is
 * true.
 */
package com.melrino.cashregister.util;

import android.content.Context;
import android.util.Log;

public class DebugLog {
    private static String TAG = "DEVLOG";

    public static boolean enabled = false;

    /**
     * Resets enabled from isEnabled. Because enabled is public, other code may also set it
     * directly, and a later init call overwrites that.
     */
    public static void init(Context context) {
        enabled = isEnabled();
    }

    public static void debug(String text) {
        if (enabled) {
            Log.d(TAG, text);
        }
    }

    // Logging is always switched off
    private static boolean isEnabled() {
        return false;
    }

    public static void error(String text) {
        if (enabled) {
            Log.e(TAG, text);
        }
    }

}
