/*
 * Serves suppliers, supplier goods links and supply orders from the in-memory state tables. Lists
 * filter, sort by id descending and then page. Order creation splits the request's lines into one
 * SUBMITED order per supplier. orderUpdate and orderRefurbish move an order along FLOW, and
 * setStatus appends each move to the order's statusLog, which process then renders.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: suppliers, the goods each supplier delivers (with its cost) and
 * supply orders. Seed tables "suppliers", "supplierGoods" ({supplierId, goodsId, cost}) and
 * "supplyOrders"; goods and categories are read from "goods" and "categories".
 *
 * <p>A supply order goes SUBMITED (已提交) → COMMITED (已确认) → DISTRIBUTION (配送中) → COMPLETED
 * (已完成), or ends CACELED (已取消). The store cancels (while SUBMITED or COMMITED) or confirms
 * receipt (while DISTRIBUTION) with supplier/order/update. The supplier's own steps are played by
 * supplier/order/refurbish: each call moves a SUBMITED order to COMMITED and a COMMITED one to
 * DISTRIBUTION, as if the supplier had acted since the last look. Every step is kept in the order's
 * "statusLog" with its time.
 */
public class SupplierSupplyApi implements Api {

    static final String SUBMITED = "SUBMITED";
    static final String COMMITED = "COMMITED";
    static final String DISTRIBUTION = "DISTRIBUTION";
    static final String COMPLETED = "COMPLETED";
    static final String CACELED = "CACELED";
    /** The normal way of an order. */
    static final List<String> FLOW = Arrays.asList(SUBMITED, COMMITED, DISTRIBUTION, COMPLETED);
    static final Map<String, String> STATUS_TEXT = new LinkedHashMap<>();

    static {
        STATUS_TEXT.put(SUBMITED, "已提交");
        STATUS_TEXT.put(COMMITED, "已确认");
        STATUS_TEXT.put(DISTRIBUTION, "配送中");
        STATUS_TEXT.put(COMPLETED, "已完成");
        STATUS_TEXT.put(CACELED, "已取消");
    }

    /** Goods tracked in stock with fewer than this on hand are offered when an order is started. */
    static final int REORDER_LEVEL = 20;
    static final BigDecimal MAX_COST = new BigDecimal("9999.99");
    static final BigDecimal MAX_QTY = new BigDecimal("999999");
    static final BigDecimal MAX_ORDER = new BigDecimal("100000000");

    @Override
    public void register(Routes routes) {
        routes.main("supplier/list", this::supplierList);
        routes.main("supplier/detail", this::supplierDetail);
        routes.main("supplier/create", this::supplierCreate);
        routes.main("supplier/update", this::supplierUpdate);
        routes.main("supplier/delete", this::supplierDelete);
        routes.main("supplier/goods/list", this::goodsList);
        routes.main("supplier/goods/create", this::goodsCreate);
        routes.main("supplier/goods/update", this::goodsUpdate);
        routes.main("supplier/goods/delete", this::goodsDelete);
        routes.main("supplier/order/goods/default/list", this::orderDefaultGoods);
        routes.main("supplier/order/goods/list", this::orderGoodsByBarcodes);
        routes.main("supplier/order/create", this::orderCreate);
        routes.main("supplier/order/list", this::orderList);
        routes.main("supplier/order/detail", this::orderDetail);
        routes.main("supplier/order/update", this::orderUpdate);
        routes.main("supplier/order/refurbish", this::orderRefurbish);
    }

    // ---- suppliers ----

