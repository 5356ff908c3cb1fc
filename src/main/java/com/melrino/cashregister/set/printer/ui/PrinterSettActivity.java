/*
 * Lists the USB printers, connects the one the user taps, and edits the on/off switch and copy
 * count of the three receipt kinds. UsbPrinterFinder is given the printers list, which the adapter
 * and onConnectClick then share by reference. A tap disconnects every printer, marks the tapped
 * one in connecting and starts its connect. The outcome arrives as a PRINTER_STATUS broadcast:
 * status 6 saves the printer, sets RESULT_OK and prints a test page, and status 4 reports failure.
 * Settings are loaded from the Sp helpers on create and written back only when 保存 is pressed.
 */
package com.melrino.cashregister.set.printer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.printer.ReceiptPrinter;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.printer.usb.UsbPrinterFinder;
import com.melrino.cashregister.set.printer.adpter.PrinterAdapter;
import com.melrino.cashregister.set.printer.data.PrinterCashierIs;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.data.RefundPrinterIs;
import com.melrino.cashregister.set.printer.data.RefundSp;
import com.melrino.cashregister.set.printer.data.SecondOrderPrintIs;
import com.melrino.cashregister.set.printer.data.SecondSp;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 打印机设置: the attached USB printers (a tap connects one and keeps it under
 * KeepUser/printDeviceKey, which the printing screens read), whether each receipt kind prints and
 * how many copies, and the three receipt templates.
 */
public class PrinterSettActivity extends BaseBackActivity implements PrinterAdapter.OnConnectClickListener, View.OnClickListener {

    /**
     * The same list object is shared by the adapter and by position lookups in onConnectClick, so
     * it must not be replaced.
     */
    private List<PrinterManager> printers = new ArrayList<>();
    private PrinterAdapter printerAdapter;
    /**
     * The printer whose connect is under way; it is saved once it reports status 6.
     */
    private PrinterManager connecting;

    private CheckBox cbPrintCashier;
    private CheckBox cbPrintRefund;
    private CheckBox cbPrintSecond;
    private EditText etCashierNumbers;
    private EditText etRefundNumbers;
    private EditText etSecondNumbers;

