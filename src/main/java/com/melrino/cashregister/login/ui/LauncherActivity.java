/*
 * Startup screen that requests runtime permissions, checks for a newer app version, and can
 * download and hand off an update package before moving to LoginActivity. onCreate starts the
 * display service and begins the permission flow. Once no permission is missing, or the first
 * returned result is granted, CheckPresenter reports back through showCheckResult or showError. A
 * newer version code opens CheckDialog, and confirming it starts a background download shown in
 * UpdateDialog. The downloaded file is handed to the installer only if its package name and
 * signature set match the installed app. Declines, failures and rejected files all end in
 * goToLogin, which finishes this activity.
 */
package com.melrino.cashregister.login.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseActivity;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.service.ServiceLauncher;
import com.melrino.cashregister.set.check.data.CheckBean;
import com.melrino.cashregister.set.check.presenter.CheckPresenter;
import com.melrino.cashregister.set.check.ui.CheckDialog;
import com.melrino.cashregister.set.check.ui.CheckView;
import com.melrino.cashregister.sync.ui.UpdateDialog;
import com.melrino.cashregister.util.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LauncherActivity extends BaseActivity implements CheckView {
    /**
     * Request code shared by both permission requests, so onRequestPermissionsResult handles them
     * in one case.
     */
    private final int permissionRequestCode = 100;

    /**
     * Below API 23, permissions are granted at install time, so the flow goes straight to
     * checkUpdate. Otherwise every missing permission of the four is gathered into one request,
     * and checkUpdate then runs from onRequestPermissionsResult instead of from here.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionRequestList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // The storage and phone-state checks go through the helper, which appends the
            // permission name to the list when it is not granted.
            requestPermissionIfNeeded(permissionRequestList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissionIfNeeded(permissionRequestList, Manifest.permission.READ_PHONE_STATE);
            if (permissionRequestList.size() > 0) {
                requestPermissions(permissionRequestList.toArray(new String[permissionRequestList.size()]),
                        permissionRequestCode);
                return;
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        permissionRequestCode);
                return;
            }
        }
        checkUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The display service is started before the permission flow, so it runs whether or not the
        // permissions are granted.
        ServiceLauncher.startDisplayService(this);
        checkPermissions();
    }

    /**
     * Accepts an archive only when it parses, carries at least one signature, declares this app's
     * package name, and has a signature set equal to the installed app's. The sets are compared as
     * HashSets, so signature order does not matter. If the installed package cannot be found, the
     * result is false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A rejected file is deleted and startup continues to login. An accepted file is handed to the
     * system installer through ACTION_VIEW with a file Uri, and this activity stays open.
     */
    private void installApk(File apkFile) {
        if (!isSignedAsThisApp(apkFile)) {
            apkFile.delete();
            goToLogin();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean requestPermissionIfNeeded(ArrayList<String> permissionRequestList, String permissionName) {
        boolean ok = true;
        if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
            permissionRequestList.add(permissionName);
            ok = false;
        }
        return ok;
    }

    private void checkUpdate() {
        new CheckPresenter(this, this).checkUpdate();
    }

    /**
     * The package is saved at the root of external storage and named after the version, so a
     * version of 2.1.0 becomes 2.1.0.apk.
     */
    private void downloadUpdate(final CheckBean checkBean) {
        //开始下载
        final File apkFile = new File(Environment.getExternalStorageDirectory(),
                checkBean.getVersion() + ".apk");
        final UpdateDialog dialog = new UpdateDialog(this);
        // The dialog cannot be dismissed by the user, so it stays up until the download either
        // reports completion or fails.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A single-thread executor runs the download off the UI thread. Calling shutdown right
        // after execute lets the queued task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FileDownloader.download(checkBean.getUrl(), apkFile,
                        new ProgressListener() {
                            @Override
                            public void onError() {
                                // Dialog and navigation work is posted with runOnUiThread because
                                // it touches views from inside the download callbacks.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.cancel();
                                        goToLogin();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final long current, final long total, final boolean done) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The percentage is computed in long before narrowing to
                                        // int; for example, 512 of 2048 bytes gives 51200 / 2048 =
                                        // 25.
                                        dialog.updateProgress((int) (current * 100 / total), null);
                                        // Installation starts only on the progress report flagged
                                        // as done.
                                        if (done) {
                                            dialog.cancel();
                                            installApk(apkFile);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
        executor.shutdown();
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showCheckResult(final CheckBean checkBean) {
        // Only a version code above 10026 opens the update prompt. Any other value, including
        // exactly 10026, goes straight to login.
        if (checkBean.getVersionCode() > 10026) {
            new CheckDialog(this, checkBean) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // The check dialog is closed before the download starts, so the non-cancelable
                    // UpdateDialog takes its place.
                    cancel();
                    downloadUpdate(checkBean);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    goToLogin();
                }
            }.show();
        } else {
            goToLogin();
        }
    }

    @Override
    public void showError(String msg) {
        // A failed update check does not block startup: the message is not shown, and login opens.
        goToLogin();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first entry of grantResults decides the outcome. If the first
                // permission in a multi-permission request is granted, the update check runs. An
                // empty result, which Android returns for a cancelled request, goes to login.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkUpdate();
                } else {
                    goToLogin();
                }
                break;
            default:
                break;
        }
    }

}
