/*
 * Drives full checkouts on NormalShoppingActivity through PayHost and CashierHost. Goods are
 * scanned, a pay method is chosen by its label and its dialog is completed, and then the
 * PayOkActivity is checked against the order the server recorded, read back with PayHost.orders.
 * The offline test marks the main route down, checks that a cash sale is stored as a local Bill,
 * then lifts the outage and runs BillUploader until the Bill table is empty.
 */
package com.melrino.cashregister.cashier;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayBank;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayCode;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.service.upload.BillUploader;
import com.melrino.cashregister.util.IncomeCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Routes;
import stubserver.StubServer;

import static com.melrino.cashregister.cashier.CashierHost.click;
import static com.melrino.cashregister.cashier.CashierHost.keypad;
import static com.melrino.cashregister.cashier.CashierHost.scan;
import static com.melrino.cashregister.cashier.CashierHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J16: checkout with one pay method from the cashier screen: cash with change, a WeChat code
 * read by the scanner, a bank card; the order on the stand-in, the drawer, today's income; and
 * offline booking while the server can't be reached, uploaded once it can.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class CheckoutFlowTest {

    /** Cash for two colas: the order is recorded, 4.00 change, the drawer opens, income grows. */
    @Test
    public void cashSale() throws Exception {
        // The returned server is kept to read back the orders it received.
        StubServer server = PayHost.start();
        NormalShoppingActivity screen = PayHost.cashier();
        scan(screen, "6901234567892");
        // Two colas at 3.00 each make the 6.00 due.
        scan(screen, "6901234567892");

        PayHost.pay(screen, "现金");
        View keypad = CashierHost.dialog(DialogMoneyInput.class).getWindow().getDecorView();
        keypad("5");
        // 5 is below the 6.00 due, so the keypad refuses it with a toast and books nothing.
        assertEquals("收款金额小于应收金额", CashierHost.toast());
        // Clearing empties the amount before the valid one is typed.
        click(keypad, R.id.ll_key_clear);
        keypad("10");

        PayOkActivity payOk = PayHost.payOk(screen);
        JSONObject order = PayHost.orders(server).get(0);
        assertEquals("CASH", order.getString("payment"));
        assertEquals("6.00", order.getString("totalDue"));
        assertEquals("订单号：" + order.getString("orderNo"), text(payOk.getWindow().getDecorView(), R.id.tv_order_number));
        assertEquals("实收金额: 10.00元", text(payOk.getWindow().getDecorView(), R.id.pay_amount_receivable));
        // 10.00 received less 6.00 due gives 4.00 change.
        assertEquals("找零金额: 4.00元", text(payOk.getWindow().getDecorView(), R.id.pay_give_change));
        PayHost.waitForDrawer();
        // The income cache counts the sale both in today's total and under CASH.
        assertEquals("6.00", IncomeCache.getTodayTotal(payOk));
        assertEquals("6.00", IncomeCache.getTotal(payOk, "CASH"));
    }

    /** The pay code comes from the scanner; a code the server refuses books nothing. */
    @Test
    public void weChatCodeFromTheScanner() throws Exception {
        StubServer server = PayHost.start();
        NormalShoppingActivity screen = PayHost.cashier();
        scan(screen, "6901234567915");

        PayHost.pay(screen, "微信");
        // The server refuses this first code, so after the toast no order exists.
        CashierHost.scan(CashierHost.dialog(DialogPayCode.class), "990000000000000001");
        CashierHost.waitForToast("付款码无效，请重新扫码");
        assertTrue(PayHost.orders(server).isEmpty());

        // After a refusal, the pay method has to be chosen again to get a new code dialog.
        PayHost.pay(screen, "微信");
        CashierHost.scan(CashierHost.dialog(DialogPayCode.class), "134567890123456789");
        PayHost.payOk(screen);
        JSONObject order = PayHost.orders(server).get(0);
        assertEquals("WEIXIN", order.getString("payment"));
        assertEquals("WEIXIN", order.getString("thirdPartyPayment"));
        assertEquals("2.00", order.getString("totalDue"));
        // The drawer pin stays empty after a WeChat sale, whereas the cash sale waits for the
        // drawer.
        assertEquals("", CashierHost.drawerPin());
    }

    @Test
    public void bankCard() throws Exception {
        StubServer server = PayHost.start();
        NormalShoppingActivity screen = PayHost.cashier();
        scan(screen, "6901234567922");

        PayHost.pay(screen, "银联");
        // tv_complete confirms the card payment, which books 12.50 as BANK_CARD.
        click(CashierHost.dialog(DialogPayBank.class).getWindow().getDecorView(), R.id.tv_complete);
        PayHost.payOk(screen);
        assertEquals("BANK_CARD", PayHost.orders(server).get(0).getString("payment"));
        assertEquals("12.50", PayHost.orders(server).get(0).getString("totalDue"));
    }

    /**
     * With the server down, a cash sale is booked on the register under an order number "91" +
     * store + 13 digits and uploaded by the background upload once the server answers again; a
     * WeChat sale is refused.
     */
    @Test
    public void offlineBookingIsUploadedLater() throws Exception {
        StubServer server = PayHost.start();
        NormalShoppingActivity screen = PayHost.cashier();
        // The main route is down from before the first scan, so every pay request in this test
        // meets the outage.
        server.down.add(Routes.MAIN);
        scan(screen, "6901234567892");

        PayHost.pay(screen, "微信");
        CashierHost.scan(CashierHost.dialog(DialogPayCode.class), "134567890123456789");
        CashierHost.waitForToast("网络异常，请检查网络");
        // An online-only method fails with a toast and leaves no local Bill.
        assertTrue(CashierHost.db().getBillDao().loadAll().isEmpty());

        PayHost.pay(screen, "现金");
        CashierHost.dialog(DialogMoneyInput.class);
        // Exactly the 3.00 due, so no change is given.
        keypad("3");
        PayOkActivity payOk = PayHost.payOk(screen);
        List<Bill> bills = CashierHost.db().getBillDao().loadAll();
        assertEquals(1, bills.size());
        String orderNo = bills.get(0).getOrderNo();
        // The local order number is "91", then the store id, then 13 digits.
        assertTrue(orderNo, orderNo.matches("91" + LoginSession.storeId + "\\d{13}"));
        assertEquals("订单号：" + orderNo, text(payOk.getWindow().getDecorView(), R.id.tv_order_number));
        PayHost.waitForDrawer();
        // Nothing reached the server while it was down.
        assertTrue(PayHost.orders(server).isEmpty());

        server.down.clear();
        // With the outage lifted, the upload is started directly.
        new BillUploader(payOk).uploadPendingBills();
        // Uploaded Bills leave the table, so an empty table marks the upload as done.
        CashierHost.waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CashierHost.db().getBillDao().loadAll().isEmpty();
            }
        });
        JSONObject order = PayHost.orders(server).get(0);
        assertEquals(orderNo, order.getString("orderNo"));
        // The uploaded order keeps its local number and is flagged isOfflineOrder 1.
        assertEquals(1, order.getIntValue("isOfflineOrder"));
        assertEquals("3.00", order.getString("totalDue"));
    }
}
