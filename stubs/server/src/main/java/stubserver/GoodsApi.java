package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend: goods and categories of the store. Goods ("goods") and
 * categories ("categories") are the tables the sync endpoints serve, so every change here touches
 * GOODS_INFO or GOODS_CATEG. Scan-add looks a barcode up in the goods library ("goodsLibrary"),
 * the catalogue of known products outside the store.
 */
public class GoodsApi implements Api {

    /** ScanGoods status for a barcode the goods library does not know. */
    static final int NOT_IN_LIBRARY = 80102003;

    @Override
    public void register(Routes routes) {
        routes.main("goods/create/scan", this::scan);
        routes.main("goods/create", this::create);
        routes.main("goods/weigh/create", this::createWeigh);
        routes.main("goods/detail", this::detail);
        routes.main("goods/update", req -> update(req, false));
        routes.main("goods/weigh/update", req -> update(req, true));
        routes.main("goods/delete", this::delete);
        routes.main("goods/shelf/puton", req -> shelf(req, 1));
        routes.main("goods/shelf/pulloff", req -> shelf(req, 0));
        routes.main("goods/shelf/all/puton", this::shelfAll);
        routes.main("goods/categ/create", this::createCategory);
        routes.main("goods/categ/update", this::updateCategory);
        routes.main("goods/categ/delete", this::deleteCategory);
        routes.main("goods/categ/sort", this::sortCategories);
    }

    // ---------------------------------------------------------------- goods

    /** ScanGoods: the library's record for the barcode, ready to be added to the store. */
    private Object scan(Req req) {
        String barcode = req.require("barcode");
        if (req.state.find("goods", "barcode", barcode) != null) {
            throw new Fail("该商品已存在，请勿重复添加");
        }
        // Scan-add here knows only the barcodes listed in the seed "goodsLibrary" rows, and any
        // other barcode gets NOT_IN_LIBRARY, whatever the real product catalogue holds.
        JSONObject known = req.state.find("goodsLibrary", "barcode", barcode);
        if (known == null) {
            throw new Fail(NOT_IN_LIBRARY, "商品库中没有该商品");
        }
        JSONObject goods = (JSONObject) known.clone();
        JSONObject categ = req.state.find("categories", "id", goods.get("categId"));
        JSONObject child = req.state.find("categories", "id", goods.get("categChildId"));
        goods.put("categName", categ == null ? "未分类" : categ.getString("name"));
        goods.put("categChildName", child == null ? "" : child.getString("name"));
        return Reply.ok("查询成功").fluentPut("goods", goods);
    }

    /** BackIdBean: a packaged goods item. */
    private Object create(Req req) {
        String barcode = req.require("barcode");
        checkPackagedCode(barcode);
        if (req.state.find("goods", "barcode", barcode) != null) {
            throw new Fail("商品编码已存在");
        }
        JSONObject goods = newGoods(req, "NORMAL", Long.parseLong(barcode));
        goods.put("stockSwitch", req.intField("stockSwitch", 0));
        req.state.table("goods").add(goods);
        req.state.touch("GOODS_INFO");
        return Reply.ok("添加成功").fluentPut("id", goods.getIntValue("id"));
    }

    /** BackIdBean with the barcode: a weighed goods item, its code typed or made here. */
    private Object createWeigh(Req req) {
        String code;
        if (req.intField("barcodeAutoGenratorSwitch", 0) == 1) {
            code = nextWeighCode(req.state);
        } else {
            code = req.require("barcode");
            checkWeighCode(code);
            if (req.state.find("goods", "barcode", code) != null) {
                throw new Fail("商品自编码已存在");
            }
        }
        JSONObject goods = newGoods(req, "WEIGH", Long.parseLong(code));
        goods.put("stockSwitch", 0);
        req.state.table("goods").add(goods);
        req.state.touch("GOODS_INFO");
        return Reply.ok("添加成功").fluentPut("id", goods.getIntValue("id")).fluentPut("barcode", code);
    }

    private JSONObject newGoods(Req req, String type, long barcode) {
        String name = req.require("name");
        BigDecimal retail = price(req, "retail", true);
        BigDecimal cost = price(req, "cost", false);
        int categId = req.intField("categId", 0);
        int categChildId = req.intField("categChildId", 0);
        checkCategories(req.state, categId, categChildId);
        JSONObject goods = new JSONObject(true);
        goods.put("id", req.state.nextId("goods"));
        goods.put("barcode", barcode);
        goods.put("name", name);
        goods.put("brand", req.has("brand") ? req.field("brand") : "");
        goods.put("categId", categId);
        goods.put("categChildId", categChildId);
        goods.put("retail", money(retail));
        goods.put("cost", cost == null ? "" : money(cost));
        goods.put("averageCost", cost == null ? "0.00" : money(cost));
        goods.put("goodsType", type);
        goods.put("onsell", req.intField("onsell", 1));
        goods.put("isMemberDiscount", req.intField("isMemberDiscount", 1));
        goods.put("quantity", 0);
        goods.put("url", req.has("url") ? req.field("url") : "");
        goods.put("descr", req.has("descr") ? req.field("descr") : "");
        goods.put("isValid", 1);
        return goods;
    }

