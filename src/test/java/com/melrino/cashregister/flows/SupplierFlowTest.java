/*
 * Exercises the supplier screens opened through the app.suorder.supplier route under Robolectric.
 * Each test starts from freshServer() and checks both the on-screen lists and dialogs and the rows
 * left in the server state. The list tests add supplier rows, load a second page, search, and open
 * a detail dialog. The form tests create, edit and delete a supplier and show that incomplete
 * input is refused. The goods test attaches goods to a new supplier by scanner and picker, sets
 * costs on a keypad, then edits and removes the links. Helpers build supplier rows, read
 * supplierGoods links for one supplier, and collect only Supplier items from a list adapter.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supplier.data.Supplier;
import com.melrino.cashregister.supplier.ui.SupplierGoodsCreateActivity;
import com.melrino.cashregister.widget.ViewEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.click;
import static com.melrino.cashregister.flows.FlowHost.tapItem;
import static com.melrino.cashregister.flows.FlowHost.confirm;
import static com.melrino.cashregister.flows.FlowHost.dialogView;
import static com.melrino.cashregister.flows.FlowHost.freshServer;
import static com.melrino.cashregister.flows.FlowHost.keypad;
import static com.melrino.cashregister.flows.FlowHost.next;
import static com.melrino.cashregister.flows.FlowHost.pickGoods;
import static com.melrino.cashregister.flows.FlowHost.returnResult;
import static com.melrino.cashregister.flows.FlowHost.root;
import static com.melrino.cashregister.flows.FlowHost.scan;
import static com.melrino.cashregister.flows.FlowHost.start;
import static com.melrino.cashregister.flows.FlowHost.text;
import static com.melrino.cashregister.flows.FlowHost.type;
import static com.melrino.cashregister.flows.FlowHost.waitFor;
import static com.melrino.cashregister.flows.FlowHost.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suppliers from the home menu: the list (pages, search, detail), create / edit / delete with the
 * form's checks, and a supplier's goods (attach by scanner and picker with costs, change a cost,
 * remove one), each checked against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierFlowTest {

    /**
     * Route string given to start() to open the supplier list.
     */
    private static final String ROUTE = "app.suorder.supplier";

    @Test
    public void listPagesSearchesAndShowsDetail() throws Exception {
        StubServer server = freshServer();
        // Adds ids 3 to 25, that is 23 rows; with the two suppliers a fresh server holds, the full
        // list is 25, of which the first page shows 20.
        for (int id = 3; id <= 25; id++) {
            server.state().table("suppliers").add(supplier(id, "供应商" + id));
        }
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.supplier_listview);
        waitForRows(rows, 20);

        // Clicking the view after the 20 loaded suppliers, the adapter's last position, loads the
        // next page and brings the count to 25.
        click(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows));
        waitForRows(rows, 25);

        // Searching a name fragment narrows the list to the single matching supplier already in
        // the server data.
        type(root(list), R.id.et_title_search, "清泉");
        click(root(list), R.id.toolbar_title_search_bt);
        waitForRows(rows, 1);
        assertEquals("清泉饮品", names(rows).get(0));

        // Tapping a row opens a detail dialog, found by its edit button; the code line is shown
        // with its label text.
        tapItem(rows, 0);
        View detail = waitForDialog(R.id.btn_supplier_edit);
        assertEquals("清泉饮品", text(detail, R.id.tv_supplier_name));
        assertEquals("助记码：QQYP", text(detail, R.id.tv_code));
        assertEquals("13900000001", text(detail, R.id.tv_supplier_tel));
        assertEquals("滨江路1号", text(detail, R.id.tv_supplier_adress));
    }

    @Test
    public void noSupplierShowsTheEmptyView() throws Exception {
        // Empties the supplier table before the list starts, so the first load returns no rows.
        freshServer().state().table("suppliers").clear();
        final Activity list = start(ROUTE);
        // The empty view becomes visible while the list container is GONE.
        waitFor("the empty view", () -> list.findViewById(R.id.supplier_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.ll_supplier).getVisibility());
        assertEquals("还没有供应商",
                ((ViewEmptyView) list.findViewById(R.id.supplier_empty)).getEmptyTextView().getText().toString());
    }

    @Test
    public void createEditAndDeleteSupplier() throws Exception {
        final StubServer server = freshServer();
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.supplier_listview);
        // A fresh server holds two suppliers.
        waitForRows(rows, 2);

        click(root(list), R.id.head_bar_more);
        final Activity create = next(list);
        assertEquals("新建供应商", text(root(create), R.id.head_bar_title));
        // The remove button is hidden when creating, so delete is tested later through the edit
        // screen.
        assertEquals(View.GONE, create.findViewById(R.id.btn_remove).getVisibility());
        type(root(create), R.id.edit_supplier_name, "鲜果店A1");
        // The code field fills itself from the name: 鲜果店A1 gives XGDA1 without typing a code.
        assertEquals("XGDA1", text(root(create), R.id.edit_code));
        type(root(create), R.id.edit_contacts, "王五");
        type(root(create), R.id.edit_contact_phone, "13800001111");
        type(root(create), R.id.edit_adress, "东街3号");
        click(root(create), R.id.bt_save);
        // Saving finishes the activity; waiting for isFinishing lets the server row be read
        // afterwards.
        waitFor("the new supplier saved", () -> create.isFinishing());
        JSONObject saved = server.state().find("suppliers", "name", "鲜果店A1");
        assertEquals("XGDA1", saved.getString("mnemonicCode"));
        assertEquals("东街3号", saved.getString("address"));
        // After returnResult the list shows the new supplier at the top.
        returnResult(create, list);
        assertEquals("鲜果店A1", names(rows).get(0));

        tapItem(rows, 0);
        // Edit is reached through the detail dialog's edit button, and the form comes pre-filled
        // from the saved row, code included.
        click(waitForDialog(R.id.btn_supplier_edit), R.id.btn_supplier_edit);
        final Activity edit = next(list);
        assertEquals("编辑供应商", text(root(edit), R.id.head_bar_title));
        assertEquals("XGDA1", text(root(edit), R.id.edit_code));
        type(root(edit), R.id.edit_contact_phone, "13800002222");
        click(root(edit), R.id.bt_save);
        waitFor("the change saved", () -> edit.isFinishing());
        assertEquals("13800002222", server.state().find("suppliers", "name", "鲜果店A1").getString("contactPhone"));
        returnResult(edit, list);
        // The list's adapter item carries the changed phone after the edit screen returns.
        assertEquals("13800002222", ((Supplier) rows.getAdapter().getItem(0)).getContactPhone());

        tapItem(rows, 0);
        click(waitForDialog(R.id.btn_supplier_edit), R.id.btn_supplier_edit);
        final Activity remove = next(list);
        // Delete asks for confirmation; afterwards the server row is gone and the list no longer
        // names the supplier.
        click(root(remove), R.id.btn_remove);
        confirm();
        waitFor("the supplier deleted", () -> remove.isFinishing());
        assertNull(server.state().find("suppliers", "name", "鲜果店A1"));
        returnResult(remove, list);
        assertFalse(names(rows).contains("鲜果店A1"));
    }

    @Test
    public void formChecksEachRequiredFieldAndThePhoneLength() throws Exception {
        StubServer server = freshServer();
        Activity list = start(ROUTE);
        click(root(list), R.id.head_bar_more);
        Activity create = next(list);
        View form = root(create);

        // Each save click reports only the first field still missing, so the fields are filled one
        // at a time in the order the form checks them.
        click(form, R.id.bt_save);
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_supplier_name, "鲜果店");
        // A single space counts as no code.
        type(form, R.id.edit_code, " ");
        click(form, R.id.bt_save);
        assertEquals("请输入助记码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_code, "XGD");
        click(form, R.id.bt_save);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_contacts, "王五");
        click(form, R.id.bt_save);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // Seven characters with the spaces, which would fit 6 to 15, yet refused as too short, so
        // the spaces are not counted toward the length.
        type(form, R.id.edit_contact_phone, " 12345 ");
        click(form, R.id.bt_save);
        assertEquals("联系电话应为6到15位", ShadowToast.getTextOfLatestToast());

        // Nothing was saved: the form is still open and the table still has its two suppliers.
        assertFalse(create.isFinishing());
        assertEquals(2, server.state().table("suppliers").size());
    }

    @Test
    public void attachGoodsChangeACostAndRemoveOne() throws Exception {
        final StubServer server = freshServer();
        // Supplier 3 starts with no goods, and goods 2 loses its cost so that one picked row has
        // no cost at first.
        server.state().table("suppliers").add(supplier(3, "新供应商"));
        server.state().find("goods", "id", 2).remove("cost");
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.supplier_listview);
        waitForRows(rows, 3);
        // The goods screen opens from the row's tv_supplier_detail view, not from a row tap.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_supplier_detail));
        final Activity goods = next(list);
        assertEquals("新供应商", text(root(goods), R.id.tv_supplier_name));
        waitFor("the empty goods view", () -> goods.findViewById(R.id.supplier_goods_empty).getVisibility() == View.VISIBLE);

        click(root(goods), R.id.head_bar_more);
        final SupplierGoodsCreateActivity create = (SupplierGoodsCreateActivity) next(goods);
        ListView picked = create.findViewById(R.id.goods_info_list);
        // A known barcode adds one row; an unknown one shows a toast and plays the notgoods sound
        // through the activity's soundPool.
        scan(create, "6901234567892");
        assertEquals(1, picked.getAdapter().getCount());
        scan(create, "1234567");
        assertEquals("没有找到该商品", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(create.soundPool).wasResourcePlayed(R.raw.notgoods));

        pickGoods(create, "雪碧 330ml");
        assertEquals(2, picked.getAdapter().getCount());
        // The scanned goods keeps its cost from the goods table.
        assertEquals("1.80", ((GoodsDao) picked.getAdapter().getItem(0)).getCost());
        // Completing while a row has no cost opens a dialog whose confirm button returns to
        // editing, and no link is written for supplier 3.
        click(root(create), R.id.btn_complete);
        assertEquals("返回修改", text(dialogView(), R.id.tv_dialog_confirm));
        click(dialogView(), R.id.tv_dialog_confirm);
        assertTrue(links(server, 3).isEmpty());

        // Each row's cost field opens the keypad; links are stored with two decimals, so 1.6 is
        // saved as 1.60.
        click(picked.getAdapter().getView(0, null, picked).findViewById(R.id.edit_cost));
        keypad("1.6");
        click(picked.getAdapter().getView(1, null, picked).findViewById(R.id.edit_cost));
        keypad("1.65");
        click(root(create), R.id.btn_complete);
        waitFor("the goods attached", () -> create.isFinishing());
        assertEquals("1.60", link(server, 3, 1).getString("cost"));
        assertEquals("1.65", link(server, 3, 2).getString("cost"));
        // Back on the goods screen, both attached goods are listed and the goods area replaces the
        // empty view.
        returnResult(create, goods);
        ListView attached = goods.findViewById(R.id.goods_info_list);
        assertEquals(2, attached.getAdapter().getCount());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.goods_info).getVisibility());

        // The detail dialog shows the cost as 1.6 even though the server link holds 1.60.
        tapItem(attached, 0);
        View detail = waitForDialog(R.id.tv_save);
        assertEquals("1.6", text(detail, R.id.edit_cost));
        // An empty cost and 10000 are each refused with their own toast; 9999.99 is the top of the
        // allowed range.
        type(detail, R.id.edit_cost, "");
        click(detail, R.id.tv_save);
        assertEquals("请输入成本价", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.edit_cost, "10000");
        click(detail, R.id.tv_save);
        assertEquals("成本价须在0到9999.99之间", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.edit_cost, "1.55");
        click(detail, R.id.tv_save);
        // The server link and the list row are polled separately, since both must change.
        waitFor("the cost changed", () -> "1.55".equals(link(server, 3, 1).getString("cost")));
        waitFor("the row updated", () -> "1.55".equals(((GoodsDao) attached.getAdapter().getItem(0)).getCost()));

        // The second attached goods is removed through its dialog and a confirmation; both the
        // link and the row must disappear.
        tapItem(attached, 1);
        click(waitForDialog(R.id.tv_remove), R.id.tv_remove);
        confirm();
        waitFor("the goods removed", () -> link(server, 3, 2) == null);
        waitFor("the row removed", () -> attached.getAdapter().getCount() == 1);
    }

    /**
     * Builds an ordered JSON row with the fields the supplier screens read; the phone is 1370000
     * followed by 1000 + id, so id 3 gives 13700001003.
     */
    private static JSONObject supplier(int id, String name) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("name", name).fluentPut("mnemonicCode", "GYS" + id)
                .fluentPut("contacts", "赵六").fluentPut("contactPhone", "1370000" + (1000 + id))
                .fluentPut("address", "").fluentPut("descr", "").fluentPut("createTime", "2024-02-01 09:00:00")
                .fluentPut("updateTime", "2024-02-01 09:00:00");
    }

    /**
     * Returns the first supplierGoods link for the pair, or null when there is none, so waitFor
     * can poll for removal.
     */
    private static JSONObject link(StubServer server, int supplierId, int goodsId) {
        for (JSONObject link : links(server, supplierId)) {
            if (link.getIntValue("goodsId") == goodsId) {
                return link;
            }
        }
        return null;
    }

    /**
     * Collects every supplierGoods row whose supplierId matches, in table order; the list is empty
     * when nothing is attached.
     */
    private static List<JSONObject> links(StubServer server, int supplierId) {
        List<JSONObject> links = new ArrayList<>();
        for (JSONObject link : server.state().rows("supplierGoods")) {
            if (link.getIntValue("supplierId") == supplierId) {
                links.add(link);
            }
        }
        return links;
    }

    /**
     * Counts only Supplier items, so other adapter rows such as the one clicked to load a page are
     * skipped.
     */
    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof Supplier) {
                names.add(((Supplier) rows.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    /**
     * Polls until the adapter exists and holds exactly count suppliers; a list that holds more
     * also keeps the wait going.
     */
    private static void waitForRows(final ListView rows, final int count) throws Exception {
        waitFor(count + " suppliers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && names(rows).size() == count;
            }
        });
    }
}
