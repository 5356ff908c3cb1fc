package com.melrino.cashregister.cashier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.sync.SyncTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the cashier tests share: the start (login, home menu, a cashier route), scanner key
 * events, and reading the cart, dialogs and popups as they are on screen.
 */
final class CashierHost {

    /** The register's landscape screen. */
    static final String REGISTER_SCREEN = "w1280dp-h800dp-land-mdpi";

    private CashierHost() {
    }

    /** Logs in, opens the home menu and taps the menu item with this route; returns the screen. */
    static <T extends Activity> ActivityController<T> open(String route, Class<T> screen) throws Exception {
        resetStatics();
        SyncTestSupport.login();
        assertTrue("the first sync brought no goods or payment methods",
                SyncTestSupport.db().getGoodsDaoDao().count() > 0 && SyncTestSupport.db().getPaymentEntityDao().count() > 0);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView[] grid = new GridView[1];
        final int[] position = new int[1];
        final String wanted = route;
        SyncTestSupport.waitFor("menu item " + route, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (GridView g : all(main.findViewById(R.id.vp_menu), GridView.class)) {
                    for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                        if (wanted.equals(((NaviBean) g.getAdapter().getItem(i)).getRoute())) {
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
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the menu item started no screen", intent);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /**
     * Clears what outlives a test in this JVM: the promotion calculator's instance, which keeps the
     * database of the application that first made it, and the click filter's last click, which is
     * on the clock of the test that made it (each test's clock starts again).
     */
    static void resetStatics() throws Exception {
        java.lang.reflect.Field instance = com.melrino.cashregister.sync.promotion.PromotionCalculator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field lastClick = com.melrino.cashregister.util.ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -500L);
    }

    /** Runs posted work and layout passes. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        SyncTestSupport.waitFor(what, condition);
        settle();
    }

    /** Types a code on the barcode scanner (a keyboard device that is neither the soft keyboard nor the scale). */
    static void scan(Activity screen, String code) {
        type(screen.getWindow(), "USB Barcode Scanner", code);
    }

    /** Types a weight on the HID scale, which sends it as key strokes. */
    static void hidWeigh(Dialog dialog, String kilograms) {
        type(dialog.getWindow(), "WCH.CN 2 Serial To HID", kilograms);
    }

    private static void type(android.view.Window window, String device, String text) {
        InputDevice input = ShadowInputDevice.makeInputDeviceNamed(device);
        List<KeyEvent> events = new ArrayList<>();
        for (char c : (text + "\n").toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + (c - '0');
            events.add(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            events.add(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        for (KeyEvent event : events) {
            ((ShadowInputEvent) Shadow.extract(event)).setDevice(input);
            window.getCallback().dispatchKeyEvent(event);
        }
        settle();
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog on top, and its views. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Presses the keys of a keypad whose digit keys are named prefix + one..zero. */
    static void keys(View root, String prefix, String digits) {
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : digits.toCharArray()) {
            String name = c == '.' ? prefix + "point" : prefix + names[c - '0'];
            click(root, root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
        }
    }

    /** Finds a member by card number in the member dialog and waits for it to show. */
    static View findMember(final View find, String cardNo, final String name) throws Exception {
        keys(find, "basic_keyboard_", cardNo);
        click(find, R.id.dia_sel_vip_search);
        waitFor("member " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(text(find, R.id.tv_name));
            }
        });
        return find;
    }

    /** Taps the option with this text in the popup last shown (discount or rounding). */
    static void choosePopup(String option) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.list_popup_window);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (option.equals(((TextView) item.findViewById(R.id.tv_popup_window)).getText().toString())) {
                list.performItemClick(item, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no popup option " + option);
    }

    /** The cart rows on screen, one "name|price|qty or weight|sum" each. */
    static List<String> cart(RecyclerView list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View weight = row.findViewById(R.id.item_rl_goods_quantity);
            rows.add(text(row, R.id.item_tv_goods_name) + "|" + text(row, R.id.item_tv_goods_retail) + "|"
                    + (weight.getVisibility() == View.VISIBLE ? text(row, R.id.item_tv_goods_quantity)
                    : text(row, R.id.item_tv_goods_weight)) + "|" + text(row, R.id.item_tv_goods_sum));
        }
        return rows;
    }

    /** The row of the cart showing this goods name. */
    static View row(RecyclerView list, String name) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.item_tv_goods_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    /** Taps the grid cell at this position. */
    static void tapCell(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        settle();
    }
}
