/*
 * Drives one Robolectric flow from the home menu through the printer settings and into a cash
 * sale. Each step is checked against what the shadowed USB printer records and what the app saved
 * in its preferences. The test connects the listed printer, edits the cashier and refund
 * templates, then sells one scanned item for cash and reads the last receipt the printer kept. The
 * settings screen stays open while the template screens are started from it, and is finished only
 * before the sale begins.
 */
package com.melrino.cashregister.cashier;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.set.printer.ui.CashierPrinterActivity;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.set.printer.ui.RefundPrinterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.melrino.cashregister.cashier.CashierHost.click;
import static com.melrino.cashregister.cashier.CashierHost.keypad;
import static com.melrino.cashregister.cashier.CashierHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J41: printer settings from the menu: the attached USB printer is listed, a tap asks for the
 * permission, connects, keeps it and prints the test page (the drawer pulse); the cashier template
 * saved there shapes the next cash sale's receipt; the refund template shows the refund settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class PrinterSettingsFlowTest {

    // Waits for the screen `from` started, asserts it is of the expected class, builds it from
    // that same intent and settles the main looper so posted work has run before the caller reads
    // its views.
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws Exception {
        Intent intent = CashierHost.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        CashierHost.settle();
        return screen;
    }

    @Test
    public void savedTemplateChangesTheNextReceipt() throws Exception {
        PayHost.start();
        UsbReceiptPrinter.attach(false);
        MainActivity main = CashierHost.home();
        PrinterSettActivity settings = CashierHost.fromMenu(main, "app.setting.print", PrinterSettActivity.class).get();
        RecyclerView printers = settings.findViewById(R.id.rv_printer);
        // A RecyclerView creates its item views only during layout, so without a measure and
        // layout pass getChildAt(0) would be null.
        printers.measure(0, 0);
        printers.layout(0, 0, 800, 600);
        assertEquals("佳博", text(printers.getChildAt(0), R.id.tv_printer_name));
        click(printers.getChildAt(0), R.id.btn_printer_connect);
        // The connect tap should end with the test page printed; a drawer pulse counts as that
        // page.
        CashierHost.waitFor("the test page", () -> UsbReceiptPrinter.drawerPulses() > 0);
        // The empty default makes this fail when no printer key was saved.
        assertEquals(UsbReceiptPrinter.KEY, settings.getSharedPreferences("KeepUser", Context.MODE_PRIVATE).getString("printDeviceKey", ""));

        click(settings.getWindow().getDecorView(), R.id.tv_cashier_template);
        CashierPrinterActivity template = next(settings, CashierPrinterActivity.class);
        View form = template.getWindow().getDecorView();
        assertTrue(((CheckBox) form.findViewById(R.id.check_goods_detail)).isChecked());
        // Goods detail starts checked, so this tap turns it off; the receipt below must then lack
        // the goods/discount heading.
        click(form, R.id.check_goods_detail);
        click(form, R.id.check_footer_one);
        ((EditText) form.findViewById(R.id.et_footer_one)).setText("谢谢惠顾 欢迎再来");
        assertEquals("谢谢惠顾 欢迎再来", text(form, R.id.show_footer_one));
        // The header button must finish the template screen; its effect is checked on the sale's
        // receipt.
        click(form, R.id.head_bar_more);
        assertTrue(template.isFinishing());

        click(settings.getWindow().getDecorView(), R.id.tv_refund_template);
        RefundPrinterActivity refund = next(settings, RefundPrinterActivity.class);
        click(refund.getWindow().getDecorView(), R.id.check_title_two);
        ((EditText) refund.findViewById(R.id.et_header_two)).setText("退货凭证");
        click(refund.getWindow().getDecorView(), R.id.head_bar_more);
        // Reopening the refund template shows that the checkbox and header text were saved, not
        // just left in the old views.
        click(settings.getWindow().getDecorView(), R.id.tv_refund_template);
        refund = next(settings, RefundPrinterActivity.class);
        assertTrue(((CheckBox) refund.findViewById(R.id.check_title_two)).isChecked());
        assertEquals("退货凭证", text(refund.getWindow().getDecorView(), R.id.et_header_two));

        settings.finish();
        NormalShoppingActivity screen = CashierHost.fromMenu(main, "app.cashier.pay", NormalShoppingActivity.class).get();
        CashierHost.scan(screen, "6901234567892");
        PayHost.pay(screen, "现金");
        CashierHost.dialog(DialogMoneyInput.class);
        // Three entered as cash matches the 3.00 cash line asserted on the receipt.
        keypad("3");
        PayHost.payOk(screen);
        PayHost.waitForPrint();
        List<String> receipts = UsbReceiptPrinter.receipts();
        // Takes the last receipt because the test page was printed earlier in the same run.
        String receipt = receipts.get(receipts.size() - 1);
        // The newlines on both sides require the footer text to stand on a line of its own.
        assertTrue(receipt, receipt.contains("\n谢谢惠顾 欢迎再来\n"));
        assertFalse(receipt, receipt.contains("商品/折扣"));
        assertTrue(receipt, receipt.contains("现金支付:3.00"));
    }
}
