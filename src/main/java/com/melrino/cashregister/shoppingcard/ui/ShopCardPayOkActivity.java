/*
 * Success screen shown after a shopping-card payment. onCreate fills the labels from intent
 * extras, builds a ShopCardPrinterBean and starts a USB printer connection using the saved device
 * key. Connection outcomes arrive as PRINTER_STATUS broadcasts: status 6 calls onPrinterReady,
 * which sends the receipt bytes on a worker thread, and any other status reconnects. The worker
 * reports back through PayOkHandler, which closes the progress dialog and shows a toast. The
 * receiver is registered in onCreate and onResume and removed in onPause, and receiverRegistered
 * prevents a double registration.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.printer.ReceiptPrinter;
import com.melrino.cashregister.printer.status.PrinterStatus;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.printer.usb.UsbPrinterFinder;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.shoppingcard.data.ShopCardPrinterBean;
import com.melrino.cashregister.util.DateUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.dialog.ProgressDialog;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class ShopCardPayOkActivity extends BaseBackActivity {

    /**
     * These fields are package-private because the binder class in the same package assigns them
     * directly.
     */
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_operator)
    TextView tvOperrator;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_store_name_1)
    TextView tvStoreName;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;

    @BindView(R.id.pay_give_change)
    TextView pay_give_change;

    @BindView(R.id.pay_amount_receivable)
    TextView pay_amount_receivable;

    /**
     * Set in clearMember when the channel extra equals "CASH". Only openCashDrawer reads it.
     */
    private boolean isCashPay = false;

    //	硬件
    private PrinterManager printer;
    /**
     * Created in onCreate on the main thread, so messages posted from the sending thread are
     * handled there.
     */
    private PayOkHandler payHandler;
    private ProgressDialog loadingDialog;

    /**
     * Keeps the receiver registered at most once across onCreate and onResume, and lets onPause
     * unregister only when it is registered, since unregisterReceiver throws for a receiver that
     * is not registered.
     */
    private boolean receiverRegistered = false;
    private boolean autoPrint = false;
    /**
     * Set by the print button. While it is false, onPrinterReady runs openCashDrawer before
     * sending the receipt.
     */
    private boolean printRequested = false;
    private ShopCardPrinterBean printerBean;


    /**
     * 用上一界面传入的数据填充页面并生成打印数据
     */
    private void clearMember() {
        toolbar_back.setVisibility(View.GONE);

        // Each value below is expected from the calling screen. An intent with no extras gives a
        // null bundle and fails on the first getString.
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        String cardNo = extra.getString("cardNo");
        String amount = extra.getString("initAmount");
        String payType = extra.getString("payTypeName");
        String realPay = extra.getString("price");
        String orderNo = extra.getString("orderNo");

        String strAcPay = extra.getString("acturalPay");
        String strPayType = extra.getString("payTypeChannel");
        BigDecimal realPayBigDecimal = Money.parseDecimal(realPay);
        BigDecimal acPayBigDecimal = Money.parseDecimal(strAcPay);
        BigDecimal amountBigDecimal = Money.parseDecimal(amount);

        tvCardNo.setText("卡号：" + cardNo);
        tvAmount.setText("卡内金额：" + amount + "元");
        tvPayType.setText("支付方式：" + payType);
        tvActualPay.setText("应收金额：" + realPay + "元");
        tvStoreName.setText("消费店铺：" + LoginSession.storeName);
        tvOrderNo.setText("订单号：" + orderNo);
        String time = DateUtils.formatDate(new Date());
        tvPayTime.setText("结算时间：" + time);
        tvOperrator.setText("操作员：" + LoginSession.operatorName);

        String actualCaseAmount = "实收金额: " + strAcPay + "元";
        pay_amount_receivable.setText(actualCaseAmount);
        // 找零金额
        String giveChange = "找零金额: " + Money.formatYuan(acPayBigDecimal.subtract(realPayBigDecimal)) + "元";
        Spannable sp = new SpannableString(giveChange);   //字体样式
        // Index 5 is the space after the colon in the six-character label, and length − 1 stops
        // before the trailing 元, so the bold style and the 36-pixel size cover only that space and
        // the amount.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 5, giveChange.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(36), 5, giveChange.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_give_change.setText(sp);

        if (StringUtils.equals(strPayType, "CASH")) {
            isCashPay = true;
        }

        // The flag argument is true whatever isCashPay is, so printActuralPay always prints the
        // received amount and the change. The count is fixed at 1.
        printerBean = new ShopCardPrinterBean(orderNo, payType, acPayBigDecimal, true, realPayBigDecimal,amountBigDecimal,1);

        PrinterSp.getCashierPrinterSett(this);
    }

    private void refreshPrinter() {
        connectPrinter();
    }

    /**
     * An empty saved key or no matching USB device leads to setup. Otherwise the dialog opens and
     * the outcome arrives later as a PRINTER_STATUS broadcast.
     */
    private void connectPrinter() {
        SharedPreferences sp = getSharedPreferences("KeepUser", MODE_PRIVATE);
        String deviceKey = sp.getString("printDeviceKey", "");
        if (StringUtils.isEmpty(deviceKey)) {
            promptPrinterSetup();
        } else {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            printer = UsbPrinterFinder.findPrinter(this, usbManager, deviceKey);
            if (printer == null) {
                promptPrinterSetup();
            } else {
                // Shown before connect so it stays up until PayOkHandler or promptPrinterSetup
                // closes it.
                showPrintingDialog();
                printer.connect();
            }
        }
    }

    private void promptPrinterSetup() {
        dismissPrintingDialog();
        // Confirming opens printer settings with request code 17, and onActivityResult retries the
        // connection on that code.
        DialogUtils.showConfirmWithTitle(ShopCardPayOkActivity.this, "是否去连接打印机", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCardPayOkActivity.this, PrinterSettActivity.class);
                startActivityForResult(intent, 17);
            }
        }, "确定");
    }

    /**
     * Runs on status 6. With no print request pending, the drawer command goes first; the receipt
     * is sent either way. Once print() sets printRequested it stays true, so later ready
     * broadcasts skip the drawer.
     */
    private void onPrinterReady() {
        if (printer != null) {
            if (!printRequested) {
                openCashDrawer();
                printRequested = false;
            }

            sendReceipt();
        }
    }

    private void sendReceipt() {
        final byte[] cmds = ReceiptPrinter.buildShopCardReceipt(printerBean, true);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Counts the copies still to send. Each SEND_SUCCESS decrements it and loops,
                // while the first failure posts message 2 and returns without retrying. With one
                // copy, a success leaves times at 0, so message 1 is posted with a delay of 0 × 10
                // × 1000 = 0 ms.
                int times = 1;

                while (true) {
                    synchronized (this) {
                        if (times > 0) {
                            PrinterStatus.ResultCode ret = printer.sendData(cmds);

                            if (ret == PrinterStatus.ResultCode.SEND_SUCCESS) {
                                times--;
                                continue;
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            payHandler.sendMessage(msg);
                        } else {
                            // 全部发送成功
                            Message msg = new Message();
                            msg.what = 1;
                            payHandler.sendMessageDelayed(msg, times * 10 * 1000);
                        }
                        return;
                    }
                }
            }
        }).start();
    }

    private void openCashDrawer() {
        // Runs only for the CASH channel. It sends ReceiptPrinter.buildTestPage() on its own
        // thread and ignores the result, so nothing reaches PayOkHandler.
        if (isCashPay) {
            final byte[] cmds = ReceiptPrinter.buildTestPage();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    printer.sendData(cmds);
                }
            }).start();
        }
    }

    private void showPrintingDialog() {
        // Created on first use and then reused; a call while it is already showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.DialogLoadingStyle, "小票打印中");
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissPrintingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void registerStatusReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("PRINTER_STATUS");
            registerReceiver(statusReceiver, filter);

            receiverRegistered = true;
        }
    }

    private void unregisterStatusReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.equals("PRINTER_STATUS", action)) {
                // A missing extra reads as 0. Every status other than 6 reconnects, so the cycle
                // ends only on 6 or when connectPrinter finds no printer and prompts setup.
                int status = intent.getIntExtra("status", 0);
                // 状态 6 时打印机可用，否则重新连接
                if (status == 6) {
                    onPrinterReady();
                } else {
                    connectPrinter();
                }
            }
        }
    };

    @OnClick(value = {R.id.pay_ok_callback})
    void back() {
        // CLEAR_TOP removes the activities stacked above an existing MainActivity in the task, and
        // finish also closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(value = {R.id.refund_add_printer})
    void print() {
        // Marks a manual reprint, so the next ready status sends only the receipt.
        printRequested = true;
        refreshPrinter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 17 is the request code used by promptPrinterSetup. The connection is retried whatever
        // resultCode is.
        if (requestCode == 17) {
            refreshPrinter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcard_success);
        ButterKnife.bind(this);
        // Must run after bind, because clearMember writes to the bound views, and before
        // refreshPrinter, whose printing reads printerBean.
        clearMember();

        payHandler = new PayOkHandler();

        registerStatusReceiver();

        refreshPrinter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // printer stays null until a lookup finds a device, so disconnect runs only after a
        // successful lookup.
        if (printer != null) {
            printer.disconnect();
        }

        dismissPrintingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterStatusReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerStatusReceiver();
    }

    class PayOkHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message closes the dialog. Values 1 and 2 come from sendReceipt and choose the
            // toast; any other value shows nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("打印完成", ShopCardPayOkActivity.this);
                    break;
                case 2:
                    ToastUtils.showToast("打印出错", ShopCardPayOkActivity.this);
                    break;
            }
        }

    }

}
