/*
 * Shows the outcome of a refund and prints its receipts. onCreate reads the intent extras into
 * fields and fills the screen from them. It loads the refund, kept-order and cashier print
 * settings into their static holders, then connects to the saved printer only when refund printing
 * is on; the add-printer button can also start a connect at any time. The connector gets this
 * activity as its listener, so a ready printer arrives in onPrinterReady, which reads those static
 * settings; they must be loaded before any connect. The connector follows this screen's pause,
 * resume and destroy.
 */
package com.melrino.cashregister.refund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.printer.ReceiptPrinter;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.printer.status.PrinterStatus;
import com.melrino.cashregister.printer.usb.PrinterConnector;
import com.melrino.cashregister.refund.data.RefundPrinterBean;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.data.RefundPrinterIs;
import com.melrino.cashregister.set.printer.data.RefundSp;
import com.melrino.cashregister.set.printer.data.SecondOrderPrintIs;
import com.melrino.cashregister.set.printer.data.SecondSp;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退款结果：显示退款单，打印退款小票，有剩余商品时再打印剩余订单小票。
 * Started by RefundSureActivity with the parcelled "refund" receipt data, the kept-goods "bill"
 * (null after a full refund) and the amounts as strings.
 */
public class RefundSuccessActivity extends BaseBackActivity implements PrinterConnector.PrinterReadyListener {

    /**
     * Read by both showRefund and the refund receipt builder; showRefund uses it with no null
     * check, so the extra must be present.
     */
    private RefundPrinterBean refund;
    private Bill bill;
    private String realRefundMoney;
    /**
     * Parsed once from its string extra and passed unchanged to the refund receipt builder; the
     * screen never shows it.
     */
    private BigDecimal entireDiscount;

    /**
     * Assigned near the end of onCreate, after the click listeners are set. Those listeners can
     * only fire after onCreate has returned, so it is set by then.
     */
    private PrinterConnector printerConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_success);

        Intent intent = getIntent();
        refund = intent.getParcelableExtra("refund");
        bill = intent.getParcelableExtra("bill");
        realRefundMoney = intent.getStringExtra("realRefundMoney");
        entireDiscount = Money.parseDecimal(intent.getStringExtra("entireDiscount"));

        showRefund();

        findViewById(R.id.pay_ok_callback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHome();
            }
        });
        findViewById(R.id.refund_add_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printerConnector.connectSavedPrinter();
            }
        });

        // 退款单、剩余订单、收银小票的打印设置
        RefundSp.getRefundPrinterSett(this);
        SecondSp.getSecondPrintSet(this);
        PrinterSp.getCashierPrinterSett(this);
        printerConnector = new PrinterConnector(this, this);
        // Connects automatically only when refund printing is on; otherwise nothing prints until
        // the add-printer button is pressed.
        if (RefundPrinterIs.isRefundPrinter) {
            printerConnector.connectSavedPrinter();
        }
    }

    private void showRefund() {
        findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_bar_title)).setText("退款");
        ((TextView) findViewById(R.id.tv_refund_store)).setText(getString(R.string.refund_store, LoginSession.storeName));
        ((TextView) findViewById(R.id.tv_refund_order_number)).setText(getString(R.string.refund_order_number, refund.getOrderNo()));
        ((TextView) findViewById(R.id.tv_refund_time)).setText(getString(R.string.refund_time, refund.getCreateTime()));
        ((TextView) findViewById(R.id.tv_refund_operator)).setText(getString(R.string.refund_operator, LoginSession.operatorName));

        StringBuilder types = new StringBuilder();
        // refundType is a JSON array of payment parts, and each part becomes one line. For
        // example, a refund split over cash and card gives two lines, and trim drops the final
        // newline.
        List<PaymentDetailBean> payments = JSON.parseArray(refund.getRefundType(), PaymentDetailBean.class);
        // A null or empty parse leaves types empty, so the payment text view shows blank.
        if (CollectionUtils.isNotEmpty(payments)) {
            for (PaymentDetailBean payment : payments) {
                types.append("退还").append(PaymentType.valueOf(payment.getType()).getValue())
                        .append("：").append(Money.formatAmount(payment.getPrice())).append("元\n");
            }
        }
        ((TextView) findViewById(R.id.tv_refund_types)).setText(types.toString().trim());
        ((TextView) findViewById(R.id.tv_refund_money)).setText("退款金额：" + realRefundMoney + "元");
    }

    /**
     * Sends the refund receipt in the copies the refund print settings ask for, then the receipt
     * of the goods kept, when there are any and the second-order print is on.
     */
    @Override
    public void onPrinterReady(PrinterManager printer) {
        // A null printer ends the call with nothing printed and no toast.
        if (printer == null) {
            return;
        }
        // sent gates every loop: the first failed send stops all further copies, including the
        // kept-goods receipt. With 2 refund copies and 1 kept-goods copy, a full success sends
        // three times, while a failure on the first send stops after one send and shows the error
        // toast. With copy counts of 0, nothing is sent and the success toast still shows.
        boolean sent = true;
        // Built once; the same bytes are resent for every copy.
        byte[] refundReceipt = ReceiptPrinter.buildRefundReceipt(refund, entireDiscount);
        for (int i = 0; i < RefundPrinterIs.refundPrinterNumbers && sent; i++) {
            sent = printer.sendData(refundReceipt) == PrinterStatus.ResultCode.SEND_SUCCESS;
        }
        // The kept-goods receipt needs both a bill and the second-order print switch.
        if (bill != null && SecondOrderPrintIs.PRINT_SECOND) {
            byte[] orderReceipt = ReceiptPrinter.buildOrderReceipt(bill);
            for (int i = 0; i < SecondOrderPrintIs.PRINT_SECOND_NUMBER && sent; i++) {
                sent = printer.sendData(orderReceipt) == PrinterStatus.ResultCode.SEND_SUCCESS;
            }
        }
        ToastUtils.showToast(sent ? "打印完成" : "打印出错", this);
    }

    private void backHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, and
        // finish() also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: back from the printer settings opened by the connect prompt.
        if (requestCode == 17) {
            // Reconnects whatever the result code is, so backing out of the settings without
            // changes retries the saved printer as well.
            printerConnector.connectSavedPrinter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The connector mirrors the activity lifecycle through these three forwards.
        printerConnector.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        printerConnector.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printerConnector.onDestroy();
    }
}
