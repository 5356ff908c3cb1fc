package com.melrino.cashregister.common;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.melrino.cashregister.device.type.DeviceType;
import com.melrino.cashregister.util.ScanInputReader;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the screens with a back header. Key events are routed by the name of the input device
 * that sent them: the HID scale's keys are gathered into a weight for onHidInput, the soft
 * keyboard is handled normally, and any other device (the barcode scanner) is gathered into a
 * code for onKeyInput.
 */
public class BaseBackActivity extends BaseActivity {

    private ScanInputReader keyReader;
    private ScanInputReader hidReader;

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
        InputDevice device = event.getDevice();
        String deviceName = device == null ? null : device.getName();
        if (deviceName == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || StringUtils.equals(deviceName, DeviceType.VIRTUAL.getDescription())) {
            return super.dispatchKeyEvent(event);
        }
        if (StringUtils.equals(deviceName, DeviceType.HID_WEIGH.getDescription())) {
            if (hidReader == null) {
                hidReader = new ScanInputReader(new ScanInputReader.ScanInputCallback() {
                    @Override
                    public void onScan(String inputText) {
                        onHidInput(inputText);
                    }
                });
            }
            hidReader.onKeyEvent(event);
        } else {
            if (keyReader == null) {
                keyReader = new ScanInputReader(new ScanInputReader.ScanInputCallback() {
                    @Override
                    public void onScan(String inputText) {
                        onKeyInput(inputText);
                    }
                });
            }
            keyReader.onKeyEvent(event);
        }
        return true;
    }
}
