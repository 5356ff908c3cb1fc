/*
 * Tests the home screen after a login: the menu pager and its grids, the side drawer, logout
 * online and offline, and the back key. openHome() sets main and pager, then broadcasts a
 * connectivity change and idles the looper before any check. goOffline() later turns the network
 * off for the offline paths. Menu checks read each tab's grid items and tap each one, comparing
 * the short class name of the started activity with a table of routes. Drawer and dialog checks
 * advance the main looper by hand through back() and drawFrames().
 */
package com.melrino.cashregister.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.util.IncomeCache;
import com.melrino.cashregister.widget.dialog.DialogExitNoNet;
import com.melrino.cashregister.widget.dialog.DialogView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 menu, J4 drawer, J5 logout, J7 back on the home screen, each after a login on the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    private StubServer server;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    private void openHome() throws Exception {
        main = home();
        pager = main.findViewById(R.id.vp_menu);
        // The broadcast plus an idle looper lets the screen take in the network state before any
        // status text is read.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The items of every tab, in tab order, as the grids hold them. */
    private List<List<NaviBean>> gridItems() {
        List<List<NaviBean>> tabs = new ArrayList<>();
        for (GridView grid : menuGrids(main)) {
            List<NaviBean> items = new ArrayList<>();
            // Reads items from each grid's adapter, so only items that were actually bound are
            // counted.
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                items.add((NaviBean) grid.getAdapter().getItem(j));
            }
            tabs.add(items);
        }
        return tabs;
    }

    /** Taps the item with this name on a tab; returns the screen it started, or null. */
    private String tapMenu(int tab, String name) {
        GridView grid = menuGrids(main).get(tab);
        for (int j = 0; j < grid.getAdapter().getCount(); j++) {
            if (name.equals(((NaviBean) grid.getAdapter().getItem(j)).getName())) {
                tapItem(grid, j);
                // getNextStartedActivity removes the intent it returns, so each tap's start is
                // read once; a tap that starts nothing gives null.
                Intent next = shadowOf(main).getNextStartedActivity();
                return next == null ? null : next.getComponent().getShortClassName();
            }
        }
        // Throwing here keeps a missing item apart from an item that started no screen.
        throw new AssertionError("no item " + name + " on tab " + tab);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuTabsAndGridsOpenEveryRoute() throws Exception {
        openHome();
        waitForImage(pager, R.id.grid_navi_menu_icon);
        // 6 tabs; the settings tab comes last, with three items.
        assertEquals(6, pager.getAdapter().getCount());
        List<List<NaviBean>> tabs = gridItems();
        assertEquals(Arrays.asList("打印设置", "数据同步", "检查更新"), names(tabs.get(5)));
        MagicIndicator indicator = main.findViewById(R.id.indicator_menu);
        assertTrue(texts(indicator).contains("⚙ 系统设置 "));

        Map<String, String> expected = new HashMap<>();
        expected.put("收银", ".cashier.ui.NormalShoppingActivity");
        expected.put("生鲜收银", ".cashier.ui.FreshShoppingActivity");
        expected.put("退款", ".refund.ui.RefundActivity");
        expected.put("购物卡", ".shoppingcard.ui.ShoppingCardActivity");
        expected.put("商品信息", ".goods.info.ui.GoodsInfoActivity");
        expected.put("商品上架", ".goods.shelves.ui.NotShelvesActivity");
        expected.put("商品下架", ".goods.shelves.ui.SellActivity");
        expected.put("会员信息", ".member.info.ui.MemberInfoActivity");
        expected.put("销售明细", ".statistics.order.ui.OrderListActivity");
        expected.put("公告", ".statistics.other.GetUrlActivity");
        expected.put("门店信息", ".statistics.other.PostUrlActivity");
        expected.put("供应商", ".supplier.ui.SupplierListActivity");
        expected.put("采购单", ".supply.SupplyListActivity");
        expected.put("打印设置", ".set.printer.ui.PrinterSettActivity");
        expected.put("数据同步", ".sync.ui.SyncActivity");
        expected.put("检查更新", ".set.check.CheckUpdateActivity");
        // seen must equal the table's 16 entries, so the grids hold exactly as many items as the
        // routes listed.
        int seen = 0;
        for (int t = 0; t < tabs.size(); t++) {
            for (NaviBean item : tabs.get(t)) {
                assertEquals(item.getName(), expected.get(item.getName()), tapMenu(t, item.getName()));
                seen++;
            }
        }
        assertEquals(expected.size(), seen);

        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mask).getVisibility());
        click(main.findViewById(R.id.bt_left));
        click(main.findViewById(R.id.bt_right));
        assertEquals("left on the first page stays there, right then steps on", 1, pager.getCurrentItem());
    }

    @Test
    public void withoutASettingsTabFromTheServerALocalOneIsAdded() throws Exception {
        // Removes the navi record with id 6 before login; a sixth tab still appears, holding two
        // items.
        server.state().remove("navi", server.state().find("navi", "id", 6));
        openHome();
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("数据同步", "检查更新"), names(gridItems().get(5)));
        assertEquals(".sync.ui.SyncActivity", tapMenu(5, "数据同步"));
    }

    @Test
    public void drawerShowsStoreOperatorStatusIncomeAndChannels() throws Exception {
        openHome();
        // The payments are added after the screen opens; the drawer shows their sum, 12.50 + 7.50
        // = ￥20.00元.
        IncomeCache.addPayments(main, Arrays.asList(new PaymentDetailBean("CASH", new BigDecimal("12.50"), "现金"),
                new PaymentDetailBean("WEIXIN", new BigDecimal("7.50"), "微信")));
        DrawerLayout drawer = main.findViewById(R.id.main_draw_layout);

        click(main.findViewById(R.id.iv_indicator));
        // The drawer slides open, so frames are run before its state is checked.
        drawFrames();

        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("示例门店", text(R.id.tv_drawer_store_name));
        assertEquals("张店长", text(R.id.tv_drawer_operator_name));
        assertEquals("示例商户-示例门店", text(R.id.tv_store_name));
        assertEquals("在线", text(R.id.tv_drawer_machine_status));
        assertEquals("￥20.00元", text(R.id.tv_local_income));
        assertEquals("12.50", text(R.id.tv_cash_income));
        assertEquals("7.50", text(R.id.tv_wechat_income));
        assertEquals(R.drawable.ic_pay_wechat_on, drawableOf(R.id.iv_paytype_wechat));
        assertEquals(R.drawable.ic_pay_union_on, drawableOf(R.id.iv_paytype_bank));
    }

    @Test
    public void logoutOnlineEndsTheServerSessionAndReturnsToLogin() throws Exception {
        openHome();
        // Saved before logout, because the server session is looked up by this token afterwards.
        String atoken = LoginSession.atoken;
        click(main.findViewById(R.id.ll_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogView);
        assertEquals("确认退出", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(confirm.findViewById(R.id.tv_dialog_confirm));

        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(server.state().session(atoken));
        // The default "" covers both a removed and an emptied token.
        assertEquals("", main.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE).getString("atoken", ""));
    }

    @Test
    public void logoutOfflineAsksThenSignsOutLocally() throws Exception {
        openHome();
        goOffline();
        click(main.findViewById(R.id.ll_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogExitNoNet);
        // In the offline dialog, bt_cancel is the one that signs out; in the back test below,
        // bt_ok only closes the dialog.
        click(dialog.findViewById(R.id.bt_cancel));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeExit() throws Exception {
        openHome();
        DrawerLayout drawer = main.findViewById(R.id.main_draw_layout);
        // Opened without animation; only the closing needs frames.
        drawer.openDrawer(GravityCompat.START, false);
        back();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, the next back asks before exiting while online.
        back();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogView);
        assertTrue(confirm.isShowing());
        assertEquals("确认退出", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(confirm.findViewById(R.id.tv_dialog_cancel));
        assertFalse(main.isFinishing());

        goOffline();
        back();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline instanceof DialogExitNoNet);
        click(offline.findViewById(R.id.bt_ok));
        assertFalse(offline.isShowing());
        assertFalse(main.isFinishing());
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the broadcast puts the screen offline, and the status text
        // confirms it before the test goes on.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("脱机", text(R.id.tv_machine_status));
    }

    /** Back, then the main looper shows what it opened (a dialog takes taps once it is attached). */
    private void back() {
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the drawer slide: frames of 16 ms, each drawn, as the screen would. */
    private void drawFrames() {
        View decor = main.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap rejects zero sizes, such
        // as a decor not yet laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give 960 ms of looper time.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int drawableOf(int id) {
        // Compares resource ids: the shadow records the id each drawable was created from.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> names(List<NaviBean> items) {
        List<String> names = new ArrayList<>();
        for (NaviBean item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Collects text depth-first through the view tree, so the indicator's tab titles are found
     * however deeply they are nested.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
