/*
 * Shows the details of one order, found by the order number in the launching intent, and prints a
 * receipt for whichever entry the user picks. onCreate binds the views, reads the order number,
 * creates the handler and printer connector, then asks for the detail. The loader reports back
 * through showOrderDetail or showError. A print request from the adapter stores the chosen order
 * and shows a progress dialog. It then prints at once if the known printer is in state 6, or asks
 * the connector for the saved printer and prints from onPrinterReady.
 */
package com.melrino.cashregister.statistics.order.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.bean.DictionaryEntity;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.printer.device.PrinterManager;
import com.melrino.cashregister.printer.usb.PrinterConnector;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.data.RefundSp;
import com.melrino.cashregister.set.printer.data.SecondSp;
import com.melrino.cashregister.statistics.order.ReceiptBuilder;
import com.melrino.cashregister.statistics.order.adapter.OrderDetailAdapter;
import com.melrino.cashregister.statistics.order.bean.OrderDetailBean;
import com.melrino.cashregister.statistics.order.bean.OrderEntity;
import com.melrino.cashregister.statistics.order.remote.OrderDetailLoader;
import com.melrino.cashregister.statistics.order.ui.callback.OrderDetailCallback;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseBackActivity implements PrinterConnector.PrinterReadyListener, OrderDetailAdapter.OrderPrintListener, OrderDetailCallback, Runnable {

    @BindView(R.id.head_bar_title)
    TextView headBarTitle;

    @BindView(R.id.lv_order)
    RecyclerView lvOrder;

    private Handler handler;

    private ProgressDialog loadingDialog;

    private String orderNo;

    private OrderEntity order;

    private PrinterManager printer;

    private PrinterConnector presenter;

    /**
     * Must run after ButterKnife.bind in onCreate because it writes to the bound views. The
     * activity is handed twice to the connector, which accepts it as a PrinterReadyListener.
     */
    private void clearMember() {
        headBarTitle.setText("退单明细");
        lvOrder.setLayoutManager(new LinearLayoutManager(this));

        // Null if the intent has no orderNo extra. OrderListActivity sets this extra from the
        // tapped row.
        orderNo = getIntent().getStringExtra("orderNo");
        handler = new Handler();
        presenter = new PrinterConnector(this, this);
    }

    /**
     * The loader gets this activity as its callback, so the result arrives in showOrderDetail or
     * showError. cashierVersion is sent as the string form of the number, not as an int.
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("qStoreId", LoginSession.storeId);
        params.put("cashierVersion", String.valueOf(10026));
        OrderDetailLoader loader = new OrderDetailLoader(this, this);
        loader.loadOrderDetail("获取退单明细", params);
    }

    /**
     * Sends only when a non-empty receipt was built and a printer is known. After each send, run
     * is posted to close the progress dialog one second later.
     */
    private void printOrder() {
        byte[] data = ReceiptBuilder.buildReceipt(order);
        if (data != null && data.length > 0 && printer != null) {
            printer.sendData(ReceiptBuilder.buildReceipt(order));
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Creates the dialog on the first print and reuses it afterwards. It is shown only when
     * hidden, so repeated print taps don't stack dialogs.
     */
    private void showPrintingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.DialogLoadingStyle, "小票打印中");
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissPrintingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打印机就绪后执行打印指令
     */
    @Override
    public void onPrinterReady(PrinterManager printer) {
        // The printer is kept so a later onPrint can skip reconnecting while it stays in state 6.
        this.printer = printer;
        printOrder();
    }

    @Override
    public void showOrderDetail(OrderDetailBean order) {
        // Builds the list in a fixed order: the second order first, then every refund, then the
        // main order. Null parts and an empty refund list are skipped, so the list can end up
        // empty.
        List<OrderEntity> orderList = new ArrayList<>();
        if (order.getSecondOrder() != null) {
            orderList.add(order.getSecondOrder());
        }
        if (CollectionUtils.isNotEmpty(order.getRefundList())) {
            orderList.addAll(order.getRefundList());
        }
        if (order.getOrder() != null) {
            orderList.add(order.getOrder());
        }
        // Maps operator id to name for the adapter. If two entries share an id, the later entry's
        // name wins.
        Map<Integer, String> operatorMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(order.getOperatorDict())) {
            for (DictionaryEntity entity : order.getOperatorDict()) {
                operatorMap.put(entity.getId(), entity.getName());
            }
        }
        OrderDetailAdapter adapter = new OrderDetailAdapter(this, orderList, operatorMap, this);
        lvOrder.setAdapter(adapter);
    }

    @Override
    public void onPrint(OrderEntity order) {
        // Stored before printing because onPrinterReady prints this field once the connector hands
        // over a printer.
        this.order = order;
        showPrintingDialog();

        // A printer is used directly only in state 6. Otherwise, including before any printer has
        // been received, the saved printer is reconnected.
        if (printer != null && printer.getState() == 6) {
            printOrder();
        } else {
            presenter.connectSavedPrinter();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        clearMember();

        SecondSp.getSecondPrintSet(this);  //二次单打印设置
        RefundSp.getRefundPrinterSett(this); //退单打印设置
        PrinterSp.getCashierPrinterSett(this); //收银打印设置

        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connector and removes the pending dialog-closing Runnable, so run can't
        // fire after the activity is gone.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        dismissPrintingDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        // The dialog closes whenever the activity leaves the foreground. onRestart resumes the
        // connector but doesn't reopen the dialog.
        dismissPrintingDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with presenter.onPause. It is called only on restart, not on the first start.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * Runs from the handler one second after each receipt is sent and closes the printing dialog.
     */
    @Override
    public void run() {
        dismissPrintingDialog();
    }
}
