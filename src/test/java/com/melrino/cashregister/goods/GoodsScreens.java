package com.melrino.cashregister.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.GoodsDaoDao;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;
import com.melrino.cashregister.home.data.DictionaryActivity;
import com.melrino.cashregister.sync.SyncTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the goods flow tests share: the app started and signed in (first sync done), the goods
 * screens opened as the app opens them, and taps on their lists and dialogs.
 */
public final class GoodsScreens {

    private GoodsScreens() {
    }

    /** The stand-in back at its seed, then a sign-in on the login screen with the first sync. */
    public static StubServer signedIn() throws Exception {
        StubServer server = SyncTestSupport.freshServer();
        SyncTestSupport.login();
        return server;
    }

    /** A sign-in on the login screen with the first sync, on the stand-in as it is. */
    public static void signIn() throws Exception {
        SyncTestSupport.login();
    }

    /** A menu route opened as a home menu tap opens it. */
    public static <T extends Activity> T openRoute(String route, Class<T> type) {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        new DictionaryActivity(menuHost).intentActivity(route);
        Intent intent = shadowOf(menuHost).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started for a result, checked for its type and request code. */
    public static <T extends Activity> T startedForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    public static int finishInto(final Activity child, Activity parent) throws Exception {
        waitFor(child.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return child.isFinishing();
            }
        });
        int code = shadowOf(child).getResultCode();
        shadowOf(parent).receiveResult(child.getIntent(), code, shadowOf(child).getResultIntent());
        idle();
        return code;
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        SyncTestSupport.waitFor(what, condition);
    }

    public static void idle() throws Exception {
        waitFor("the main looper", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    public static void waitForToast(String text) throws Exception {
        SyncTestSupport.waitForToast(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a dialog of this type to be showing and returns it. */
    public static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        waitFor("a " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return type.isInstance(dialog) && dialog.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** A code typed by the barcode scanner: its digits and Enter, from the scanner device. */
    public static void scan(Activity screen, String code) throws Exception {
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
        idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        idle();
    }

    public static void tap(Activity screen, int id) throws Exception {
        tap(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Rows of a list, without its load-more footer. */
    public static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Taps the list's load-more footer. */
    public static void loadMore(ListView list) throws Exception {
        list.getAdapter().getView(rows(list), null, list).performClick();
        idle();
    }

    public static Object row(ListView list, int position) {
        return list.getAdapter().getItem(position);
    }

    public static void tapRow(ListView list, int position) throws Exception {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        idle();
    }

    /** The position of the row whose GoodsDao has this name. */
    public static int goodsRow(ListView list, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (name.equals(((GoodsDao) row(list, i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a group of the category tree, or its child when child is not null. */
    public static void tapCategory(ExpandableListView tree, String group, String child) throws Exception {
        GoodsCategoryAdapter adapter = (GoodsCategoryAdapter) tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!group.equals(adapter.getCategoryAt(g).getName())) {
                continue;
            }
            if (child == null) {
                int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                tree.performItemClick(adapter.getGroupView(g, false, null, tree), flat, g);
                idle();
                return;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (child.equals(adapter.getSonAt(g, c).getName())) {
                    int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    tree.performItemClick(adapter.getChildView(g, c, false, null, tree), flat, c);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no category " + group + "/" + child);
    }

    /**
     * In the open category picker (DialogClassifySelect): taps the root, then the child when one
     * is given, then OK.
     */
    public static void pickCategory(Dialog picker, String root, String child) throws Exception {
        tapNamed(picker.getWindow().getDecorView(), root);
        if (child != null) {
            tapNamed(picker.getWindow().getDecorView(), child);
        }
        tap(picker.getWindow().getDecorView(), R.id.dialog_classify_ok);
    }

    /** Taps the row holding a category of this name in any list under root. */
    private static void tapNamed(View root, String name) throws Exception {
        ListView list = listShowing(root, name);
        if (list == null) {
            throw new AssertionError("no list shows " + name);
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((GoodsCategory) list.getAdapter().getItem(i)).getName())) {
                tapRow(list, i);
                return;
            }
        }
    }

    private static ListView listShowing(View view, String name) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof GoodsCategory && name.equals(((GoodsCategory) item).getName())) {
                    return (ListView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the open confirm dialog (DialogView) of DialogUtils.showConfirm. */
    public static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.tv_dialog_confirm);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------- the two sides' data

    /** The stand-in's goods row with this name, or null. */
    public static JSONObject serverGoods(StubServer server, String name) {
        return server.state().find("goods", "name", name);
    }

    public static JSONObject serverCategory(StubServer server, String name) {
        return server.state().find("categories", "name", name);
    }

    /** The local goods row with this name, or null. */
    public static GoodsDao localGoods(String name) {
        return SyncTestSupport.db().getGoodsDaoDao().queryBuilder()
                .where(GoodsDaoDao.Properties.Name.eq(name)).unique();
    }

    public static GoodsCategory localCategory(String name) {
        return SyncTestSupport.db().getGoodsCategoryDao().queryBuilder()
                .where(GoodsCategoryDao.Properties.Name.eq(name)).unique();
    }
}
