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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.login.LoginBackBean;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.DictionaryActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.login.api.LoginApi;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.net.ClientHolder;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.util.PasswordEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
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

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the flow tests share: the app started as on a fresh register (stand-in server at its seed,
 * permissions granted, no statics left from an earlier test in this JVM), a sign-in as the seeded
 * operator with the first sync, screens opened as the home menu opens them, waits that run the main
 * looper while the app's calls run on real threads, taps, typing and key devices.
 */
public class AppHost {

    /** The register's landscape screen. */
    public static final String REGISTER_SCREEN = "w1280dp-h800dp-land-mdpi";
    /** Key devices, told apart by name: the scale types weights, any other keyboard is the scanner. */
    public static final String SCANNER = "USB Barcode Scanner";
    public static final String HID_SCALE = "WCH.CN 2 Serial To HID";
    /** How long a wait may take on a loaded machine. */
    private static final long TIMEOUT_MS = 60000;

    protected AppHost() {
    }

    // ------------------------------------------------------------------ start

    /**
     * The app as on a fresh register: calls left running by an earlier test end first (their
     * answers land before the stand-in forgets their session), statics as at process start, the
     * stand-in at its seed, runtime permissions granted, an empty cash drawer GPIO folder.
     */
    public static StubServer freshServer() throws Exception {
        StubServer server = StubServer.startForApp();
        drain();
        resetStatics();
        server.reset();
        server.down.clear();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        File gpio = Files.createTempDirectory("gpio").toFile();
        new File(gpio, "gpio234").mkdirs();
        System.setProperty("register.gpioRoot", gpio.getPath());
        return server;
    }

