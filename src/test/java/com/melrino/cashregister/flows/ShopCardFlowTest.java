/*
 * Drives the shopping card screens under Robolectric against a fresh StubServer. Before each test
 * the card look-up screen is opened from home. Helpers then walk the sale wizard's card number,
 * amount and remark, and pay channel steps inside one activity. The tests check the sold-card
 * screen, the printed receipt, the drawer pin, the server's card rows and the day's income total,
 * and then the wizard's rejection of bad input. The look-up activity is the shared starting point,
 * and the wizard is opened from its head-bar button.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;
import com.melrino.cashregister.shoppingcard.ui.ShopCardPayOkActivity;
import com.melrino.cashregister.shoppingcard.ui.ShoppingCardCreateActivity;
import com.melrino.cashregister.util.IncomeCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J22 shopping card look-up and J23 card sale, and the sale wizard's checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class ShopCardFlowTest {

    // Replaced before every test by openCards; tests read and change its state tables, such as
    // shopCards and paymentChannels, directly.
    private StubServer server;
    private Activity lookUp;

    // Runs before each test, so every test starts from a new server and a look-up screen reached
    // from the home menu.
    @Before
    public void openCards() throws Exception {
        server = freshServer();
        MainActivity home = home();
        lookUp = open(home, "购物卡");
    }

    // Opens the sale wizard from the look-up screen's head-bar button and fails the test at once
    // if the next activity is not ShoppingCardCreateActivity.
    private Activity wizard() throws Exception {
        click(lookUp.findViewById(R.id.head_bar_more));
        Activity wizard = next(lookUp);
        assertTrue(wizard instanceof ShoppingCardCreateActivity);
        return wizard;
    }

    // Clears the on-screen keyboard first, so the typed keys replace earlier input rather than
    // append to it; keys() gets the basic_keyboard_ prefix of that keyboard's ids.
    private static void type(Activity screen, String keys) {
        View root = root(screen);
        click(root, R.id.basic_keyboard_clear);
        keys(root, "basic_keyboard_", keys);
    }

    // The wizard's validation is observed only through the enabled state of its next button.
    private static boolean nextEnabled(Activity wizard) {
        return wizard.findViewById(R.id.btn_next_step).isEnabled();
    }

    /** Picks the pay channel on the last step. */
    private static void channel(Activity wizard, String channel) {
        // Scans the adapter for the entry whose channel code matches and taps that position; a
        // missing channel fails the test with an AssertionError instead of leaving the step
        // unpicked.
        GridView channels = wizard.findViewById(R.id.gv_pay_type);
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            if (channel.equals(((PayTypeBean.PayTypeEntity) channels.getAdapter().getItem(i)).getChannel())) {
                tapItem(channels, i);
                return;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    /** Runs the wizard up to the pay step. */
    private Activity upToPay(String cardNo, String amount, String remark) throws Exception {
        final Activity wizard = wizard();
        type(wizard, cardNo);
        click(wizard.findViewById(R.id.btn_next_step));
        // The amount step is detected by its remark field appearing in the same wizard activity,
        // not by a new activity.
        waitFor("the amount step", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wizard.findViewById(R.id.edit_shopping_card_remark) != null;
            }
        });
        // The amount goes in through the same keyboard, which type() clears first.
        type(wizard, amount);
        ((EditText) wizard.findViewById(R.id.edit_shopping_card_remark)).setText(remark);
        click(wizard.findViewById(R.id.btn_next_step));
        // Waits for both the grid and its adapter, because channel() reads the adapter's items.
        waitFor("the pay channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView channels = wizard.findViewById(R.id.gv_pay_type);
                return channels != null && channels.getAdapter() != null;
            }
        });
        return wizard;
    }

    // Searches by number, waits for the balance text as displayed with its suffix, then checks
    // that the shown card number is the one searched.
    private void findCard(String cardNo, String balance) throws Exception {
        type(lookUp, cardNo);
        click(lookUp.findViewById(R.id.btn_search));
        waitForText(root(lookUp), R.id.tv_shopping_card_balance, balance);
        assertEquals(cardNo, text(root(lookUp), R.id.tv_shopping_cardNo));
    }

    @Test
    public void sellTwoCardsThenFindEachByNumber() throws Exception {
        // Attached before the sale, so the receipt and drawer checks below have a printer to
        // observe.
        attachPrinter();
        Activity wizard = upToPay("66880001", "100", "生日礼品");
        // The pay field carries over the amount entered on the previous step.
        assertEquals("100", ((EditText) wizard.findViewById(R.id.edit_shopping_card_pay)).getText().toString());
        channel(wizard, "CASH");
        click(wizard.findViewById(R.id.btn_next_step));
        // Cash dialog: the hundred key and then confirm pays exactly the 100 due.
        View money = dialog().getWindow().getDecorView();
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_sure);
        Activity sold = next(wizard);
        assertTrue(sold instanceof ShopCardPayOkActivity);
        assertEquals("卡号：66880001", text(root(sold), R.id.tv_card_no));
        assertEquals("卡内金额：100元", text(root(sold), R.id.tv_amount));
        assertEquals("支付方式：现金", text(root(sold), R.id.tv_pay_type));
        // Polled rather than checked once, since the receipt may arrive after the sold screen
        // appears.
        waitFor("the card receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String receipt : UsbReceiptPrinter.receipts()) {
                    if (receipt.contains("购物卡开卡")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // A drawer pin reading "1" is the sign that the cash sale pulsed the drawer.
        waitFor("the drawer pulse", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(drawerPin());
            }
        });

        // Second card with an empty remark, paid by bank card, which is finished from its dialog
        // without keying any money.
        wizard = upToPay("66880002", "50", "");
        channel(wizard, "BANK_CARD");
        click(wizard.findViewById(R.id.btn_next_step));
        click(dialog().getWindow().getDecorView(), R.id.tv_complete);
        assertTrue(next(wizard) instanceof ShopCardPayOkActivity);

        // Server and local checks: 100 + 50 gives the 150.00 today total kept by IncomeCache.
        JSONObject first = server.state().find("shopCards", "cardNo", "66880001");
        assertEquals("100.00", first.getString("balance"));
        assertEquals("生日礼品", first.getString("memo"));
        assertEquals("150.00", IncomeCache.getTodayTotal(lookUp));
        findCard("66880001", "100.00元");
        assertEquals("生日礼品", text(root(lookUp), R.id.tv_shopping_card_remark));
        findCard("66880002", "50.00元");
        // An unknown number must show the not-found toast.
        type(lookUp, "424242");
        click(lookUp.findViewById(R.id.btn_search));
        waitForToast("购物卡不存在");
    }

    @Test
    public void theWizardChecksNumberAmountAndChannel() throws Exception {
        // Setting WEIXIN's paymentSwitch to 0 in the server state makes picking that channel fail
        // later with a toast.
        JSONObject weixin = server.state().find("paymentChannels", "channel", "WEIXIN");
        weixin.put("paymentSwitch", 0);
        Activity wizard = wizard();
        type(wizard, "123");
        // Three digits are too few for next to be enabled; the ten-digit number enables it.
        assertFalse("3 digits", nextEnabled(wizard));
        type(wizard, "8800000001");
        assertTrue(nextEnabled(wizard));
        click(wizard.findViewById(R.id.btn_next_step));
        // 8800000001 is expected to exist already in the server data, so the wizard stays on the
        // first step, where the previous button is GONE.
        waitForToast("该卡号已存在");
        assertEquals(View.GONE, wizard.findViewById(R.id.btn_previous_step).getVisibility());

        wizard = upToPay("66880003", "20", "");
        click(wizard.findViewById(R.id.btn_previous_step));
        // 0, the leading-zero 05 and 1000000 must each leave next disabled, while 999999 is
        // accepted.
        for (String amount : new String[]{"0", "05", "1000000"}) {
            type(wizard, amount);
            assertFalse(amount, nextEnabled(wizard));
        }
        type(wizard, "999999");
        assertTrue(nextEnabled(wizard));
        type(wizard, "30");
        click(wizard.findViewById(R.id.btn_next_step));
        // Going back and entering 30 replaces the 20 that was carried to the pay step earlier.
        assertEquals("30", ((EditText) wizard.findViewById(R.id.edit_shopping_card_pay)).getText().toString());
        channel(wizard, "WEIXIN");
        click(wizard.findViewById(R.id.btn_next_step));
        waitForToast("微信支付功能暂未开通");
        // The refused channel leaves no card row for 66880003.
        assertEquals(null, server.state().find("shopCards", "cardNo", "66880003"));
    }
}
