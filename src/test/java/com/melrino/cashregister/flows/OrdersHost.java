package com.melrino.cashregister.flows;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.util.ClickFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order, refund, card and member tests share: the stand-in server, the start (login,
 * home menu, a menu item), waiting for the app's calls, the scanner, the receipt printer and the
 * cash drawer, and reading what is on screen.
 */
final class OrdersHost {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private OrdersHost() {
    }

    /** The stand-in server, back to its seed, and the cash drawer's GPIO folder emptied. */
    static StubServer freshServer() throws Exception {
        StubServer server = StubServer.startForApp();
        server.reset();
        File gpio = Files.createTempDirectory("gpio").toFile();
        new File(gpio, "gpio234").mkdirs();
        System.setProperty("register.gpioRoot", gpio.getPath());
        return server;
    }

    /** Logs in as the seeded operator and returns the home screen with its menu loaded. */
    static MainActivity home() throws Exception {
        // The repeat-click filter keeps the last click's time in a static field, while each test's
        // clock starts again from zero: forget a click of an earlier test.
        Field lastClick = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_mc)).setText("M10001");
        ((EditText) login.findViewById(R.id.login_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_user_pwd)).setText("123456");
        click(login.findViewById(R.id.act_login_sign_in));
        Intent main = nextStarted(login);
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Taps the home menu item with this name and returns the screen it opens. */
    static Activity open(final MainActivity home, final String name) throws Exception {
        final Object[] found = new Object[2];
        waitFor("menu item " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = home.findViewById(R.id.vp_menu);
                for (int tab = 0; pager.getAdapter() != null && tab < pager.getAdapter().getCount(); tab++) {
                    GridView grid = ((View) pager.getAdapter().instantiateItem(pager, tab)).findViewById(R.id.gv_menu);
                    for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                        if (name.equals(((NaviBean) grid.getAdapter().getItem(i)).getName())) {
                            found[0] = grid;
                            found[1] = i;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        GridView grid = (GridView) found[0];
        int position = (Integer) found[1];
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(home);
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
        View money = dialog().getWindow().getDecorView();
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_sure);
        nextStarted(cashier);
        cashier.finish();
        waitFor("the sale on the stand-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().table("orders").size() > before;
            }
        });
        return server.state().rows("orders").get(before).getString("orderNo");
    }

    /** Builds the screen the given one started last (fails when it started none). */
    static Activity next(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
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

    static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Runs posted work and layout passes. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds (the app's calls run on real threads). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    static void click(View view) {
        assertNotNull("no such view", view);
        view.performClick();
        settle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The dialog on top. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Types a code on the barcode scanner (a key device that is neither the soft keyboard nor the scale). */
    static void scan(Activity screen, String code) {
        InputDevice scanner = ShadowInputDevice.makeInputDeviceNamed("USB Barcode Scanner");
        List<KeyEvent> events = new ArrayList<>();
        for (char c : code.toCharArray()) {
            events.add(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
            events.add(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        events.add(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        events.add(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (KeyEvent event : events) {
            ((ShadowInputEvent) Shadow.extract(event)).setDevice(scanner);
            screen.dispatchKeyEvent(event);
        }
        settle();
    }

    /** Presses the keys of a keypad whose keys are named prefix + one..nine, zero, point. */
    static void keys(View root, String prefix, String digits) {
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : digits.toCharArray()) {
            String name = c == '.' ? prefix + "point" : prefix + names[c - '0'];
            click(root, root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
        }
    }

    /** Plugs in the receipt printer and saves it as the app's printer. */
    static void attachPrinter() {
        UsbReceiptPrinter.attach(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putString("printDeviceKey", UsbReceiptPrinter.KEY).commit();
    }

    /** What the cash drawer's GPIO pin was last set to ("" when never). */
    static String drawerPin() throws Exception {
        File value = new File(new File(System.getProperty("register.gpioRoot"), "gpio234"), "value");
        return value.exists() ? new String(Files.readAllBytes(value.toPath()), StandardCharsets.US_ASCII) : "";
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
