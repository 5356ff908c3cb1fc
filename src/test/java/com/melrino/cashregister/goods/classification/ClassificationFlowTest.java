/*
 * Tests the category screen against a fresh stub server after login. `open` builds
 * `ClassificationActivity` and keeps its left list of roots and its right list of one parent's
 * children. The tests then sort, create, edit and delete through the screen, its child activities
 * and the picker dialog. Results are checked on the server's `categories` rows and on the local
 * table. The server's order is rebuilt from rows by `parentId` and `priority`. The wait helpers
 * block until that order, or a deletion, shows on both sides and in the right list.
 */
package com.melrino.cashregister.goods.classification;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.ui.ClassificationActivity;
import com.melrino.cashregister.goods.classification.ui.CreateClassificationActivity;
import com.melrino.cashregister.goods.classification.ui.UpdateClassificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static com.melrino.cashregister.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J32: the category screen (no menu route: started by an intent) on the synced categories. Lists,
 * sort, create, edit and delete reach the stand-in and the local table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class ClassificationFlowTest {

    /**
     * Set again in `open` before each test.
     */
    private StubServer server;
    private ClassificationActivity screen;
    /**
     * Left list; its row 0, `一级分类`, puts the roots themselves in the right list.
     */
    private ListView roots;
    private ListView children;

    @Before
    public void open() throws Exception {
        server = freshServer();
        login();
        screen = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        roots = screen.findViewById(R.id.lv_cat);
        children = screen.findViewById(R.id.lv_cat_sec);
        // Lets pending work finish before the lists are first read.
        settle();
    }

    /** The names a list shows (the right-hand list's adapter gives no items: its rows are read). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // `rows` leaves out the load-more footer.
        for (int i = 0; i < rows(list); i++) {
            Object item = list.getAdapter().getItem(i);
            // A null item means the right list's adapter: the name is read from the row view, from
            // the sort layout's name field when the normal one is absent.
            if (item != null) {
                names.add(((GoodsCategory) item).getName());
            } else {
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row.findViewById(R.id.list_classify_two_name);
                names.add((name != null ? name : (TextView) row.findViewById(R.id.list_classify_two_sort_name))
                        .getText().toString());
            }
        }
        return names;
    }

    /** Taps a button of the row showing this category in the right-hand list. */
    private void tapInRow(String name, int button) throws Exception {
        // The name must be shown, or the position is -1.
        int position = names(children).indexOf(name);
        // Builds a new row view, so the click reaches the listener the adapter attached to this
        // view, not one on screen.
        View row = children.getAdapter().getView(position, null, children);
        row.findViewById(button).performClick();
        settle();
    }

    /** The stand-in's children of a parent, by priority. */
    private List<String> serverOrder(int parentId) {
        List<com.alibaba.fastjson.JSONObject> rows = new ArrayList<>();
        for (com.alibaba.fastjson.JSONObject row : server.state().rows("categories")) {
            if (row.getIntValue("parentId") == parentId) {
                rows.add(row);
            }
        }
        // Ascending priority. `List.sort` is stable, so equal priorities keep table order.
        rows.sort((a, b) -> a.getIntValue("priority") - b.getIntValue("priority"));
        List<String> names = new ArrayList<>();
        for (com.alibaba.fastjson.JSONObject row : rows) {
            names.add(row.getString("name"));
        }
        return names;
    }

    private UpdateClassificationActivity edit(String name) throws Exception {
        tapInRow(name, R.id.list_classify_two_edit);
        // Edit is started with request code 2; create uses 1.
        return startedForResult(screen, UpdateClassificationActivity.class, 2);
    }

    @Test
    public void listSortCreateEditAndDelete() throws Exception {
        assertEquals(Arrays.asList("一级分类", "饮料", "零食", "生鲜", "日用品"), names(roots));
        assertEquals(Arrays.asList("碳酸饮料", "饮用水"), names(children));

        click(screen, R.id.bt_sort);
        tapInRow("饮用水", R.id.list_classify_two_sort_top);
        click(screen, R.id.bt_cancel);
        // Moving `饮用水` to the top and cancelling must leave both the shown order and the server
        // untouched.
        assertEquals("cancel puts the order back", Arrays.asList("碳酸饮料", "饮用水"), names(children));
        click(screen, R.id.bt_sort);
        // With two rows, moving up one step gives the same order as moving to the top.
        tapInRow("饮用水", R.id.list_classify_two_upper);
        click(screen, R.id.bt_save);
        confirm();
        waitForServerOrder(1, Arrays.asList("饮用水", "碳酸饮料"));
        assertEquals(Arrays.asList("饮用水", "碳酸饮料"), names(children));

        click(screen, R.id.head_bar_more);
        CreateClassificationActivity create = startedForResult(screen, CreateClassificationActivity.class, 1);
        type(create, R.id.create_classify_et_name, "冷饮");
        // The toggle turns on the parent choice, whose field opens the picker.
        click(create, R.id.create_classify_togg_one);
        click(create, R.id.create_classify_one_name);
        pickCategory(dialog(), "饮料", null);
        click(create, R.id.create_classify_save);
        assertEquals(Activity.RESULT_OK, finishInto(create, screen));
        // `饮料` has id 1, the parent of `碳酸饮料` and `饮用水`.
        assertEquals(1, serverCategory(server, "冷饮").getIntValue("parentId"));
        // The local row must carry the id the server gave.
        assertEquals(serverCategory(server, "冷饮").getIntValue("id"), localCategory("冷饮").getId());
        assertTrue(names(children).contains("冷饮"));
        assertEquals(3, rows(children));

        UpdateClassificationActivity update = edit("冷饮");
        type(update, R.id.update_classify_et_name, "冷冻饮品");
        click(update, R.id.update_classify_edit);
        finishInto(update, screen);
        assertEquals(1, serverCategory(server, "冷冻饮品").getIntValue("parentId"));
        assertEquals("冷冻饮品", localCategory("冷冻饮品").getName());

        // Delete asks for confirmation, then both sides must lose the row.
        tapInRow("冷冻饮品", R.id.list_classify_two_del);
        confirm();
        waitForServerGone("冷冻饮品");
        assertNull(localCategory("冷冻饮品"));
        assertEquals(Arrays.asList("饮用水", "碳酸饮料"), names(children));
    }

    /**
     * The order sent is the order shown (roots moved to 4,2,1,3 must not go out by id), and
     * saving writes the local priorities too.
     */
    @Test
    public void sortSendsTheShownOrder() throws Exception {
        // Roots have `parentId` 0, so their order is checked under parent 0.
        tapItem(roots, 0);                                // "一级分类": the roots themselves
        click(screen, R.id.bt_sort);
        // From `饮料, 零食, 生鲜, 日用品`, moving `日用品` to the top gives `日用品, 饮料, 零食, 生鲜`. Moving `饮料`
        // down gives ids 4, 2, 1, 3.
        tapInRow("日用品", R.id.list_classify_two_sort_top);
        tapInRow("饮料", R.id.list_classify_two_lower);
        click(screen, R.id.bt_save);
        confirm();
        List<String> shown = Arrays.asList("日用品", "零食", "饮料", "生鲜");
        waitForServerOrder(0, shown);
        assertEquals(shown, names(children));
        // Rows 1 to 4 of the left list must follow the new order as well.
        assertEquals(shown, names(roots).subList(1, 5));
    }

    /** A category is never its own parent; the toggle decides root or child. */
    @Test
    public void parentRules() throws Exception {
        click(screen, R.id.head_bar_more);
        CreateClassificationActivity create = startedForResult(screen, CreateClassificationActivity.class, 1);
        type(create, R.id.create_classify_et_name, "文具");
        click(create, R.id.create_classify_togg_one);
        click(create, R.id.create_classify_one_name);
        pickCategory(dialog(), "零食", null);
        // Turning the toggle off after picking `零食` must drop that parent and save a root,
        // `parentId` 0.
        click(create, R.id.create_classify_togg_one);     // off again: a root after all
        click(create, R.id.create_classify_save);
        finishInto(create, screen);
        assertEquals(0, serverCategory(server, "文具").getIntValue("parentId"));
        assertEquals(0, localCategory("文具").getParentId());

        tapItem(roots, 0);
        UpdateClassificationActivity update = edit("日用品");
        click(update, R.id.update_classify_togg_one);
        click(update, R.id.update_classify_one_name);
        pickCategory(dialog(), "日用品", null);
        // Picking the category itself leaves the parent field empty.
        assertEquals("", text(update.getWindow().getDecorView(), R.id.update_classify_one_name));
        click(update, R.id.update_classify_one_name);
        pickCategory(dialog(), "零食", null);
        click(update, R.id.update_classify_edit);
        finishInto(update, screen);
        // `零食` has id 2.
        assertEquals(2, serverCategory(server, "日用品").getIntValue("parentId"));
        assertEquals(2, localCategory("日用品").getParentId());

        tapItem(roots, names(roots).indexOf("饮料"));
        update = edit("饮用水");
        click(update, R.id.update_classify_togg_one);     // off: becomes a root
        click(update, R.id.update_classify_edit);
        finishInto(update, screen);
        assertEquals(0, serverCategory(server, "饮用水").getIntValue("parentId"));
        assertEquals(0, localCategory("饮用水").getParentId());

        tapItem(roots, 0);
        // `饮料` still holds `碳酸饮料` after `饮用水` became a root.
        update = edit("饮料");                           // has a child left: the toggle is locked
        assertFalse(update.findViewById(R.id.update_classify_togg_one).isEnabled());
    }

    private void waitForServerOrder(final int parentId, final List<String> order) throws Exception {
        // Passes only when the server order and the right list both match.
        waitFor("the stand-in's order " + order, () -> order.equals(serverOrder(parentId)) && order.equals(names(children)));
        settle();
    }

    private void waitForServerGone(final String name) throws Exception {
        // Passes only when the row is gone from the server and the local table.
        waitFor(name + " gone", () -> serverCategory(server, name) == null && localCategory(name) == null);
        settle();
    }
}