    /**
     * Runs on the main thread for each PRINTER_STATUS broadcast while this screen is alive.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches neither branch, so only the list
            // refreshes.
            int status = intent.getIntExtra("status", 0);
            // Status 6 with no pending connect saves nothing and prints no test page.
            if (status == 6 && connecting != null) {
                getSharedPreferences("KeepUser", MODE_PRIVATE).edit()
                        .putString("printDeviceKey", connecting.getProductName()).apply();
                // A caller that opened this screen for a result gets RESULT_OK once a printer has
                // connected here.
                PrinterSettActivity.this.setResult(RESULT_OK);
                ToastUtils.showToast("打印机已连接", PrinterSettActivity.this);
                // Copied to a final local because connecting is cleared just below, and the
                // anonymous Runnable needs a final reference.
                final PrinterManager printer = connecting;
                final byte[] data = ReceiptPrinter.buildTestPage();
                // The test page is sent off the main thread, and its send result is not checked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printer.sendData(data);
                    }
                }).start();
                // Cleared so a later status 6 for the same printer does not save it or print the
                // page again.
                connecting = null;
            } else if (status == 4) {
                ToastUtils.showToast("打印机连接失败", PrinterSettActivity.this);
                connecting = null;
            }
            // Refreshed on every broadcast, so each row shows its printer's current state.
            printerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_sett);
        ((TextView) findViewById(R.id.head_bar_title)).setText("打印机设置");
        TextView save = (TextView) findViewById(R.id.head_bar_more);
        save.setText("保存");
        save.setOnClickListener(this);
        findViewById(R.id.tv_cashier_template).setOnClickListener(this);
        findViewById(R.id.tv_refund_template).setOnClickListener(this);
        findViewById(R.id.tv_second_template).setOnClickListener(this);
        cbPrintCashier = (CheckBox) findViewById(R.id.cb_print_cashier);
        cbPrintRefund = (CheckBox) findViewById(R.id.cb_print_refund);
        cbPrintSecond = (CheckBox) findViewById(R.id.cb_print_second);
        etCashierNumbers = (EditText) findViewById(R.id.et_cashier_numbers);
        etRefundNumbers = (EditText) findViewById(R.id.et_refund_numbers);
        etSecondNumbers = (EditText) findViewById(R.id.et_second_numbers);

        PrinterSp.getCashierPrinterSett(this);
        RefundSp.getRefundPrinterSett(this);
        SecondSp.getSecondPrintSet(this);
        cbPrintCashier.setChecked(PrinterCashierIs.isCashierPrinter);
        etCashierNumbers.setText(String.valueOf(PrinterCashierIs.cashierPrinterNumbers));
        cbPrintRefund.setChecked(RefundPrinterIs.isRefundPrinter);
        etRefundNumbers.setText(String.valueOf(RefundPrinterIs.refundPrinterNumbers));
        cbPrintSecond.setChecked(SecondOrderPrintIs.PRINT_SECOND);
        etSecondNumbers.setText(String.valueOf(SecondOrderPrintIs.PRINT_SECOND_NUMBER));

        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Fills the shared printers list before the adapter is built from it.
        UsbPrinterFinder.listPrinters(this, usbManager, printers);
        RecyclerView rvPrinter = (RecyclerView) findViewById(R.id.rv_printer);
        rvPrinter.setLayoutManager(new LinearLayoutManager(this));
        printerAdapter = new PrinterAdapter(printers, this, this);
        rvPrinter.setAdapter(printerAdapter);

        // Registered last, once printerAdapter exists, because onReceive always calls it.
        registerReceiver(statusReceiver, new IntentFilter("PRINTER_STATUS"));
    }

    @Override
    public void onConnectClick(int position) {
        PrinterManager printer = printers.get(position);
        // State 6 is the same connected value the receiver waits for; tapping a connected printer
        // disconnects it instead.
        if (printer.getState() == 6) {
            printer.disconnect();
        } else {
            // One printer at a time: the others let go of their devices first.
            for (PrinterManager other : printers) {
                // The tapped printer is in this list too, so it is disconnected before its own
                // connect.
                other.disconnect();
            }
            // Set before connect() so that even a fast status broadcast finds the pending printer.
            connecting = printer;
            printer.connect();
        }
        printerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_bar_more:
                // Each count goes through copies(), so every saved count is between 1 and 999.
                PrinterSp.saveCashierIsPrinter(this, copies(etCashierNumbers), cbPrintCashier.isChecked());
                RefundSp.saveRefund(this, copies(etRefundNumbers), cbPrintRefund.isChecked());
                SecondSp.saveSecond(this, copies(etSecondNumbers), cbPrintSecond.isChecked());
                ToastUtils.showToast("保存成功", this);
                break;
            case R.id.tv_cashier_template:
                startActivity(new Intent(this, CashierPrinterActivity.class));
                break;
            case R.id.tv_refund_template:
                startActivity(new Intent(this, RefundPrinterActivity.class));
                break;
            case R.id.tv_second_template:
                startActivity(new Intent(this, SecondOrderPrintActivity.class));
                break;
        }
    }

    /**
     * The number typed (up to 3 digits), at least 1.
     */
    private int copies(EditText editText) {
        // Examples: "12" gives 12; "", "-3", "0" and "1000" all give 1. The length limit keeps
        // parseInt within int range.
        String text = editText.getText().toString().trim();
        int copies = StringUtils.isNumeric(text) && text.length() < 4 ? Integer.parseInt(text) : 1;
        // Lifts a typed 0 up to 1.
        return Math.max(copies, 1);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Every printer is disconnected so no device
        // stays held after the screen closes.
        unregisterReceiver(statusReceiver);
        for (PrinterManager printer : printers) {
            printer.disconnect();
        }
        super.onDestroy();
    }
}
