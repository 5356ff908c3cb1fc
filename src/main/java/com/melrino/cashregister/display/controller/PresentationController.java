/*
 * Keeps at most one presentation-category display as the current target and reports it to the
 * CustomerDisplay callback. start() registers a display listener on the main looper and
 * immediately offers the first presentation display, if any. When a display is added while none is
 * current, or the current one is removed, the first presentation display is looked up again;
 * removal of the current display first dismisses the presentation with destroy set to true. stop()
 * unregisters and forgets the current display without dismissing anything.
 */
package com.melrino.cashregister.display.controller;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

/**
 * Watches the presentation displays (the customer display) and tells the callback when one is
 * there to show on, and when the display in use goes away.
 */
public class PresentationController {

    public interface CustomerDisplay {
        void onDisplayAvailable(Display display);

        void dismissPresentation(boolean destroy);
    }

    private final DisplayManager displayManager;
    private final CustomerDisplay callback;
    /**
     * Null while nothing is shown; onDisplayAdded uses this to decide whether to look again.
     */
    private Display current;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            if (current == null) {
                showOnFirstDisplay();
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            if (current != null && current.getDisplayId() == displayId) {
                current = null;
                callback.dismissPresentation(true);
                showOnFirstDisplay();
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    };

    public PresentationController(Context context, CustomerDisplay callback) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.callback = callback;
    }

    private void showOnFirstDisplay() {
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length > 0) {
            current = displays[0];
            callback.onDisplayAvailable(current);
        }
    }

    public void start() {
        displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        showOnFirstDisplay();
    }

    public void stop() {
        displayManager.unregisterDisplayListener(displayListener);
        current = null;
    }
}
