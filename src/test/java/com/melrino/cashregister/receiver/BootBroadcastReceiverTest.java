package com.melrino.cashregister.receiver;

import android.content.Intent;

import com.melrino.cashregister.login.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: the boot broadcast reaches the receiver the manifest declares, which starts the app at
 * its launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootStartsTheLauncher() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();

        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
    }
}
