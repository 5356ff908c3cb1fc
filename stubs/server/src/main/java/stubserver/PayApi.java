package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the app's backend: checkout. {@code v2/cashier/topay} takes a sale (online, or an
 * offline bill uploaded later), charges its payments (shopping cards lose their share of the
 * balance, goods with stock their quantity) and records it as a PAYMENT row of the shared table
 * "orders" (see {@link OrdersApi}); {@code cashier/authenticate} checks the register's session.
 * The shopping-card look-up of the mixed payment is {@link ShopCardApi}'s.
 *
 * <p>Besides OrdersApi's fields a sale's row keeps seqNum, isOfflineOrder, buyChannel,
 * thirdPartyPayment and the paymentMsg answered.
 */
public class PayApi implements Api {

    static final String ORDERS = "orders";

    @Override
    public void register(Routes routes) {
        routes.main("v2/cashier/topay", this::toPay);
        routes.main("cashier/authenticate", this::authenticate);
    }

    /**
     * PayBean: status, msg, orderStatus "SUCCESS", orderNo and paymentMsg, one per payment line
     * ({title, payment, price, detail{balance, buyerLogonId, cardNo, paymentRegister,
     * paymentTradeNo}}). The lines must add up to totalDue; a WeChat or Alipay line needs a pay
     * code, a card line a card with the balance. An offline bill keeps its own orderNo and is
     * answered with status 2 when it came before.
     */
    private Object toPay(Req req) {
        String payment = req.require("payment");
        JSONArray details = JSON.parseArray(req.require("paymentDetail"));
        BigDecimal totalDue = req.requireDecimal("totalDue");
        String memo = req.require("memo");
        String seqNum = req.require("seqNum");
        boolean offline = req.intField("isOfflineOrder", 0) == 1;
        JSONObject store = req.session().store;

        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(req.longField("receiveTime", System.currentTimeMillis())));
        JSONObject order = OrdersApi.newOrder(req.state, OrdersApi.PAYMENT, null, createTime,
                req.intField("salesperson", req.session().opid()));
        if (offline) {
            // An offline bill keeps the number the register gave it ("9...").
            if (req.state.find(ORDERS, "orderNo", req.require("orderNo")) != null) {
                throw new Fail(2, "订单已上传");
            }
            order.put("orderNo", req.require("orderNo"));
        }
        String orderNo = order.getString("orderNo");

        BigDecimal paid = BigDecimal.ZERO;
        for (Object each : details) {
            JSONObject detail = (JSONObject) each;
            BigDecimal price = detail.getBigDecimal("price");
            if (price == null || price.signum() <= 0) {
                throw new Fail("支付金额有误");
            }
            paid = paid.add(price);
        }
        if (details.isEmpty() || paid.compareTo(totalDue) != 0) {
            throw new Fail("支付金额与应收金额不符");
        }

        // Checks every line before anything is charged.
        String authCode = req.field("authCode");
        for (Object each : details) {
            JSONObject detail = (JSONObject) each;
            String type = detail.getString("type");
            if (!payment.contains(type)) {
                throw new Fail("支付方式有误");
            }
            if (!offline && ("WEIXIN".equals(type) || "ALIPAY".equals(type))) {
                if (!type.equals(req.field("thirdPartyPayment")) || !validPayCode(type, authCode)) {
                    throw new Fail("付款码无效，请重新扫码");
                }
            } else if ("SHOPPINGCARD".equals(type)) {
                JSONObject card = req.state.find("shopCards", "cardNo", detail.getString("cardNo"));
                if (card == null) {
                    throw new Fail("购物卡不存在");
                }
                if (card.getBigDecimal("balance").compareTo(detail.getBigDecimal("price")) < 0) {
                    throw new Fail("购物卡余额不足");
                }
            }
        }

