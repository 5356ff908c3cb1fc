package com.melrino.cashregister.printer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A stand-in for the USB receipt printer, played by Robolectric's USB shadows: a printer-class
 * device (vendor 1137, product 85) with a bulk OUT and a bulk IN endpoint. The permission request
 * is answered as a user who allows it. What the app sends by bulkTransfer is kept and read back as
 * text: ESC/POS commands are decoded, a cut ends a receipt, a drawer pulse is counted apart.
 * Use with {@code @Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})}.
 */
public class UsbReceiptPrinter {

    public static final String KEY = "1137-85";
    private static final Charset GBK = Charset.forName("GBK");
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private static volatile long lastWrite;

    /** Plugs the printer in; without permission the app has to ask for it. */
    public static UsbDevice attach(boolean permitted) {
        // A print thread of an earlier test may still be sending: wait until the line is quiet.
        for (long end = System.currentTimeMillis() + 10000;
             System.currentTimeMillis() - lastWrite < 1000 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        synchronized (received) {
            received.reset();
        }
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printer.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "receipt", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{printer});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1137, 85, 0, 0, 0, "stand-in",
                "receipt printer", "1.0", new UsbConfiguration[]{configuration}, "SN001", false, false, false,
                false, false).build(new IUsbSerialReader.Default());
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    /** Everything sent so far, as bytes. */
    public static byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** The receipts printed so far (each ends with a cut), as text. */
    public static List<String> receipts() {
        return decode(new int[1]);
    }

    /** How many cash drawer pulses were sent so far. */
    public static int drawerPulses() {
        int[] pulses = new int[1];
        decode(pulses);
        return pulses[0];
    }

    /** Decodes what was sent into receipts; drawer pulses are counted apart, since they race the printing. */
    private static List<String> decode(int[] pulses) {
        List<String> receipts = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        byte[] data = bytes();
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x1B || b == 0x1D) {
                text.append(new String(run.toByteArray(), GBK));
                run.reset();
                int command = data[i + 1];
                if (b == 0x1B && command == '$') {
                    int column = ((data[i + 2] & 0xFF) | (data[i + 3] & 0xFF) << 8) / 12;
                    int lineStart = text.lastIndexOf("\n") + 1;
                    while (width(text.substring(lineStart)) < column) {
                        text.append(' ');
                    }
                    i += 4;
                } else if (b == 0x1B && command == 'd') {
                    for (int n = 0; n < data[i + 2]; n++) {
                        text.append('\n');
                    }
                    i += 3;
                } else if (b == 0x1B && command == 'p') {
                    pulses[0]++;
                    i += 5;
                } else if (b == 0x1B && command == '@') {
                    i += 2;
                } else if (b == 0x1D && command == 'V') {
                    receipts.add(text.toString());
                    text.setLength(0);
                    i += 4;
                } else if (b == 0x1D && command == 'k') {
                    int length = data[i + 3] & 0xFF;
                    text.append("[barcode ").append(new String(data, i + 6, length - 2, GBK)).append(']');
                    i += 4 + length;
                } else {
                    // ESC ! / ESC a / GS ! / GS w / GS h / GS H: one argument, no text.
                    i += 3;
                }
            } else {
                run.write(b);
                i++;
            }
        }
        text.append(new String(run.toByteArray(), GBK));
        if (text.toString().trim().length() > 0) {
            receipts.add(text.toString());
        }
        return receipts;
    }

    /** Columns a text takes: a Chinese character is two. */
    private static int width(String line) {
        return line.getBytes(GBK).length;
    }

    /** The connection the app opens: claims the interface and takes what is written to it. */
    @Implements(UsbDeviceConnection.class)
    public static class Connection {
        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return true;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            synchronized (received) {
                received.write(buffer, 0, length);
            }
            lastWrite = System.currentTimeMillis();
            return length;
        }
    }

    /** The permission dialog, answered "allow". */
    @Implements(UsbManager.class)
    public static class Manager extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
            grantPermission(device);
            Intent result = new Intent()
                    .putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
            try {
                pendingIntent.send(RuntimeEnvironment.getApplication(), 0, result);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
