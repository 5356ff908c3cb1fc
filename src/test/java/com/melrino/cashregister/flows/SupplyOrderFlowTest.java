/*
 * Runs the supply order screens, opened by the app.suorder.sugoods route, under Robolectric on a
 * landscape 1280x800 configuration. Each test seeds or trims the server's supplyOrders, goods and
 * suppliers tables first. The list tests filter by status text and by a scanned order number. The
 * detail tests move orders through their statuses with buttons and refreshes, then read each
 * status back from the server. The create tests build order lines in a RecyclerView by scanning,
 * picking and keypad input, and they check the supplier choice, the price and quantity rules, the
 * total and the submitted row. Helpers read SupplyOrder items from the list adapter, find
 * on-screen order lines, and count or find suppliers in the choice dialog.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods;
import com.melrino.cashregister.supply.data.SupplierInfo;
import com.melrino.cashregister.supply.data.SupplyOrder;
import com.melrino.cashregister.widget.ViewEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Routes;
import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.click;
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
import static com.melrino.cashregister.flows.FlowHost.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Supply orders from the home menu: the list and its search, an order's detail with its status
 * steps (cancel, the supplier's steps on refresh, confirm receipt), and a new order (default goods,
 * scanner, picker, suppliers, prices and quantities, the checks before submitting, the total).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SupplyOrderFlowTest {

    /**
     * Route string given to start() to open the supply order list.
     */
    private static final String ROUTE = "app.suorder.sugoods";

    @Test
    public void listAndSearchOrders() throws Exception {
        StubServer server = freshServer();
        // Adds orders 2 and 3 for supplier 2 beside the server's own order; the list then shows
        // three, with id 3 first.
        server.state().table("supplyOrders").add(order(2, 2, "DISTRIBUTION"));
        server.state().table("supplyOrders").add(order(3, 2, "CACELED"));
        Activity list = start(ROUTE);
        final ListView rows = list.findViewById(R.id.listView);
        waitForOrders(rows, 3);
        assertEquals("SO0003", orders(rows).get(0).getSupplierOrderNo());
        assertEquals("鲜丰果蔬", orders(rows).get(0).getSupplierName());
        View canceled = rows.getAdapter().getView(0, null, rows);
        // A canceled order's status label is drawn in the secondary colour.
        assertEquals("已取消", text(canceled, R.id.item_supply_order_state));
        assertEquals(ContextCompat.getColor(list, R.color.Color_secondary),
                ((TextView) canceled.findViewById(R.id.item_supply_order_state)).getCurrentTextColor());

        // Searching by a status label leaves only order 2, the one in DISTRIBUTION.
        type(root(list), R.id.et_title_search, "配送中");
        click(root(list), R.id.toolbar_title_search_bt);
        waitForOrders(rows, 1);
        assertEquals("SO0002", orders(rows).get(0).getSupplierOrderNo());

        // Scanning the digits of an order number finds the matching order, whose number carries an
        // SO prefix.
        scan(list, "202401150001");
        waitFor("the scanned order", () -> orders(rows).size() == 1
                && "SO202401150001".equals(orders(rows).get(0).getSupplierOrderNo()));
        assertEquals("清泉饮品", orders(rows).get(0).getSupplierName());
    }

    @Test
    public void noOrderShowsTheEmptyView() throws Exception {
        // Empties the order table before the list starts, so the first load returns nothing.
        freshServer().state().table("supplyOrders").clear();
        final Activity list = start(ROUTE);
        waitFor("the empty view", () -> list.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.ll_content_layout).getVisibility());
        assertEquals("当前没有订货订单",
                ((ViewEmptyView) list.findViewById(R.id.viewEmpty)).getEmptyTextView().getText().toString());
    }

    @Test
    public void cancelAnOrderAndConfirmReceiptOfAnother() throws Exception {
        final StubServer server = freshServer();
        // A SUBMITED order 2 is listed first, which moves the server's own order to position 1.
        server.state().table("supplyOrders").add(order(2, 2, "SUBMITED"));
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.listView);
        waitForOrders(rows, 2);

        // The server's own order opens with a three-step status grid and a finished last status,
        // and it still shows the cancel button.
        Activity details = openOrder(list, rows, 1);
        assertEquals("SO202401150001", orders(rows).get(1).getSupplierOrderNo());
        GridView steps = details.findViewById(R.id.gv_order_status);
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("已完成", text(root(details), R.id.tv_last_status));
        assertEquals("取消订单", text(root(details), R.id.btn_cancel_order));
        click(root(details), R.id.btn_cancel_order);
        // Cancel writes CACELED to the server and relabels the button; after going back, the list
        // item reads canceled too.
        waitFor("the order canceled", () -> "CACELED".equals(status(server, 1)));
        waitFor("the button changed", () -> "订单已取消".equals(text(root(details), R.id.btn_cancel_order)));
        assertEquals("已取消", text(root(details), R.id.tv_last_status));
        details.onBackPressed();
        returnResult(details, list);
        assertEquals("已取消", orders(rows).get(1).getSupplierOrderStatusStr());

        final Activity other = openOrder(list, rows, 0);
        // Each refresh moves order 2 one step: first to COMMITED on the server, then to the stage
        // where the button becomes the confirm-receipt action.
        click(root(other), R.id.iv_refresh_status);
        waitFor("the supplier confirming", () -> "COMMITED".equals(status(server, 2)));
        click(root(other), R.id.iv_refresh_status);
        waitFor("the goods on their way", () -> "确认收货".equals(text(root(other), R.id.btn_cancel_order)));
        // The same button now confirms receipt, setting COMPLETED and making the button INVISIBLE.
        click(root(other), R.id.btn_cancel_order);
        waitFor("the receipt confirmed", () -> "COMPLETED".equals(status(server, 2)));
        waitFor("the button hidden", () -> other.findViewById(R.id.btn_cancel_order).getVisibility() == View.INVISIBLE);
        assertEquals("已完成", text(root(other), R.id.tv_last_status));
    }

    @Test
    public void refreshAndBackAfterTheDetailFailedToLoad() throws Exception {
        StubServer server = freshServer();
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.listView);
        waitForOrders(rows, 1);
        // With Routes.MAIN down, the detail load fails with the network toast; clearing down lets
        // the refresh button load the detail.
        server.down.add(Routes.MAIN);
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_layout));
        Activity details = next(list);
        waitFor("the load error", () -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        server.down.clear();
        click(root(details), R.id.iv_refresh_status);
        waitForText(root(details), R.id.tv_last_status, "已完成");
        details.onBackPressed();
        returnResult(details, list);
        // Going back after the failed and retried load leaves the list's single order unchanged.
        assertEquals("SO202401150001", orders(rows).get(0).getSupplierOrderNo());
    }

    @Test
    public void createAnOrderWithTwoGoods() throws Exception {
        final StubServer server = freshServer();
        // Gives goods 3 a quantity of 5 before the order opens; the new order then starts with
        // exactly one default line.
        server.state().find("goods", "id", 3).put("quantity", 5);
        Activity list = start(ROUTE);
        ListView rows = list.findViewById(R.id.listView);
        waitForOrders(rows, 1);
        click(list.findViewById(R.id.tv_supply_right_btn));
        final Activity order = next(list);
        final RecyclerView lines = order.findViewById(R.id.rv_order_goods_list);
        waitFor("the default goods", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals("矿泉水 550ml", text(line(lines, 0), R.id.tv_goods_name));
        assertEquals("鲜丰果蔬", text(line(lines, 0), R.id.et_supplier_name));
        // The default line comes with its supplier and price filled in; pressing only OK on the
        // price keypad keeps 0.80.
        assertEquals("0.80", text(line(lines, 0), R.id.et_supply_into_price));
        click(line(lines, 0), R.id.et_supply_into_price);
        keypad("");                                     // OK alone keeps the cost shown
        assertEquals("0.80", text(line(lines, 0), R.id.et_supply_into_price));
        // Deleting that line empties the order before lines are added by scanner and picker.
        click(line(lines, 0), R.id.iv_delete_goods);
        assertEquals(0, lines.getAdapter().getItemCount());

        scan(order, "6901234567892");
        waitFor("the scanned goods", () -> lines.getAdapter().getItemCount() == 1);
        pickGoods(order, "雪碧 330ml");
        waitFor("the picked goods", () -> lines.getAdapter().getItemCount() == 2);
        // The picked goods gets its supplier filled in automatically.
        assertEquals("清泉饮品", text(line(lines, 1), R.id.et_supplier_name));

        click(line(lines, 0), R.id.et_into_count);
        keypad("10");
        click(line(lines, 1), R.id.et_into_count);
        keypad("5");
        click(line(lines, 1), R.id.et_supply_into_price);
        keypad("1.6");
        assertEquals("25.00", text(root(order), R.id.tv_total_price));

        // Submitting writes order 2 as SUBMITED for supplier 1, with 25.00 and both lines in
        // memoList.
        click(root(order), R.id.btn_complete);
        waitFor("the order submitted", () -> order.isFinishing());
        JSONObject created = server.state().find("supplyOrders", "id", 2);
        assertEquals("SUBMITED", created.getString("supplierOrderStatus"));
        assertEquals(1, created.getIntValue("supplierId"));
        assertEquals("25.00", created.getString("supplierOrderAmount"));
        assertEquals(2, created.getJSONArray("memoList").size());
        returnResult(order, list);
        // After returning, the new order is listed first, beside the server's own order.
        waitFor("the new order in the list", () -> orders(rows).size() == 2
                && created.getString("supplierOrderNo").equals(orders(rows).get(0).getSupplierOrderNo()));
    }

    @Test
    public void setASupplierOrCreateOne() throws Exception {
        final StubServer server = freshServer();
        final Activity order = newOrder();
        final RecyclerView lines = order.findViewById(R.id.rv_order_goods_list);

        // A line with no supplier refuses price entry with a toast until a supplier is chosen.
        scan(order, "6901234567922");
        waitFor("the scanned goods", () -> lines.getAdapter().getItemCount() == 1);
        click(line(lines, 0), R.id.et_supply_into_price);
        assertEquals("请选择供货商", ShadowToast.getTextOfLatestToast());
        click(line(lines, 0), R.id.et_supplier_name);
        // Choosing an existing supplier opens a dialog listing both suppliers; tapping a row sets
        // it on the line.
        click(dialogView(), R.id.btn_choose_exist_supplier);
        final ListView suppliers = waitForDialog(R.id.listView).findViewById(R.id.listView);
        waitFor("all suppliers", () -> supplierCount(suppliers) == 2);
        click(supplierRow(suppliers, "清泉饮品"));
        assertEquals("清泉饮品", text(line(lines, 0), R.id.et_supplier_name));

        scan(order, "6901234567939");
        waitFor("the second goods", () -> lines.getAdapter().getItemCount() == 2);
        click(line(lines, 1), R.id.et_supplier_name);
        click(dialogView(), R.id.btn_add_new_supplier);
        final Activity create = next(order);
        type(root(create), R.id.edit_supplier_name, "日化批发");
        type(root(create), R.id.edit_contacts, "钱七");
        type(root(create), R.id.edit_contact_phone, "13600001234");
        click(root(create), R.id.bt_save);
        waitFor("the new supplier saved", () -> create.isFinishing());
        assertEquals("RHPF", server.state().find("suppliers", "name", "日化批发").getString("mnemonicCode"));
        returnResult(create, order);
        assertEquals("日化批发", text(line(lines, 1), R.id.et_supplier_name));
    }

    @Test
    public void submitChecksMissingValuesAndTheTotalLimit() throws Exception {
        final StubServer server = freshServer();
        final Activity order = newOrder();
        final RecyclerView lines = order.findViewById(R.id.rv_order_goods_list);
        scan(order, "6901234567892");
        waitFor("the scanned goods", () -> lines.getAdapter().getItemCount() == 1);

        // Submitting with an empty price or count shows a prompt, and the line's background turns
        // the tip colour.
        click(root(order), R.id.btn_complete);
        assertEquals("标红商品的进货价或订货数量未填写，请补全后再提交", text(dialogView(), R.id.tv_prompt_msg));
        click(dialogView(), R.id.btn_prompt_ok);
        assertEquals(ContextCompat.getColor(order, R.color.Color_tip),
                ((ColorDrawable) line(lines, 0).getBackground()).getColor());

        click(line(lines, 0), R.id.et_into_count);
        // A count of 0 is refused and leaves the field empty.
        keypad("0");
        assertEquals("", text(line(lines, 0), R.id.et_into_count));
        click(line(lines, 0), R.id.et_into_count);
        // 999999 × 9999.99 = 9,999,980,000.01, which passes the limit: the rules hint shows and
        // the submit prompt keeps the order open.
        keypad("999999");
        click(line(lines, 0), R.id.et_supply_into_price);
        keypad("9999.99");
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_total_price_rules).getVisibility());
        click(root(order), R.id.btn_complete);
        assertEquals("订单金额必须小于1亿，请删除部分商品再试。", text(dialogView(), R.id.tv_prompt_msg));
        assertFalse(order.isFinishing());
        // No order was added; the table keeps only the server's own order.
        assertEquals(1, server.state().table("supplyOrders").size());
    }

    @Test
    public void totalLeavesOutRowsReplacedOrLeftWithoutPrice() throws Exception {
        freshServer();
        final Activity order = newOrder();
        final RecyclerView lines = order.findViewById(R.id.rv_order_goods_list);
        scan(order, "6901234567892");
        waitFor("the first goods", () -> lines.getAdapter().getItemCount() == 1);
        scan(order, "6901234567908");
        waitFor("two goods", () -> lines.getAdapter().getItemCount() == 2);
        click(line(lines, 0), R.id.et_into_count);
        keypad("10");
        click(line(lines, 1), R.id.et_into_count);
        keypad("2");
        // Counts 10 and 2 on the two scanned lines give 20.40.
        assertEquals("20.40", text(root(order), R.id.tv_total_price));

        scan(order, "6901234567892");
        waitFor("the goods scanned again", () -> "".equals(text(line(lines, 1), R.id.et_into_count)));
        assertEquals("3.40", text(root(order), R.id.tv_total_price));

        click(line(lines, 0), R.id.et_supplier_name);
        click(dialogView(), R.id.btn_choose_other_supplier);
        final ListView suppliers = waitForDialog(R.id.listView).findViewById(R.id.listView);
        waitFor("all suppliers", () -> supplierCount(suppliers) == 2);
        click(supplierRow(suppliers, "鲜丰果蔬"));
        assertEquals("", text(line(lines, 0), R.id.et_supply_into_price));
        assertEquals("0.00", text(root(order), R.id.tv_total_price));
    }

    @Test
    public void quantityKeypadLeavesOtherKeypadsAtTheirOwnLimit() throws Exception {
        freshServer();
        Activity order = newOrder();
        RecyclerView lines = order.findViewById(R.id.rv_order_goods_list);
        scan(order, "6901234567892");
        waitFor("the scanned goods", () -> lines.getAdapter().getItemCount() == 1);
        click(line(lines, 0), R.id.et_into_count);
        // After the quantity keypad took 99999, a separate DialogNoCodeAddGoods still applies its
        // own limit: buildNextInput for 9 after 9999 returns an empty string.
        keypad("99999");
        DialogNoCodeAddGoods amount = new DialogNoCodeAddGoods(order) {
        };
        assertEquals("", amount.buildNextInput("9", "9999"));
    }

    /** Signs in and opens a new supply order from the list. */
    private static Activity newOrder() throws Exception {
        Activity list = start(ROUTE);
        click(list.findViewById(R.id.tv_supply_right_btn));
        return next(list);
    }

    /**
     * Builds a supplyOrders row with one WEIGH memo line of 10 at 4.80, matching its 48.00 amount;
     * the number is SO000 + id, so id 3 gives SO0003.
     */
    private static JSONObject order(int id, int supplierId, String status) {
        JSONArray memo = new JSONArray();
        memo.add(new JSONObject(true).fluentPut("goodsId", 7).fluentPut("name", "苹果").fluentPut("barcode", "20001")
                .fluentPut("cost", "4.80").fluentPut("qty", "10").fluentPut("goodsType", "WEIGH").fluentPut("url", ""));
        return new JSONObject(true).fluentPut("id", id).fluentPut("supplierOrderNo", "SO000" + id)
                .fluentPut("createTime", "2024-02-0" + id + " 10:00:00").fluentPut("supplierId", supplierId)
                .fluentPut("supplierOrderAmount", "48.00").fluentPut("supplierOrderStatus", status)
                .fluentPut("memoList", memo);
    }

    /**
     * Reads the status directly from the server's supplyOrders row with that id.
     */
    private static String status(StubServer server, int id) {
        return server.state().find("supplyOrders", "id", id).getString("supplierOrderStatus");
    }

    /**
     * Clicks the row's item_layout, then waits until the status grid has an adapter, which shows
     * that the detail has loaded.
     */
    private static Activity openOrder(Activity list, ListView rows, int position) throws Exception {
        click(rows.getAdapter().getView(position, null, rows).findViewById(R.id.item_layout));
        final Activity details = next(list);
        waitFor("the order's detail", () -> ((GridView) details.findViewById(R.id.gv_order_status)).getAdapter() != null);
        return details;
    }

    /**
     * Keeps only SupplyOrder items, skipping any other rows the adapter holds.
     */
    private static List<SupplyOrder> orders(ListView rows) {
        List<SupplyOrder> orders = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof SupplyOrder) {
                orders.add((SupplyOrder) rows.getAdapter().getItem(i));
            }
        }
        return orders;
    }

    /**
     * Polls until the adapter exists and holds exactly count orders.
     */
    private static void waitForOrders(final ListView rows, final int count) throws Exception {
        waitFor(count + " orders", () -> rows.getAdapter() != null && orders(rows).size() == count);
    }

    /** The order line at this position as it is on screen. */
    private static View line(RecyclerView lines, int position) {
        // settle() runs before the lookup because findViewHolderForAdapterPosition returns only
        // holders that are currently laid out; a null holder fails the test with its position.
        FlowHost.settle();
        RecyclerView.ViewHolder holder = lines.findViewHolderForAdapterPosition(position);
        assertTrue("no line " + position + " on screen", holder != null);
        return holder.itemView;
    }

    /**
     * Counts SupplierInfo items only, so other dialog rows are ignored.
     */
    private static int supplierCount(ListView suppliers) {
        int count = 0;
        for (int i = 0; i < suppliers.getAdapter().getCount(); i++) {
            count += suppliers.getAdapter().getItem(i) instanceof SupplierInfo ? 1 : 0;
        }
        return count;
    }

    private static View supplierRow(ListView suppliers, String name) {
        // Only the first supplierCount positions are searched, so suppliers are expected at the
        // top of the adapter; the returned item_layout is the part clicked to choose.
        for (int i = 0; i < supplierCount(suppliers); i++) {
            View row = suppliers.getAdapter().getView(i, null, suppliers);
            if (name.equals(text(row, R.id.tv_supplier_name))) {
                return row.findViewById(R.id.item_layout);
            }
        }
        throw new AssertionError("no supplier " + name + " to choose");
    }
}
