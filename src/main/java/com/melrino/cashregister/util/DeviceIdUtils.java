/*
 * Tries Build.SERIAL first and falls back to the Android id from Settings.Secure; an empty result
 * means neither was available.
 */
package com.melrino.cashregister.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.melrino.cashregister.core.RegisterApplication;

import org.apache.commons.lang3.StringUtils;

/**
 * This register's id: the hardware serial where the system gives it, else the Android id.
 */
public class DeviceIdUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is what the system reports when the serial is withheld, so it is treated
        // like an empty serial.
        if (StringUtils.isNotEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
            return serial;
        }
        Context context = RegisterApplication.getAppContext();
        if (context == null) {
            return "";
        }
        return StringUtils.defaultString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
