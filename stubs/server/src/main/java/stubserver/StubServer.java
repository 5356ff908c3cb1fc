package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the three hosts of net/UrlConstants) on the JDK's HTTP server.
 * One loopback port; /main/, /alt/ and /report/ stand for app.register-main.example,
 * app.register-alt.example and report.register-stats.example. A path with none of the three
 * prefixes is taken as the main host's (Retrofit drops the base path of "/member/..." paths).
 * All state is in {@link State}, seeded from seed.json. See README.md.
 */
public class StubServer {

    /** Every area's endpoints. Add your area's class here (one line). */
    static final List<Api> APIS = Arrays.<Api>asList(
            new CoreApi(),
            new SyncApi(),
            new PayApi(),
            new OrdersApi(),
            new ShopCardApi(),
            new MemberInfoApi(),
            new CashierMemberApi(),
            new SupplierSupplyApi(),
            new GoodsApi()
    );

    public static final int STATUS_EXPIRED = 9001;
    public static final String MSG_EXPIRED = "登录已失效，请重新登录";
    static final String[] HOSTS = {Routes.MAIN, Routes.ALT, Routes.REPORT};

    private static StubServer forApp;

    private final HttpServer http;
    private final State state;
    private final Routes routes = new Routes();

    StubServer(int port, File seed) throws IOException {
        state = new State(seed);
        for (Api api : APIS) {
            api.register(routes);
        }
        // Binds to the loopback address only, so unlike the remote hosts it stands for, it can be
        // reached only from the same machine.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /**
     * Starts the server once per JVM on a free loopback port and points the app at it through the
     * system properties register.appUrl, register.backupAppUrl and register.reportUrl, read by
     * net/UrlConstants. Call it before the app's code first touches UrlConstants.
     */
    public static synchronized StubServer startForApp() {
        if (forApp == null) {
            try {
                forApp = new StubServer(0, findSeed());
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty("register.appUrl", forApp.baseUrl(Routes.MAIN));
            System.setProperty("register.backupAppUrl", forApp.baseUrl(Routes.ALT));
            System.setProperty("register.reportUrl", forApp.baseUrl(Routes.REPORT));
        }
        return forApp;
    }

    /** Alone: {@code main [port] [seed.json]}; port 8765 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File seed = args.length > 1 ? new File(args[1]) : findSeed();
        StubServer server = new StubServer(port, seed);
        System.out.println("-Dregister.appUrl=" + server.baseUrl(Routes.MAIN));
        System.out.println("-Dregister.backupAppUrl=" + server.baseUrl(Routes.ALT));
        System.out.println("-Dregister.reportUrl=" + server.baseUrl(Routes.REPORT));
    }

    /** Hosts (Routes.MAIN, ALT, REPORT) that answer 503, as when the server can't be reached. */
    public final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public State state() {
        return state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. {@code http://127.0.0.1:8765/main/} */
    public String baseUrl(String host) {
        return "http://127.0.0.1:" + port() + "/" + host + "/";
    }

    /** Back to the seed (state, sessions, logs). */
    public void reset() {
        synchronized (state) {
            state.reset();
        }
    }

    public void stop() {
        http.stop(0);
    }

    static File findSeed() {
        String property = System.getProperty("stubserver.seed");
        if (property != null) {
            return new File(property);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File seed = new File(dir, "stubs/server/seed.json");
            if (seed.isFile()) {
                return seed;
            }
            seed = new File(dir, "seed.json");
            if (seed.isFile()) {
                return seed;
            }
        }
        throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=...)");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String fullPath = exchange.getRequestURI().getPath();
            String path = fullPath.startsWith("/") ? fullPath.substring(1) : fullPath;
            String host = Routes.MAIN;
            for (String each : HOSTS) {
                if (path.startsWith(each + "/")) {
                    host = each;
                    path = path.substring(each.length() + 1);
                    break;
                }
            }
            if (down.contains(host)) {
                // A host marked down still accepts the connection and answers 503 with no body.
                // The app therefore gets an HTTP error status, unlike a truly unreachable host,
                // where the request fails before any response arrives.
                exchange.sendResponseHeaders(503, -1);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, List<String>> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            Object result;
            synchronized (state) {
                result = dispatch(host, path, exchange.getRequestMethod(), fields, body, contentType);
            }
            Raw raw = result instanceof Raw ? (Raw) result : new Raw(200, "application/json;charset=UTF-8",
                    JSON.toJSONBytes(result, SerializerFeature.DisableCircularReferenceDetect));
            if (Boolean.getBoolean("stubserver.verbose")) {
                System.out.println("[stub] " + exchange.getRequestMethod() + " " + host + ":" + path + " "
                        + fields + " -> " + raw.code + " " + (raw.contentType.startsWith("application/json")
                        ? new String(raw.body, StandardCharsets.UTF_8) : raw.body.length + " bytes"));
            }
            exchange.getResponseHeaders().set("Content-Type", raw.contentType);
            exchange.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(String host, String path, String method, Map<String, List<String>> fields,
                            byte[] body, String contentType) {
        Routes.Route route = routes.find(host, path);
        if (route == null) {
            System.err.println("[stub] no endpoint " + method + " " + host + ":" + path);
            return Raw.error(404, "no endpoint " + host + ":" + path);
        }
        Session session = null;
        for (String atoken : valuesOf(fields, "atoken")) {
            if (session == null) {
                session = state.session(atoken);
            }
        }
        try {
            if (route.signed && !Sign.verify(fields, session)) {
                return Reply.fail(Sign.MSG_BAD_SIGN);
            }
            if (route.session && session == null) {
                return Reply.expired();
            }
            Req req = new Req(this, host, path, method, fields, body, contentType, state, session);
            return route.handler.handle(req);
        } catch (Fail fail) {
            return Reply.status(fail.status, fail.getMessage());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> valuesOf(Map<String, List<String>> fields, String name) {
        List<String> values = fields.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    private static void parseForm(String text, Map<String, List<String>> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = fields.get(name);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(name, values);
            }
            values.add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
