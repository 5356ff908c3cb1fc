/*
 * Exercises the sales list and its order detail. Sales, a refund and a shopping card sale are made
 * through the real screens or seeded straight into the server's orders table. The list is then
 * searched, paged and refreshed, and each order's detail cards are checked and reprinted. Rows and
 * cards are read through the adapters, and reprints are counted from the receipts held by the
 * shadowed USB printer. One list activity stays open through a test while detail screens are
 * opened from it and closed again, so later searches run on the same list.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;
import com.melrino.cashregister.statistics.order.bean.OrderRowBean;
import com.melrino.cashregister.statistics.order.ui.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J24 sales list, J25 order detail and reprint, and the list's paging and search rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class OrderListFlowTest {

    // Fresh for each test. Seeded sales go into its orders table and refunds are read back from
    // its log.
    private StubServer server;
    private MainActivity home;

    @Before
    public void start() throws Exception {
        server = freshServer();
        home = home();
    }

    /** The order numbers the list shows, top down. */
    private static List<String> rows(Activity list) {
        ListView lines = list.findViewById(R.id.lv_order_list);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; lines.getAdapter() != null && i < lines.getAdapter().getCount(); i++) {
            Object row = lines.getAdapter().getItem(i);
            // Only OrderRowBean items count; any other item the adapter holds is skipped.
            if (row instanceof OrderRowBean) {
                numbers.add(((OrderRowBean) row).getOrderNo());
            }
        }
        return numbers;
    }

    private static void waitForRows(final Activity list, final int count) throws Exception {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    private static void search(Activity list, String q) {
        ((EditText) list.findViewById(R.id.et_title_search)).setText(q);
        click(list.findViewById(R.id.toolbar_title_search_bt));
    }

    /** Scrolls to the list's end, where the next page is asked for. */
    private static void scrollToEnd(Activity list) {
        ListView lines = list.findViewById(R.id.lv_order_list);
        // Scrolls half a list height per step, at most 50 steps, and stops once the last row is
        // visible.
        for (int i = 0; i < 50 && lines.getLastVisiblePosition() < lines.getAdapter().getCount() - 1; i++) {
            lines.scrollListBy(lines.getHeight() / 2);
            settle();
        }
    }

    /** How many cards the detail holds. */
    private static int cards(Activity detail) {
        RecyclerView cards = detail.findViewById(R.id.lv_order);
        // A detail with no adapter yet counts as 0 cards, so the waits keep polling instead of
        // failing.
        return cards.getAdapter() == null ? 0 : cards.getAdapter().getItemCount();
    }

    /** The detail's card at this position, scrolled into view. */
    private static View card(Activity detail, int position) {
        RecyclerView cards = detail.findViewById(R.id.lv_order);
        // A RecyclerView binds holders only near the view, so it scrolls and settles first.
        // Otherwise findViewHolderForAdapterPosition gives null for a card off screen.
        cards.scrollToPosition(position);
        settle();
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Searches one order and opens its detail once it holds this many cards. */
    private static Activity detail(Activity list, String orderNo, final int count) throws Exception {
        // The number must leave exactly one row before that row is tapped.
        search(list, orderNo);
        waitForRows(list, 1);
        tapItem((ListView) list.findViewById(R.id.lv_order_list), 0);
        final Activity detail = next(list);
        // The detail loads its cards later. The expected count sets the case, for example 3 for a
        // partly refunded sale.
        waitFor(count + " cards", () -> cards(detail) == count);
        return detail;
    }

    /** Taps a card's print button and waits for its receipt. */
    private static void reprint(View card, final String text) throws Exception {
        // Counting before and after demands one new receipt, so an earlier receipt with the same
        // text does not end the wait.
        final int before = printed(text);
        click(card.findViewById(R.id.btn_order_print));
        waitFor("a receipt with " + text, () -> printed(text) == before + 1);
    }

    /** How many receipts hold this text. */
    private static int printed(String text) {
        int count = 0;
        for (String receipt : UsbReceiptPrinter.receipts()) {
            // Counts receipts, not matches: a receipt holding the text twice counts once.
            count += receipt.contains(text) ? 1 : 0;
        }
        return count;
    }

    /** Refunds one of the sale's first goods line, paid back in cash. */
    private void refundOne(String orderNo) throws Exception {
        // Picks one unit of the first line and lets the first payment row auto complete the amount
        // before confirming.
        Activity refund = open(home, "退款");
        scan(refund, orderNo);
        Activity content = next(refund);
        tapItem((ListView) content.findViewById(R.id.refund_order_lv), 0);
        click(content.findViewById(R.id.refund_sure));
        Activity sure = next(content);
        click(((GridView) sure.findViewById(R.id.gv_payment_type)).getChildAt(0).findViewById(R.id.tv_auto_complete));
        click(sure.findViewById(R.id.refund_sure));
        close(next(sure));
    }

    /** Sells a card of 200 for cash in the card wizard; returns the sale's number. */
    private String sellCard(String cardNo) throws Exception {
        // Clears earlier toasts so the print wait below sees only this sale's receipt.
        ShadowToast.reset();
        Activity cards = open(home, "购物卡");
        click(cards.findViewById(R.id.head_bar_more));
        final Activity wizard = next(cards);
        keys(root(wizard), "basic_keyboard_", cardNo);
        click(wizard.findViewById(R.id.btn_next_step));
        waitFor("the amount step", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wizard.findViewById(R.id.edit_shopping_card_remark) != null;
            }
        });
        keys(root(wizard), "basic_keyboard_", "200");
        click(wizard.findViewById(R.id.btn_next_step));
        waitFor("the pay channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView channels = wizard.findViewById(R.id.gv_pay_type);
                // Waits until the channels are loaded with CASH at position 0.
                return channels != null && channels.getAdapter() != null
                        && "CASH".equals(((PayTypeBean.PayTypeEntity) channels.getAdapter().getItem(0)).getChannel());
            }
        });
        click(wizard.findViewById(R.id.btn_next_step));
        View money = dialog().getWindow().getDecorView();
        // Two hundred-keys enter the card's price of 200 before confirming.
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_sure);
        Activity sold = next(wizard);
        // The receipt goes out on a thread of the screen, which ends it when it closes.
        waitFor("the card receipt", () -> ShadowToast.showedToast("打印完成"));
        close(sold);
        // The card sale is the newest entry in the orders table, so the last row gives its number.
        List<JSONObject> orders = server.state().rows("orders");
        return orders.get(orders.size() - 1).getString("orderNo");
    }

    @Test
    public void listFindOpenAndReprint() throws Exception {
        attachPrinter();
        // The first sale has two goods and the second one. Refunding one unit of the first sale
        // leaves 2.00, which is checked on its latest card below.
        String first = cashSale(home, server, "6901234567892", "6901234567915");
        String second = cashSale(home, server, "6901234567892");
        refundOne(first);
        String refundNo = server.state().log("refunds").get(0).getString("orderNo");
        String cardSale = sellCard("66990001");

        Activity list = open(home, "销售明细");
        waitForRows(list, 4);
        // Newest first: the card sale, the refund, then the two cash sales in reverse order.
        assertEquals(java.util.Arrays.asList(cardSale, refundNo, second, first), rows(list));
        search(list, first);
        waitForRows(list, 1);
        // A scan replaces the typed search and narrows the list to the second sale.
        scan(list, second);
        waitForRows(list, 1);
        assertEquals(second, rows(list).get(0));

        tapItem((ListView) list.findViewById(R.id.lv_order_list), 0);
        final Activity detail = next(list);
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor("the order card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards(detail) == 1;
            }
        });
        // A sale with no refund has one card, reprinted under its own number.
        reprint(card(detail, 0), "单据号:" + second);
        close(detail);

        // A partly refunded sale has three cards: its latest state at 0, the refund at 1, and the
        // original at 2, whose print button is hidden.
        Activity refunded = detail(list, first, 3);
        assertTrue(text(card(refunded, 2), R.id.tv_order_time).endsWith("原始订单信息"));
        assertEquals(View.GONE, card(refunded, 2).findViewById(R.id.btn_order_print).getVisibility());
        assertTrue(text(card(refunded, 1), R.id.tv_order_time).endsWith("退单信息"));
        assertEquals("订单号：" + refundNo, text(card(refunded, 1), R.id.tv_order_number));
        reprint(card(refunded, 1), "单据号:" + refundNo);
        assertTrue(text(card(refunded, 0), R.id.tv_order_time).endsWith("最新订单信息"));
        assertEquals("订单号：" + first, text(card(refunded, 0), R.id.tv_order_number));
        // The latest card's receipt prints what is left of the sale, 2.00 here.
        reprint(card(refunded, 0), "剩余订单金额：2.00");
        close(refunded);

        Activity cardDetail = detail(list, cardSale, 1);
        assertEquals("66990001", text(card(cardDetail, 0), R.id.tv_card_no));
        reprint(card(cardDetail, 0), "单据号:" + cardSale);
        close(cardDetail);

        refundOne(second);
        // Once the second sale is refunded whole there is no latest-state card, only the refund at
        // 0 and the original at 1.
        Activity whole = detail(list, second, 2);
        assertTrue("a sale refunded whole: its refund", text(card(whole, 0), R.id.tv_order_time).endsWith("退单信息"));
        assertTrue(text(card(whole, 1), R.id.tv_order_time).endsWith("原始订单信息"));
    }

    /** 25 sales seeded on the stand-in: the 3 oldest numbered 666..., then 22 numbered 555... */
    private void seedSales() {
        for (int i = 1; i <= 25; i++) {
            JSONObject sale = new JSONObject(true);
            // Numbers pad i to five digits, so i = 1 gives 66600001 and i = 4 gives 55500004. A
            // search for 555 therefore matches 22 of the 25.
            sale.put("orderNo", (i <= 3 ? "666" : "555") + String.format("%05d", i));
            sale.put("orderType", "PAYMENT");
            sale.put("createTime", "2024-03-01 10:00:00");
            sale.put("payment", "CASH");
            sale.put("paymentDetail", "[{\"type\":\"CASH\",\"price\":\"3.00\",\"name\":\"现金\"}]");
            sale.put("subtotal", "3.00");
            sale.put("totalDue", "3.00");
            sale.put("memo", "[]");
            server.state().table("orders").add(sale);
        }
    }

    @Test
    public void pagesSearchesAndRefreshes() throws Exception {
        seedSales();
        final Activity list = open(home, "销售明细");
        // Pages hold 20: the first load shows 20, and scrolling to the end brings the last 5.
        waitForRows(list, 20);
        scrollToEnd(list);
        waitForRows(list, 25);

        // The list laid out again at a new place while the search is on its way must not throw.
        ((EditText) list.findViewById(R.id.et_title_search)).setText("555");
        list.findViewById(R.id.toolbar_title_search_bt).performClick();
        ListView lines = list.findViewById(R.id.lv_order_list);
        // Shifts the list down by one pixel while the search answer is still pending.
        lines.layout(lines.getLeft(), lines.getTop() + 1, lines.getRight(), lines.getBottom() + 1);
        waitForRows(list, 20);
        scrollToEnd(list);
        // The search survives paging: 20 rows first, then the last 2 of 22, all starting with 555.
        waitForRows(list, 22);
        for (String number : rows(list)) {
            assertTrue("the next page keeps the search: " + number, number.startsWith("555"));
        }

        search(list, "");
        // An empty search is refused with a toast rather than run.
        waitForToast("请输入搜索内容");
        // The emptied box reloads the whole list; that answer comes before the next search.
        waitForRows(list, 20);
        // A number no order matches brings up the empty view with its not-found text.
        search(list, "424242");
        waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.vev_order_list).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(all(list.findViewById(R.id.vev_order_list), android.widget.TextView.class).get(0)
                .getText().toString().contains("未找到相关订单"));

        ((EditText) list.findViewById(R.id.et_title_search)).setText("");
        // Clearing the box alone, without the search button, reloads the first 20 rows.
        waitForRows(list, 20);
        // The extra sale is stored only now, so only the pull-to-refresh can bring it in.
        seedSalesOneMore();
        pull(list.findViewById(R.id.ptr_order_list));
        waitFor("the new sale on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(list).isEmpty() && "77700001".equals(rows(list).get(0));
            }
        });
    }

    private void seedSalesOneMore() {
        // Clones the first stored order so the new row has every field a row needs, then gives it
        // its own number.
        JSONObject sale = (JSONObject) server.state().rows("orders").get(0).clone();
        sale.put("orderNo", "77700001");
        server.state().table("orders").add(sale);
    }

    /** A finger pulls the list down and lets go. */
    private static void pull(View frame) {
        // One gesture: down at y 10, then 21 moves every 30 px from 40 to 640, each timed y ms
        // after the start, then up at 640 px and 700 ms.
        long now = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 640; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 640, 0));
        settle();
    }
}
