package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: one request as a handler sees it. Fields are the URL query and
 * the form body together; where a name comes twice (the app's own field, then the signing
 * interceptor's copy) {@link #field} gives the first.
 */
public class Req {

    public final String host;
    public final String path;
    public final String method;
    public final Map<String, List<String>> fields;
    public final byte[] body;
    public final String contentType;
    /** The whole stand-in state; handlers run holding its lock. */
    public final State state;
    /** The logged-in operator, or null on an open or signed-only route with no valid atoken. */
    public final Session session;
    final StubServer server;

    Req(StubServer server, String host, String path, String method, Map<String, List<String>> fields,
        byte[] body, String contentType, State state, Session session) {
        this.server = server;
        this.host = host;
        this.path = path;
        this.method = method;
        this.fields = fields;
        this.body = body;
        this.contentType = contentType;
        this.state = state;
        this.session = session;
    }

    /** The field's first value, or null. */
    public String field(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> values(String name) {
        List<String> values = fields.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public boolean has(String name) {
        String value = field(name);
        return value != null && !value.isEmpty();
    }

    /** The field's value; a missing or empty one fails the call with a message. */
    public String require(String name) {
        String value = field(name);
        if (value == null || value.trim().isEmpty() || "null".equals(value)) {
            throw new Fail("缺少参数：" + name);
        }
        return value.trim();
    }

    public int requireInt(String name) {
        String value = require(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    public long requireLong(String name) {
        String value = require(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    public BigDecimal requireDecimal(String name) {
        String value = require(name);
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    public int intField(String name, int def) {
        try {
            return has(name) ? Integer.parseInt(field(name).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    public long longField(String name, long def) {
        try {
            return has(name) ? Long.parseLong(field(name).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (for @Body calls); fails the call when it isn't a JSON object. */
    public JSONObject json() {
        try {
            JSONObject object = JSON.parseObject(bodyText());
            if (object == null) {
                throw new Fail("请求内容为空");
            }
            return object;
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new Fail("请求内容格式错误");
        }
    }

    /** The logged-in session; on a {@code routes.main} endpoint it is never null. */
    public Session session() {
        if (session == null) {
            throw new Fail(StubServer.STATUS_EXPIRED, StubServer.MSG_EXPIRED);
        }
        return session;
    }

    /** A seed URL made absolute: "{main}", "{alt}" and "{report}" become the hosts' base URLs. */
    public String url(String seedUrl) {
        if (seedUrl == null) {
            return null;
        }
        for (String host : StubServer.HOSTS) {
            seedUrl = seedUrl.replace("{" + host + "}", baseUrl(host));
        }
        return seedUrl;
    }

    /** Base URL of a host as the app sees it, e.g. {@code http://127.0.0.1:8765/alt/}. */
    public String baseUrl(String host) {
        return server.baseUrl(host);
    }
}
