/*
 * Drives the login screen against a fresh stub server, opened anew before each test. The tests
 * fill the form through submitLogin and read the outcome from the next started activity, toasts,
 * the KeepUser and StoreInfo preferences, the static LoginSession fields and the server's session
 * table. They cover a first login on another merchant, refused input and a login without remember.
 */
package com.melrino.cashregister.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.api.LoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: signing in on the login screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private StubServer server;
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        server = freshServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginOnNewMerchantWipesLocalDataSavesSessionAndOpensHome() throws Exception {
        // KeepUser starts with another merchant code, M99999, so this login counts as a change of
        // merchant.
        SharedPreferences keep = login.getSharedPreferences("KeepUser", Context.MODE_PRIVATE);
        keep.edit().putString("keep_store_mc", "M99999").apply();
        // An ad file under ad_m left from the previous merchant; the login must delete it.
        File oldAd = new File(login.getFilesDir(), "ad_m/old.png");
        assertTrue(oldAd.getParentFile().mkdirs() && oldAd.createNewFile());
        // Ticking remember is what saves the login name and type asserted below; the last test
        // shows the case without it.
        click(login.findViewById(R.id.login_user_check));

        // The merchant code is typed in lowercase: KeepUser keeps m10001 as typed, while
        // LoginSession.mc holds M10001.
        submitLogin(login, "m10001", "admin", "123456");
        Intent next = nextStarted(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse("ads of the former merchant are gone", oldAd.exists());
        assertEquals("m10001", keep.getString("keep_store_mc", null));
        assertEquals("admin", keep.getString("keep_login_name", null));
        assertEquals(1, keep.getInt("keep_login_type", 0));
        assertEquals("M10001", LoginSession.mc);
        assertEquals("示例门店", LoginSession.storeName);
        // The saved atoken must be a live session on the server and the same value that StoreInfo
        // holds.
        assertNotNull(server.state().session(LoginSession.atoken));
        SharedPreferences store = login.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
        assertEquals(LoginSession.atoken, store.getString("atoken", null));
        assertEquals("st-1-7d2f", store.getString("stoken", null));
        assertNotNull("services start with the home screen", shadowOf(login).getNextStartedService());
    }

    @Test
    public void missingFieldsAndWrongPasswordAreRefused() throws Exception {
        // Each empty field is refused with its own toast, read at once without waiting.
        submitLogin(login, "", "admin", "123456");
        assertEquals("请输入商户编号", toast());
        submitLogin(login, "M10001", "", "123456");
        assertEquals("请输入用户名", toast());
        submitLogin(login, "M10001", "admin", "");
        assertEquals("请输入密码", toast());

        submitLogin(login, "M10001", "admin", "000000");
        // The wrong password is refused only once the server answers, so the test waits for the
        // toast; no screen opens and login stays open.
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void withoutRememberOnlyTheMerchantIsKeptAndTheFormStartsEmpty() throws Exception {
        // As if an earlier login had been remembered: type 1 and the name cashier are already
        // stored.
        login.getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putInt("keep_login_type", 1).putString("keep_login_name", "cashier").apply();
        submitLogin(login, "M10001", "admin", "123456");
        // Waits for the login to finish before the screen is opened again.
        nextStarted(login);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A login without remember leaves the name field empty next time, while the merchant code
        // is still kept.
        assertEquals("", ((EditText) again.findViewById(R.id.login_user_name)).getText().toString());
        assertEquals("M10001", again.getSharedPreferences("KeepUser", Context.MODE_PRIVATE)
                .getString("keep_store_mc", null));
    }
}
