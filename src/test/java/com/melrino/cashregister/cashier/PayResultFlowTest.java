/*
 * Runs a cash sale of two colas and a pack of biscuits through to the pay result screen, then
 * checks what that screen does next. A shared helper sets the print settings one of two ways
 * before the goods are scanned, and the result screen's print path follows that choice. One test
 * reads the printed copies line by line and counts the drawer pulses. The other removes the
 * printer key and follows the prompt to the printer settings.
 */
package com.melrino.cashregister.cashier;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.widget.dialog.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.melrino.cashregister.cashier.CashierHost.click;
import static com.melrino.cashregister.cashier.CashierHost.keypad;
import static com.melrino.cashregister.cashier.CashierHost.scan;
import static com.melrino.cashregister.cashier.CashierHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: the pay result screen after a cash sale: the order summary, the receipt on the USB printer
 * (as many copies as the print settings say, the drawer pulse before it), continue selling; and a
 * register without a printer asks to set one up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class PayResultFlowTest {

    // With a printer, the receipt copy count is set to 2 on the screen that PayHost.cashier
    // already pointed at the USB printer. Without one, the printer key that helper saved is
    // removed again. The sale is 3.00 × 2 + 12.50 = 18.50, paid with the given cash.
    private PayOkActivity cashSale(String cash, boolean printer) throws Exception {
        NormalShoppingActivity screen = PayHost.cashier();
        if (printer) {
            PrinterSp.saveCashierIsPrinter(screen, 2, true);
        } else {
            screen.getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit().remove("printDeviceKey").commit();
        }
        scan(screen, "6901234567892");
        scan(screen, "6901234567892");
        scan(screen, "6901234567922");
        PayHost.pay(screen, "现金");
        CashierHost.dialog(DialogMoneyInput.class);
        keypad(cash);
        return PayHost.payOk(screen);
    }

    @Test
    public void receiptCopiesAndContinue() throws Exception {
        StubServer server = PayHost.start();
        PayOkActivity payOk = cashSale("20", true);
        View root = payOk.getWindow().getDecorView();
        assertEquals("结算成功", text(root, R.id.tv_pay_success_type));
        assertEquals("门店：示例门店", text(root, R.id.tv_pay_store_name));
        assertEquals("现金支付", text(root, R.id.tv_pay_channel));

        PayHost.waitForPrint();
        String orderNo = PayHost.orders(server).get(0).getString("orderNo");
        List<String> receipts = UsbReceiptPrinter.receipts();
        // Two copies, matching the count set in cashSale.
        assertEquals(2, receipts.size());
        // The first pulse is awaited, then the count must be exactly 1, so the second copy opens
        // the drawer no more.
        CashierHost.waitFor("the drawer pulse", () -> UsbReceiptPrinter.drawerPulses() > 0);
        assertEquals("one drawer pulse", 1, UsbReceiptPrinter.drawerPulses());
        String receipt = receipts.get(0);
        assertEquals(receipt, receipts.get(1));
        List<String> lines = Arrays.asList(receipt.split("\n"));
        assertEquals("示例门店", lines.get(0));
        assertTrue(lines.contains("单据号:" + orderNo));
        assertTrue(lines.contains("商品/折扣  单价  数量     小计"));
        assertTrue(lines.contains("可乐 330ml"));
        // Each line is at 10折, meaning no discount, so the unit prices stay 3.00 and 12.50, and 2
        // × 3.00 = 6.00.
        assertTrue(lines.contains("10折       3.00     2     6.00"));
        assertTrue(lines.contains("10折      12.50     1    12.50"));
        assertTrue(lines.contains("原价:18.50"));
        assertTrue(lines.contains("优惠:0.00"));
        assertTrue(lines.contains("应收金额:18.50"));
        assertTrue(lines.contains("现金支付:18.50"));
        // 20.00 given − 18.50 due = 1.50 in change. The payment subtotal is the cash given, not
        // the amount due.
        assertTrue(lines.contains("找零:1.50"));
        assertTrue(lines.contains("支付小计:20.00"));
        assertTrue(lines.contains("[barcode " + orderNo + "]"));

        click(root, R.id.pay_ok_continue);
        Intent next = shadowOf(payOk).getNextStartedActivity();
        // Continue starts the cashier screen again.
        assertEquals(NormalShoppingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noPrinterAsksToSetOneUp() throws Exception {
        PayHost.start();
        // The cash is exact, 18.5, so no change is due.
        PayOkActivity payOk = cashSale("18.5", false);
        DialogView prompt = CashierHost.dialog(DialogView.class);
        assertEquals("是否去连接打印机", text(prompt.getWindow().getDecorView(), R.id.tv_dialog_title));
        click(prompt.getWindow().getDecorView(), R.id.tv_dialog_confirm);
        ShadowActivity.IntentForResult settings = shadowOf(payOk).getNextStartedActivityForResult();
        assertEquals(PrinterSettActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings are opened for a result with request code 17, and the printer received no
        // bytes at all.
        assertEquals(17, settings.requestCode);
        assertEquals(0, UsbReceiptPrinter.bytes().length);
    }
}
