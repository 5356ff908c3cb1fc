/*
 * Tests the on-sale and unshelved goods lists under Robolectric, against a fresh StubServer, with
 * a login before each test. One test takes goods off sale, puts one back, then puts all the rest
 * back, filtering the lists by scanner and by name between steps. After each change it waits until
 * the server record shows the new onsell, then checks the local value. The other test removes all
 * local categories and checks that the default page stays up through a scan and an emptied search.
 */
package com.melrino.cashregister.goods.shelves;

import android.view.View;
import android.widget.ListView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.goods.shelves.ui.NotShelvesActivity;
import com.melrino.cashregister.goods.shelves.ui.SellActivity;
import com.melrino.cashregister.widget.dialog.ActionConfirmDialog;
import com.melrino.cashregister.widget.dialog.DialogToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static com.melrino.cashregister.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;

/**
 * J33: goods taken off the shelf on the on-sale list (route app.sgoods.sell), put on one by one and
 * all at once on the unshelved list (route app.sgoods.shelf); the stand-in and the local onsell
 * follow. Search by name and by scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class ShelvesFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login();
    }

    private void check(ListView list, String name) throws Exception {
        // Tapping a row marks it for the shelve button; two calls on different rows give the
        // button two goods.
        tapItem(list, goodsRow(list, name));
    }

    private void waitForServerOnsell(final String name, final int onsell) throws Exception {
        // Polls the server record until onsell equals the value; the description names the goods
        // and value for a failure.
        waitFor(name + " onsell " + onsell, () -> serverGoods(server, name).getIntValue("onsell") == onsell);
    }

    @Test
    public void pullOffThenPutOnOneThenAll() throws Exception {
        SellActivity sell = launch("app.sgoods.sell", SellActivity.class);
        final ListView onSale = sell.findViewById(R.id.goods_shelves_info_lv);
        // 8 rows start on sale; taking 2 off leaves 6.
        assertEquals(8, rows(onSale));
        check(onSale, "可乐 330ml");
        check(onSale, "雪碧 330ml");
        click(sell, R.id.shelve_or_no_button);
        waitForServerOnsell("雪碧 330ml", 0);
        waitFor("the rows gone", () -> rows(onSale) == 6);
        assertEquals(0, serverGoods(server, "可乐 330ml").getIntValue("onsell"));
        assertEquals(0, localGoods("可乐 330ml").getOnsell());
        // The scanner filters the on-sale list down to the goods with that code.
        scan(sell, "20001");                            // the scanner: 苹果's code
        assertEquals(1, rows(onSale));
        assertEquals("苹果", ((GoodsDao) row(onSale, 0)).getName());
        type(sell, R.id.et_title_search, "无此商品");       // no match: the earlier rows go
        click(sell, R.id.toolbar_title_search_bt);
        assertEquals(0, rows(onSale));

        NotShelvesActivity shelf = launch("app.sgoods.shelf", NotShelvesActivity.class);
        final ListView unshelved = shelf.findViewById(R.id.goods_shelves_info_lv);
        // 3 unshelved: the 2 just taken off, plus 薯片 70g, which started off sale.
        assertEquals(3, rows(unshelved));
        type(shelf, R.id.et_title_search, "薯");
        click(shelf, R.id.toolbar_title_search_bt);
        assertEquals(1, rows(unshelved));
        check(unshelved, "薯片 70g");
        click(shelf, R.id.shelve_or_no_button);
        waitForServerOnsell("薯片 70g", 1);
        waitFor("the row gone", () -> rows(unshelved) == 0);
        assertEquals(1, localGoods("薯片 70g").getOnsell());
        // Emptying the box with no button tap brings back the 2 rows still off sale.
        type(shelf, R.id.et_title_search, "");         // cleared: the whole list again
        waitFor("the list back", () -> rows(unshelved) == 2);

        click(shelf, R.id.head_bar_more);
        View confirm = dialog(ActionConfirmDialog.class).getWindow().getDecorView();
        // The confirm message counts the goods that remain, here 2; OK then puts both on sale.
        assertEquals("是否将全部2种商品上架？", text(confirm, R.id.tv_msg));
        click(confirm, R.id.bt_ok);
        waitForToast("全部上架成功");
        assertEquals(1, serverGoods(server, "可乐 330ml").getIntValue("onsell"));
        assertEquals(1, localGoods("雪碧 330ml").getOnsell());
        waitFor("the list empty", () -> rows(unshelved) == 0);

        // With no unshelved goods, the same button shows a notice dialog instead of the confirm.
        click(shelf, R.id.head_bar_more);
        View nothing = dialog(DialogToast.class).getWindow().getDecorView();
        assertEquals("当前没有未上架商品", text(nothing, R.id.tv_msg));
    }

    /** With no local categories the default page shows, and search or the scanner do not fail. */
    @Test
    public void noCategories() throws Exception {
        // Only the local categories are deleted, after the login; the server keeps its records.
        db().getGoodsCategoryDao().deleteAll();
        SellActivity sell = launch("app.sgoods.sell", SellActivity.class);
        assertEquals(View.VISIBLE, sell.findViewById(R.id.page_default).getVisibility());
        scan(sell, "20001");
        type(sell, R.id.et_title_search, "");
        settle();
        assertEquals(View.VISIBLE, sell.findViewById(R.id.page_default).getVisibility());
    }
}
