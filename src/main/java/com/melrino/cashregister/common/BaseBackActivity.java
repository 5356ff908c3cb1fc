package com.melrino.cashregister.common;

import android.view.KeyEvent;
import android.view.View;

import com.melrino.cashregister.util.ScanInputReader;

/**
 * Base of the screens with a back header. Key events are routed by the name of the input device
 * that sent them: the HID scale's keys are gathered into a weight for onHidInput, the soft
 * keyboard is handled normally, and any other device (the barcode scanner) is gathered into a
 * code for onKeyInput.
 */
public class BaseBackActivity extends BaseActivity {

    private final KeyInputRouter keyRouter = new KeyInputRouter(new ScanInputReader.ScanInputCallback() {
        @Override
        public void onScan(String inputText) {
            onKeyInput(inputText);
        }
    }, new ScanInputReader.ScanInputCallback() {
        @Override
        public void onScan(String inputText) {
            onHidInput(inputText);
        }
    });

    /**
     * A code from the barcode scanner, gathered until Enter or a 500 ms pause.
     */
    public void onKeyInput(String input) {
    }

    /**
     * A weight from the HID scale, gathered until Enter or a 500 ms pause.
     */
    public void onHidInput(String input) {
    }

    /**
     * The header's back view calls this from its android:onClick.
     */
    public void backFinish(View view) {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyRouter.route(event) || super.dispatchKeyEvent(event);
    }
}
