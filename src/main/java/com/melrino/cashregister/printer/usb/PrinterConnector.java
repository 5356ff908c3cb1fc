/*
 * Connects an activity to a previously chosen USB printer and tells a listener when it is ready.
 * The constructor registers a receiver for PRINTER_STATUS broadcasts. connectSavedPrinter reads
 * the saved device key, finds the device through UsbPrinterFinder and calls connect, or otherwise
 * asks the user to open printer settings. Each status broadcast either hands the printer to the
 * listener or retries the connection. The host activity must call onPause, onResume and onDestroy
 * so the receiver registration follows its lifecycle.
 */
package com.melrino.cashregister.printer.usb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.util.DialogUtils;

import org.apache.commons.lang3.StringUtils;

public class PrinterConnector {

    private Activity activity;
    private PrinterReadyListener listener;
    /**
     * Tracks whether statusReceiver is currently registered. The register and unregister guards
     * rely on it, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean connected = false;

    public PrinterConnector(Activity activity, PrinterReadyListener listener) {
        this.activity = activity;
        this.listener = listener;
        registerStatusReceiver();
    }

    /**
     * Set by connectSavedPrinter and handed to the listener when a matching status arrives.
     */
    private PrinterManager printer;
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.equals("PRINTER_STATUS", intent.getAction())) {
                int status = intent.getIntExtra("status", 0);
                // Only status 6 passes the printer to the listener. Any other value, including the
                // 0 used when the extra is absent, runs connectSavedPrinter again.
                if (status == 6) {
                    if (listener != null) {
                        listener.onPrinterReady(printer);
                    }
                } else {
                    connectSavedPrinter();
                }
            }
        }
    };

    private void registerStatusReceiver() {
        if (!connected) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PRINTER_STATUS");
            activity.registerReceiver(statusReceiver, intentFilter);
            connected = true;
        }
    }

    private void unregisterStatusReceiver() {
        if (connected) {
            activity.unregisterReceiver(statusReceiver);
            connected = false;
        }
    }

    private void showConnectPrompt() {
        DialogUtils.showConfirm(activity, "\u662f\u5426\u53bb\u8fde\u63a5\u6253\u5370\u673a",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PrinterSettActivity.class);
                        // Opens the settings screen with request code 17, so the result comes back
                        // through the host activity's onActivityResult.
                        activity.startActivityForResult(intent, 17);
                    }
                }, "\u786e\u5b9a");
    }

    public void connectSavedPrinter() {
        //1.读取保存的设备
        SharedPreferences sharedPreferences = activity.getSharedPreferences("KeepUser", Context.MODE_PRIVATE);
        String savedDeviceKey = sharedPreferences.getString("printDeviceKey", "");
        // Without a usable saved key there is no device to search for, so the user is prompted
        // instead.
        if (StringUtils.isEmpty(savedDeviceKey)) {
            showConnectPrompt();
        } else {
            //2.寻找打印机
            UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            printer = UsbPrinterFinder.findPrinter(activity,
                    usbManager,
                    savedDeviceKey);
            if (printer == null) {
                showConnectPrompt();
            } else {
                // The listener is not called here; it is only called from statusReceiver.
                printer.connect();
            }
        }
    }

    public void onPause(){
        unregisterStatusReceiver();
    }

    public void onResume(){
        registerStatusReceiver();
    }

    public void onDestroy(){
        unregisterStatusReceiver();
    }

    public interface PrinterReadyListener {
        void onPrinterReady(PrinterManager printer);
    }

}
