package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: data sync. sync/check lists the modules whose version in seed
 * "syncVersions" (bumped by {@link State#touch}) is newer than the one the register sends; each
 * module endpoint answers its whole table (fullUpdate 1) with the module's current version.
 */
public class SyncApi implements Api {

    /** Module name to its seed table. */
    static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("GOODS_CATEG", "categories");
        TABLES.put("GOODS_INFO", "goods");
        TABLES.put("STORE_CASHIER_RESOURCES", "ads");
        TABLES.put("PROMOTION_SPECIAL", "promotions");
        TABLES.put("PAYMENT_CHANNEL", "paymentChannels");
        TABLES.put("ORDER_DISCOUNT", "orderDiscounts");
        TABLES.put("COLLECTION_PAYMENT_CHANNEL", "blendPays");
    }

    @Override
    public void register(Routes routes) {
        routes.main("sync/check", this::check);
        routes.main("sync/goods/categ", req -> module(req, "GOODS_CATEG"));
        routes.main("sync/goods", req -> module(req, "GOODS_INFO"));
        routes.main("sync/store/cashier/resources", req -> module(req, "STORE_CASHIER_RESOURCES"));
        routes.main("sync/promotion", req -> module(req, "PROMOTION_SPECIAL"));
        routes.main("v2/sync/payment/channel", req -> module(req, "PAYMENT_CHANNEL"));
        routes.main("sync/order/discount", req -> module(req, "ORDER_DISCOUNT"));
        routes.main("sync/collection/payment/channel", req -> module(req, "COLLECTION_PAYMENT_CHANNEL"));
    }

    /** DbCheckResEntity: rows = names of the modules the register is behind on. */
    private Object check(Req req) {
        req.require("type");
        JSONObject versions = req.state.obj("syncVersions");
        JSONArray rows = new JSONArray();
        for (String module : TABLES.keySet()) {
            if (versions.getLongValue(module) > req.longField(module, 0)) {
                rows.add(module);
            }
        }
        return Reply.ok("查询成功").fluentPut("rows", rows);
    }

    /** SyncModuleBean: the module's rows as the app's beans read them. */
    private Object module(Req req, String module) {
        req.requireLong("version");
        JSONArray rows = new JSONArray();
        for (JSONObject row : req.state.rows(TABLES.get(module))) {
            JSONObject copy = (JSONObject) row.clone();
            if (module.equals("GOODS_CATEG")) {
                copy.put("childCount", countRows(req.state, "categories", "parentId", row.getIntValue("id")));
                copy.put("goodsQuantity", countRows(req.state, "goods", row.getIntValue("parentId") == 0
                        ? "categId" : "categChildId", row.getIntValue("id")));
            } else if (module.equals("STORE_CASHIER_RESOURCES") || module.equals("GOODS_INFO")) {
                copy.put("url", req.url(row.getString("url")));
            }
            rows.add(copy);
        }
        return Reply.ok("同步成功")
                .fluentPut("rows", rows)
                .fluentPut("version", req.state.obj("syncVersions").getLongValue(module))
                .fluentPut("fullUpdate", 1);
    }

    private static int countRows(State state, String table, String field, int value) {
        int count = 0;
        for (JSONObject row : state.rows(table)) {
            if (row.getIntValue(field) == value) {
                count++;
            }
        }
        return count;
    }
}
