package com.melrino.cashregister.flows;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import com.melrino.cashregister.util.ClickFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the supplier and supply-order tests share: the stand-in server, the start (login, home
 * menu, a menu route), screens started for a result and their results handed back, waiting for
 * the app's calls, the scanner and the keypads.
 */
final class SupplyHost {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    private SupplyHost() {
    }

    /**
     * The stand-in server, back to its seed. The app's double-click filter keeps the time of the
     * last click in a static, which outlives the test while the clock starts anew: it is cleared.
     */
    static StubServer freshServer() throws Exception {
        StubServer server = StubServer.startForApp();
        server.reset();
        CONTROLLERS.clear();
        Field lastClick = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        return server;
    }

    /** Logs in as the seeded operator (goods are synced then), taps the menu item with this route. */
    static Activity start(final String route) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_mc)).setText("M10001");
        ((EditText) login.findViewById(R.id.login_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_user_pwd)).setText("123456");
        click(login.findViewById(R.id.act_login_sign_in));
        final MainActivity home = (MainActivity) next(login);
        final ViewPager pager = home.findViewById(R.id.vp_menu);
        final Object[] found = new Object[3];
        waitFor("menu item " + route, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int tab = 0; pager.getAdapter() != null && tab < pager.getAdapter().getCount(); tab++) {
                    GridView grid = ((View) pager.getAdapter().instantiateItem(pager, tab)).findViewById(R.id.gv_menu);
                    for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                        if (route.equals(((NaviBean) grid.getAdapter().getItem(i)).getRoute())) {
                            found[0] = tab;
                            found[1] = grid;
                            found[2] = i;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        pager.setCurrentItem((Integer) found[0]);
        settle();
        clickItem((GridView) found[1], (Integer) found[2]);
        return next(home);
    }

    /** Builds the screen the given one started last. */
    static Activity next(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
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

    /** Runs posted work and layout passes; the clock moves past the app's double-click filter. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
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

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The dialog on top (the last shown of those still showing), and its views. */
    static Dialog dialog() {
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

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Waits for a dialog holding this view to be on top (it may come with an answer of the server). */
    static View waitForDialog(final int id) throws Exception {
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        Dialog dialog = topDialog();
                        return dialog != null && dialog.findViewById(id) != null;
                    }
                });
        return dialogView();
    }

    /** Confirms the app's confirm dialog (DialogUtils). */
    static void confirm() {
        click(dialogView(), R.id.tv_dialog_confirm);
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

    /** Presses the keys (digits and '.') of the keypad dialog on top, then its sure key. */
    static void keypad(String digits) {
        View root = dialogView();
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : digits.toCharArray()) {
            String name = "bt_key_" + (c == '.' ? "point" : names[c - '0']);
            click(root, root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
        }
        click(root, R.id.bt_key_sure);
    }

    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
