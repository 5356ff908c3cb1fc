/*
 * Compares a touch's raw screen position with the focused field's visible screen bounds and hides
 * the input method when the touch falls outside them.
 */
package com.melrino.cashregister.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard when a touch lands outside the focused text field.
     */
    public static void hideKeyboardIfOutside(MotionEvent ev, View focused, Activity activity) {
        // A null or non-text focus returns at once.
        if (!(focused instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect and getRawX/Y are both in screen coordinates, so they compare
        // directly; only the visible part of a partly hidden field counts.
        focused.getGlobalVisibleRect(rect);
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}
