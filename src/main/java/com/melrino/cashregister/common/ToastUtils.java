/*
 * Shows msg as a short toast through the application context of whatever context is passed.
 */
package com.melrino.cashregister.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
