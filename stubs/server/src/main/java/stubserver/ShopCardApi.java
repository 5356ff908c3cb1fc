/*
 * Serves the shopping-card routes from the in-memory state. Look-up and the existence check read
 * the shopCards table. The channel list returns every pay channel except SHOPPINGCARD, whatever
 * its switch. toPay makes every check before its first write, so a refused sale leaves the state
 * unchanged.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's backend: shopping cards. Look-up (also used by the cashier's mixed
 * payment), the card-number check, the pay channels of a card sale, and the sale itself, which
 * creates the cards in seed "shopCards" and records a PAYMENT_SCARD order in "orders".
 */
public class ShopCardApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.main("cashier/shopcard/detail", this::detail);
        routes.main("promotion/shopcard/isexist", this::isExist);
        routes.main("cashier/acquire/channel", this::channels);
        routes.main("cashier/shopcard/topay", this::toPay);
    }

    /** ShoppingCardBean / ResShopCardBean. */
    private Object detail(Req req) {
        JSONObject card = req.state.find("shopCards", "cardNo", req.require("cardNo"));
        if (card == null) {
            throw new Fail("购物卡不存在");
        }
        return Reply.ok("查询成功").fluentPut("shopcardDetail", new JSONObject(true)
                .fluentPut("cardNo", card.getString("cardNo"))
                .fluentPut("createTime", card.getString("createTime"))
                .fluentPut("initAmount", card.getString("initAmount"))
                .fluentPut("balance", card.getString("balance"))
                .fluentPut("memo", card.getString("memo"))
                .fluentPut("totalDue", card.getString("totalDue")));
    }

    /** CardExistBean: a number in use comes back with exist=true and the message to show. */
    private Object isExist(Req req) {
        boolean exist = req.state.find("shopCards", "cardNo", req.require("cardNo")) != null;
        return Reply.ok(exist ? "该卡号已存在" : "卡号可用").fluentPut("exist", exist);
    }

    /** PayTypeBean: the store's pay channels a card can be bought with (not with a card). */
    private Object channels(Req req) {
        JSONArray rows = new JSONArray();
        for (JSONObject channel : req.state.rows("paymentChannels")) {
            if (!"SHOPPINGCARD".equals(channel.getString("channel"))) {
                rows.add(new JSONObject(true)
                        .fluentPut("channel", channel.getString("channel"))
                        .fluentPut("name", channel.getString("name"))
                        .fluentPut("paymentSwitch", channel.getIntValue("paymentSwitch"))
                        .fluentPut("url", channel.getString("url")));
            }
        }
        return Reply.ok("查询成功").fluentPut("rows", rows);
    }

    /**
     * PayBean. Refuses a card number in use (or twice in the sale), an amount of 0 or less, a
     * channel that is off, a code payment without a code, and payments that do not add up to
     * totalDue.
     */
    private Object toPay(Req req) {
        State state = req.state;
        String channelName = req.require("payment");
        JSONObject channel = state.find("paymentChannels", "channel", channelName);
        if (channel == null || channel.getIntValue("paymentSwitch") != 1) {
            throw new Fail("该支付方式未开通");
        }
        if (("ALIPAY".equals(channelName) || "WEIXIN".equals(channelName)) && !req.has("authCode")) {
            throw new Fail("缺少付款码");
        }
        BigDecimal subtotal = req.requireDecimal("subtotal");
        BigDecimal totalDue = req.requireDecimal("totalDue");
        JSONArray cards = OrdersApi.array(req.require("detail"));
        if (cards.isEmpty()) {
            throw new Fail("缺少参数：detail");
        }
        Set<String> numbers = new HashSet<>();
        BigDecimal cardsTotal = BigDecimal.ZERO;
        for (Object item : cards) {
            JSONObject card = (JSONObject) item;
            String cardNo = card.getString("cardNo");
            if (cardNo == null || cardNo.isEmpty() || state.find("shopCards", "cardNo", cardNo) != null
                    || !numbers.add(cardNo)) {
                throw new Fail("该卡号已存在：" + cardNo);
            }
            BigDecimal initAmount = OrdersApi.decimal(card.get("initAmount"));
            if (initAmount.signum() <= 0) {
                throw new Fail("开卡金额必须大于0");
            }
            cardsTotal = cardsTotal.add(initAmount);
        }
        if (cardsTotal.compareTo(subtotal) != 0) {
            throw new Fail("开卡金额合计与订单金额不符");
        }
        JSONArray payments = OrdersApi.array(req.require("paymentDetail"));
        BigDecimal paid = BigDecimal.ZERO;
        for (Object item : payments) {
            paid = paid.add(OrdersApi.decimal(((JSONObject) item).get("price")));
        }
        if (paid.compareTo(totalDue) != 0) {
            throw new Fail("支付金额与应付金额不符");
        }

        String now = OrdersApi.now();
        JSONArray memo = new JSONArray();
        for (Object item : cards) {
            JSONObject card = (JSONObject) item;
            String initAmount = OrdersApi.money(OrdersApi.decimal(card.get("initAmount")));
            state.table("shopCards").add(new JSONObject(true)
                    .fluentPut("cardNo", card.getString("cardNo"))
                    .fluentPut("initAmount", initAmount)
                    .fluentPut("balance", initAmount)
                    .fluentPut("memo", card.getString("memo"))
                    .fluentPut("createTime", now)
                    .fluentPut("totalDue", OrdersApi.money(totalDue)));
            memo.add(new JSONObject(true).fluentPut("cardNo", card.getString("cardNo"))
                    .fluentPut("initAmount", initAmount).fluentPut("memo", card.getString("memo")));
        }
        JSONArray paymentDetail = new JSONArray();
        for (Object item : payments) {
            JSONObject payment = (JSONObject) item;
            paymentDetail.add(OrdersApi.payment(payment.getString("type"), OrdersApi.decimal(payment.get("price"))));
        }
        JSONObject order = OrdersApi.newOrder(state, OrdersApi.PAYMENT_SCARD, null, now, req.session().opid());
        order.put("payment", channelName);
        order.put("paymentDetail", paymentDetail.toJSONString());
        order.put("subtotal", OrdersApi.money(subtotal));
        order.put("totalDue", OrdersApi.money(totalDue));
        order.put("totalOriginalPrice", OrdersApi.money(subtotal));
        order.put("totalQty", cards.size());
        order.put("memo", memo.toJSONString());
        state.table("orders").add(order);

        JSONArray paymentMsg = new JSONArray();
        paymentMsg.add(new JSONObject(true).fluentPut("title", OrdersApi.paymentName(channelName))
                .fluentPut("payment", channelName).fluentPut("price", OrdersApi.money(totalDue)));
        return Reply.ok("支付成功").fluentPut("orderNo", order.getString("orderNo"))
                .fluentPut("orderStatus", "SUCCESS").fluentPut("paymentMsg", paymentMsg);
    }
}
