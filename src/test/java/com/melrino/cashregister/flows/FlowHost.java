package com.melrino.cashregister.flows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.bean.PaymentEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order, refund, card, member, web page, supplier and supply-order tests share beyond
 * AppHost: the cash drawer's GPIO folder, menu items by name or route, screens kept with their
 * controllers (closed, or handed a result), a cash sale, the receipt printer and the keypads.
 * The public members stand for AppHost's of the same name in these tests: taps and waits move the
 * clock past the app's 500 ms repeat-tap filter (ClickFilter), and the dialog is the one on top
 * that still shows (the loading dialog of a call comes and goes).
 */
final class FlowHost extends AppHost {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    private FlowHost() {
    }

    /** AppHost's fresh start, no screens kept from an earlier test, and an empty cash drawer GPIO folder. */
    public static StubServer freshServer() throws Exception {
        StubServer server = AppHost.freshServer();
        CONTROLLERS.clear();
        File gpio = Files.createTempDirectory("gpio").toFile();
        new File(gpio, "gpio234").mkdirs();
        System.setProperty("register.gpioRoot", gpio.getPath());
        return server;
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
                    clickItem(grid, i);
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
                clickItem(payTypes, i);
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

    /** Runs posted work and layout passes; the clock moves past the app's repeat-tap filter. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** AppHost's wait, with the clock moving at each look (delayed posts and animations run). */
    public static void waitFor(String what, final Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(what, () -> {
            settle();
            return condition.call();
        });
    }

    static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(text, () -> text.equals(text(root, id)));
    }

    public static void click(View view) {
        AppHost.click(view);
        settle();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void clickItem(AdapterView<?> list, int position) {
        tapItem(list, position);
        settle();
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The dialog on top: the last shown of those still showing. */
    public static Dialog dialog() {
        Dialog dialog = topDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Waits for a dialog holding this view to be on top (it may come with an answer of the server). */
    static View waitForDialog(final int id) throws Exception {
        waitFor("a dialog with " + app().getResources().getResourceEntryName(id), () -> {
            Dialog dialog = topDialog();
            return dialog != null && dialog.findViewById(id) != null;
        });
        return dialogView();
    }

    /** Confirms the app's confirm dialog (DialogUtils). */
    public static void confirm() {
        click(dialogView(), R.id.tv_dialog_confirm);
    }

    /** Presses the keys (digits and '.') of the keypad dialog on top, then its sure key. */
    static void keypad(String digits) {
        View root = dialogView();
        keys(root, "bt_key_", digits);
        click(root, R.id.bt_key_sure);
    }

    /** Plugs in the receipt printer and saves it as the app's printer. */
    static void attachPrinter() {
        UsbReceiptPrinter.attach(true);
        app().getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putString("printDeviceKey", UsbReceiptPrinter.KEY).commit();
    }

    /** What the cash drawer's GPIO pin was last set to ("" when never). */
    static String drawerPin() throws Exception {
        File value = new File(new File(System.getProperty("register.gpioRoot"), "gpio234"), "value");
        return value.exists() ? new String(Files.readAllBytes(value.toPath()), StandardCharsets.US_ASCII) : "";
    }
}
