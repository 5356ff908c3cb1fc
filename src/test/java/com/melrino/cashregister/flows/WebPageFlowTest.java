/*
 * Drives the menu's two web screens and plays the browser for them: the shadow WebView keeps what
 * the app posts, `fetch` gets the page from the stub server, and `loaded` hands the app the
 * browser callbacks. Each test starts with a new server and a new home activity. When the app
 * answers a finished page by loading the status-reading script, the test takes the status value
 * from the page. It then calls `backStatus` on the registered `local_obj` bridge itself.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.webkit.WebView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.net.UrlConstants;
import com.melrino.cashregister.widget.dialog.AuthErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J26: the menu's web pages. The test plays the browser: it fetches what the WebView was asked
 * to load or post from the stand-in, hands the page title to the app and runs the page's status
 * script against the app's JavaScript bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageFlowTest.PostingWebView.class)
public class WebPageFlowTest {

    /** A WebView that keeps the form it was asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until the app calls `postUrl`, and each later call overwrites
         * them.
         */
        String postedUrl;
        byte[] postedForm;

        /**
         * Replaces `WebView.postUrl`, so nothing is loaded and only the URL and body are recorded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = postData;
        }
    }

    private StubServer server;
    private MainActivity home;

    /**
     * Runs before every test, so each one sees a new server and a new home screen.
     */
    @Before
    public void start() throws Exception {
        server = freshServer();
        home = home();
    }

    private static String fetch(String url, byte[] form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null form means a plain GET. Otherwise `setDoOutput(true)` makes `HttpURLConnection`
        // send a POST with the bytes as a urlencoded body.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // `getInputStream` throws an `IOException` on an error status, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // With a non-empty buffer, `read` returns -1 only at the end of the stream, so the
            // loop copies the whole body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                page.write(buffer, 0, n);
            }
        }
        return new String(page.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String find(String page, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(page);
        // Returns group 1 of the first match, or null. For example, `<title>(.*?)</title>` on
        // `<title>公告</title>` gives `公告`.
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The browser's part once a page is in: title, load finished, the app's status script run. */
    private static void loaded(WebView web, PostingWebView shadow, String url, String page) throws Exception {
        // Without a title on one line the app receives null, since `.` does not cross line breaks.
        shadow.getWebChromeClient().onReceivedTitle(web, find(page, "<title>(.*?)</title>"));
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, url);
        // Only an exact match of the app's last `loadUrl` call, which may be made from
        // `onPageFinished`, runs the status step.
        if ("javascript:window.local_obj.backStatus(document.getElementById('status').value)".equals(shadow.getLastLoadedUrl())) {
            Object bridge = shadow.getJavascriptInterface("local_obj");
            Method backStatus = bridge.getClass().getMethod("backStatus", String.class);
            // `getMethod` finds public methods only; `setAccessible` lets `invoke` work when the
            // bridge class itself is not public.
            backStatus.setAccessible(true);
            // The pattern needs `id="status"` directly before a digits-only `value`; otherwise the
            // bridge gets null.
            backStatus.invoke(bridge, find(page, "id=\"status\" value=\"(\\d+)\""));
        }
        settle();
    }

    @Test
    public void getOpensTheItemsPage() throws Exception {
        Activity screen = open(home, "公告");
        WebView web = screen.findViewById(R.id.get_web_view);
        PostingWebView shadow = Shadow.extract(web);
        assertEquals(UrlConstants.appUrl + "web/notice", shadow.getLastLoadedUrl());
        loaded(web, shadow, shadow.getLastLoadedUrl(), fetch(shadow.getLastLoadedUrl(), null));
        assertEquals("公告", text(root(screen), R.id.head_bar_title));
    }

    @Test
    public void postSendsTheSignedFormAndAnExpiredSessionAsksForLogin() throws Exception {
        Activity screen = open(home, "门店信息");
        WebView web = screen.findViewById(R.id.url_web);
        PostingWebView shadow = Shadow.extract(web);
        // This screen posts, so its URL is read from `postedUrl` rather than from
        // `getLastLoadedUrl`.
        assertEquals(UrlConstants.appUrl + "web/store", shadow.postedUrl);
        String form = new String(shadow.postedForm, StandardCharsets.UTF_8);
        // `startsWith` leaves room for the fields that follow, such as `nonceStr`. The message
        // shows the whole form on failure.
        assertTrue(form, form.startsWith("mc=M10001&opid=1&atoken=" + LoginSession.atoken + "&terminal=CASHIER&storeId=1"));
        String page = fetch(shadow.postedUrl, shadow.postedForm);
        // The store name appears in the page only when the server accepted the signed form.
        assertTrue("the stand-in accepted the sign: " + page, page.contains("示例商户 - 示例门店"));
        loaded(web, shadow, shadow.postedUrl, page);
        assertEquals("门店信息", text(root(screen), R.id.head_bar_title));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AuthErrorDialog);

        // The nonce's four digits come in the order drawn, not always ascending.
        boolean unordered = false;
        // Opens the screen up to six times and stops at the first nonce whose digits differ from
        // their sorted copy. For example, `3142` sorts to `1234` and counts; `1234` does not. A
        // form without `nonceStr` makes `find` return null and `toCharArray` throw.
        for (int i = 0; i < 6 && !unordered; i++) {
            PostingWebView posted = Shadow.extract(open(home, "门店信息").findViewById(R.id.url_web));
            String nonce = find(new String(posted.postedForm, StandardCharsets.UTF_8), "nonceStr=(\\d{4})");
            char[] digits = nonce.toCharArray();
            Arrays.sort(digits);
            unordered = !nonce.equals(new String(digits));
        }
        assertTrue("a nonce not in ascending order", unordered);

        // After the reset the test expects the same kind of posted form to bring back a status
        // that makes the app show an `AuthErrorDialog`.
        server.reset();
        screen = open(home, "门店信息");
        web = screen.findViewById(R.id.url_web);
        shadow = Shadow.extract(web);
        loaded(web, shadow, shadow.postedUrl, fetch(shadow.postedUrl, shadow.postedForm));
        assertTrue(dialog() instanceof AuthErrorDialog);
        assertTrue(dialog().isShowing());
    }
}