    /** GoodsDetailBean: the goods with its category names. */
    private Object detail(Req req) {
        JSONObject goods = (JSONObject) req.state.require("goods", req.requireInt("id"), "商品不存在").clone();
        JSONObject categ = req.state.find("categories", "id", goods.get("categId"));
        JSONObject child = req.state.find("categories", "id", goods.get("categChildId"));
        goods.put("categName", categ == null ? "未分类" : categ.getString("name"));
        goods.put("categChildName", child == null ? "" : child.getString("name"));
        goods.put("url", req.url(goods.getString("url")));
        return Reply.ok("查询成功").fluentPut("goods", goods).fluentPut("categDict", new ArrayList<>());
    }

    /** goods/update and goods/weigh/update: the barcode stays; every other field is replaced. */
    private Object update(Req req, boolean weigh) {
        JSONObject goods = req.state.require("goods", req.requireInt("id"), "商品不存在");
        if (weigh != "WEIGH".equals(goods.getString("goodsType"))) {
            throw new Fail(weigh ? "该商品不是称重商品" : "称重商品请在称重商品中修改");
        }
        if (!goods.getString("barcode").equals(req.require("barcode"))) {
            throw new Fail("商品编码不可修改");
        }
        String name = req.require("name");
        BigDecimal retail = price(req, "retail", true);
        BigDecimal cost = price(req, "cost", false);
        int categId = req.intField("categId", 0);
        int categChildId = req.intField("categChildId", 0);
        checkCategories(req.state, categId, categChildId);
        goods.put("name", name);
        goods.put("retail", money(retail));
        if (cost != null) {
            goods.put("cost", money(cost));
        }
        goods.put("brand", req.has("brand") ? req.field("brand") : "");
        goods.put("descr", req.has("descr") ? req.field("descr") : "");
        if (req.has("url")) {
            goods.put("url", req.field("url"));
        }
        goods.put("categId", categId);
        goods.put("categChildId", categChildId);
        goods.put("onsell", req.intField("onsell", goods.getIntValue("onsell")));
        goods.put("isMemberDiscount", req.intField("isMemberDiscount", goods.getIntValue("isMemberDiscount")));
        if (!weigh) {
            goods.put("stockSwitch", req.intField("stockSwitch", goods.getIntValue("stockSwitch")));
        }
        req.state.touch("GOODS_INFO");
        return Reply.ok("修改成功");
    }

    private Object delete(Req req) {
        JSONObject goods = req.state.require("goods", req.requireInt("id"), "商品不存在");
        req.state.remove("goods", goods);
        req.state.touch("GOODS_INFO");
        return Reply.ok("删除成功");
    }

    /** goods/shelf/puton and pulloff: "id" is a list like "12,15,". */
    private Object shelf(Req req, int onsell) {
        List<JSONObject> rows = new ArrayList<>();
        for (int id : ids(req.require("id"))) {
            rows.add(req.state.require("goods", id, "商品不存在"));
        }
        for (JSONObject row : rows) {
            row.put("onsell", onsell);
        }
        req.state.touch("GOODS_INFO");
        return Reply.ok(onsell == 1 ? "上架成功" : "下架成功");
    }

    private Object shelfAll(Req req) {
        int changed = 0;
        for (JSONObject row : req.state.rows("goods")) {
            if (row.getIntValue("onsell") != 1) {
                row.put("onsell", 1);
                changed++;
            }
        }
        if (changed == 0) {
            throw new Fail("当前没有未上架商品");
        }
        req.state.touch("GOODS_INFO");
        return Reply.ok("全部上架成功");
    }

    // ---------------------------------------------------------------- categories

    /** BackIdBean: a root category, or a child of the root "parentId". */
    private Object createCategory(Req req) {
        String name = req.require("name");
        int parentId = req.intField("parentId", 0);
        if (parentId != 0) {
            checkRoot(req.state, parentId);
        }
        checkNameFree(req.state, name, parentId, 0);
        int priority = 0;
        for (JSONObject row : children(req.state, parentId)) {
            priority = Math.max(priority, row.getIntValue("priority"));
        }
        JSONObject categ = new JSONObject(true);
        categ.put("id", req.state.nextId("categories"));
        categ.put("name", name);
        categ.put("parentId", parentId);
        categ.put("priority", priority + 1);
        categ.put("isValid", 1);
        req.state.table("categories").add(categ);
        req.state.touch("GOODS_CATEG");
        return Reply.ok("创建成功").fluentPut("id", categ.getIntValue("id"));
    }

