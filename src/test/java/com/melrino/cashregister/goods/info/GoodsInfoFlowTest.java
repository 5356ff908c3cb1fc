/*
 * Drives the goods information screen end to end under Robolectric, against a StubServer set up
 * afresh for each test. It covers browsing with paging, search and scanner lookup, adding
 * packaged, weighed and scanned goods, editing, deleting, and the add forms' own checks. Each test
 * starts with open(), which logs in and then launches the route. Child screens are reached either
 * through the new-goods dialog or through a row's detail dialog. Results are checked in three
 * places: the rows of the list, the record the server holds, and the local goods row.
 */
package com.melrino.cashregister.goods.info;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.goods.info.ui.AddGoodsActivity;
import com.melrino.cashregister.goods.info.ui.AddWeighActivity;
import com.melrino.cashregister.goods.info.ui.GoodsInfoActivity;
import com.melrino.cashregister.goods.info.ui.ScanAddActivity;
import com.melrino.cashregister.goods.info.ui.UpdateGoodsActivity;
import com.melrino.cashregister.goods.info.ui.UpdateWeighGoodsActivity;
import com.melrino.cashregister.goods.info.ui.dialog.CreateScanGoodsDialog;
import com.melrino.cashregister.goods.info.ui.dialog.GoodsCreateDialog;
import com.melrino.cashregister.goods.info.ui.dialog.GoodsDetailDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static com.melrino.cashregister.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J27-J31 on the goods screen (route app.sgoods.info), on goods that came in by the first sync:
 * browse, search and detail; add packaged and weighed goods; scan-add; edit and delete. Each change
 * is checked on the stand-in and in the local table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class GoodsInfoFlowTest {

    /**
     * Assigned anew before each test; tests seed its tables and read back the records the app
     * sent.
     */
    private StubServer server;
    /**
     * Set only by open(), and list with it, so any test using the helpers below must call open()
     * first.
     */
    private GoodsInfoActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    private void open() throws Exception {
        // The login comes before the launch, so the route starts with a session in place.
        login();
        screen = launch("app.sgoods.info", GoodsInfoActivity.class);
        list = screen.findViewById(R.id.goods_info_list);
    }

    /** The goods screen's "新增商品" dialog, then one of its three choices. */
    private <T extends Activity> T newGoodsScreen(int choice, Class<T> type) throws Exception {
        // The head bar's more button opens GoodsCreateDialog; choice is a view id inside that
        // dialog (iv_manual, iv_weigh or iv_scan in these tests).
        click(screen, R.id.head_bar_more);
        click(dialog(GoodsCreateDialog.class).getWindow().getDecorView(), choice);
        // GoodsType.TYPE_SINGLE is the request code the goods screen is expected to have used for
        // every add screen.
        return startedForResult(screen, type, GoodsType.TYPE_SINGLE);
    }

    private <T extends Activity> T editScreen(String name, Class<T> type) throws Exception {
        // Tapping the named row opens GoodsDetailDialog; its edit button starts the update form,
        // expected under request code GoodsType.TYPE_PACKAGE.
        tapItem(list, goodsRow(list, name));
        Dialog detail = dialog(GoodsDetailDialog.class);
        click(detail.getWindow().getDecorView(), R.id.goods_detail_edit);
        return startedForResult(screen, type, GoodsType.TYPE_PACKAGE);
    }

    /** Picks root-child on a form's category field, then 日用品, which has no child. */
    private static void pickThenPickWithoutChild(View form, String root, String child) {
        // The first pick sets a child, and the second pick must replace it entirely; callers later
        // assert categChildId 0, so a child left over from the first pick would show.
        click(form, R.id.goods_au_classify);
        pickCategory(dialog(), root, child);
        click(form, R.id.goods_au_classify);
        pickCategory(dialog(), "日用品", null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseByCategoryWithLoadMoreSearchAndDetail() throws Exception {
        // Seeds 16 goods named 纸巾01 to 纸巾16, with ids 101 to 116 and barcodes 6930000000101 to
        // 6930000000116, all in category 4 with no child. With the goods already present, they run
        // past one page.
        for (int i = 1; i <= 16; i++) {
            server.state().table("goods").add(new JSONObject(true).fluentPut("id", 100 + i)
                    .fluentPut("barcode", 6930000000100L + i).fluentPut("name", String.format("纸巾%02d", i)).fluentPut("categId", 4)
                    .fluentPut("categChildId", 0).fluentPut("retail", "2.00").fluentPut("cost", "1.00")
                    .fluentPut("goodsType", "NORMAL").fluentPut("onsell", 1).fluentPut("isMemberDiscount", 1)
                    .fluentPut("stockSwitch", 0).fluentPut("quantity", 0).fluentPut("isValid", 1));
        }
        // Done after seeding and before open(), whose login brings the goods in.
        server.state().touch("GOODS_INFO");
        open();

        // A page is 15 rows; loading more adds the next 10, so 15 + 10 = 25.
        assertEquals("a page of 15", 15, rows(list));
        loadMore(list);
        assertEquals(25, rows(list));

        type(screen, R.id.et_title_search, "纸巾");
        click(screen, R.id.toolbar_title_search_bt);
        // A search starts again at page one: 15 of the 16 matches.
        assertEquals(15, rows(list));
        loadMore(list);
        // Names go into a Set, so a row repeated across pages would count once and fall short of
        // 16; 15 on page one plus 1 on page two gives 16.
        Set<String> found = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            found.add(((GoodsDao) row(list, i)).getName());
        }
        assertEquals("the search's page 2, not the category's", 16, found.size());
        assertEquals(16, rows(list));

        ExpandableListView tree = screen.findViewById(R.id.goods_info_exlv);
        // A root tapped with no child lists the root's goods; tapping the child then narrows 3
        // rows to 2.
        tapCategory(tree, "饮料", null);
        assertEquals(3, rows(list));
        tapCategory(tree, "饮料", "碳酸饮料");
        assertEquals(2, rows(list));

        type(screen, R.id.et_title_search, "矿泉");
        click(screen, R.id.toolbar_title_search_bt);
        assertEquals(1, rows(list));
        assertEquals("矿泉水 550ml", ((GoodsDao) row(list, 0)).getName());
        // A scanned barcode replaces the name search's result with the one goods of that code.
        scan(screen, "6901234567908");
        assertEquals("雪碧 330ml", ((GoodsDao) row(list, 0)).getName());
        assertEquals(1, rows(list));

        tapItem(list, 0);
        View detail = dialog(GoodsDetailDialog.class).getWindow().getDecorView();
        assertEquals("雪碧 330ml", text(detail, R.id.goods_detail_name));
        assertEquals("饮料-碳酸饮料", text(detail, R.id.goods_detail_classify));
        assertEquals("100", text(detail, R.id.goods_detail_stock));
        assertEquals("3.00", text(detail, R.id.goods_detail_refPrice));
        // The row's image URL is checked on the GoodsDao; waitForImage then waits on the detail's
        // image view, with the test in NATIVE graphics mode.
        assertTrue(((GoodsDao) row(list, 0)).getUrl().endsWith("/img/goods-2.png"));
        waitForImage(detail, R.id.goods_detail_img);
    }

    @Test
    public void addPackagedGoods() throws Exception {
        open();
        AddGoodsActivity add = newGoodsScreen(R.id.iv_manual, AddGoodsActivity.class);
        type(add, R.id.goods_au_name, "测试饼干");
        type(add, R.id.goods_au_code, "12345678");
        type(add, R.id.goods_au_intoPrice, "3");
        type(add, R.id.goods_au_retailPrice, "5.5");
        // Picks 饮料-碳酸饮料 first and 零食-饼干 second; the label, categId 2 and categChildId 21 must come
        // from the second pick alone.
        click(add, R.id.goods_au_classify);
        pickCategory(dialog(), "饮料", "碳酸饮料");
        click(add, R.id.goods_au_classify);
        pickCategory(dialog(), "零食", "饼干");
        assertEquals("零食-饼干", text(add.getWindow().getDecorView(), R.id.goods_au_classify));
        click(add, R.id.create_goods_save);

        // finishInto passes the form's result back to the goods screen and returns its result
        // code.
        assertEquals(Activity.RESULT_OK, finishInto(add, screen));
        JSONObject onServer = serverGoods(server, "测试饼干");
        // The code typed as text is stored as a number: "12345678" becomes 12345678L.
        assertEquals(12345678L, onServer.getLongValue("barcode"));
        assertEquals(2, onServer.getIntValue("categId"));
        assertEquals(21, onServer.getIntValue("categChildId"));

        // The cost field is left empty this time, so a save without a cost must still pass.
        add = newGoodsScreen(R.id.iv_manual, AddGoodsActivity.class);
        type(add, R.id.goods_au_name, "纸杯");
        type(add, R.id.goods_au_code, "12345679");
        type(add, R.id.goods_au_retailPrice, "2");
        pickThenPickWithoutChild(add.getWindow().getDecorView(), "零食", "饼干");
        assertEquals("日用品", text(add.getWindow().getDecorView(), R.id.goods_au_classify));
        click(add, R.id.create_goods_save);
        assertEquals("a pick without a child has none", Activity.RESULT_OK, finishInto(add, screen));
        assertEquals(0, serverGoods(server, "纸杯").getIntValue("categChildId"));
        // onServer still holds the first goods, whose retail "5.5" is stored with two decimals as
        // "5.50".
        assertEquals("5.50", onServer.getString("retail"));
        GoodsDao local = localGoods("测试饼干");
        // The local row carries the id the server assigned, so both sides can be matched by id.
        assertEquals(onServer.getIntValue("id"), local.getId());
        assertEquals("NORMAL", local.getGoodsType());
        // The return value is unused; the call only looks for the new goods among the refreshed
        // rows.
        goodsRow(list, "测试饼干");
    }

    @Test
    public void addWeighedGoodsWithAGeneratedCode() throws Exception {
        open();
        AddWeighActivity add = newGoodsScreen(R.id.iv_weigh, AddWeighActivity.class);
        type(add, R.id.goods_au_name, "散装花生");
        type(add, R.id.goods_au_retailPrice, "12.8");
        pickThenPickWithoutChild(add.getWindow().getDecorView(), "生鲜", "水果");
        // Ticking auto-generate disables the code field, so the code comes with the save; both the
        // server and the local row must then hold 20004.
        click(add, R.id.chkbox_auto_generate_code);
        assertFalse(add.findViewById(R.id.goods_au_code).isEnabled());
        click(add, R.id.create_goods_save);

        finishInto(add, screen);
        JSONObject onServer = serverGoods(server, "散装花生");
        assertEquals("WEIGH", onServer.getString("goodsType"));
        // categId 4 and child 0 come from the final 日用品 pick, not the earlier 生鲜-水果.
        assertEquals(4, onServer.getIntValue("categId"));
        assertEquals(0, onServer.getIntValue("categChildId"));
        assertEquals(20004L, onServer.getLongValue("barcode"));
        GoodsDao local = localGoods("散装花生");
        assertEquals(20004L, local.getBarcode());
        assertEquals("WEIGH", local.getGoodsType());
        assertEquals(onServer.getIntValue("id"), local.getId());
    }

    @Test
    public void scanAddFoundAndNewCodesThenSubmitEach() throws Exception {
        open();
        // The scan-add screen collects goods in its own list and sends them together with one
        // submit.
        ScanAddActivity scan = newGoodsScreen(R.id.iv_scan, ScanAddActivity.class);
        ListView scanned = scan.findViewById(R.id.scan_lv_goods);

        scan(scan, "6920000000017");                    // in the goods library
        View form = dialog(CreateScanGoodsDialog.class).getWindow().getDecorView();
        assertEquals("绿茶 500ml", ((EditText) form.findViewById(R.id.goods_au_name)).getText().toString());
        assertTrue("stock switch 1 shows on", ((ToggleButton) form.findViewById(R.id.goods_au_isStock)).isChecked());
        // Saving the dialog adds one row to the scanned list; the server is checked only after the
        // submit below.
        click(form, R.id.create_goods_save);
        assertEquals(1, rows(scanned));

        // Three refusals follow, each reported by a toast, and none of them adds a row: a repeated
        // scan, a code that is already a store goods, and a code too short to be a new one.
        scan(scan, "6920000000017");
        assertEquals("此商品已经扫码完毕", toast());
        scan(scan, "6901234567892");                    // already a goods of the store
        waitForToast("该商品已存在，请勿重复添加");
        scan(scan, "12");                               // unknown, and too short for a new goods
        waitForToast(scan.getString(R.string.scanCodeHint));

        scan(scan, "6930000000009");                    // unknown: a new goods
        form = dialog(CreateScanGoodsDialog.class).getWindow().getDecorView();
        type(form, R.id.goods_au_name, "新品饮料");
        type(form, R.id.goods_au_retailPrice, "4");
        pickThenPickWithoutChild(form, "饮料", "碳酸饮料");
        click(form, R.id.create_goods_save);
        assertEquals(2, rows(scanned));
        // The submit button shows how many rows are pending: 2 after two accepted scans.
        assertEquals("提交(2)", text(scan.getWindow().getDecorView(), R.id.scan_add_bt));

        click(scan, R.id.scan_add_bt);
        assertEquals(Activity.RESULT_OK, finishInto(scan, screen));
        // The stock switch shown on in the dialog reaches both the server and the local row as 1.
        assertEquals(1, serverGoods(server, "绿茶 500ml").getIntValue("stockSwitch"));
        assertEquals(6930000000009L, serverGoods(server, "新品饮料").getLongValue("barcode"));
        assertEquals(0, serverGoods(server, "新品饮料").getIntValue("categChildId"));
        assertEquals(serverGoods(server, "绿茶 500ml").getIntValue("id"), localGoods("绿茶 500ml").getId());
        assertEquals(1, localGoods("绿茶 500ml").getStockSwitch());
        assertNotNull(localGoods("新品饮料"));
    }

    @Test
    public void editInPlaceThenDeleteWeighed() throws Exception {
        open();
        UpdateGoodsActivity update = editScreen("可乐 330ml", UpdateGoodsActivity.class);
        // The row's index is taken before the save, so the check below can read the same index
        // after the update.
        int position = goodsRow(list, "可乐 330ml");
        type(update, R.id.goods_au_name, "可乐 500ml");
        type(update, R.id.goods_au_retailPrice, "4.5");
        click(update, R.id.update_goods_save);
        // The update form's result code is GoodsType.TYPE_COMBO here.
        assertEquals(GoodsType.TYPE_COMBO, finishInto(update, screen));
        assertEquals("the row is replaced in place", "可乐 500ml", ((GoodsDao) row(list, position)).getName());
        assertEquals("4.50", serverGoods(server, "可乐 500ml").getString("retail"));
        assertEquals("4.50", localGoods("可乐 500ml").getRetail());
        // Nothing is left under the old name locally, so the edit renamed the row rather than
        // adding a second one.
        assertNull(localGoods("可乐 330ml"));

        // 苹果 is expected to open the weighed update form from the same detail button.
        UpdateWeighGoodsActivity weigh = editScreen("苹果", UpdateWeighGoodsActivity.class);
        click(weigh, R.id.update_goods_del);
        assertEquals(GoodsType.TYPE_DELETE, finishInto(weigh, screen));
        assertNull(serverGoods(server, "苹果"));
        assertNull(localGoods("苹果"));
        // After a delete the list is reloaded rather than edited in place, so the count is polled
        // until it reaches 8.
        waitFor("the list reloaded", () -> rows(list) == 8);
    }

    /** The forms' own checks, each stopping the save before any request. */
    @Test
    public void inputChecksOfTheAddForms() throws Exception {
        open();
        AddGoodsActivity add = newGoodsScreen(R.id.iv_manual, AddGoodsActivity.class);
        // Each save stops at the first failing check. The order is name, retail, retail limit,
        // code, code length, then cost limit, and each step fixes one field to reach the next
        // check.
        click(add, R.id.create_goods_save);
        assertEquals("商品名称不能为空", toast());
        type(add, R.id.goods_au_name, "检查");
        click(add, R.id.create_goods_save);
        assertEquals("商品零售价不能为空", toast());
        // 10000 is over the 9999.99 limit; 9999.99 itself passes.
        type(add, R.id.goods_au_retailPrice, "10000");
        click(add, R.id.create_goods_save);
        assertEquals("零售价不可超过9999.99元", toast());
        type(add, R.id.goods_au_retailPrice, "9999.99");
        click(add, R.id.create_goods_save);
        assertEquals("商品编码不能为空", toast());
        // Lengths 2, 6, 7 and 15 all get the same hint; 8 digits passed in addPackagedGoods, and
        // the 13 digits below pass here.
        for (String badLength : new String[]{"12", "123456", "1234567", "123456789012345"}) {
            type(add, R.id.goods_au_code, badLength);
            click(add, R.id.create_goods_save);
            assertEquals(badLength, add.getString(R.string.goodsCodeHint), toast());
        }
        // 6901234567892 passes every form check, but it is already a store goods (as in the scan
        // test), so the save is refused after the request and the form stays open.
        type(add, R.id.goods_au_code, "6901234567892");
        type(add, R.id.goods_au_intoPrice, "10000");
        click(add, R.id.create_goods_save);
        assertEquals("进货价不可超过9999.99元", toast());
        type(add, R.id.goods_au_intoPrice, "1");
        click(add, R.id.create_goods_save);
        waitForToast("商品编码已存在");                   // the stand-in's own check
        assertFalse(add.isFinishing());

        AddWeighActivity weigh = newGoodsScreen(R.id.iv_weigh, AddWeighActivity.class);
        // The name typed has 21 characters; the field keeps 20.
        type(weigh, R.id.goods_au_name, "一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, ((EditText) weigh.findViewById(R.id.goods_au_name)).length());
        type(weigh, R.id.goods_au_retailPrice, "1");
        click(weigh, R.id.create_goods_save);
        assertEquals("商品自编码不能为空", toast());
        type(weigh, R.id.goods_au_code, "12");
        click(weigh, R.id.create_goods_save);
        assertEquals(weigh.getString(R.string.goodsCodeHintSelf), toast());
        // Seven digits are typed and five are kept, giving "20001"; that code is taken, so the
        // save is refused and auto-generate stays unticked.
        type(weigh, R.id.goods_au_code, "2000123");
        assertEquals("20001", ((EditText) weigh.findViewById(R.id.goods_au_code)).getText().toString());
        click(weigh, R.id.create_goods_save);
        waitForToast("商品自编码已存在");
        assertFalse(((CheckBox) weigh.findViewById(R.id.chkbox_auto_generate_code)).isChecked());
    }
}
