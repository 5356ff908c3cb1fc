/*
 * Checks the refund screens against a cash sale of two colas and one water rung up in setup. The
 * order is found by scanning its number, goods are picked on the content screen, and the amount is
 * spread over payment rows on the confirm screen before it is submitted. Several tests first
 * rewrite the stored sale's discount or payment fields, so the refund screens see a different sale
 * from the one rung up. Results are read from the server's refund log, the day's income cache, the
 * drawer pin and the printed receipts.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.refund.ui.RefundContentActivity;
import com.melrino.cashregister.refund.ui.RefundSuccessActivity;
import com.melrino.cashregister.refund.ui.RefundSureActivity;
import com.melrino.cashregister.set.printer.data.RefundPrinterAttributes;
import com.melrino.cashregister.set.printer.data.SecondSp;
import com.melrino.cashregister.util.IncomeCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J21: refunds of orders sold on the cashier screen, and the refund rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class RefundFlowTest {

    private static final String COLA = "6901234567892";
    private static final String WATER = "6901234567915";

    private StubServer server;
    private MainActivity home;
    // Number of the setup sale, which every test looks up.
    private String orderNo;

    @Before
    public void sellTwoColasAndAWater() throws Exception {
        server = freshServer();
        home = home();
        orderNo = cashSale(home, server, COLA, COLA, WATER);
    }

    /** Looks the sale up on the refund screen and returns the goods screen. */
    private Activity lookUp() throws Exception {
        Activity refund = open(home, "退款");
        scan(refund, orderNo);
        Activity content = next(refund);
        assertTrue(content instanceof RefundContentActivity);
        return content;
    }

    // Moves from the goods screen to the confirm screen. The goods screen stays open, so one test
    // opens two confirm screens from it.
    private Activity confirm(Activity content) throws Exception {
        click(content.findViewById(R.id.refund_sure));
        Activity sure = next(content);
        assertTrue(sure instanceof RefundSureActivity);
        return sure;
    }

    /** A payment type's row on the confirm screen. */
    private static View type(Activity sure, int position) {
        GridView types = sure.findViewById(R.id.gv_payment_type);
        // getChildAt counts only rows that are laid out, so the position must be on screen.
        return types.getChildAt(position);
    }

    @Test
    public void refundPartOfACashSale() throws Exception {
        attachPrinter();
        // Second-printer template with its title and footer on. It shapes the receipt of what is
        // left after a partial refund.
        RefundPrinterAttributes reprint = new RefundPrinterAttributes();
        reprint.setHeadTitleTwo(true);
        reprint.setFooterTwo(true);
        reprint.setRefundCash(true);
        SecondSp.saveSecondPrinter(home, reprint, "", "原单凭证", "", "原单补打");
        // Income starts at the 8.00 of the setup sale.
        assertEquals("8.00", IncomeCache.getTodayTotal(home));
        Activity refund = open(home, "退款");
        ((EditText) refund.findViewById(R.id.refund_et_order_number)).setText("424242");
        // An unknown number is refused with a toast before the real sale is scanned.
        click(refund.findViewById(R.id.refund_button_search));
        waitForToast("订单不存在");

        scan(refund, orderNo);
        Activity content = next(refund);
        tapItem((ListView) content.findViewById(R.id.refund_order_lv), 0);
        // One tap picks one cola, 3.00.
        assertEquals("3.00", text(root(content), R.id.refund_content_money));

        Activity sure = confirm(content);
        assertEquals("现金支付（元）", text(type(sure, 0), R.id.tv_type_label));
        // Confirm stays disabled until the payment rows cover the amount; the cash row's auto
        // complete fills it.
        assertFalse(sure.findViewById(R.id.refund_sure).isEnabled());
        click(type(sure, 0).findViewById(R.id.tv_auto_complete));
        click(sure.findViewById(R.id.refund_sure));
        Activity done = next(sure);

        assertTrue(done instanceof RefundSuccessActivity);
        List<JSONObject> refunds = server.state().log("refunds");
        assertEquals(1, refunds.size());
        assertEquals("3.00", refunds.get(0).getString("totalDue"));
        assertEquals(orderNo, refunds.get(0).getString("associatedOrderNo"));
        assertEquals("CASH", refunds.get(0).getString("payment"));
        // 8.00 less the 3.00 refunded gives 5.00.
        assertEquals("5.00", IncomeCache.getTodayTotal(home));
        waitFor("the drawer pulse", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(drawerPin());
            }
        });
        assertEquals("退款金额：3.00元", text(root(done), R.id.tv_refund_money));
        assertEquals("退还现金：3.00元", text(root(done), R.id.tv_refund_types));
        waitFor("the refund receipt and the receipt of what is left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UsbReceiptPrinter.receipts().size() >= 2;
            }
        });
        // Receipt 0 is the refund itself. Receipt 1 is the sale with what is left, 8.00 - 3.00 =
        // 5.00, printed with the template's title and footer and with no barcode.
        String receipt = UsbReceiptPrinter.receipts().get(0);
        assertTrue(receipt, receipt.contains("单据号:" + refunds.get(0).getString("orderNo")));
        assertTrue(receipt, receipt.contains("退还现金:3.00"));
        assertTrue(receipt, receipt.contains("退款金额:3.00"));
        String left = UsbReceiptPrinter.receipts().get(1);
        assertTrue(left, left.contains("剩余订单金额：5.00"));
        assertTrue("the reprint template's title and footer", left.contains("原单凭证\n") && left.contains("原单补打\n"));
        assertFalse("its barcode switch is off", left.contains("[barcode"));
    }

    @Test
    public void theAmountFollowsTheGoodsPickedAndTheWholeOrderDiscount() throws Exception {
        JSONObject sale = server.state().find("orders", "orderNo", orderNo);
        // A value of 90 shows as 整单9折. The stored totalDue of 7.20 is 8.00 × 0.9.
        sale.put("orderDiscountDetail", "[{\"type\":\"ENTIRE_ORDER_DISCOUNT\",\"value\":\"90\"}]");
        sale.put("totalDue", "7.20");
        Activity content = lookUp();
        View screen = root(content);
        assertEquals("整单9折", text(screen, R.id.tv_discount_label));

        ListView lines = content.findViewById(R.id.refund_order_lv);
        tapItem(lines, 0);
        // One cola gives 3.00 × 0.9 = 2.70. Three taps stop at the two bought, 2 × 2.70 = 5.40.
        // Adding the water, 2.00 × 0.9 = 1.80, gives 7.20.
        assertEquals("2.70", text(screen, R.id.refund_content_money));
        tapItem(lines, 0);
        tapItem(lines, 0);
        assertEquals("a line gives no more than was bought", "5.40", text(screen, R.id.refund_content_money));
        tapItem(lines, 1);
        assertEquals("all goods give the amount paid", "7.20", text(screen, R.id.refund_content_money));

        // With every line already picked, check-all clears them all, so the amount drops to 0.00
        // and confirming is refused. A second click picks them all again.
        click(content.findViewById(R.id.refund_check_all));
        assertEquals("0.00", text(screen, R.id.refund_content_money));
        click(content.findViewById(R.id.refund_sure));
        waitForToast("没有选择任何退货商品");
        click(content.findViewById(R.id.refund_check_all));
        assertEquals("7.20", text(screen, R.id.refund_content_money));
    }

    @Test
    public void theRefundIsSplitOverThePaymentTypes() throws Exception {
        JSONObject sale = server.state().find("orders", "orderNo", orderNo);
        // Rewrites the sale as a split payment: 5.00 by WEIXIN and 3.00 in cash.
        sale.put("payment", "CASH,WEIXIN");
        sale.put("paymentDetail", "[{\"type\":\"WEIXIN\",\"price\":\"5.00\",\"name\":\"微信\"},"
                + "{\"type\":\"CASH\",\"price\":\"3.00\",\"name\":\"现金\"}]");
        Activity content = lookUp();
        click(content.findViewById(R.id.refund_check_all));
        Activity sure = confirm(content);

        // Cash is listed first and may take the full 8.00, while WEIXIN is capped at the 5.00 it
        // paid.
        assertEquals("现金支付（元）", text(type(sure, 0), R.id.tv_type_label));
        assertEquals("8.00", text(type(sure, 0), R.id.tv_enable_refund));
        assertEquals("微信支付", text(type(sure, 1), R.id.tv_type_label));
        assertEquals("5.00", text(type(sure, 1), R.id.tv_enable_refund));

        click(type(sure, 1).findViewById(R.id.et_input_money));
        View keypad = dialog().getWindow().getDecorView();
        // 6 is over the WEIXIN cap and is refused. After clearing, 5 is accepted, but 5.00 of 8.00
        // keeps confirm disabled until the cash row fills the other 3.00.
        keys(keypad, "bt_key_", "6");
        click(keypad, R.id.bt_key_sure);
        waitForToast("不能超过可退金额");
        click(keypad, R.id.ll_key_clear);
        keys(keypad, "bt_key_", "5");
        click(keypad, R.id.bt_key_sure);
        assertEquals("5.00", text(type(sure, 1), R.id.et_input_money));
        assertFalse("5.00 of 8.00", sure.findViewById(R.id.refund_sure).isEnabled());
        click(type(sure, 0).findViewById(R.id.tv_auto_complete));
        assertEquals("3.00", text(type(sure, 0), R.id.et_input_money));
        assertTrue(sure.findViewById(R.id.refund_sure).isEnabled());

        click(sure.findViewById(R.id.refund_sure));
        next(sure);
        JSONObject refund = server.state().log("refunds").get(0);
        // The arrays are compared after parsing, so spacing does not matter but order does: cash
        // first, then WEIXIN.
        assertEquals(JSON.parseArray("[{\"type\":\"CASH\",\"price\":\"3.00\",\"name\":\"现金\"},"
                + "{\"type\":\"WEIXIN\",\"price\":\"5.00\",\"name\":\"微信\"}]"), JSON.parseArray(refund.getString("paymentDetail")));
        Activity again = open(home, "退款");
        scan(again, orderNo);
        // The whole 8.00 is now refunded, so a new lookup is refused.
        waitForToast("该订单已全部退款");
    }

    @Test
    public void aRefundOfMoreThanIsLeftIsRefused() throws Exception {
        Activity content = lookUp();
        // Two confirm screens come from one goods screen: the whole sale first, then a 3.00 part
        // after clearing and picking one cola.
        click(content.findViewById(R.id.refund_check_all));
        Activity whole = confirm(content);
        click(content.findViewById(R.id.refund_check_all));
        tapItem((ListView) content.findViewById(R.id.refund_order_lv), 0);
        Activity part = confirm(content);

        // The part is refunded first and leaves 5.00, so the whole 8.00 on the older screen is
        // then too much.
        click(type(part, 0).findViewById(R.id.tv_auto_complete));
        click(part.findViewById(R.id.refund_sure));
        next(part);
        String income = IncomeCache.getTodayTotal(home);

        click(type(whole, 0).findViewById(R.id.tv_auto_complete));
        click(whole.findViewById(R.id.refund_sure));
        waitForToast("退款金额超过订单实付金额");
        // The refusal stores and books nothing: one refund in the log, income unchanged, and the
        // screen still open with its single payment row.
        assertEquals(1, server.state().log("refunds").size());
        assertEquals(income, IncomeCache.getTodayTotal(home));
        assertFalse(whole.isFinishing());
        GridView types = whole.findViewById(R.id.gv_payment_type);
        assertEquals("the refused screen keeps its payment rows", 1, types.getAdapter().getCount());
    }

    @Test
    public void aShoppingCardRefundLeavesTheIncomeAlone() throws Exception {
        JSONObject sale = server.state().find("orders", "orderNo", orderNo);
        // Rewritten as paid wholly by shopping card. The income cache still holds the 8.00 from
        // the cash sale rung up in setup.
        sale.put("payment", "SHOPPINGCARD");
        sale.put("paymentDetail", "[{\"type\":\"SHOPPINGCARD\",\"price\":\"8.00\",\"name\":\"购物卡\"}]");
        Activity content = lookUp();
        click(content.findViewById(R.id.refund_check_all));
        Activity sure = confirm(content);
        // The card's payment row sits at position 1, after the first row.
        click(type(sure, 1).findViewById(R.id.tv_auto_complete));
        click(sure.findViewById(R.id.refund_sure));
        next(sure);
        assertEquals("card payments were never booked, so their refund takes nothing off", "8.00", IncomeCache.getTodayTotal(home));
    }
}
