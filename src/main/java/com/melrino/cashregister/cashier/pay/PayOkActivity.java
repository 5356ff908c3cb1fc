/*
 * Shows the screen after a completed checkout and drives receipt printing over USB. onCreate reads
 * the bill, payment details and amounts from the launching Intent and fills the views. It then
 * calls refreshPrinter, which looks up the saved USB printer and starts a connection. The
 * printer's answer arrives as a "PRINTER_STATUS" broadcast: status 6 opens the cash drawer for
 * cash sales and prints the receipt on a worker thread, whose outcome comes back to the UI thread
 * through PrintHandler. When no device key is stored or no matching device is found, a dialog
 * sends the user to the printer settings, and returning from there (request code 17) starts the
 * connection again.
 */
package com.melrino.cashregister.cashier.pay;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.printer.ReceiptPrinter;
import com.melrino.cashregister.printer.status.PrinterStatus;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.ui.FreshShoppingActivity;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.display.adapter.PaymentAdapter;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.printer.usb.UsbPrinterFinder;
import com.melrino.cashregister.set.printer.data.PrinterCashierIs;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DateFormatter;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;
import com.melrino.cashregister.util.UriUtils;
import com.melrino.cashregister.widget.dialog.ProgressDialog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The three buttons either leave the screen or, for the add-printer button, retry printing with
 * the drawer step skipped; the hardware back key and scanner input also leave it, toward the
 * shopping screen.
 */
