package com.melrino.cashregister.common;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.melrino.cashregister.util.ScanInputReader;

/**
 * Base of the app's dialogs. Key events are routed by input device name as in BaseBackActivity:
 * the HID scale goes to onHidInput, the soft keyboard is handled normally, and the scanner goes to
 * onScan, which hands the code to onKeyInput unless a dialog overrides it.
 */
public class BaseDialog extends Dialog implements ScanInputReader.ScanInputCallback {

    private final KeyInputRouter keyRouter = new KeyInputRouter(this, new ScanInputReader.ScanInputCallback() {
        @Override
        public void onScan(String inputText) {
            onHidInput(inputText);
        }
    });

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onScan(String inputText) {
        onKeyInput(inputText);
    }

    public void onKeyInput(String input) {
    }

    public void onHidInput(String input) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyRouter.route(event) || super.dispatchKeyEvent(event);
    }
}
