/*
 * Pays one order with a mix of methods in the blended pay dialog, then checks what the StubServer
 * recorded and what the printer received. Card 8800000003 is added to the server's shopCards table
 * with a 10.00 balance before the cashier opens, so its cap applies. The helpers read the dialog's
 * two grids: the method grid takes the taps, and the selected-lines grid is turned into strings
 * like "SHOPPINGCARD 8800000003 10.00" for the assertions.
 */
package com.melrino.cashregister.cashier;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.pay.BlendPayDialogActivity;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.pay.dialog.DialogShopCard;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.db.dao.BlendPayDao;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.widget.dialog.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.melrino.cashregister.cashier.CashierHost.click;
import static com.melrino.cashregister.cashier.CashierHost.keypad;
import static com.melrino.cashregister.cashier.CashierHost.scan;
import static com.melrino.cashregister.cashier.CashierHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17: mixed payment. Shopping cards come in at the rest due, capped by their balance, at most 3;
 * WeChat and Alipay exclude each other; the non-cash lines may not pass the amount due; cash is
 * sent net of its change. The stand-in records the order and takes the card's share off its
 * balance; the receipt shows both lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class MixedPayFlowTest {

    // Set from the open dialog in the test. Every helper reads views through it, so none may run
    // before it is set.
    private BlendPayDialogActivity blend;

    private View root() {
        return blend.getWindow().getDecorView();
    }

    // Taps the first pay method whose name matches; an unknown name fails the test.
    private void choose(String name) {
        GridView types = root().findViewById(R.id.item_gv_pay);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (name.equals(((BlendPayDao) types.getAdapter().getItem(i)).getName())) {
                CashierHost.tapItem(types, i);
                return;
            }
        }
        throw new AssertionError("no pay type " + name);
    }

    // The card dialog's result comes back later. So this waits until either the card's line shows
    // in the selected list or a toast starting with 该卡 reports a refused card, then settles. The
    // space after the card number keeps a number from matching a longer one.
    private void addCard(String cardNo) throws Exception {
        choose("购物卡");
        final DialogShopCard dialog = CashierHost.dialog(DialogShopCard.class);
        ((EditText) dialog.findViewById(R.id.et_card_no)).setText(cardNo);
        click(dialog.getWindow().getDecorView(), R.id.btn_sure);
        CashierHost.waitFor("card " + cardNo, () -> selected().toString().contains("SHOPPINGCARD " + cardNo + " ")
                || CashierHost.toast() != null && CashierHost.toast().startsWith("该卡"));
        CashierHost.settle();
    }

    /** The selected lines: "TYPE cardNo price" each. */
    private List<String> selected() {
        GridView lines = root().findViewById(R.id.gv_sel_pay);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            PaymentDetailBean line = (PaymentDetailBean) lines.getAdapter().getItem(i);
            // A line with no card number adds no extra space, giving "CASH 0.00". setScale(2)
            // without a rounding mode throws if a price has nonzero digits beyond two decimal
            // places.
            rows.add(line.getType() + " " + (line.getCardNo() == null ? "" : line.getCardNo() + " ") + line.getPrice().setScale(2));
        }
        return rows;
    }

    // Builds a fresh view for that position from the adapter, so its buttons act on the adapter's
    // item at that position.
    private View line(int position) {
        GridView lines = root().findViewById(R.id.gv_sel_pay);
        return lines.getAdapter().getView(position, null, lines);
    }

    @Test
    public void cardsCashAndTheRules() throws Exception {
        StubServer server = PayHost.start();
        // JSONObject(true) keeps the fields in insertion order. The 10.00 balance is below the
        // amount due, so this card is capped.
        server.state().table("shopCards").add(new JSONObject(true).fluentPut("cardNo", "8800000003")
                .fluentPut("initAmount", "50.00").fluentPut("balance", "10.00").fluentPut("memo", "面值50元")
                .fluentPut("createTime", "2024-03-01 09:00:00").fluentPut("totalDue", "50.00"));
        NormalShoppingActivity screen = PayHost.cashier();
        scan(screen, "6901234567922");
        scan(screen, "6901234567939");
        click(screen.getWindow().getDecorView(), R.id.iv_pay_more);
        blend = CashierHost.dialog(BlendPayDialogActivity.class);
        // 12.50 for the biscuits + 15.80 for the toothpaste = 28.30.
        assertEquals("28.30", text(root(), R.id.pay_ys));

        addCard("8800000003");
        // The card takes the rest due, 28.30, capped by its 10.00 balance. A cash line at 0.00 is
        // listed first.
        assertEquals("[CASH 0.00, SHOPPINGCARD 8800000003 10.00]", selected().toString());
        addCard("8800000002");
        addCard("8800000001");
        // The second card covers the remaining 28.30 − 10.00 = 18.30, leaving 0.00 for the third.
        assertEquals("[CASH 0.00, SHOPPINGCARD 8800000003 10.00, SHOPPINGCARD 8800000002 18.30, SHOPPINGCARD 8800000001 0.00]",
                selected().toString());
        choose("购物卡");
        assertEquals("最多添加3张购物卡", CashierHost.toast());
        // The higher position is removed first, so that removal does not shift the other line's
        // position.
        click(line(3), R.id.itv_close);
        click(line(2), R.id.itv_close);

        choose("微信");
        choose("支付宝");
        // Choosing Alipay after WeChat leaves only Alipay, at the rest due of 18.30.
        assertEquals("[CASH 0.00, SHOPPINGCARD 8800000003 10.00, ALIPAY 18.30]", selected().toString());
        click(line(2), R.id.rl_input_layout);
        CashierHost.dialog(DialogMoneyInput.class);
        // 28.30 on Alipay plus 10.00 on the card makes 38.30 of non-cash against 28.30 due, so the
        // payment is refused.
        keypad("28.3");
        click(root(), R.id.pay_sure);
        DialogView alert = CashierHost.dialog(DialogView.class);
        assertEquals("现金外的支付不能超过应收总金额", text(alert.getWindow().getDecorView(), R.id.tv_dialog_title));
        click(alert.getWindow().getDecorView(), R.id.tv_dialog_confirm);
        click(line(2), R.id.itv_close);

        click(line(0), R.id.rl_input_layout);
        CashierHost.dialog(DialogMoneyInput.class);
        keypad("20");
        // Cash covers the 18.30 left after the card, so 20 given leaves 1.70 in change.
        assertEquals("找零金额:1.70元", text(root(), R.id.pay_give_change));
        click(root(), R.id.pay_sure);

        PayOkActivity payOk = PayHost.payOk(screen);
        assertEquals("组合支付", text(payOk.getWindow().getDecorView(), R.id.tv_pay_channel));
        JSONObject order = PayHost.orders(server).get(0);
        assertEquals("CASH,SHOPPINGCARD", order.getString("payment"));
        JSONArray paid = JSONArray.parseArray(order.getString("paymentDetail"));
        // The cash line goes to the server net of change, 20.00 − 1.70 = 18.30, ahead of the
        // card's 10.00.
        assertEquals("18.30", paid.getJSONObject(0).getBigDecimal("price").setScale(2).toPlainString());
        assertEquals("10.00", paid.getJSONObject(1).getBigDecimal("price").setScale(2).toPlainString());
        // The server takes the card's 10.00 share off its balance, leaving 0.00.
        assertEquals("0.00", server.state().find("shopCards", "cardNo", "8800000003").getString("balance"));
        PayHost.waitForDrawer();
        PayHost.waitForPrint();
        // The latest receipt is the last one in the printer's list.
        String receipt = UsbReceiptPrinter.receipts().get(UsbReceiptPrinter.receipts().size() - 1);
        assertTrue(receipt, receipt.contains("现金支付:18.30\n"));
        assertTrue(receipt, receipt.contains("购物卡支付:10.00\n(卡号:8800000003,余额:0.00)\n"));
        assertTrue(receipt, receipt.contains("找零:1.70\n"));
    }
}
