package com.melrino.cashregister.login.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Routes;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void versionCheckFailureGoesOnToLogin() throws Exception {
        freshServer().down.add(Routes.ALT);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }
}
