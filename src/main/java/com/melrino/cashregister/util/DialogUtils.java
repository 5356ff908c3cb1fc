/*
 * Each alert and confirm method routes through show and differs only in the title, listener,
 * cancel label and button label it passes: the alerts pass no cancel label and default to 确定,
 * while the confirms add 取消. setWindowParams stands apart and resizes and positions an existing
 * Dialog's window.
 */
package com.melrino.cashregister.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrino.cashregister.widget.dialog.DialogView;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the app's alert and confirm dialogs through DialogView.
 */
public class DialogUtils {

    public static void showAlert(Context context, String msg) {
        show(context, null, msg, null, null, "确定");
    }

    public static void showAlertWithTitle(Context context, String title, String msg) {
        show(context, title, msg, null, null, "确定");
    }

    public static void showAlertWithButton(Context context, String title, String msg,
                                           View.OnClickListener listener, String button) {
        show(context, title, msg, listener, null, button);
    }

    public static void showConfirm(Context context, String msg, View.OnClickListener listener, String confirmText) {
        show(context, null, msg, listener, "取消", confirmText);
    }

    public static void showConfirmWithTitle(Context context, String title, String msg,
                                            View.OnClickListener listener, String confirmText) {
        show(context, title, msg, listener, "取消", confirmText);
    }

    /**
     * Does nothing when the dialog has no window; width and height take pixel sizes or
     * LayoutParams constants such as MATCH_PARENT.
     */
    public static void setWindowParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }

    /**
     * The message becomes a centred 18 sp dark-grey TextView; an empty or null message hands
     * DialogView a null content view.
     */
    private static void show(Context context, String title, String msg, View.OnClickListener listener,
                             String cancelText, String confirmText) {
        View content = null;
        if (StringUtils.isNotEmpty(msg)) {
            TextView text = new TextView(context);
            // 16 dp converted by hand, so at density 2 this is 32 px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setTextColor(Color.parseColor("#333333"));
            text.setText(msg);
            content = text;
        }
        new DialogView(context, title, content, listener, cancelText, confirmText).show();
    }
}
