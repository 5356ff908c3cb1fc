/*
 * Drives the password change opened from the home screen's drawer item ll_pwd, building
 * ModifyActivity from the intent that tap started; submit fills the old, new and repeated fields
 * and presses the button. One test changes the password and proves it with a login; the other
 * walks the input checks in order.
 */
package com.melrino.cashregister.set.modify;

import android.content.Intent;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: the password change the drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyFlowTest {

    private ModifyActivity modify;

    @Before
    public void openFromTheDrawer() throws Exception {
        freshServer();
        MainActivity main = home();
        click(main, R.id.ll_pwd);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), next.getComponent().getClassName());
        modify = Robolectric.buildActivity(ModifyActivity.class, next).setup().get();
    }

    private void submit(String old, String pwd, String again) {
        type(modify, R.id.modify_old_pwd, old);
        type(modify, R.id.modify_new_pwd, pwd);
        type(modify, R.id.modify_new_pwd_two, again);
        click(modify, R.id.modify_pwd_btn);
    }

    @Test
    public void passwordChangesOnTheServer() throws Exception {
        submit("123456", "abc12345", "abc12345");
        waitForToast("修改成功");
        // Success closes the screen; the rejected old password in the next test leaves it open.
        assertTrue(modify.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 123456 has just been replaced by abc12345, so logging in to M10001 as admin with the new
        // one must reach MainActivity.
        submitLogin(login, "M10001", "admin", "abc12345");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void inputIsCheckedBeforeAnyCall() throws Exception {
        submit("", "abc12345", "abc12345");
        assertEquals("请输入密码", toast());
        // abc12 (5 characters) fails the length check that the 8-character abc12345 passes.
        submit("123456", "abc12", "abc12");
        assertEquals("密码长度不对", toast());
        submit("123456", "abc12345", "abc123456");
        assertEquals("两次输入的新密码不一致", toast());
        // The first three messages are read at once with toast(); only this one, from a wrong old
        // password, is awaited.
        submit("654321", "abc12345", "abc12345");
        waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
    }
}
