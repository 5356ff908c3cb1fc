package com.melrino.cashregister.set.printer.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.printer.UsbReceiptPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class PrinterSettDevTest {
    @Test
    public void connects() throws Exception {
        UsbReceiptPrinter.attach(false);
        PrinterSettActivity activity = Robolectric.buildActivity(PrinterSettActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_printer);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        System.out.println("rows " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.btn_printer_connect).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("key " + activity.getSharedPreferences("KeepUser", 0).getString("printDeviceKey", ""));
        System.out.println("receipts " + UsbReceiptPrinter.receipts());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        System.out.println("btn " + ((TextView) list.getChildAt(0).findViewById(R.id.btn_printer_connect)).getText());
    }
}
