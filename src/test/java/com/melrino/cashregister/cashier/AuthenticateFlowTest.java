/*
 * Checks that opening the cashier screen sends exactly one authenticate request carrying register
 * "01" to the test server. It then resets the server and reopens the same screen, which must show
 * an AuthErrorDialog whose OK button starts LoginActivity.
 */
package com.melrino.cashregister.cashier;

import android.content.Intent;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.widget.dialog.AuthErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19: opening the cashier authenticates the register with the stand-in; once the session is gone
 * the next opening says so and leads back to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateFlowTest {

    @Test
    public void cashierAuthenticatesTheRegister() throws Exception {
        final StubServer server = CashierHost.freshServer();
        NormalShoppingActivity screen = CashierHost.open("app.cashier.pay", NormalShoppingActivity.class).get();
        // Authentication happens after the screen is up, so poll until the log holds exactly one
        // authenticate entry before reading its fields.
        CashierHost.waitFor("the authentication", () -> server.state().log("authenticate").size() == 1);
        assertEquals("01", server.state().log("authenticate").get(0).getString("register"));

        // Resetting the server is how the test makes the session gone before the second opening.
        server.reset();
        // Reusing the first screen's intent reopens the same cashier entry without going through
        // open() again.
        NormalShoppingActivity again = Robolectric.buildActivity(NormalShoppingActivity.class, screen.getIntent()).setup().get();
        CashierHost.click(CashierHost.dialog(AuthErrorDialog.class).getWindow().getDecorView(), R.id.bt_ok);
        // The dialog's OK must have started the next activity on this second screen, not on the
        // first.
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
