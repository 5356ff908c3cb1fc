/*
 * Exercises the update check and install path, with the package manager shadow answering as a
 * device would. Before each test the app's own package is given the signature KEY. Each test then
 * puts an offer into the server's appVersion object and registers what the package manager reads
 * from the expected APK path. Confirming the CheckDialog downloads the file. The result is either
 * an install intent for that file or, when the signatures differ, a toast and a deleted file; a
 * broken version code leads to a toast and an error report.
 */
package com.melrino.cashregister.set.check;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.login.ui.LauncherActivity;
import com.melrino.cashregister.set.check.ui.CheckDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43 and J1's update path: the version check against the stand-in, the APK download with
 * progress, the signature check and the hand-over to the installer; J9: a failed call reaches
 * the report host. The package manager (the host's part) is told what the downloaded archive
 * holds, as a device would read it from the file.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateFlowTest {

    /**
     * The signature the installed app carries; an archive signed with it passes the check.
     */
    private static final Signature KEY = new Signature("3082010a0282010100c0ffee");

    private StubServer server;
    private PackageManager pm;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        pm = app().getPackageManager();
        // Sets the installed package's signatures, so the app compares the archive against KEY.
        shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{KEY};
    }

    /**
     * Fills the server's appVersion with a version code, a version name and a detail text.
     */
    private void offer(int versionCode, String version) {
        server.state().obj("appVersion").fluentPut("versionCode", versionCode).fluentPut("version", version)
                .fluentPut("detail", "修复已知问题");
    }

    /**
     * Where the download is expected: the external storage root plus the version and .apk, such as
     * 1.0.27.apk.
     */
    private File apk(String version) {
        return new File(Environment.getExternalStorageDirectory(), version + ".apk");
    }

    /** The device reads the archive as an app of this package signed with the given key. */
    private void archiveSignedWith(File apk, Signature key) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{key};
        // The archive info is keyed by absolute path, so it has to match the path the app checks.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    private CheckUpdateActivity openCheckScreen() {
        return launch("app.setting.check", CheckUpdateActivity.class);
    }

    private void assertHandedToInstaller(Activity activity, File apk) throws Exception {
        Intent install = nextStarted(activity);
        // The installer is reached through ACTION_VIEW with the APK MIME type and a file URI of
        // the download.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // A non-empty file shows the download was written before the hand-over.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        // 10027 is one above the current version code, which the screen shows as 1.0.26.
        offer(10027, "1.0.27");
        archiveSignedWith(apk("1.0.27"), KEY);
        CheckUpdateActivity screen = openCheckScreen();
        assertEquals("当前版本:1.0.26", ((TextView) screen.findViewById(R.id.check_update_version)).getText().toString());

        screen.findViewById(R.id.check_update_btn).performClick();
        CheckDialog offer = dialog(CheckDialog.class);
        assertEquals("有更新版本：1.0.27", ((TextView) offer.findViewById(R.id.dialog_check_title)).getText().toString());
        assertEquals("普通更新提示", ((TextView) offer.findViewById(R.id.dialog_check_type)).getText().toString());
        offer.findViewById(R.id.dialog_check_ok).performClick();

        assertHandedToInstaller(screen, apk("1.0.27"));
    }

    @Test
    public void anArchiveNotSignedLikeThisAppIsDeleted() throws Exception {
        offer(10027, "1.0.27");
        // The archive is read as signed with a different key than the app's.
        archiveSignedWith(apk("1.0.27"), new Signature("3082010a0282010100badbad"));
        CheckUpdateActivity screen = openCheckScreen();
        screen.findViewById(R.id.check_update_btn).performClick();
        dialog(CheckDialog.class).findViewById(R.id.dialog_check_ok).performClick();

        waitForToast("安装包校验失败");
        // The failed check deletes the download and starts no installer.
        assertFalse(apk("1.0.27").exists());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theSameVersionIsCurrent() throws Exception {
        // Without offer(), the server's appVersion does not count as newer, so no dialog comes up
        // and the current-version toast shows.
        CheckUpdateActivity screen = openCheckScreen();
        screen.findViewById(R.id.check_update_btn).performClick();
        waitForToast("当前已经是最新版本");
    }

    @Test
    public void aFailedCheckIsToldAndReportedToTheReportHost() throws Exception {
        // the stand-in's version check breaks (answers HTTP 500)
        server.state().obj("appVersion").put("versionCode", "broken");
        CheckUpdateActivity screen = openCheckScreen();
        screen.findViewById(R.id.check_update_btn).performClick();

        waitForToast("网络异常，请检查网络");
        final List<JSONObject> reports = server.state().log("reports");
        waitFor("the error report", () -> !reports.isEmpty());
        assertEquals("WEB_SERVER", reports.get(0).getString("exceptionType"));
        // The detail text of the report carries the error message.
        assertTrue(reports.get(0).getString("exceptionDetail").contains("errorMsg"));
    }

    @Test
    public void theLauncherOffersANewerVersionAndInstallsIt() throws Exception {
        offer(10027, "1.0.27");
        archiveSignedWith(apk("1.0.27"), KEY);
        // The launcher runs the version check on its own at start, with no button pressed, and
        // shows the same dialog.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        dialog(CheckDialog.class).findViewById(R.id.dialog_check_ok).performClick();

        assertHandedToInstaller(launcher, apk("1.0.27"));
    }
}
