package com.melrino.cashregister.common;

import android.app.Dialog;
import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.melrino.cashregister.device.type.DeviceType;
import com.melrino.cashregister.util.ScanInputReader;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the app's dialogs. Key events are routed by input device name as in BaseBackActivity:
 * the HID scale goes to onHidInput, the soft keyboard is handled normally, and the scanner goes to
 * onScan, which hands the code to onKeyInput unless a dialog overrides it.
 */
public class BaseDialog extends Dialog implements ScanInputReader.ScanInputCallback {

    private ScanInputReader keyReader;
    private ScanInputReader hidReader;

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
                keyReader = new ScanInputReader(this);
            }
            keyReader.onKeyEvent(event);
        }
        return true;
    }
}
