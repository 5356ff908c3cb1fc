package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the endpoint table. A path is the one the app's API interface
 * names, without a leading slash ("goods/detail"), on one of the three hosts.
 */
public class Routes {

    /** app.register-main.example (UrlConstants.appUrl), served under /main/ and at the root. */
    public static final String MAIN = "main";
    /** app.register-alt.example (UrlConstants.backupAppUrl), served under /alt/. */
    public static final String ALT = "alt";
    /** report.register-stats.example (UrlConstants.reportUrl), served under /report/. */
    public static final String REPORT = "report";

    static final class Route {
        final boolean signed;
        final boolean session;
        final Handler handler;

        Route(boolean signed, boolean session, Handler handler) {
            this.signed = signed;
            this.session = session;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** Main host; the sign is checked and a logged-in session is required (else 9001). */
    public void main(String path, Handler handler) {
        add(MAIN, path, true, true, handler);
    }

    /** Main host; the sign is checked, no session needed (login). */
    public void signed(String path, Handler handler) {
        add(MAIN, path, true, false, handler);
    }

    /** Any host; no check at all (version check, downloads, error report). */
    public void open(String host, String path, Handler handler) {
        add(host, path, false, false, handler);
    }

    private void add(String host, String path, boolean signed, boolean session, Handler handler) {
        String key = key(host, path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("endpoint registered twice: " + key);
        }
        routes.put(key, new Route(signed, session, handler));
    }

    /** The route of this path; a path registered as "img/*" takes every path under "img/". */
    Route find(String host, String path) {
        Route route = routes.get(key(host, path));
        for (int slash = path.lastIndexOf('/'); route == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(key(host, path.substring(0, slash + 1) + "*"));
        }
        return route;
    }

    private static String key(String host, String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return host + ":" + path;
    }
}
