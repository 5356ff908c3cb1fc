package com.melrino.cashregister.cashier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.SyncTestSupport;
import com.melrino.cashregister.sync.bean.PaymentEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the checkout tests share: the cash drawer's GPIO folder, the receipt printer set up on the
 * register, the cashier screen from the home menu, the pay grid, the scanner on a pay dialog and
 * the result screen.
 */
final class PayHost {

    private static File gpio;

    private PayHost() {
    }

    /** The stand-in server at its seed, a drawer that is shut and the receipt printer plugged in. */
    static StubServer start() throws Exception {
        StubServer server = SyncTestSupport.freshServer();
        gpio = Files.createTempDirectory("gpio").toFile();
        new File(gpio, "gpio234").mkdirs();
        System.setProperty("register.gpioRoot", gpio.getPath());
        UsbReceiptPrinter.attach(true);
        return server;
    }

    /** The cashier screen, after a login, on a register whose printer was set up before. */
    static NormalShoppingActivity cashier() throws Exception {
        NormalShoppingActivity screen = CashierHost.open("app.cashier.pay", NormalShoppingActivity.class).get();
        RuntimeEnvironment.getApplication().getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putString("printDeviceKey", UsbReceiptPrinter.KEY).commit();
        return screen;
    }

    /** The home screen after a login. */
    static MainActivity home() throws Exception {
        SyncTestSupport.login();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home menu item with this route and returns the screen it opens. */
    static <T extends Activity> T route(final MainActivity main, final String route, Class<T> screen) throws Exception {
        final GridView[] grid = new GridView[1];
        final int[] position = new int[1];
        SyncTestSupport.waitFor("menu item " + route, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = main.findViewById(R.id.vp_menu);
                for (int tab = 0; pager.getAdapter() != null && tab < pager.getAdapter().getCount(); tab++) {
                    GridView g = ((View) pager.getAdapter().instantiateItem(pager, tab)).findViewById(R.id.gv_menu);
                    for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                        if (route.equals(((NaviBean) g.getAdapter().getItem(i)).getRoute())) {
                            grid[0] = g;
                            position[0] = i;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        grid[0].performItemClick(null, position[0], 0);
        Intent intent = SyncTestSupport.nextStarted(main);
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        CashierHost.settle();
        return opened;
    }

    /** The last value written to the drawer's GPIO ("1" once it has been pulsed open). */
    static String drawer() throws Exception {
        File value = new File(gpio, "gpio234/value");
        return value.exists() ? new String(Files.readAllBytes(value.toPath()), StandardCharsets.US_ASCII) : "";
    }

    static void waitForDrawer() throws Exception {
        SyncTestSupport.waitFor("the drawer pulse", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(drawer());
            }
        });
    }

    /** Taps the pay method with this name in the cashier's pay grid. */
    static void pay(NormalShoppingActivity screen, String name) {
        GridView grid = screen.findViewById(R.id.gv_pay_type);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((PaymentEntity) grid.getAdapter().getItem(i)).getName())) {
                CashierHost.tapCell(grid, i);
                return;
            }
        }
        throw new AssertionError("no pay method " + name);
    }

    /** The shown dialog of this type. */
    static <D extends Dialog> D dialog(Class<D> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** A code read by the barcode scanner while this dialog has the focus. */
    static void scan(Dialog dialog, String code) {
        InputDevice scanner = ShadowInputDevice.makeInputDeviceNamed("USB Barcode Scanner");
        for (char c : (code + "\n").toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            for (KeyEvent event : new KeyEvent[]{new KeyEvent(KeyEvent.ACTION_DOWN, key), new KeyEvent(KeyEvent.ACTION_UP, key)}) {
                ((ShadowInputEvent) Shadow.extract(event)).setDevice(scanner);
                dialog.dispatchKeyEvent(event);
            }
        }
        CashierHost.settle();
    }

    /** The result screen the cashier went on to, once the payment is done. */
    static PayOkActivity payOk(Activity from) throws Exception {
        Intent intent = SyncTestSupport.nextStarted(from);
        if (!intent.getComponent().getClassName().endsWith(".PayOkActivity")) {
            throw new AssertionError("went to " + intent.getComponent());
        }
        // The system hands the next screen a parceled copy of the intent, not the caller's objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        PayOkActivity payOk = Robolectric.buildActivity(PayOkActivity.class, delivered).setup().get();
        CashierHost.settle();
        return payOk;
    }

    /** Waits until the result screen has printed its receipt(s). */
    static void waitForPrint() throws Exception {
        SyncTestSupport.waitForToast("打印完成");
    }

    /** The orders the stand-in recorded, newest last. */
    static List<JSONObject> orders(StubServer server) {
        return server.state().rows("orders");
    }
}
