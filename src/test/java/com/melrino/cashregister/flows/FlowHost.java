package com.melrino.cashregister.flows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.bean.PaymentEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.IdentityHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order, refund, card, member, web page, supplier and supply-order tests share beyond
 * AppHost: menu items by name or route, screens kept with their controllers (closed, or handed a
 * result), a cash sale, the receipt printer, the keypads and the goods picker.
 */
final class FlowHost extends AppHost {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    private FlowHost() {
    }

    /** Signs in and taps the home menu item with this route. */
    static Activity start(String route) throws Exception {
        return open(home(), route);
    }

    /** Taps the home menu item with this name or route and returns the screen it opens. */
    static Activity open(MainActivity home, String item) throws Exception {
        for (GridView grid : menuGrids(home)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                NaviBean navi = (NaviBean) grid.getAdapter().getItem(i);
                if (item.equals(navi.getName()) || item.equals(navi.getRoute())) {
                    tapItem(grid, i);
                    return next(home);
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Sells goods on the cashier screen, paid in cash (a hundred handed over), and returns the
     * order's number as the stand-in recorded it.
     */
    static String cashSale(MainActivity home, final StubServer server, String... barcodes) throws Exception {
        final int before = server.state().table("orders").size();
        Activity cashier = open(home, "收银");
        for (String barcode : barcodes) {
            scan(cashier, barcode);
        }
        GridView payTypes = cashier.findViewById(R.id.gv_pay_type);
        for (int i = 0; i < payTypes.getAdapter().getCount(); i++) {
            if ("CASH".equals(((PaymentEntity) payTypes.getAdapter().getItem(i)).getChannel())) {
                tapItem(payTypes, i);
                break;
            }
        }
        View money = dialogView();
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_sure);
        nextStarted(cashier);
        cashier.finish();
        waitFor("the sale on the stand-in", () -> server.state().table("orders").size() > before);
        return server.state().rows("orders").get(before).getString("orderNo");
    }

    /** Builds the screen the given one started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.keySet().removeIf(kept -> kept.getApplication() != app());   // an earlier test's screens
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Leaves a screen as the system would (paused, stopped, destroyed). */
    static void close(Activity screen) {
        CONTROLLERS.remove(screen).pause().stop().destroy();
        settle();
    }

    /**
     * Hands the result of a finished screen back to the one that started it for a result, which
     * then comes to the front again.
     */
    static void returnResult(Activity from, Activity to) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(to).getNextStartedActivityForResult();
            assertNotNull("no screen was started for a result", started);
        } while (!from.getClass().getName().equals(started.intent.getComponent().getClassName()));
        ShadowActivity finished = shadowOf(from);
        ActivityController<? extends Activity> controller = CONTROLLERS.get(to);
        controller.pause();
        shadowOf(to).receiveResult(started.intent, finished.getResultCode(), finished.getResultIntent());
        controller.resume();
        settle();
    }

    static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(text, () -> text.equals(text(root, id)));
    }

    /** Waits for a dialog holding this view to be on top (it may come with an answer of the server). */
    static View waitForDialog(final int id) throws Exception {
        waitFor("a dialog with " + app().getResources().getResourceEntryName(id), () -> {
            Dialog dialog = topDialog();
            return dialog != null && dialog.findViewById(id) != null;
        });
        return dialogView();
    }

    /** Picks goods by name in the goods picker the screen's self-add button opens. */
    static void pickGoods(Activity screen, String name) {
        click(root(screen), R.id.btn_self_complete);
        GridView grid = dialogView().findViewById(R.id.gv_goods);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((GoodsDao) grid.getAdapter().getItem(i)).getName())) {
                tapItem(grid, i);
                click(dialogView(), R.id.btn_sure);
                return;
            }
        }
        throw new AssertionError("no goods " + name + " in the picker");
    }

    /** Plugs in the receipt printer and saves it as the app's printer. */
    static void attachPrinter() {
        UsbReceiptPrinter.attach(true);
        app().getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putString("printDeviceKey", UsbReceiptPrinter.KEY).commit();
    }
}