    /** Renames a category and sets its parent (0: a root). */
    private Object updateCategory(Req req) {
        JSONObject categ = req.state.require("categories", req.requireInt("id"), "分类不存在");
        String name = req.require("name");
        int parentId = req.intField("parentId", 0);
        int id = categ.getIntValue("id");
        if (parentId == id) {
            throw new Fail("分类不能隶属于自身");
        }
        if (parentId != 0) {
            checkRoot(req.state, parentId);
            if (!children(req.state, id).isEmpty()) {
                throw new Fail("该分类下有子分类，不能改变隶属关系");
            }
        }
        checkNameFree(req.state, name, parentId, id);
        if (categ.getIntValue("parentId") != parentId) {
            // Goods follow their category: a root becoming a child moves its goods under the new
            // root, a child becoming a root makes it their top category.
            for (JSONObject goods : req.state.rows("goods")) {
                if (parentId != 0 && goods.getIntValue("categId") == id) {
                    goods.put("categId", parentId);
                    goods.put("categChildId", id);
                } else if (parentId == 0 && goods.getIntValue("categChildId") == id) {
                    goods.put("categId", id);
                    goods.put("categChildId", 0);
                }
            }
            req.state.touch("GOODS_INFO");
        }
        categ.put("name", name);
        categ.put("parentId", parentId);
        req.state.touch("GOODS_CATEG");
        return Reply.ok("修改成功");
    }

    private Object deleteCategory(Req req) {
        JSONObject categ = req.state.require("categories", req.requireInt("id"), "分类不存在");
        int id = categ.getIntValue("id");
        if (!children(req.state, id).isEmpty()) {
            throw new Fail("该分类下有子分类，不能删除");
        }
        for (JSONObject goods : req.state.rows("goods")) {
            if (goods.getIntValue("categId") == id || goods.getIntValue("categChildId") == id) {
                throw new Fail("该分类下有商品，不能删除");
            }
        }
        req.state.remove("categories", categ);
        req.state.touch("GOODS_CATEG");
        return Reply.ok("删除成功");
    }

    /** "ids" lists the children of "parentId" in their new order; priorities become 1, 2, 3... */
    private Object sortCategories(Req req) {
        int parentId = req.intField("parentId", 0);
        List<JSONObject> ordered = new ArrayList<>();
        for (int id : ids(req.require("ids"))) {
            JSONObject categ = req.state.require("categories", id, "分类不存在");
            if (categ.getIntValue("parentId") != parentId) {
                throw new Fail("只能对同一级的分类排序");
            }
            ordered.add(categ);
        }
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).put("priority", i + 1);
        }
        req.state.touch("GOODS_CATEG");
        return Reply.ok("排序成功").fluentPut("updateTime", String.valueOf(System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- rules

    /** Packaged goods codes: digits, 3-5, 8, 12, 13 or 14 long. */
    private static void checkPackagedCode(String code) {
        int n = code.length();
        if (!code.matches("\\d+") || !(n >= 3 && n <= 5 || n == 8 || n == 12 || n == 13 || n == 14)) {
            throw new Fail("商品编码格式不正确");
        }
    }

    /** Weighed goods codes: 3 to 5 digits. */
    private static void checkWeighCode(String code) {
        if (!code.matches("\\d{3,5}")) {
            throw new Fail("商品自编码须为3-5位数字");
        }
    }

    /** The next free 5-digit code after the highest weighed one. */
    private static String nextWeighCode(State state) {
        long max = 10000;
        for (JSONObject row : state.rows("goods")) {
            if ("WEIGH".equals(row.getString("goodsType"))) {
                max = Math.max(max, row.getLongValue("barcode"));
            }
        }
        if (max >= 99999) {
            throw new Fail("自编码已用完");
        }
        return String.valueOf(max + 1);
    }

    /** Category 0 means none; a child must belong to the given top category. */
    private static void checkCategories(State state, int categId, int categChildId) {
        if (categId != 0 && state.find("categories", "id", categId) == null) {
            throw new Fail("商品分类不存在");
        }
        if (categChildId != 0) {
            JSONObject child = state.find("categories", "id", categChildId);
            if (child == null || child.getIntValue("parentId") != categId) {
                throw new Fail("商品子分类不存在");
            }
        }
    }

    private static void checkRoot(State state, int parentId) {
        JSONObject parent = state.find("categories", "id", parentId);
        if (parent == null || parent.getIntValue("parentId") != 0) {
            throw new Fail("上级分类须为一级分类");
        }
    }

    private static void checkNameFree(State state, String name, int parentId, int ownId) {
        for (JSONObject row : children(state, parentId)) {
            if (row.getIntValue("id") != ownId && name.equals(row.getString("name"))) {
                throw new Fail("分类名称已存在");
            }
        }
    }

    private static List<JSONObject> children(State state, int parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : state.rows("categories")) {
            if (row.getIntValue("parentId") == parentId) {
                list.add(row);
            }
        }
        return list;
    }

    /** A price field with at most 9999.99; null when optional and absent. */
    private static BigDecimal price(Req req, String field, boolean required) {
        if (!required && !req.has(field)) {
            return null;
        }
        BigDecimal value = req.requireDecimal(field);
        if (value.signum() < 0 || value.compareTo(new BigDecimal("9999.99")) > 0) {
            throw new Fail("价格须在0到9999.99之间");
        }
        return value;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "12,15," -> 12, 15 (each once, in order). */
    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    ids.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail("参数格式错误：id");
                }
            }
        }
        if (ids.isEmpty()) {
            throw new Fail("请选择商品");
        }
        return ids;
    }
}
