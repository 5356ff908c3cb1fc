/*
 * Two ways of colouring the status bar, both doing nothing below Lollipop. setDrawerStatusBar
 * paints a solid, darkened colour on both the window and the DrawerLayout. applyStatusBarMargin
 * turns the bar into a see-through black layer over content laid out beneath it, and pushes one
 * view down by the bar's height.
 */
package com.melrino.cashregister.common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar. alpha is the darkening laid over the colour, 0 (none) to 255 (black).
 */
public class StatusBarUtils {

    public static void setDrawerStatusBar(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: colour 0x1e88e5 with alpha 51 gives a factor of 0.8, so red 30 becomes 24,
        // green 136 becomes 109 and blue 229 becomes 183. The +0.5 rounds each channel to the
        // nearest value, and the result is always opaque.
        window.setStatusBarColor(darken(color, alpha));
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
    }

    /**
     * Lets the window draw under a see-through status bar and moves the given view down by the
     * status bar's height so it stays in sight.
     */
    public static void applyStatusBarMargin(Activity activity, int alpha, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags let the content start at the top of the screen under the bar; without the
        // margin set below, the view would be covered.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0 gives a fully transparent bar.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // Only views with margin layout params are moved, and the top margin is replaced rather
        // than added to.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own dimension by name and falls back to 0 when it is absent.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }
}
