/*
 * Runs the whole app inside Robolectric for looking at by hand. It starts the stub server, grants
 * the location, storage and phone permissions, attaches the customer display and launches
 * LauncherActivity. It then loops until run.seconds have passed; each pass idles the main looper,
 * plays the customer-screen services, and follows any activity the current one started by building
 * it with that same intent. Each screen is shown once: its texts and those of a still-showing
 * dialog are printed, and its window is drawn into a numbered PNG; NATIVE graphics mode makes that
 * drawing real.
 */
package com.melrino.cashregister.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melrino.cashregister.display.CustomerScreen;
import com.melrino.cashregister.login.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part only. Starts the stand-in server, launches LauncherActivity as the launcher
 * would, lets the app run, and for each screen that comes up prints its visible texts and writes a PNG
 * screenshot to target/screens. Run with `mvn -q test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {

    /**
     * Output directory, taken from the screens.dir property and target/screens by default.
     */
    private final File out = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Running count of screenshots, used as the file name prefix so the files sort in the order
     * the screens came.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.startForApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        out.mkdirs();
        // The customer display: a second screen, its services run as Android would run them.
        CustomerScreen.attach();
        CustomerScreen.offerCashierService();
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The deadline in milliseconds: with the default of 20 it is now plus 20000.
        long end = System.currentTimeMillis() + Long.getLong("run.seconds", 20) * 1000;
        show(activity);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            CustomerScreen.playServices();
            // Reading the next started intent consumes it, so each start is followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are skipped, since there is no class to build.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The new activity is built with the intent that started it, so it receives that
                // intent's extras.
                activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                show(activity);
            }
            // The 50 ms pause gives background threads time to work between passes.
            Thread.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(activity.getClass().getSimpleName(), root);
        save(activity.getClass().getSimpleName(), root);
        // The latest dialog can come from an earlier screen, so it is printed only if it is still
        // showing; dialogs get no screenshot.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
        }
    }

    private void print(String title, View root) {
        System.out.println("== " + title + ": " + CustomerScreen.texts(root));
    }

    private void save(String name, View root) throws Exception {
        // Before layout a view can measure 0 by 0, which createBitmap refuses, so each side is at
        // least 1.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen, a LoginActivity, is written as 03-LoginActivity.png.
        File file = new File(out, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot " + file.getPath());
    }
}
