/*
 * Controls the on-screen keyboard. One method hides it for a focused view, and the other stops an
 * EditText from raising it while keeping the field focusable.
 */
package com.melrino.cashregister.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class SoftInputHelper {
    /**
     * 隐藏虚拟键盘
     * @param view 当前获取焦点的view
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is attempted only while the input method manager reports itself active. The
        // view's window token picks the window to hide it from.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //屏蔽系统软键盘，但是光标什么的还是开机的。。。
    public static void disableSoftInput(EditText editText, Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            // 4.1版本以上新API
            methodName = "setShowSoftInputOnFocus";
        }else if (Build.VERSION.SDK_INT>=14) {
            // 4.0版本的API
            methodName = "setSoftInputShownOnFocus";
        }
        // Below API 14 neither setter name applies, so the field falls back to TYPE_NULL input.
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // The public setter is looked up by name with a boolean parameter and invoked with
                // false.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