    /** SupplierListBean / ResSupplierAllList: newest first, q matched in name, code, contact, phone. */
    private Object supplierList(Req req) {
        int page = Math.max(1, req.intField("page", 1));
        int pnum = Math.max(1, req.intField("pnum", 20));
        String q = req.field("q") == null ? "" : req.field("q").trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject supplier : req.state.rows("suppliers")) {
            if (q.isEmpty() || contains(supplier, q, "name", "mnemonicCode", "contacts", "contactPhone")) {
                found.add(supplier);
            }
        }
        Collections.sort(found, (a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        JSONArray rows = new JSONArray();
        for (JSONObject supplier : page(found, page, pnum)) {
            rows.add(supplierSummary(supplier));
        }
        return Reply.ok("查询成功").fluentPut("rows", rows).fluentPut("page", page).fluentPut("total", found.size());
    }

    /** SupplierDetailBean. */
    private Object supplierDetail(Req req) {
        JSONObject supplier = req.state.require("suppliers", req.requireInt("id"), "供应商不存在");
        return Reply.ok("查询成功").fluentPut("supplier", supplierFull(supplier));
    }

    /** SupplierEditBean: the new supplier's id. */
    private Object supplierCreate(Req req) {
        JSONObject supplier = new JSONObject(true);
        int id = req.state.nextId("suppliers");
        supplier.put("id", id);
        fillSupplier(req, supplier);
        String now = now();
        supplier.put("createTime", now);
        supplier.put("updateTime", now);
        req.state.table("suppliers").add(supplier);
        return Reply.ok("新建成功").fluentPut("id", id);
    }

    private Object supplierUpdate(Req req) {
        JSONObject supplier = req.state.require("suppliers", req.requireInt("id"), "供应商不存在");
        fillSupplier(req, supplier);
        supplier.put("updateTime", now());
        return Reply.ok("保存成功");
    }

    /** Removes the supplier and its goods links; its orders keep the supplier as it was. */
    private Object supplierDelete(Req req) {
        JSONObject supplier = req.state.require("suppliers", req.requireInt("id"), "供应商不存在");
        for (JSONObject order : req.state.rows("supplyOrders")) {
            if (supplier.getIntValue("id") == order.getIntValue("supplierId")) {
                snapshotSupplier(order, supplier);
            }
        }
        for (JSONObject link : links(req.state, supplier.getIntValue("id"))) {
            req.state.remove("supplierGoods", link);
        }
        req.state.remove("suppliers", supplier);
        return Reply.ok("删除成功");
    }

    private static void fillSupplier(Req req, JSONObject supplier) {
        String name = req.require("name");
        String code = req.require("mnemonicCode");
        String contacts = req.require("contacts");
        String phone = req.require("contactPhone");
        supplier.put("name", name);
        supplier.put("mnemonicCode", code);
        supplier.put("contacts", contacts);
        supplier.put("contactPhone", phone);
        supplier.put("address", req.field("address") == null ? "" : req.field("address"));
        supplier.put("descr", req.field("descr") == null ? "" : req.field("descr"));
    }

    // ---- a supplier's goods ----

    /** SupplierGoodsBean: rows as GoodsDao (cost = the supplier's), categDict as GoodsCategory. */
    private Object goodsList(Req req) {
        int supplierId = req.requireInt("supplierId");
        req.state.require("suppliers", supplierId, "供应商不存在");
        JSONArray rows = new JSONArray();
        JSONArray categDict = new JSONArray();
        List<Integer> categIds = new ArrayList<>();
        for (JSONObject link : links(req.state, supplierId)) {
            JSONObject goods = liveGoods(req.state, link.getIntValue("goodsId"));
            if (goods == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", goods.getIntValue("id"));
            row.put("goodsId", goods.getIntValue("id"));
            row.put("name", goods.getString("name"));
            row.put("barcode", goods.getLongValue("barcode"));
            row.put("cost", link.getString("cost"));
            row.put("retail", goods.getString("retail"));
            row.put("goodsType", goods.getString("goodsType"));
            row.put("categId", goods.getIntValue("categId"));
            row.put("categChildId", goods.getIntValue("categChildId"));
            row.put("url", req.url(goods.getString("url")));
            rows.add(row);
            for (String key : new String[]{"categId", "categChildId"}) {
                int categId = goods.getIntValue(key);
                JSONObject category = req.state.find("categories", "id", categId);
                if (categId != 0 && category != null && !categIds.contains(categId)) {
                    categIds.add(categId);
                    categDict.add(new JSONObject(true).fluentPut("id", categId)
                            .fluentPut("parentId", category.getIntValue("parentId"))
                            .fluentPut("name", category.getString("name")));
                }
            }
        }
        return Reply.ok("查询成功").fluentPut("rows", rows).fluentPut("categDict", categDict);
    }

    /** supplierGoodsDetail: JSON [{cost, goodsId}]; a goods already linked gets the new cost. */
    private Object goodsCreate(Req req) {
        int supplierId = req.requireInt("supplierId");
        req.state.require("suppliers", supplierId, "供应商不存在");
        JSONArray details;
        try {
            details = JSON.parseArray(req.require("supplierGoodsDetail"));
        } catch (JSONException e) {
            throw new Fail("参数格式错误：supplierGoodsDetail");
        }
        if (details == null || details.isEmpty()) {
            throw new Fail("请选择商品");
        }
        List<JSONObject> checked = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            JSONObject detail = details.getJSONObject(i);
            if (liveGoods(req.state, detail.getIntValue("goodsId")) == null) {
                throw new Fail("商品不存在");
            }
            checkCost(detail.getBigDecimal("cost"));
            checked.add(detail);
        }
        for (JSONObject detail : checked) {
            JSONObject link = link(req.state, supplierId, detail.getIntValue("goodsId"));
            if (link == null) {
                link = new JSONObject(true);
                link.put("supplierId", supplierId);
                link.put("goodsId", detail.getIntValue("goodsId"));
                req.state.table("supplierGoods").add(link);
            }
            link.put("cost", money(detail.getBigDecimal("cost")));
        }
        return Reply.ok("添加成功");
    }

    private Object goodsUpdate(Req req) {
        JSONObject link = requireLink(req);
        BigDecimal cost = req.requireDecimal("cost");
        checkCost(cost);
        link.put("cost", money(cost));
        return Reply.ok("保存成功");
    }

    private Object goodsDelete(Req req) {
        req.state.remove("supplierGoods", requireLink(req));
        return Reply.ok("删除成功");
    }

    private static JSONObject requireLink(Req req) {
        int supplierId = req.requireInt("supplierId");
        int goodsId = req.requireInt("goodsId");
        JSONObject link = link(req.state, supplierId, goodsId);
        if (link == null) {
            throw new Fail("该供应商没有此商品");
        }
        return link;
    }

    private static void checkCost(BigDecimal cost) {
        if (cost == null || cost.signum() < 0 || cost.compareTo(MAX_COST) > 0) {
            throw new Fail("成本价须在0到9999.99之间");
        }
    }

    // ---- supply orders ----

    /** ResOrderGoods: goods tracked in stock whose quantity fell below the reorder level. */
    private Object orderDefaultGoods(Req req) {
        JSONArray rows = new JSONArray();
        for (JSONObject goods : req.state.rows("goods")) {
            if (goods.getIntValue("isValid") != 0 && goods.getIntValue("stockSwitch") == 1
                    && goods.getIntValue("quantity") < REORDER_LEVEL) {
                rows.add(orderGoods(req.state, goods));
            }
        }
        return Reply.ok("查询成功").fluentPut("rows", rows);
    }

    /** ResOrderGoods: the goods of the given barcodes (comma-joined); unknown codes are left out. */
    private Object orderGoodsByBarcodes(Req req) {
        JSONArray rows = new JSONArray();
        for (String code : req.require("barcodes").split(",")) {
            JSONObject goods = req.state.find("goods", "barcode", code.trim());
            if (goods != null && goods.getIntValue("isValid") != 0) {
                rows.add(orderGoods(req.state, goods));
            }
        }
        return Reply.ok("查询成功").fluentPut("rows", rows);
    }

    /**
     * suOrderDetail: JSON of the order lines (OrderGoods). The lines are grouped by supplier, one
     * order per supplier, each SUBMITED. Each line needs a known supplier and goods, a cost and a
     * quantity within the app's limits; the whole must stay under 1亿.
     */
    private Object orderCreate(Req req) {
        JSONArray lines;
        try {
            lines = JSON.parseArray(req.require("suOrderDetail"));
        } catch (JSONException e) {
            throw new Fail("参数格式错误：suOrderDetail");
        }
        if (lines == null || lines.isEmpty()) {
            throw new Fail("请添加订货商品");
        }
        Map<Integer, JSONArray> bySupplier = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject goods = liveGoods(req.state, line.getIntValue("goodsId"));
            if (goods == null) {
                throw new Fail("商品不存在");
            }
            if (req.state.find("suppliers", "id", line.getIntValue("supplierId")) == null) {
                throw new Fail("请为" + goods.getString("name") + "选择供货商");
            }
            BigDecimal cost = line.getBigDecimal("cost");
            BigDecimal qty = line.getBigDecimal("qty");
            if (cost == null || qty == null) {
                throw new Fail("请填写" + goods.getString("name") + "的进货价和数量");
            }
            checkCost(cost);
            if (qty.signum() <= 0 || qty.compareTo(MAX_QTY) > 0) {
                throw new Fail("订货数量须在1到999999之间");
            }
            JSONObject memo = new JSONObject(true);
            memo.put("goodsId", goods.getIntValue("id"));
            memo.put("name", goods.getString("name"));
            memo.put("barcode", goods.getString("barcode"));
            memo.put("cost", money(cost));
            memo.put("qty", qty.stripTrailingZeros().toPlainString());
            memo.put("goodsType", goods.getString("goodsType"));
            memo.put("url", goods.getString("url"));
            JSONArray memoList = bySupplier.get(line.getIntValue("supplierId"));
            if (memoList == null) {
                memoList = new JSONArray();
                bySupplier.put(line.getIntValue("supplierId"), memoList);
            }
            memoList.add(memo);
            total = total.add(cost.multiply(qty));
        }
        if (total.compareTo(MAX_ORDER) >= 0) {
            throw new Fail("订单金额必须小于1亿");
        }
        JSONArray ids = new JSONArray();
        for (Map.Entry<Integer, JSONArray> entry : bySupplier.entrySet()) {
            JSONObject order = new JSONObject(true);
            int id = req.state.nextId("supplyOrders");
            String now = now();
            order.put("id", id);
            order.put("supplierOrderNo", "SO" + now.substring(0, 10).replace("-", "") + String.format("%04d", id));
            order.put("createTime", now);
            order.put("supplierId", entry.getKey());
            snapshotSupplier(order, req.state.find("suppliers", "id", entry.getKey()));
            BigDecimal amount = BigDecimal.ZERO;
            for (int i = 0; i < entry.getValue().size(); i++) {
                JSONObject memo = entry.getValue().getJSONObject(i);
                amount = amount.add(memo.getBigDecimal("cost").multiply(memo.getBigDecimal("qty")));
            }
            order.put("supplierOrderAmount", money(amount));
            order.put("supplierOrderStatus", SUBMITED);
            order.put("memoList", entry.getValue());
            order.put("statusLog", new JSONArray());
            log(order, SUBMITED, now);
            req.state.table("supplyOrders").add(order);
            ids.add(id);
        }
        return Reply.ok("提交成功").fluentPut("ids", ids);
    }

