/*
 * Signs in before each test against a fresh stub server, then opens MainActivity so that its first
 * call meets a server-side problem. One test resets the server so the saved session is unknown,
 * and follows the auth-error dialog back to login. The other marks the MAIN route down and checks
 * the toast and the error report that the server logs.
 */
package com.melrino.cashregister.net;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.widget.dialog.AuthErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Routes;
import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J8 session expiry and J9 error reports, met by the home screen's first call.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionAndErrorFlowTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = freshServer();
        login();
    }

    @Test
    public void expiredSessionClosesEveryScreenAndReturnsToLogin() throws Exception {
        // The reset drops the session that login() created, so the token the app still holds is
        // refused.
        server.reset();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = dialog(AuthErrorDialog.class);
        click(dialog.findViewById(R.id.bt_ok));

        assertTrue(main.isFinishing());
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP clears the screens above login, so none of them stays open.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void failedCallIsReportedToTheReportHost() throws Exception {
        // The route is taken off the down list in finally, so it does not stay down after this
        // test even when an assertion fails.
        server.down.add(Routes.MAIN);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitForToast("网络异常，请检查网络");
            final List<JSONObject> reports = server.state().log("reports");
            // The report is sent in the background, so the list is polled instead of read at once.
            waitFor("an error report", () -> !reports.isEmpty());
            JSONObject report = reports.get(0);
            assertEquals("WEB_SERVER", report.getString("exceptionType"));
            assertEquals("M10001", report.getString("mc"));
            // exceptionDetail is itself a JSON string and is parsed a second time to reach
            // errorOrigin.
            assertEquals("url", JSON.parseObject(report.getString("exceptionDetail")).getString("errorOrigin"));
        } finally {
            server.down.clear();
        }
    }
}
