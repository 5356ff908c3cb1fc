/*
 * Starts and stops the app's display, whole and sync services. DefaultDisplayService and
 * WholeService are started only when the system reports at least one presentation-category
 * display, while SyncService is started regardless. onEnterMain swaps the default display service
 * for WholeService and starts syncing; stopAllServices reverses that by starting the default
 * display service again and stopping the other two.
 */
package com.melrino.cashregister.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.melrino.cashregister.display.service.DefaultDisplayService;
import com.melrino.cashregister.display.service.WholeService;

public class ServiceLauncher {

    public static void startDisplayService(Context context) {
        Intent cashierScreenIntent = new Intent(context, DefaultDisplayService.class);
        startIfPresentation(context, cashierScreenIntent);
    }

    private static void startIfPresentation(Context context, Intent cashierScreenIntent) {
        if (hasPresentationDisplay(context)) {
            context.startService(cashierScreenIntent);
        }
    }

    /**
     * cmd is set as the intent action, so WholeService receives it as a command through
     * startService; with no presentation display nothing is sent.
     */
    public static void startWholeService(Context context, String cmd) {
        if (hasPresentationDisplay(context)) {
            Intent wholeServiceIntent = new Intent(context, WholeService.class);
            wholeServiceIntent.setAction(cmd);
            context.startService(wholeServiceIntent);
        }
    }

    public static void onEnterMain(Context context) {
        Intent wholeServiceIntent = new Intent(context, WholeService.class);
        startIfPresentation(context, wholeServiceIntent);
        Intent syncServiceIntent = new Intent(context, SyncService.class);
        context.startService(syncServiceIntent);
        Intent cashierScreenIntent = new Intent(context, DefaultDisplayService.class);
        // The default display service is stopped on every call, even when WholeService was not
        // started because no presentation display exists.
        context.stopService(cashierScreenIntent);
    }

    public static void stopAllServices(Context context) {
        startDisplayService(context);
        Intent wholeServiceIntent = new Intent(context, WholeService.class);
        context.stopService(wholeServiceIntent);
        Intent syncServiceIntent = new Intent(context, SyncService.class);
        context.stopService(syncServiceIntent);
    }

    /**
     * An empty display array, for example when no second screen is attached, gives false.
     */
    public static boolean hasPresentationDisplay(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        return displays.length > 0;
    }
}
