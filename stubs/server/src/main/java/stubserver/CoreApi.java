package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend: the start path. Version check and APK download (alt host),
 * login, logout, home menu, password change, the two menu web pages (main host), error report
 * (report host).
 */
public class CoreApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.open(Routes.ALT, "version/lbp/cashier/official_channel", this::versionCheck);
        routes.open(Routes.ALT, "download/cashier.apk", this::downloadApk);
        routes.signed("login", this::login);
        routes.main("logout", this::logout);
        routes.main("navi/list", this::naviList);
        routes.main("operator/updatePassword", this::updatePassword);
        routes.open(Routes.REPORT, "cashier", this::report);
        routes.open(Routes.MAIN, "web/notice", this::noticePage);
        routes.signed("web/store", this::storePage);
        routes.open(Routes.MAIN, "img/*", this::image);
    }

    /** CheckBean: the release in seed "appVersion"; the APK is served by downloadApk. */
    private Object versionCheck(Req req) {
        JSONObject release = req.state.obj("appVersion");
        return Reply.ok("查询成功")
                .fluentPut("versionCode", release.getIntValue("versionCode"))
                .fluentPut("version", release.getString("version"))
                .fluentPut("detail", release.getString("detail"))
                .fluentPut("forcedUpdate", release.getIntValue("forcedUpdate"))
                .fluentPut("url", req.baseUrl(Routes.ALT) + "download/cashier.apk");
    }

    /** A small zip (an APK is one) holding the release's name; no real app inside. */
    private Object downloadApk(Req req) throws IOException {
        JSONObject release = req.state.obj("appVersion");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nImplementation-Version: " + release.getString("version") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(release.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The download is a zip holding only a manifest entry and a text file with the seed
        // release, so an Android installer given it finds no app to install, unlike the real
        // download, which serves a working APK.
        return new Raw(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** LoginBackBean. */
    private Object login(Req req) {
        String mc = req.require("mc");
        String loginName = req.require("loginName");
        String password = req.require("password");
        JSONObject store = req.state.obj("store");
        if (!mc.equalsIgnoreCase(store.getString("mc"))) {
            throw new Fail("商户编号不存在");
        }
        JSONObject operator = req.state.find("operators", "loginName", loginName);
        if (operator == null || !password.equalsIgnoreCase(passwordHash(operator))) {
            throw new Fail("用户名或密码错误");
        }
        if (operator.getIntValue("state") != 1) {
            throw new Fail("该账号已停用");
        }
        JSONObject role = req.state.find("roles", "id", operator.get("roleId"));
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""),
                store.getString("stoken"), operator, store, req.field("deviceSerialNo"));
        req.state.sessions.put(session.atoken, session);
        return Reply.ok("登录成功")
                .fluentPut("atoken", session.atoken)
                .fluentPut("stoken", session.stoken)
                .fluentPut("cashierOrderNoBase", store.getIntValue("cashierOrderNoBase"))
                .fluentPut("logo", req.url(store.getString("logo")))
                .fluentPut("mc", store.getString("mc"))
                .fluentPut("merchantName", store.getString("merchantName"))
                .fluentPut("operatorName", operator.getString("name"))
                .fluentPut("opid", session.opid())
                .fluentPut("register", store.getString("register"))
                .fluentPut("roleName", role == null ? "" : role.getString("name"))
                .fluentPut("storeId", session.storeId())
                .fluentPut("storeName", store.getString("storeName"))
                .fluentPut("weixinMemberUrl", req.url(store.getString("weixinMemberUrl")));
    }

    private Object logout(Req req) {
        req.state.sessions.remove(req.session().atoken);
        return Reply.ok("退出成功");
    }

    /**
     * HomeBean: seed "navi" rows with parentId 0 are the tabs (firstNavi), the others their grid
     * items (secondNavi); only the menus of the operator's role ("naviIds", all when absent), and
     * only items whose tab is shown.
     */
    private Object naviList(Req req) {
        req.requireInt("cashierVersion");
        JSONObject role = req.state.find("roles", "id", req.session().operator.get("roleId"));
        JSONArray allowed = role == null ? null : role.getJSONArray("naviIds");
        JSONArray first = new JSONArray();
        JSONArray second = new JSONArray();
        List<JSONObject> rows = req.state.rows("navi");
        for (JSONObject row : rows) {
            if (row.getIntValue("parentId") == 0 && (allowed == null || allowed.contains(row.getIntValue("id")))) {
                first.add(row);
            }
        }
        for (JSONObject row : rows) {
            if (row.getIntValue("parentId") == 0 || (allowed != null && !allowed.contains(row.getIntValue("id")))) {
                continue;
            }
            for (Object tab : first) {
                if (((JSONObject) tab).getIntValue("id") == row.getIntValue("parentId")) {
                    second.add(row);
                }
            }
        }
        return Reply.ok("查询成功").fluentPut("firstNavi", first).fluentPut("secondNavi", second);
    }

    /** Changes the logged-in operator's own password; both passwords come encoded. */
    private Object updatePassword(Req req) {
        int id = req.requireInt("id");
        String oldPassword = req.require("oldPassword");
        String password = req.require("password");
        JSONObject operator = req.session().operator;
        if (id != operator.getIntValue("id")) {
            throw new Fail("只能修改本人的密码");
        }
        if (!oldPassword.equalsIgnoreCase(passwordHash(operator))) {
            throw new Fail("原密码错误");
        }
        operator.remove("password");
        operator.put("passwordHash", password.toLowerCase());
        return Reply.ok("修改成功");
    }

    /** ExceptionBean posted as JSON; kept in the "reports" log. */
    private Object report(Req req) {
        JSONObject report = req.json();
        if (!report.containsKey("exceptionType") || !report.containsKey("exceptionDetail")) {
            throw new Fail("缺少异常信息");
        }
        req.state.log("reports").add(report);
        return Reply.ok("已记录");
    }

    /** WEB_GET menu item: the notices in seed "notices". */
    private Object noticePage(Req req) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>公告</title></head><body>");
        for (JSONObject notice : req.state.rows("notices")) {
            html.append("<h3>").append(escape(notice.getString("title"))).append("</h3><p>")
                    .append(escape(notice.getString("content"))).append("</p>");
        }
        return Raw.html(html.append("</body></html>").toString());
    }

    /**
     * WEB_POST menu item (PostUrlActivity posts the signed session fields): the store and its
     * operators. The page's "status" element carries 1, or 9001 when the session is gone.
     */
    private Object storePage(Req req) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(req.field("title"))).append("</title></head><body>");
        if (req.session == null) {
            html.append("<input type=\"hidden\" id=\"status\" value=\"").append(StubServer.STATUS_EXPIRED)
                    .append("\"/><p>").append(StubServer.MSG_EXPIRED).append("</p>");
        } else {
            JSONObject store = req.session.store;
            html.append("<input type=\"hidden\" id=\"status\" value=\"1\"/><h3>")
                    .append(escape(store.getString("merchantName"))).append(" - ")
                    .append(escape(store.getString("storeName"))).append("</h3><ul>");
            for (JSONObject operator : req.state.rows("operators")) {
                JSONObject role = req.state.find("roles", "id", operator.get("roleId"));
                html.append("<li>").append(escape(operator.getString("name"))).append(" (")
                        .append(escape(role == null ? "" : role.getString("name"))).append(")</li>");
            }
            html.append("</ul>");
        }
        return Raw.html(html.append("</body></html>").toString());
    }

    /** An image of seed "images" (store logo, member QR code, ads, goods pictures): a plain one-colour PNG. */
    private Object image(Req req) {
        JSONObject image = req.state.find("images", "name", req.path.substring("img/".length()));
        if (image == null) {
            return Raw.error(404, "no image " + req.path);
        }
        // Every image comes back as one flat colour at the seed's width and height, where the real
        // service serves the actual store logo, member QR code, ad or goods picture, so a QR code
        // from here cannot be scanned.
        return new Raw(200, "image/png", Png.solid(image.getIntValue("width"), image.getIntValue("height"),
                Integer.parseInt(image.getString("color").substring(1), 16)));
    }

    /** The MD5 the app sends for the operator's password (seed passwords are plain). */
    static String passwordHash(JSONObject operator) {
        String hash = operator.getString("passwordHash");
        return hash != null ? hash : Sign.encode(operator.getString("password"));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