public class PayOkActivity extends BaseBackActivity {
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.tv_pay_success_type)
    TextView tv_pay_success_type;
    @BindView(R.id.tv_pay_store_name)
    TextView tv_pay_store_name;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_operator_name)
    TextView tv_operator_name;
    @BindView(R.id.tv_pay_style)
    TextView tv_pay_style;
    @BindView(R.id.iv_pay_type)
    SimpleDraweeView iv_pay_type;
    @BindView(R.id.tv_pay_channel)
    TextView tv_pay_channel;
    /**显示选择支付类型*/
    @BindView(R.id.lv_select_pay_type)
    ListView lvPayList;
    @BindView(R.id.pay_give_change)
    TextView pay_give_change;
    @BindView(R.id.pay_amount_receivable)
    TextView pay_amount_receivable;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    /**
     * Both come from the Intent extras "bill" and "payInfo" and feed both the on-screen details
     * and the receipt bytes.
     */
    private Bill bill;
    private PayBean payBean;
    /**
     * Raw strings from the Intent, shown unchanged by showAmounts; billChange is also passed into
     * the receipt.
     */
    private String billChange;
    private String payment;
    /**
     * Set in showPayInfo when the bill's payment list contains "CASH", so it is only meaningful
     * after that call; it decides whether the drawer opens and whether a return from settings
     * retries.
     */
    private boolean hasCash;
    private Intent intent;
    /**
     * Assigned by connectUsbPrinter and still null until a device is found; openCashDrawer and
     * printReceipt use it directly, so they rely on the status broadcast that follows a successful
     * lookup.
     */
    private PrinterManager printer;
    /**
     * 0 sends the user back to NormalShoppingActivity; any other value sends them to
     * FreshShoppingActivity.
     */
    private int cashType;
    private boolean receiverRegistered = false;
    /**
     * Holds the argument of the last refreshPrinter call, so it is true only after the add-printer
     * button; it lets a receipt print even when the cashier-printer setting is off.
     */
    private boolean printerReady = false;
    private ProgressDialog loadingDialog;
    /**
     * Set by addPrinter and cleared by the next status-6 broadcast, so a manual reprint does not
     * open the drawer a second time.
     */
    private boolean addingPrinter = false;
    /**
     * Created in onCreate on the main thread, so the no-argument Handler binds to the main Looper
     * and the print thread's messages run on the UI thread.
     */
    private PrintHandler handler;
    /**
     * 打印机状态监听广播
     */
    private BroadcastReceiver printerStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any status other than 6 triggers another connection attempt, which shows the loading
            // dialog again or the settings prompt.
            if (StringUtils.equals("PRINTER_STATUS", intent.getAction())) {
                int status = intent.getIntExtra("status", 0);
                if (status == 6) {
                    onPrinterStatus();
                } else {
                    connectUsbPrinter();
                }
            }
        }
    };

    /**
     * Copies the launch extras into fields; it must run before showPayInfo, which dereferences
     * bill and payBean.
     */
    private void clearMember() {
        intent = getIntent();
        cashType = intent.getIntExtra("cashType", 0);
        bill = (Bill) intent.getExtras().get("bill");
        payBean = (PayBean) intent.getExtras().get("payInfo");
        billChange = intent.getStringExtra("billChange");
        payment = intent.getStringExtra("payment");
        // refresh cashier printer
        PrinterSp.getCashierPrinterSett(this);
    }

    /**
     * A connection starts only when the cashier-printer setting is on or the call comes from
     * addPrinter; for example, hasCash=true with the setting off and isAddingPrinter=false makes
     * the second clause false, so nothing connects.
     */
    private void refreshPrinter(boolean isAddingPrinter) {
        printerReady = isAddingPrinter;
        if ((hasCash || PrinterCashierIs.isCashierPrinter || printerReady) &&
                (PrinterCashierIs.isCashierPrinter || printerReady)) {
            connectUsbPrinter();
        }
    }

    private void showPayInfo() {
        toolbar_back.setVisibility(View.GONE);
        head_bar_title.setText("结算");
        tv_pay_success_type.setText("结算成功");

        tv_pay_style.setText("支付方式： ");
        String storeName = getResources().getString(R.string.refund_store, LoginSession.storeName);
        tv_pay_store_name.setText(storeName);//门店名称
        String orderNumber = getResources().getString(R.string.refund_order_number, bill.getOrderNo());
        tv_order_number.setText(orderNumber);//订单号
        // Replaces the bill's epoch-millis createTime with its formatted text, so the receipt
        // built later from the same bill shows the formatted time; running this twice on one bill
        // would make Long.parseLong fail on the formatted value.
        bill.setCreateTime(DateFormatter.formatDateTime(Long.parseLong(bill.getCreateTime())));
        String orderTime = getResources().getString(R.string.refund_time, bill.getCreateTime());
        tv_order_time.setText(orderTime);//订单时间
        String operatorName = getResources().getString(R.string.refund_operator, LoginSession.operatorName);
        tv_operator_name.setText(operatorName);//操作员

        showAmounts(payment,billChange);

        // Several entries show "组合支付" with the blended icon and list each entry; exactly one shows
        // its title and an icon chosen from bill.getPayment(); an empty or null list leaves these
        // views as laid out.
        List<PaymentMsg> lists = payBean.getPaymentMsg();
        if (CollectionUtils.isNotEmpty(lists)) {
            if (lists.size() > 1) {
                tv_pay_channel.setText("组合支付");
                iv_pay_type.setImageURI(UriUtils.cashierResUri(R.drawable.icon_pay_blend));
                lvPayList.setAdapter(new PaymentAdapter(this, lists, false));
            } else {
                PaymentMsg paymentMsg = lists.get(0);
                tv_pay_channel.setText(paymentMsg.getTitle());
                iv_pay_type.setImageURI(PayIconHelper.iconFor(bill.getPayment()));
            }
        }

        // Example: "WECHAT,CASH" splits into two entries and the second sets hasCash; onCreate
        // calls refreshPrinter after this method, so the connect decision sees the value.
        String[] pays = bill.getPayment().split(",");
        for (String pay : pays) {
            if (StringUtils.equals(pay, "CASH")) {
                hasCash = true;
            }
        }
    }

    /**
     * Reads the device key from the "KeepUser" preferences; an empty key or no matching device
     * leads to the settings prompt; otherwise it shows the loading dialog and connects, and the
     * result arrives later as a broadcast.
     */
    private void connectUsbPrinter() {
        SharedPreferences userInfo = getSharedPreferences("KeepUser", MODE_PRIVATE);
        String printDeviceKey = userInfo.getString("printDeviceKey", "");
        if (StringUtils.isEmpty(printDeviceKey)) {
            showPrinterDialog();
        } else {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            printer = UsbPrinterFinder.findPrinter(this, usbManager, printDeviceKey);
            if (printer == null) {
                showPrinterDialog();
            } else {
                showLoadingDialog();
                printer.connect();
            }
        }
    }

    private void onPrinterStatus() {
        // Only the status that follows addPrinter skips the drawer.
        if (!addingPrinter) {
            openCashDrawer();
        }
        addingPrinter = false;
        // When neither the setting nor a manual request asks for a receipt, only the drawer step
        // runs, and the dialog is closed here because no handler message will close it.
        if (PrinterCashierIs.isCashierPrinter || printerReady) {
            printReceipt();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Sends the ReceiptPrinter.buildTestPage bytes on a new thread, and only for sales with a cash
     * part; no result is reported back.
     */
    private void openCashDrawer() {
        if (hasCash) {
            final byte[] data = ReceiptPrinter.buildTestPage();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    printer.sendData(data);
                }
            }).start();
        }
    }

    /**
     * Builds the receipt bytes on the caller's thread, then sends them from a worker:
     * cashierPrinterNumbers times when the cashier setting is on, otherwise once. With 2 copies
     * the first failed send posts what=2 and stops; if both succeed, what=1 is posted.
     */
    private void printReceipt() {
        final byte[] data = ReceiptPrinter.buildPaymentReceipt(bill, payBean.getPaymentMsg(), billChange, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int sendTimes = PrinterCashierIs.isCashierPrinter ? PrinterCashierIs.cashierPrinterNumbers : 1;
                synchronized (this) {
                    while (sendTimes > 0) {
                        if (printer.sendData(data) != PrinterStatus.ResultCode.SEND_SUCCESS) {
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                            return;
                        }
                        --sendTimes;
                    }
                    Message msg1 = new Message();
                    msg1.what = 1;
                    // The loop has counted sendTimes down to 0 by here, so the delay is 10*1000*0
                    // = 0 and the message is posted at once.
                    handler.sendMessageDelayed(msg1, 10 * 1000 * sendTimes);
                }
            }
        }).start();
    }


    /**
     * 询问是否去连接打印机，确定后打开设置页面
     */
    private void showPrinterDialog() {
        // Closes the progress dialog from an earlier connect attempt so it does not stay open
        // while the prompt is shown.
        dismissLoadingDialog();
        DialogUtils.showConfirmWithTitle(this,
                "是否去连接打印机", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent printerSettIntent = new Intent(PayOkActivity.this, PrinterSettActivity.class);
                        // The 17 here is the request code onActivityResult checks before retrying.
                        startActivityForResult(printerSettIntent, 17);
                    }
                }, "确定");
    }

    /**
     * Creates the dialog on first use and reuses that instance afterwards, showing it only if it
     * is not already visible.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.DialogLoadingStyle, "小票打印中");
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * onCreate and onResume both call this, and the flag stops the second call from registering
     * the receiver again.
     */
    private void registerPrinterReceiver() {
        if (!receiverRegistered) {
            IntentFilter printerStatusFilter = new IntentFilter();
            printerStatusFilter.addAction("PRINTER_STATUS");
            registerReceiver(printerStatusReceiver, printerStatusFilter);
            receiverRegistered = true;
        }
    }

    /**
     * The flag also stops an unregister of a receiver that is not registered, which Android
     * rejects with IllegalArgumentException.
     */
    private void unregisterPrinterReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(printerStatusReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Both amounts are shown as passed in, e.g. "找零金额: 4.00元".
     */
    public void showAmounts(String payment,String billChange) {
        String receivable = "实收金额: " + payment + "元";

        pay_amount_receivable.setText(receivable);

        String change = "找零金额: " + billChange + "元";

        SpannableString spss = new SpannableString(change);
        // Spans run from index 5 to length-1: for "找零金额: 4.00元" (length 11) they cover indices
        // 5–9, the space and "4.00", leaving the trailing "元" plain.
        spss.setSpan(new StyleSpan(Typeface.BOLD), 5, change.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //AbsoluteSizeSpan中的参数为px，并非 sp值
        spss.setSpan(new AbsoluteSizeSpan(36), 5, change.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_give_change.setText(spss);
    }
    @OnClick(R.id.refund_add_printer)
    void addPrinter() {
        // Set before refreshPrinter(true) so the status broadcast this triggers skips the drawer.
        addingPrinter = true;
        refreshPrinter(true);
    }
    /**
     * 返回首页
     */
    @OnClick(R.id.pay_ok_callback)
    void callBack() {
        intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of a
        // new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 继续收银
     */
    @OnClick(R.id.pay_ok_continue)
    void continueCash() {
        intent = new Intent(this, cashType == 0 ? NormalShoppingActivity.class : FreshShoppingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onKeyInput(String result) {
        // A scan on this screen starts the next sale, with the code forwarded to the shopping
        // screen as the "barcode" extra.
        super.onKeyInput(result);
        intent = new Intent(this, cashType == 0 ? NormalShoppingActivity.class : FreshShoppingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("barcode", result);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the retry runs however the settings screen was left;
        // refreshPrinter(false) still connects only when the cashier setting is on.
        if (requestCode == 17 && (hasCash || PrinterCashierIs.isCashierPrinter)) {
            refreshPrinter(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the payment screen; it starts the next sale like the continue
        // button.
        continueCash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok);
        ButterKnife.bind(this);
        // Order matters: the fields must be loaded before the views are filled, and hasCash must
        // be set before refreshPrinter reads it.
        clearMember();
        showPayInfo();
        handler = new PrintHandler();
        registerPrinterReceiver();
        refreshPrinter(false);
    }

    @Override
    protected void onDestroy() {
        // Disconnects only if a printer was ever found; the dialog is closed so it does not
        // outlive the activity.
        super.onDestroy();
        if (printer != null) {
            printer.disconnect();
        }
        dismissLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is active only while the screen is in the foreground, so a status sent
        // while paused is not handled.
        unregisterPrinterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPrinterReceiver();
    }

    /**
     * Receives results from the print thread: what=1 for all copies sent, what=2 for a failed
     * send.
     */
    class PrintHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the loading dialog; values other than 1 and 2 only close it,
            // with no toast.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("打印完成", PayOkActivity.this);
                    break;
                case 2:
                    ToastUtils.showToast("打印出错", PayOkActivity.this);
                    break;
            }
        }
    }
}
