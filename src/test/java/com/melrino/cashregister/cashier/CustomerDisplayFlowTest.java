/*
 * Follows the customer display through one session. CustomerScreen is attached before any screen
 * opens, and playServices runs after each screen change so that the presentation then shown can be
 * checked. At launch a DefaultAdPresentation shows; at the cashier a FullScreenPresentation shows
 * the synced ads, and a CashierPresentation shows cart lines, totals, the member QR code and the
 * cash settlement. The next sale, opened from PayOkActivity's continue, must show a fresh cart on
 * that display.
 */
package com.melrino.cashregister.cashier;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.display.CustomerScreen;
import com.melrino.cashregister.display.ad.AdProvider;
import com.melrino.cashregister.display.loop.NoPreloadLoopViewPager;
import com.melrino.cashregister.display.presentation.CashierPresentation;
import com.melrino.cashregister.display.presentation.DefaultAdPresentation;
import com.melrino.cashregister.display.presentation.FullScreenPresentation;
import com.melrino.cashregister.login.ui.LauncherActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.widget.dialog.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20: with a customer display plugged in: the idle screen at launch, the synced full-screen ads
 * after login (the bundled picture when there are none), then at the cashier the sale's lines and
 * totals, the member QR code, and the settlement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {UsbReceiptPrinter.Connection.class, UsbReceiptPrinter.Manager.class})
public class CustomerDisplayFlowTest {

    @Test
    public void idleAdsSaleAndSettlement() throws Exception {
        PayHost.start();
        CustomerScreen.attach();
        // Before any sync, the full-screen ad list holds only the bundled ad_full_default picture.
        assertEquals(R.drawable.ad_full_default, AdProvider.getAdList(RuntimeEnvironment.getApplication(), "FULL_SCREEN").get(0).getResId());
        // These permissions are granted before LauncherActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        CustomerScreen.playServices();
        // With no synced ads yet, the idle presentation shows the default picture.
        assertTrue(CashierHost.dialog(DefaultAdPresentation.class).findViewById(R.id.sdv_default_display).isShown());

        // The launcher goes on to LoginActivity.
        assertEquals(".login.ui.LoginActivity", CashierHost.nextStarted(launcher).getComponent().getShortClassName());
        CustomerScreen.offerCashierService();
        NormalShoppingActivity screen = PayHost.cashier();
        CustomerScreen.playServices();
        FullScreenPresentation full = CashierHost.dialog(FullScreenPresentation.class);
        // After login, one synced full-screen ad is held as a file on disk, and the pager holds
        // exactly one page for it.
        List<ADEntity> ads = AdProvider.getAdList(screen, "FULL_SCREEN");
        assertEquals("AD_FULL_SCREEN", ads.get(0).getType());
        assertTrue(new File(ads.get(0).getFilePath()).isFile());
        assertEquals(1, ((NoPreloadLoopViewPager) full.findViewById(R.id.nopre_vp_display_whole)).getAdapter().getCount());
        CashierHost.waitForImage(full.getWindow().getDecorView(), R.id.sdv_display_img);

        // Ads updated twice to three pages: no page from before the second update stays.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // The stored ad config gains two more full-screen picture entries, three in all. commit()
        // writes synchronously, so the broadcast that follows sees them.
        JSONObject config = JSON.parseObject(prefs.getString("adConfig", ""));
        for (String url : new String[]{"ad2", "ad3"}) {
            config.getJSONArray("list").add(new JSONObject().fluentPut("type", "AD_FULL_SCREEN").fluentPut("resourceType", "PIC").fluentPut("url", url));
        }
        prefs.edit().putString("adConfig", config.toJSONString()).commit();
        ViewGroup pager = full.findViewById(R.id.nopre_vp_display_whole);
        screen.sendBroadcast(new Intent("ACTION_DISPLAY_UPDATE"));
        CashierHost.settle();
        List<View> before = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            before.add(pager.getChildAt(i));
        }
        // After the first update the pager holds more than one page view.
        assertTrue("pages held: " + before.size(), before.size() > 1);
        screen.sendBroadcast(new Intent("ACTION_DISPLAY_UPDATE"));
        CashierHost.settle();
        for (View page : before) {
            // A second update must detach every page built before it, so none keeps a parent.
            assertNull("a page from before the update", page.getParent());
        }

        CashierPresentation display = CashierHost.dialog(CashierPresentation.class);
        CashierHost.scan(screen, "6901234567892");
        CashierHost.scan(screen, "6901234567922");
        ListView lines = display.findViewById(R.id.lv_goods);
        // Two scanned goods give two display lines.
        assertEquals(2, lines.getAdapter().getCount());
        View second = lines.getAdapter().getView(1, null, lines);
        // The line shows name, unit price, and sum with quantity, read through
        // CustomerScreen.texts.
        assertEquals("[苏打饼干 400g, ¥12.50, ¥12.50  x1]", CustomerScreen.texts(second).toString());
        View totals = (View) display.findViewById(R.id.tv_pay_mode).getParent();
        // The total is 3.00 + 12.50 = 15.50.
        assertEquals("15.50", CashierHost.text(totals, R.id.tv_total));

        CashierHost.click(screen.getWindow().getDecorView(), R.id.icon_add_member);
        // Adding a member shows the member panel with its QR code on the display.
        assertTrue(display.findViewById(R.id.rl_display_member).isShown());
        assertTrue(display.findViewById(R.id.sdv_qr_code).isShown());
        CashierHost.click(CashierHost.dialog(DialogView.class).getWindow().getDecorView(), R.id.tv_dialog_confirm);
        // Confirming the member dialog returns the display to its ad pager.
        assertTrue(display.findViewById(R.id.vp_ad).isShown());

        PayHost.pay(screen, "现金");
        CashierHost.dialog(DialogMoneyInput.class);
        CashierHost.keypad("20");
        PayOkActivity payOk = PayHost.payOk(screen);
        assertFalse(display.findViewById(R.id.ll_display_cash).isShown());
        List<String> settlement = CustomerScreen.texts(display.findViewById(R.id.ll_display_success));
        assertTrue(settlement.toString(), settlement.contains("实收金额: 20.00元"));
        // 20.00 received against 15.50 due gives 4.50 change; the cash panel hides and the success
        // panel shows these lines.
        assertTrue(settlement.toString(), settlement.contains("找零金额: 4.50元"));
        assertTrue(settlement.toString(), settlement.contains("现金支付"));

        CashierHost.click(payOk.getWindow().getDecorView(), R.id.pay_ok_continue);
        // The continue button's started intent opens the next cashier screen, and playServices
        // runs again before the display is fetched.
        NormalShoppingActivity next = Robolectric.buildActivity(NormalShoppingActivity.class, CashierHost.nextStarted(payOk)).setup().get();
        CustomerScreen.playServices();
        CashierHost.scan(next, "6901234567892");
        display = CashierHost.dialog(CashierPresentation.class);
        // The first scan of the new sale brings back the cart panel, hides the success panel and
        // leaves exactly one line.
        assertTrue("the next sale shows its cart again", display.findViewById(R.id.ll_display_cash).isShown());
        assertFalse(display.findViewById(R.id.ll_display_success).isShown());
        assertEquals(1, ((ListView) display.findViewById(R.id.lv_goods)).getAdapter().getCount());
    }
}
