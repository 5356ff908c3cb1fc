/*
 * Shows the default ad presentation, built with the application context, on the secondary display
 * the base class finds. Dismissing hides it only if it is showing, and the object is kept.
 */
package com.melrino.cashregister.display.service;

import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melrino.cashregister.display.presentation.DefaultAdPresentation;

public class DefaultDisplayService extends ExtraDisplayService {


    @Override
    public void showPresentation(Display display) {
        presentation = new DefaultAdPresentation(getApplicationContext(), display);
        Window window = presentation.getWindow();
        if (window != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        presentation.show();
    }
    /**
     * Ignores the destroy flag and keeps the reference.
     */
    @Override
    public void dismissPresentation(boolean destroy) {
        if (presentation != null) {
            if (presentation.isShowing()) {
                presentation.dismiss();
            }

        }
    }

}
