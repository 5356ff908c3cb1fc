/*
 * Scans the devices attached through UsbManager and treats as printers those whose first interface
 * has USB class 7. Each printer is keyed by its vendor id and product id joined with a hyphen.
 * findPrinter returns the printer whose key matches a saved key, and listPrinters adds every
 * printer found to a list the caller supplies.
 */
package com.melrino.cashregister.printer.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.melrino.cashregister.printer.device.PrinterManager;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UsbPrinterFinder {

    /**
     * 查找打印机
     *
     * @param specify 指定的设备，格式为：vendorID-productID
     */
    public static PrinterManager findPrinter(Context context, UsbManager manager, String specify) {
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        if (deviceList.size() > 0) {
            for (UsbDevice device : deviceList.values()) {
                if (isPrinterDevice(device)) {
                    String deviceKey = device.getVendorId() + "-" + device.getProductId();
                    PrinterManager printer = new PrinterManager(context, deviceKey, "", device);
                    // For example, vendor 10 and product 20 give the key 10-20, which must equal
                    // specify exactly. If several devices share a key, the first in the map's
                    // iteration order wins. Null means no device matched.
                    if (StringUtils.equals(deviceKey, specify)) {
                        return printer;
                    }
                }
            }
        }
        return null;
    }

    public static void listPrinters(Context context, UsbManager manager, List<PrinterManager> printers) {
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        if (deviceList.size() > 0) {
            for (UsbDevice device : deviceList.values()) {
                String name;
                if (isPrinterDevice(device)) {
                    String deviceKey = device.getVendorId() + "-" + device.getProductId();
                    name = "\u5c0f\u7968\u6253\u5370\u673a";
                    // Printers from vendor id 1137 get their own display name; all others keep the
                    // default name.
                    if (device.getVendorId() == 1137) {
                        name = "\u4f73\u535a";
                    }
                    PrinterManager printer = new PrinterManager(context, deviceKey, name, device);
                    // Appends without clearing the list, so a caller that reuses the list across
                    // scans gets duplicates unless it empties the list first.
                    printers.add(printer);
                }
            }
        }
    }

    // USB interface class 7 is the printer class
    static boolean isPrinterDevice(UsbDevice device) {
        // Only interface 0 is checked, so a device whose printer interface is not the first one is
        // not counted as a printer.
        if (device.getInterfaceCount() > 0) {
            UsbInterface usbInterface = device.getInterface(0);
            if (usbInterface.getInterfaceClass() == 7) {
                return true;
            }
        }
        return false;
    }
}
