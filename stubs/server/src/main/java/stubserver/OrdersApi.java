package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend: the sales list and order detail (statistics), and refunds.
 * <p>
 * Orders live in the shared table "orders", one row per order with the fields the app's beans
 * read (orderNo, orderType, createTime, payment, paymentDetail, orderDiscountDetail, memo as JSON
 * text, subtotal, totalDue...). Sales come from {@code v2/cashier/topay} (PAYMENT) and
 * {@code cashier/shopcard/topay} (PAYMENT_SCARD). A refund adds a REFUND row and, when goods are
 * kept, a SECOND_ORDER row with the goods and payments left; both carry the sale's number in
 * associatedOrderNo. The sale's number stays the one to look up: it finds the latest second order.
 */
public class OrdersApi implements Api {

    static final String PAYMENT = "PAYMENT";
    static final String REFUND = "REFUND";
    static final String SECOND_ORDER = "SECOND_ORDER";
    static final String PAYMENT_SCARD = "PAYMENT_SCARD";

    @Override
    public void register(Routes routes) {
        routes.main("order/list", this::orderList);
        routes.main("order/detail", this::orderDetail);
        routes.main("v2/cashier/refund/query", this::refundQuery);
        routes.main("v2/cashier/refund", this::refund);
    }

    /** OrderListBean: newest first, second orders left out; q finds order numbers containing it. */
    private Object orderList(Req req) {
        int page = Math.max(req.intField("page", 1), 1);
        int pnum = Math.max(req.intField("pnum", 20), 1);
        String q = req.field("q");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : req.state.rows("orders")) {
            if (SECOND_ORDER.equals(type(row))) {
                continue;
            }
            if (q != null && !q.trim().isEmpty() && !text(row, "orderNo").contains(q.trim())) {
                continue;
            }
            found.add(row);
        }
        Collections.reverse(found);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * pnum; i < Math.min(found.size(), page * pnum); i++) {
            JSONObject row = found.get(i);
            rows.add(new JSONObject(true)
                    .fluentPut("orderNo", text(row, "orderNo"))
                    .fluentPut("createTime", time(row))
                    .fluentPut("orderType", type(row))
                    .fluentPut("orderTypeStr", typeName(type(row)))
                    .fluentPut("subtotal", amount(row, "subtotal").toPlainString())
                    .fluentPut("totalDue", amount(row, "totalDue").toPlainString())
                    .fluentPut("payment", text(row, "payment"))
                    .fluentPut("memberId", row.getIntValue("memberId"))
                    .fluentPut("register", text(row, "register"))
                    .fluentPut("salesperson", opid(row)));
        }
        return Reply.ok("查询成功").fluentPut("page", page).fluentPut("total", found.size())
                .fluentPut("rows", rows).fluentPut("paymentTypeDict", new JSONArray());
    }

    /** OrderDetailBean: the sale, its refunds, the goods left after them, and the operator names. */
    private Object orderDetail(Req req) {
        JSONObject sale = sale(req.state, req.require("orderNo"));
        JSONArray refunds = new JSONArray();
        for (JSONObject row : related(req.state, sale, REFUND)) {
            refunds.add(entity(row, sale));
        }
        JSONObject current = current(req.state, sale);
        JSONObject second = current != null && SECOND_ORDER.equals(type(current)) ? entity(current, sale) : null;
        JSONObject order = entity(sale, sale);
        order.put("finalDue", remaining(req.state, sale).toPlainString());
        JSONArray operators = new JSONArray();
        for (JSONObject operator : req.state.rows("operators")) {
            operators.add(new JSONObject(true).fluentPut("id", operator.getIntValue("id"))
                    .fluentPut("name", operator.getString("name")));
        }
        return Reply.ok("查询成功").fluentPut("order", order).fluentPut("refundList", refunds)
                .fluentPut("secondOrder", second).fluentPut("operatorDict", operators);
    }

    /** RefundBean: what is left of the sale to refund (memo as an array), and the refunds so far. */
    private Object refundQuery(Req req) {
        JSONObject sale = sale(req.state, req.require("orderNo"));
        if (!PAYMENT.equals(type(sale))) {
            throw new Fail("该订单不支持退款");
        }
        JSONObject current = current(req.state, sale);
        if (current == null) {
            throw new Fail("该订单已全部退款");
        }
        JSONArray refunds = new JSONArray();
        for (JSONObject row : related(req.state, sale, REFUND)) {
            refunds.add(refundBean(row, sale));
        }
        return Reply.ok("查询成功").fluentPut("order", refundBean(current, sale)).fluentPut("refundList", refunds);
    }

    /**
     * RefundSuccess. Refuses a refund of the order as it was before an earlier refund, an amount
     * above what is left of it, a type refunded more than it paid (cash may stand in for any), a
     * split that does not add up, and more goods than are left.
     */
    private Object refund(Req req) {
        State state = req.state;
        JSONObject sale = sale(state, req.require("originalOrderNo"));
        JSONObject current = current(state, sale);
        if (current == null) {
            throw new Fail("该订单已全部退款");
        }
        BigDecimal refundAmount = req.requireDecimal("refundAmount");
        BigDecimal left = amount(current, "totalDue");
        if (refundAmount.signum() <= 0) {
            throw new Fail("退款金额必须大于0");
        }
        if (refundAmount.compareTo(left) > 0) {
            throw new Fail("退款金额超过订单实付金额");
        }
        if (!text(current, "orderNo").equals(req.require("orderNo"))) {
            throw new Fail("订单已变更，请重新查询");
        }
        JSONArray refundDetail = array(req.require("refundPaymentDetail"));
        Map<String, BigDecimal> paid = byType(array(current.get("paymentDetail")));
        BigDecimal sum = BigDecimal.ZERO;
        for (Object item : refundDetail) {
            JSONObject refund = (JSONObject) item;
            String type = refund.getString("type");
            BigDecimal price = decimal(refund.get("price"));
            if (price.signum() <= 0) {
                throw new Fail("退款金额必须大于0");
            }
            if (!"CASH".equals(type)) {
                BigDecimal typePaid = paid.get(type);
                if (typePaid == null || price.compareTo(typePaid) > 0) {
                    throw new Fail("退款金额超过" + paymentName(type) + "实付金额");
                }
            }
            sum = sum.add(price);
        }
        if (sum.compareTo(refundAmount) != 0) {
            throw new Fail("退款方式金额合计与退款金额不符");
        }
        JSONArray refundMemo = array(req.require("refundMemo"));
        Map<String, BigDecimal> leftQty = new LinkedHashMap<>();
        for (Object item : array(current.get("memo"))) {
            JSONObject goods = (JSONObject) item;
            leftQty.merge(goods.getString("goodId"), decimal(goods.get("qty")), BigDecimal::add);
        }
        for (Object item : refundMemo) {
            JSONObject goods = (JSONObject) item;
            BigDecimal qty = leftQty.get(goods.getString("goodId"));
            if (qty == null || decimal(goods.get("qty")).compareTo(qty) > 0) {
                throw new Fail("退货数量超过可退数量：" + goods.getString("name"));
            }
            leftQty.put(goods.getString("goodId"), qty.subtract(decimal(goods.get("qty"))));
        }

        String now = now();
        JSONArray refundPayments = new JSONArray();
        for (Object item : refundDetail) {
            JSONObject refund = (JSONObject) item;
            refundPayments.add(payment(refund.getString("type"), decimal(refund.get("price"))));
        }
        JSONObject refundOrder = newOrder(state, REFUND, sale, now, req.session().opid());
        refundOrder.put("payment", req.require("refundPayment"));
        refundOrder.put("paymentDetail", refundPayments.toJSONString());
        refundOrder.put("totalDue", money(refundAmount));
        refundOrder.put("subtotal", money(refundAmount));
        refundOrder.put("totalQty", req.field("refundTotalQty"));
        refundOrder.put("memo", refundMemo.toJSONString());
        state.table("orders").add(refundOrder);

        if (req.has("memo")) {
            JSONArray kept = array(req.field("memo"));
            BigDecimal subtotal = BigDecimal.ZERO;
            BigDecimal original = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            for (Object item : kept) {
                JSONObject goods = (JSONObject) item;
                subtotal = subtotal.add(decimal(goods.get("retail")).multiply(decimal(goods.get("qty"))));
                original = original.add(decimal(goods.get("originalPrice")).multiply(decimal(goods.get("qty"))));
                qty = qty.add(decimal(goods.get("qty")));
            }
            JSONArray keptPayments = keptPayments(array(current.get("paymentDetail")), refundDetail);
            JSONObject second = newOrder(state, SECOND_ORDER, sale, now, req.session().opid());
            second.put("payment", types(keptPayments));
            second.put("paymentDetail", keptPayments.toJSONString());
            second.put("totalDue", money(left.subtract(refundAmount)));
            second.put("subtotal", money(subtotal));
            second.put("totalOriginalPrice", money(original));
            second.put("totalQty", qty.stripTrailingZeros().toPlainString());
            second.put("memo", kept.toJSONString());
            state.table("orders").add(second);
        }
        state.log("refunds").add(refundOrder);
        JSONObject order = new JSONObject(true)
                .fluentPut("orderNo", text(refundOrder, "orderNo"))
                .fluentPut("associatedOrderNo", text(sale, "orderNo"))
                .fluentPut("createTime", now)
                .fluentPut("payment", text(refundOrder, "payment"))
                .fluentPut("paymentDetail", text(refundOrder, "paymentDetail"))
                .fluentPut("paymentStr", typeNames(refundPayments))
                .fluentPut("thirdPartyMessage", "")
                .fluentPut("totalDue", money(refundAmount));
        return Reply.ok("退款成功").fluentPut("order", order).fluentPut("thirdPartyMessage", "");
    }

    /**
     * The payments left after a refund: each refund comes off its own type, cash refunded beyond
     * the cash paid comes off the other types in order.
     */
    private static JSONArray keptPayments(JSONArray paid, JSONArray refunds) {
        Map<String, BigDecimal> left = byType(paid);
        BigDecimal overflow = BigDecimal.ZERO;
        for (Object item : refunds) {
            JSONObject refund = (JSONObject) item;
            String type = refund.getString("type");
            BigDecimal have = left.containsKey(type) ? left.get(type) : BigDecimal.ZERO;
            BigDecimal rest = have.subtract(decimal(refund.get("price")));
            left.put(type, rest.max(BigDecimal.ZERO));
            if (rest.signum() < 0) {
                overflow = overflow.add(rest.negate());
            }
        }
        for (Map.Entry<String, BigDecimal> entry : left.entrySet()) {
            BigDecimal take = entry.getValue().min(overflow);
            entry.setValue(entry.getValue().subtract(take));
            overflow = overflow.subtract(take);
        }
        JSONArray kept = new JSONArray();
        for (Map.Entry<String, BigDecimal> entry : left.entrySet()) {
            if (entry.getValue().signum() > 0) {
                kept.add(payment(entry.getKey(), entry.getValue()));
            }
        }
        return kept;
    }

    // ---- shared with ShopCardApi ----

    /** A new order row of this type, numbered, timed and tied to the sale (null for a sale). */
    static JSONObject newOrder(State state, String type, JSONObject sale, String now, int opid) {
        JSONObject store = state.obj("store");
        JSONObject row = new JSONObject(true);
        row.put("orderNo", newOrderNo(state));
        row.put("associatedOrderNo", sale == null ? null : text(sale, "orderNo"));
        row.put("orderType", type);
        row.put("createTime", now);
        row.put("storeId", store.getIntValue("storeId"));
        row.put("register", store.getString("register"));
        row.put("opid", opid);
        if (sale != null) {
            row.put("memberId", sale.getIntValue("memberId"));
            row.put("memberCardNo", sale.getString("memberCardNo"));
            row.put("orderDiscountDetail", sale.get("orderDiscountDetail"));
        }
        return row;
    }

    /** An order number of digits, not yet used: the day and a sequence. */
    static String newOrderNo(State state) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        int seq = state.table("orders").size() + 1;
        String orderNo;
        do {
            orderNo = day + String.format(Locale.ROOT, "%06d", seq++);
        } while (state.find("orders", "orderNo", orderNo) != null);
        return orderNo;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JSONObject payment(String type, BigDecimal price) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("price", money(price))
                .fluentPut("name", paymentName(type));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A JSON array held as text (as the app sends it) or as an array; empty when absent. */
    static JSONArray array(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return new JSONArray();
        }
        try {
            JSONArray array = JSON.parseArray(value.toString());
            return array == null ? new JSONArray() : array;
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new Fail("请求内容格式错误");
        }
    }

    static BigDecimal decimal(Object value) {
        try {
            return value == null || value.toString().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    // ---- reading the order rows ----

    /** The sale an order number belongs to (the number of a refund or second order leads to it). */
    private static JSONObject sale(State state, String orderNo) {
        JSONObject row = state.find("orders", "orderNo", orderNo);
        if (row == null) {
            throw new Fail("订单不存在");
        }
        if (REFUND.equals(type(row)) || SECOND_ORDER.equals(type(row))) {
            JSONObject sale = state.find("orders", "orderNo", row.get("associatedOrderNo"));
            return sale == null ? row : sale;
        }
        return row;
    }

    /** The sale's refunds or second orders, oldest first. */
    private static List<JSONObject> related(State state, JSONObject sale, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : state.rows("orders")) {
            if (type.equals(type(row)) && text(sale, "orderNo").equals(text(row, "associatedOrderNo"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * What is left of the sale: the sale itself, the second order of the latest refund, or null
     * when the latest refund took everything.
     */
    private static JSONObject current(State state, JSONObject sale) {
        JSONObject current = sale;
        for (JSONObject row : state.rows("orders")) {
            if (text(sale, "orderNo").equals(text(row, "associatedOrderNo"))) {
                if (SECOND_ORDER.equals(type(row))) {
                    current = row;
                } else if (REFUND.equals(type(row))) {
                    current = null;
                }
            }
        }
        return current;
    }

    private static BigDecimal remaining(State state, JSONObject sale) {
        JSONObject current = current(state, sale);
        return current == null ? BigDecimal.ZERO.setScale(2) : amount(current, "totalDue");
    }

    /** OrderEntity: amounts as text, memo and payment details as JSON text. */
    private static JSONObject entity(JSONObject row, JSONObject sale) {
        return new JSONObject(true)
                .fluentPut("orderNo", text(row, "orderNo"))
                .fluentPut("associatedOrderNo", row.containsKey("associatedOrderNo") && row.get("associatedOrderNo") != null
                        ? text(row, "associatedOrderNo") : text(sale, "orderNo"))
                .fluentPut("orderType", type(row))
                .fluentPut("orderTypeStr", typeName(type(row)))
                .fluentPut("createTime", time(row))
                .fluentPut("subtotal", amount(row, "subtotal").toPlainString())
                .fluentPut("totalDue", amount(row, "totalDue").toPlainString())
                .fluentPut("finalDue", amount(row, "totalDue").toPlainString())
                .fluentPut("totalOriginalPrice", amount(row.containsKey("totalOriginalPrice") ? row : null,
                        "totalOriginalPrice").toPlainString())
                .fluentPut("totalQty", decimal(row.get("totalQty")).setScale(0, RoundingMode.HALF_UP).intValue())
                .fluentPut("memberId", row.getIntValue("memberId"))
                .fluentPut("memberCardNo", row.getString("memberCardNo"))
                .fluentPut("opid", opid(row))
                .fluentPut("register", text(row, "register"))
                .fluentPut("payment", text(row, "payment"))
                .fluentPut("paymentDetail", array(row.get("paymentDetail")).toJSONString())
                .fluentPut("orderDiscountDetail", array(row.get("orderDiscountDetail")).toJSONString())
                .fluentPut("memo", array(row.get("memo")).toJSONString());
    }

    /** refund.data.OrderBean: numbers as numbers, memo as an array with nothing picked yet. */
    private static JSONObject refundBean(JSONObject row, JSONObject sale) {
        JSONArray memo = new JSONArray();
        for (Object item : array(row.get("memo"))) {
            JSONObject goods = (JSONObject) ((JSONObject) item).clone();
            goods.put("refundQty", 0);
            memo.add(goods);
        }
        return new JSONObject(true)
                .fluentPut("orderNo", text(row, "orderNo"))
                .fluentPut("associatedOrderNo", text(sale, "orderNo"))
                .fluentPut("register", text(row, "register"))
                .fluentPut("subtotal", amount(row, "subtotal"))
                .fluentPut("totalDue", amount(row, "totalDue"))
                .fluentPut("totalQty", decimal(row.get("totalQty")))
                .fluentPut("payment", text(row, "payment"))
                .fluentPut("paymentDetail", array(row.get("paymentDetail")).toJSONString())
                .fluentPut("salesperson", opid(row))
                .fluentPut("createTime", time(row))
                .fluentPut("memberId", row.getIntValue("memberId"))
                .fluentPut("memberCardNo", row.getString("memberCardNo"))
                .fluentPut("orderDiscountDetail", array(row.get("orderDiscountDetail")).toJSONString())
                .fluentPut("memo", memo)
                .fluentPut("opid", opid(row))
                .fluentPut("thirdPartyMessage", "");
    }

    private static String type(JSONObject row) {
        String type = row.getString("orderType");
        return type == null || type.isEmpty() ? PAYMENT : type;
    }

    private static String typeName(String type) {
        switch (type) {
            case REFUND:
                return "退款";
            case SECOND_ORDER:
                return "剩余订单";
            case PAYMENT_SCARD:
                return "购物卡开卡";
            default:
                return "收银";
        }
    }

    private static final String[][] PAYMENT_NAMES = {{"CASH", "现金"}, {"WEIXIN", "微信"}, {"ALIPAY", "支付宝"},
            {"BANK_CARD", "银联"}, {"SHOPPINGCARD", "购物卡"}, {"COUPON", "优惠券"}, {"M_CARD", "会员卡"}, {"OTHER", "其他"}};

    static String paymentName(String type) {
        for (String[] name : PAYMENT_NAMES) {
            if (name[0].equals(type)) {
                return name[1];
            }
        }
        return type;
    }

    private static String typeNames(JSONArray payments) {
        StringBuilder names = new StringBuilder();
        for (Object item : payments) {
            names.append(names.length() == 0 ? "" : ",").append(((JSONObject) item).getString("name"));
        }
        return names.toString();
    }

    private static String types(JSONArray payments) {
        StringBuilder types = new StringBuilder();
        for (Object item : payments) {
            types.append(types.length() == 0 ? "" : ",").append(((JSONObject) item).getString("type"));
        }
        return types.toString();
    }

    private static Map<String, BigDecimal> byType(JSONArray payments) {
        Map<String, BigDecimal> byType = new LinkedHashMap<>();
        for (Object item : payments) {
            JSONObject payment = (JSONObject) item;
            byType.merge(payment.getString("type"), decimal(payment.get("price")), BigDecimal::add);
        }
        return byType;
    }

    private static String text(JSONObject row, String field) {
        Object value = row.get(field);
        return value == null ? "" : value.toString();
    }

    private static BigDecimal amount(JSONObject row, String field) {
        return row == null ? BigDecimal.ZERO.setScale(2) : decimal(row.get(field)).setScale(2, RoundingMode.HALF_UP);
    }

    private static int opid(JSONObject row) {
        return row.containsKey("opid") ? row.getIntValue("opid") : row.getIntValue("salesperson");
    }

    /** createTime as the app prints it; a time in ms (as the register sends receiveTime) is formatted. */
    private static String time(JSONObject row) {
        Object value = row.get("createTime");
        if (value instanceof Number) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(((Number) value).longValue()));
        }
        return value == null ? "" : value.toString();
    }
}