    /** Waits for the http calls in flight to end and runs what they post; forgets their toasts and dialogs. */
    private static void drain() throws Exception {
        List<Dispatcher> dispatchers = new ArrayList<>();
        dispatchers.add(ClientHolder.INSTANCE.getClient().dispatcher());
        for (Retrofit retrofit : new Retrofit[]{RetrofitHolder.INSTANCE.getRetrofit(), RetrofitHolder.INSTANCE.getShortTimeoutRetrofit()}) {
            dispatchers.add(((OkHttpClient) retrofit.callFactory()).dispatcher());
        }
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = dispatchers.stream().mapToInt(Dispatcher::runningCallsCount).sum() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException leftover) {
                // an answer for a screen of the earlier test, which is gone
            }
        }
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /**
     * Statics outlive a test in this JVM, while each test has a new application, database and
     * clock: the promotion calculator keeps the first application's database, the click filter and
     * ButterKnife's debounce keep an earlier test's last click, the session and the http clients
     * (built with the session's fields) keep an earlier sign-in. Back to a process start.
     */
    public static void resetStatics() {
        setStatic("com.melrino.cashregister.sync.promotion.PromotionCalculator", "instance", null);
        setStatic("com.melrino.cashregister.util.ClickFilter", "lastClickTime", -1000L);
        enableClicks();
        for (Field field : LoginSession.class.getFields()) {
            if (!field.getName().equals("deviceSerialNo")) {
                setStatic(LoginSession.class.getName(), field.getName(), field.getType() == int.class ? 0 : null);
            }
        }
        RetrofitSingleton.INSTANCE.reset();
        RetrofitHolder.INSTANCE.reinit();
    }

    /** ButterKnife takes a tap only after the main looper ran its re-enable, posted on the tapped view. */
    private static void enableClicks() {
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void setStatic(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static RegisterApplication app() {
        return (RegisterApplication) RuntimeEnvironment.getApplication();
    }

    public static DaoSession db() {
        return app().getDaoSession();
    }

    // ------------------------------------------------------------------ sign-in and screens

    /** Fills the login form and taps sign in. */
    public static void submitLogin(LoginActivity login, String mc, String name, String password) {
        type(login, R.id.login_user_mc, mc);
        type(login, R.id.login_user_name, name);
        type(login, R.id.login_user_pwd, password);
        click(login, R.id.act_login_sign_in);
    }

    /** Signs in on the login screen as the seeded operator; returns it once it went home after the first sync. */
    public static LoginActivity login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "M10001", "admin", "123456");
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue("the first sync brought no goods or payment methods: " + toast(),
                db().getGoodsDaoDao().count() > 0 && db().getPaymentEntityDao().count() > 0);
        return login;
    }

    /** The login call as the app's network code sends it, on this client. */
    public static LoginBackBean loginAnswer(Retrofit retrofit, String loginName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mc", "M10001");
        params.put("terminal", "CASHIER");
        params.put("loginName", loginName);
        params.put("password", PasswordEncoder.encode(password));
        params.put("deviceSerialNo", "test-device");
        return retrofit.create(LoginApi.class).login(params).toBlocking().first();
    }

    /** Signs in and returns the home screen once its menu is loaded. */
    public static MainActivity home() throws Exception {
        login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the menu", () -> ((ViewPager) main.findViewById(R.id.vp_menu)).getAdapter() != null);
        return main;
    }

    /** The home menu's grids, one per tab, in tab order. */
    public static List<GridView> menuGrids(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_menu);
        List<GridView> grids = new ArrayList<>();
        for (int tab = 0; pager.getAdapter() != null && tab < pager.getAdapter().getCount(); tab++) {
            grids.add(((View) pager.getAdapter().instantiateItem(pager, tab)).findViewById(R.id.gv_menu));
        }
        return grids;
    }

    /** Taps the home menu item with this route and builds the screen it starts. */
    public static <T extends Activity> ActivityController<T> fromMenu(MainActivity main, String route, Class<T> screen) throws Exception {
        for (GridView grid : menuGrids(main)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (route.equals(((NaviBean) grid.getAdapter().getItem(i)).getRoute())) {
                    tapItem(grid, i);
                    ActivityController<T> controller = Robolectric.buildActivity(screen, nextStarted(main)).setup();
                    settle();
                    return controller;
                }
            }
        }
        throw new AssertionError("no menu item " + route);
    }

    /** Signs in, then opens the screen of this route from the home menu. */
    public static <T extends Activity> ActivityController<T> open(String route, Class<T> screen) throws Exception {
        return fromMenu(home(), route, screen);
    }

    /** The screen of a menu route, started as a menu tap starts it, without the home screen. */
    public static <T extends Activity> T launch(String route, Class<T> type) {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        new DictionaryActivity(menuHost).intentActivity(route);
        Intent intent = shadowOf(menuHost).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the activity started for a result, checked for its type and request code. */
    public static <T extends Activity> T startedForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Waits for the screen to finish, hands its result to the screen that started it and returns the code. */
    public static int finishInto(final Activity child, Activity parent) throws Exception {
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        int code = shadowOf(child).getResultCode();
        shadowOf(parent).receiveResult(child.getIntent(), code, shadowOf(child).getResultIntent());
        settle();
        return code;
    }

    // ------------------------------------------------------------------ waiting

    /** Runs posted work, layout passes and short delays; the clock moves past the app's repeat-tap filter. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /**
     * Waits for Fresco to set the image of the drawee with this id under root. A drawee loads only in a
     * shown window, and Robolectric shows windows under native graphics: {@code @GraphicsMode(NATIVE)}.
     */
    public static void waitForImage(View root, int id) throws Exception {
        waitFor("an image in " + root.getResources().getResourceEntryName(id), () -> {
            View view = root.findViewById(id);
            return view instanceof SimpleDraweeView && ((SimpleDraweeView) view).getHierarchy().hasImage();
        });
    }

    /**
     * Runs the main looper, its clock moving at each look (delayed posts and animations run), until
     * the condition holds (the app's calls run on real threads).
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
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

    public static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ views and input

    /** A tap, then the main looper runs what it posted. */
    public static void click(View view) {
        assertNotNull("no such view", view);
        view.performClick();
        settle();
        enableClicks();                                    // a view never attached runs no posts
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        click(view);
    }

    public static void click(Activity screen, int id) {
        click(root(screen), id);
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Taps the item at this position of a list or grid. */
    public static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        type(root(screen), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses the keys of a keypad whose keys are named prefix + zero..nine and point. */
    public static void keys(View root, String prefix, String digits) {
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : digits.toCharArray()) {
            String name = c == '.' ? prefix + "point" : prefix + names[c - '0'];
            click(root, root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
        }
    }

    /** Presses the keys (digits and '.') of the keypad dialog on top, then its sure key. */
    public static void keypad(String digits) {
        View root = dialogView();
        keys(root, "bt_key_", digits);
        click(root, R.id.bt_key_sure);
    }

    /** Digits (and points) then Enter, typed by the named key device into this window. */
    public static void keyIn(Window window, String device, String text) {
        InputDevice input = ShadowInputDevice.makeInputDeviceNamed(device);
        for (char c : (text + "\n").toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + (c - '0');
            for (KeyEvent event : new KeyEvent[]{new KeyEvent(KeyEvent.ACTION_DOWN, key), new KeyEvent(KeyEvent.ACTION_UP, key)}) {
                ((ShadowInputEvent) Shadow.extract(event)).setDevice(input);
                window.getCallback().dispatchKeyEvent(event);
            }
        }
        settle();
    }

    /** A code read by the barcode scanner on this screen. */
    public static void scan(Activity screen, String code) {
        keyIn(screen.getWindow(), SCANNER, code);
    }

    /** A code read by the barcode scanner while this dialog has the focus. */
    public static void scan(Dialog dialog, String code) {
        keyIn(dialog.getWindow(), SCANNER, code);
    }

    /** The dialog on top: the last shown of those still showing (a call's loading dialog comes and goes). */
    public static Dialog dialog() {
        Dialog dialog = topDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static Dialog topDialog() {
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

    /** Waits for a dialog of this type to show and returns the newest. */
    public static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        final List<T> shown = new ArrayList<>();
        waitFor("a " + type.getSimpleName(), () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    shown.add(0, type.cast(dialog));
                }
            }
            return !shown.isEmpty();
        });
        return shown.get(0);
    }

    /** Confirms the confirm dialog on top (DialogView). */
    public static void confirm() {
        click(dialogView(), R.id.tv_dialog_confirm);
    }

    /** What the cash drawer's GPIO pin was last set to ("" when never). */
    public static String drawerPin() throws Exception {
        File value = new File(new File(System.getProperty("register.gpioRoot"), "gpio234"), "value");
        return value.exists() ? new String(Files.readAllBytes(value.toPath()), StandardCharsets.US_ASCII) : "";
    }

    /** The views of this type under root, in layout order. */
    public static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
