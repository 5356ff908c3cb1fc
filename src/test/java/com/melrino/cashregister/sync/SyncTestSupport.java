package com.melrino.cashregister.sync;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melrino.cashregister.R;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.login.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the sync, update and service tests share: the stand-in server, waiting for the app's calls
 * (they run on real threads and report on the main looper), and a login through the login screen.
 */
public final class SyncTestSupport {

    private SyncTestSupport() {
    }

    /** The stand-in server, back to its seed. */
    public static StubServer freshServer() {
        StubServer server = StubServer.startForApp();
        server.reset();
        return server;
    }

    public static RegisterApplication app() {
        return (RegisterApplication) RuntimeEnvironment.getApplication();
    }

    public static DaoSession db() {
        return app().getDaoSession();
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until the latest toast says this. */
    public static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Logs in on the login screen (merchant M10001, admin) and returns the screen once it has
     * gone on to the home screen, after the first sync.
     */
    public static LoginActivity login() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_mc)).setText("M10001");
        ((EditText) login.findViewById(R.id.login_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_user_pwd)).setText("123456");
        login.findViewById(R.id.act_login_sign_in).performClick();
        Intent main = nextStarted(login);
        if (!main.getComponent().getClassName().endsWith(".MainActivity")) {
            throw new AssertionError("login went to " + main.getComponent());
        }
        return login;
    }
}
