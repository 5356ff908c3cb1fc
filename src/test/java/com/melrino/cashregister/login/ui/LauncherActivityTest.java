/*
 * Checks that the launcher still goes on to the login screen when a start-up step fails: the
 * version check route is down, or the storage permission is not granted. Each case uses a fresh
 * stub server and a newly built launcher.
 */
package com.melrino.cashregister.login.ui;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Routes;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void versionCheckFailureGoesOnToLogin() throws Exception {
        // Marking the ALT route down makes the launcher's version check fail.
        freshServer().down.add(Routes.ALT);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    /** Storage not granted: an empty (interrupted) or a denied answer goes on to login too. */
    @Test
    public void emptyOrDeniedPermissionAnswerGoesOnToLogin() throws Exception {
        freshServer();
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two answers: empty arrays, as an interrupted request gives, and an explicit denial.
        for (int[] answer : new int[][]{{}, {PackageManager.PERMISSION_DENIED}}) {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Drops the permission request's own start, so that nextStarted sees only what follows
            // the answer.
            shadowOf(launcher).clearNextStartedActivities();    // the permission request
            // Request code 100 is passed as the launcher's own request; an empty answer comes with
            // an empty permissions array, so both arrays have the same length.
            launcher.onRequestPermissionsResult(100, answer.length == 0 ? new String[0]
                    : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, answer);
            assertEquals(LoginActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        }
    }
}
