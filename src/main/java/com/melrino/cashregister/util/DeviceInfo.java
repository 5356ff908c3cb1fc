/*
 * Returns the app's versionName from the package manager, or an empty string when there is no
 * application context or the lookup fails.
 */
package com.melrino.cashregister.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melrino.cashregister.core.RegisterApplication;

public class DeviceInfo {

    public static String getVersionName() {
        Context context = RegisterApplication.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
