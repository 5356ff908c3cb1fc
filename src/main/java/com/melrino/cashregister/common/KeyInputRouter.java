package com.melrino.cashregister.common;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.melrino.cashregister.device.type.DeviceType;
import com.melrino.cashregister.util.ScanInputReader;

import org.apache.commons.lang3.StringUtils;

/**
 * Routes key events by the name of the input device that sent them: the HID scale's keys are
 * gathered into a weight, the soft keyboard (and Back) is left to normal handling, and any other
 * device (the barcode scanner) is gathered into a code. Used by BaseBackActivity and BaseDialog.
 */
class KeyInputRouter {

    private final ScanInputReader.ScanInputCallback scanner;
    private final ScanInputReader.ScanInputCallback scale;
    private ScanInputReader keyReader;
    private ScanInputReader hidReader;

    KeyInputRouter(ScanInputReader.ScanInputCallback scanner, ScanInputReader.ScanInputCallback scale) {
        this.scanner = scanner;
        this.scale = scale;
    }

    /**
     * @return false when the event is left to normal handling
     */
    boolean route(KeyEvent event) {
        InputDevice device = event.getDevice();
        String deviceName = device == null ? null : device.getName();
        if (deviceName == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || StringUtils.equals(deviceName, DeviceType.VIRTUAL.getDescription())) {
            return false;
        }
        if (StringUtils.equals(deviceName, DeviceType.HID_WEIGH.getDescription())) {
            if (hidReader == null) {
                hidReader = new ScanInputReader(scale);
            }
            hidReader.onKeyEvent(event);
        } else {
            if (keyReader == null) {
                keyReader = new ScanInputReader(scanner);
            }
            keyReader.onKeyEvent(event);
        }
        return true;
    }
}