        JSONArray paymentMsg = new JSONArray();
        for (Object each : details) {
            JSONObject detail = (JSONObject) each;
            String type = detail.getString("type");
            JSONObject info = new JSONObject(true);
            info.put("paymentRegister", store.getString("register"));
            if ("WEIXIN".equals(type) || "ALIPAY".equals(type)) {
                info.put("paymentTradeNo", orderNo + type.charAt(0) + authCode.substring(authCode.length() - 6));
                info.put("buyerLogonId", "ALIPAY".equals(type) ? "buyer***" + authCode.substring(authCode.length() - 4) : "");
            } else if ("SHOPPINGCARD".equals(type)) {
                JSONObject card = req.state.find("shopCards", "cardNo", detail.getString("cardNo"));
                BigDecimal balance = card.getBigDecimal("balance").subtract(detail.getBigDecimal("price"));
                card.put("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                info.put("cardNo", card.getString("cardNo"));
                info.put("balance", card.getString("balance"));
            }
            JSONObject msg = new JSONObject(true);
            msg.put("title", title(type) + "支付");
            msg.put("payment", type);
            msg.put("price", detail.getBigDecimal("price"));
            msg.put("detail", info);
            paymentMsg.add(msg);
        }

        JSONArray memoLines = JSON.parseArray(memo);
        takeStock(req.state, memoLines);
        int memberId = req.intField("memberId", req.intField("memberID", 0));
        JSONObject member = req.state.find("members", "id", memberId);
        if (member != null) {
            member.put("accumulativeTotal", new BigDecimal(member.getString("accumulativeTotal")).add(totalDue)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
        }

        order.put("memberId", memberId);
        order.put("memberCardNo", req.field("memberCardNo") == null ? "" : req.field("memberCardNo"));
        order.put("memberName", member == null ? "" : member.getString("name"));
        order.put("payment", payment);
        order.put("paymentDetail", details.toJSONString());
        order.put("orderDiscountDetail", req.field("orderDiscountDetail") == null ? "[]" : req.field("orderDiscountDetail"));
        order.put("totalOriginalPrice", req.field("totalOriginalPrice"));
        order.put("subtotal", req.field("subtotal"));
        order.put("totalDue", totalDue.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("finalDue", totalDue.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("totalQty", new BigDecimal(req.field("totalQty") == null ? "0" : req.field("totalQty")).intValue());
        order.put("memo", memo);
        order.put("seqNum", seqNum);
        order.put("isOfflineOrder", offline ? 1 : 0);
        order.put("buyChannel", req.field("buyChannel"));
        order.put("thirdPartyPayment", req.field("thirdPartyPayment"));
        order.put("paymentMsg", paymentMsg);
        req.state.table(ORDERS).add(order);

        return Reply.ok("支付成功")
                .fluentPut("orderStatus", "SUCCESS")
                .fluentPut("orderNo", orderNo)
                .fluentPut("paymentMsg", paymentMsg);
    }

    /** BaseEntity: the session already passed (else 9001); each check is kept in the log "authenticate". */
    private Object authenticate(Req req) {
        JSONObject record = new JSONObject(true);
        record.put("opid", req.session().opid());
        record.put("register", req.session().store.getString("register"));
        req.state.log("authenticate").add(record);
        return Reply.ok("认证成功");
    }

    /**
     * WeChat codes are 18 digits starting 10-15; Alipay codes 16-24 digits starting 25-30.
     */
    private static boolean validPayCode(String type, String code) {
        if (code == null || !code.matches("\\d+")) {
            return false;
        }
        int head = Integer.parseInt(code.substring(0, 2));
        if ("WEIXIN".equals(type)) {
            return code.length() == 18 && head >= 10 && head <= 15;
        }
        return code.length() >= 16 && code.length() <= 24 && head >= 25 && head <= 30;
    }

    private static String title(String type) {
        switch (type) {
            case "CASH":
                return "现金";
            case "WEIXIN":
                return "微信";
            case "ALIPAY":
                return "支付宝";
            case "BANK_CARD":
                return "银联";
            case "SHOPPINGCARD":
                return "购物卡";
            default:
                return "其他";
        }
    }

    /** Goods with stockSwitch 1 lose the quantity sold (weighed goods their weight). */
    private static void takeStock(State state, JSONArray memoLines) {
        for (Object each : memoLines) {
            JSONObject line = (JSONObject) each;
            JSONObject goods = state.find("goods", "id", line.getIntValue("goodId"));
            if (goods != null && goods.getIntValue("stockSwitch") == 1 && goods.containsKey("quantity")) {
                BigDecimal left = goods.getBigDecimal("quantity").subtract(line.getBigDecimal("qty"));
                goods.put("quantity", left.stripTrailingZeros().scale() <= 0 ? (Object) left.intValue() : left);
            }
        }
    }
}