    /** ResSupplyOrderList: newest first; q matched in order no, supplier, contact, phone and status. */
    private Object orderList(Req req) {
        int page = Math.max(1, req.intField("page", 1));
        int pnum = Math.max(1, req.intField("pnum", 20));
        String q = req.field("q") == null ? "" : req.field("q").trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : req.state.rows("supplyOrders")) {
            JSONObject view = orderView(req.state, order, false);
            if (q.isEmpty() || contains(view, q, "supplierOrderNo", "supplierName", "contacts", "contactPhone",
                    "supplierOrderStatus", "supplierOrderStatusStr")) {
                found.add(view);
            }
        }
        Collections.sort(found, (a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        JSONArray rows = new JSONArray();
        rows.addAll(page(found, page, pnum));
        return Reply.ok("查询成功").fluentPut("rows", rows).fluentPut("page", page).fluentPut("total", found.size());
    }

    /** ResSupplyOrderDetails: the order with its goods, and its status steps. */
    private Object orderDetail(Req req) {
        JSONObject order = req.state.require("supplyOrders", req.requireInt("id"), "订单不存在");
        return Reply.ok("查询成功").fluentPut("supplierOrderDetail", orderView(req.state, order, true))
                .fluentPut("orderStatusProcessList", process(order));
    }

    /** The store's own steps: cancel (CACELED) before delivery, confirm receipt (COMPLETED) of a delivery. */
    private Object orderUpdate(Req req) {
        JSONObject order = req.state.require("supplyOrders", req.requireInt("id"), "订单不存在");
        String next = req.require("updateOrderStatus");
        String status = order.getString("supplierOrderStatus");
        if (CACELED.equals(next)) {
            if (!SUBMITED.equals(status) && !COMMITED.equals(status)) {
                throw new Fail("订单" + STATUS_TEXT.get(status) + "，不能取消");
            }
        } else if (COMPLETED.equals(next)) {
            if (!DISTRIBUTION.equals(status)) {
                throw new Fail("订单" + STATUS_TEXT.get(status) + "，不能确认收货");
            }
        } else {
            throw new Fail("不支持的订单状态：" + next);
        }
        setStatus(order, next);
        return statusReply(order, "操作成功");
    }

    /** The supplier's steps: a SUBMITED order is confirmed, a confirmed one is sent out. */
    private Object orderRefurbish(Req req) {
        JSONObject order = req.state.require("supplyOrders", req.requireInt("id"), "订单不存在");
        String status = order.getString("supplierOrderStatus");
        if (SUBMITED.equals(status)) {
            setStatus(order, COMMITED);
        } else if (COMMITED.equals(status)) {
            setStatus(order, DISTRIBUTION);
        }
        return statusReply(order, "刷新成功");
    }

    private static Object statusReply(JSONObject order, String msg) {
        String status = order.getString("supplierOrderStatus");
        return Reply.ok(msg).fluentPut("supplierOrderStatus", status)
                .fluentPut("supplierOrderStatusStr", STATUS_TEXT.get(status))
                .fluentPut("orderStatusProcessList", process(order));
    }

    private static void setStatus(JSONObject order, String status) {
        // statusLog runs first so that a seed order with no log gets its earlier steps built
        // before log appends to it; without it, log would read a null statusLog array.
        statusLog(order);
        order.put("supplierOrderStatus", status);
        log(order, status, now());
    }

    /**
     * OrderStatusProcess list: the steps taken, each with its time, the last of them current; then,
     * for an order still under way, the steps still to come.
     */
    static JSONArray process(JSONObject order) {
        JSONArray log = statusLog(order);
        JSONArray steps = new JSONArray();
        for (int i = 0; i < log.size(); i++) {
            JSONObject entry = log.getJSONObject(i);
            steps.add(new JSONObject(true).fluentPut("statusStr", STATUS_TEXT.get(entry.getString("status")))
                    .fluentPut("isCurrentStatus", i == log.size() - 1 ? 1 : 0)
                    .fluentPut("desc", entry.getString("time")));
        }
        String status = order.getString("supplierOrderStatus");
        if (!CACELED.equals(status)) {
            // For SUBMITED (index 0) this adds the three later steps as pending. For COMPLETED
            // (index 3) it adds none.
            for (int i = FLOW.indexOf(status) + 1; i < FLOW.size(); i++) {
                steps.add(new JSONObject(true).fluentPut("statusStr", STATUS_TEXT.get(FLOW.get(i)))
                        .fluentPut("isCurrentStatus", 0).fluentPut("desc", ""));
            }
        }
        return steps;
    }

    /** The order's step log; a seed order without one gets the steps up to its status, at its time. */
    private static JSONArray statusLog(JSONObject order) {
        JSONArray log = order.getJSONArray("statusLog");
        if (log == null) {
            log = new JSONArray();
            order.put("statusLog", log);
            String status = order.getString("supplierOrderStatus");
            String time = order.getString("createTime");
            // For example, a seed order at DISTRIBUTION gets SUBMITED, COMMITED and DISTRIBUTION,
            // all stamped with its createTime. A CACELED one gets SUBMITED and then CACELED.
            int reached = CACELED.equals(status) ? 0 : FLOW.indexOf(status);
            for (int i = 0; i <= reached; i++) {
                log.add(new JSONObject(true).fluentPut("status", FLOW.get(i)).fluentPut("time", time));
            }
            if (CACELED.equals(status)) {
                log.add(new JSONObject(true).fluentPut("status", CACELED).fluentPut("time", time));
            }
        }
        return log;
    }

    private static void log(JSONObject order, String status, String time) {
        order.getJSONArray("statusLog").add(new JSONObject(true).fluentPut("status", status).fluentPut("time", time));
    }

    /** SupplyOrder as the app reads it; the supplier's name and contact from the order or the supplier. */
    private static JSONObject orderView(State state, JSONObject order, boolean withGoods) {
        JSONObject view = new JSONObject(true);
        view.put("id", order.getIntValue("id"));
        view.put("supplierOrderNo", order.getString("supplierOrderNo"));
        view.put("createTime", order.getString("createTime"));
        view.put("supplierId", order.getString("supplierId"));
        JSONObject supplier = state.find("suppliers", "id", order.get("supplierId"));
        if (!order.containsKey("supplierName") && supplier != null) {
            snapshotSupplier(view, supplier);
        } else {
            view.put("supplierName", order.getString("supplierName"));
            view.put("contacts", order.getString("contacts"));
            view.put("contactPhone", order.getString("contactPhone"));
        }
        view.put("supplierOrderAmount", order.getBigDecimal("supplierOrderAmount"));
        String status = order.getString("supplierOrderStatus");
        view.put("supplierOrderStatus", status);
        view.put("supplierOrderStatusStr", STATUS_TEXT.get(status));
        if (withGoods) {
            view.put("memoList", order.getJSONArray("memoList") == null ? new JSONArray() : order.getJSONArray("memoList"));
        }
        return view;
    }

    private static void snapshotSupplier(JSONObject order, JSONObject supplier) {
        order.put("supplierName", supplier.getString("name"));
        order.put("contacts", supplier.getString("contacts"));
        order.put("contactPhone", supplier.getString("contactPhone"));
    }

    /**
     * OrderGoods: barcode, goodsId, name and every supplier delivering the goods with its cost
     * (supplierDetailList; the app takes the cheapest when there is exactly one cheapest).
     */
    private static JSONObject orderGoods(State state, JSONObject goods) {
        JSONObject row = new JSONObject(true);
        row.put("barcode", goods.getString("barcode"));
        row.put("goodsId", goods.getIntValue("id"));
        row.put("name", goods.getString("name"));
        JSONArray details = new JSONArray();
        for (JSONObject link : state.rows("supplierGoods")) {
            JSONObject supplier = state.find("suppliers", "id", link.get("supplierId"));
            if (link.getIntValue("goodsId") == goods.getIntValue("id") && supplier != null) {
                details.add(new JSONObject(true).fluentPut("supplierId", supplier.getIntValue("id"))
                        .fluentPut("supplierName", supplier.getString("name"))
                        .fluentPut("mnemonicCode", supplier.getString("mnemonicCode"))
                        .fluentPut("contacts", supplier.getString("contacts"))
                        .fluentPut("contactPhone", supplier.getString("contactPhone"))
                        .fluentPut("cost", link.getBigDecimal("cost")));
            }
        }
        row.put("supplierDetailList", details);
        return row;
    }

    // ---- helpers ----

    private static JSONObject supplierSummary(JSONObject supplier) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "mnemonicCode", "contacts", "contactPhone", "createTime", "updateTime"}) {
            row.put(key, supplier.get(key));
        }
        return row;
    }

    private static JSONObject supplierFull(JSONObject supplier) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "mnemonicCode", "contacts", "contactPhone", "address", "descr"}) {
            row.put(key, supplier.get(key));
        }
        return row;
    }

    private static List<JSONObject> links(State state, int supplierId) {
        List<JSONObject> links = new ArrayList<>();
        for (JSONObject link : state.rows("supplierGoods")) {
            if (link.getIntValue("supplierId") == supplierId) {
                links.add(link);
            }
        }
        return links;
    }

    private static JSONObject link(State state, int supplierId, int goodsId) {
        for (JSONObject link : links(state, supplierId)) {
            if (link.getIntValue("goodsId") == goodsId) {
                return link;
            }
        }
        return null;
    }

    /** The goods row of this id, or null when there is none or it was deleted. */
    private static JSONObject liveGoods(State state, int goodsId) {
        JSONObject goods = state.find("goods", "id", goodsId);
        return goods == null || (goods.containsKey("isValid") && goods.getIntValue("isValid") == 0) ? null : goods;
    }

    private static boolean contains(JSONObject row, String q, String... fields) {
        for (String field : fields) {
            String value = row.getString(field);
            if (value != null && value.toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> page(List<JSONObject> rows, int page, int pnum) {
        // With 45 rows and pnum 20, page 3 gives rows 40 to 44. A page past the end gives an empty
        // list.
        int from = Math.min(rows.size(), (page - 1) * pnum);
        return rows.subList(from, Math.min(rows.size(), from + pnum));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
