package com.melrino.cashregister.set.modify;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;
import com.melrino.cashregister.sync.SyncTestSupport;
import com.melrino.cashregister.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        SyncTestSupport.freshServer();
        SyncTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_pwd));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), next.getComponent().getClassName());
        modify = Robolectric.buildActivity(ModifyActivity.class, next).setup().get();
    }

    private void submit(String old, String pwd, String again) {
        ((EditText) modify.findViewById(R.id.modify_old_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.modify_new_pwd)).setText(pwd);
        ((EditText) modify.findViewById(R.id.modify_new_pwd_two)).setText(again);
        click(modify.findViewById(R.id.modify_pwd_btn));
    }

    @Test
    public void passwordChangesOnTheServer() throws Exception {
        submit("123456", "abc12345", "abc12345");
        SyncTestSupport.waitForToast("修改成功");
        assertTrue(modify.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_mc)).setText("M10001");
        ((EditText) login.findViewById(R.id.login_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_user_pwd)).setText("abc12345");
        click(login.findViewById(R.id.act_login_sign_in));
        assertEquals(MainActivity.class.getName(), SyncTestSupport.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void inputIsCheckedBeforeAnyCall() throws Exception {
        submit("", "abc12345", "abc12345");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "abc12", "abc12");
        assertEquals("密码长度不对", ShadowToast.getTextOfLatestToast());
        submit("123456", "abc12345", "abc123456");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        submit("654321", "abc12345", "abc12345");
        SyncTestSupport.waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
