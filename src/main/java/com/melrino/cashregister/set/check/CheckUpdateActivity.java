/*
 * Settings screen that checks for an app update, downloads it and hands it to the system
 * installer. Clicking the button asks CheckPresenter for the latest version. showCheckResult
 * compares the returned versionCode with the fixed currentVersionCode 10026 and offers a
 * CheckDialog when the returned one is newer. Confirming downloads the APK on a worker thread to
 * external storage as "<version>.apk", with progress shown on the UI thread in a non-cancelable
 * UpdateDialog. After the download, installApk checks that the archive has this app's package name
 * and the same signatures before it launches the install intent, and it deletes the file
 * otherwise.
 */
package com.melrino.cashregister.set.check;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.set.check.data.CheckBean;
import com.melrino.cashregister.set.check.presenter.CheckPresenter;
import com.melrino.cashregister.set.check.ui.CheckDialog;
import com.melrino.cashregister.set.check.ui.CheckView;
import com.melrino.cashregister.sync.ui.UpdateDialog;
import com.melrino.cashregister.util.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckUpdateActivity extends BaseBackActivity implements CheckView {

    @BindView(R.id.head_bar_title)
    TextView head_bar_title;

    @BindView(R.id.check_update_version)
    TextView check_update_version;

    @BindView(R.id.check_update_btn)
    Button check_update_btn;

    CheckPresenter presenter;

    /**
     * Compared with CheckBean.getVersionCode(); only a strictly greater value offers an update.
     */
    private int currentVersionCode;

    @OnClick(R.id.check_update_btn)
    void checkUpdate() {
        presenter.checkUpdateWithProgress("获取数据中");
    }

    /**
     * Sets the screen title and the version label; the version text does not depend on
     * currentVersionCode.
     */
    private void clearMember() {
        head_bar_title.setText("检查更新");
        check_update_version.setText(("当前版本:" + "1.0.26").trim ());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);
        ButterKnife.bind(this);
        presenter = new CheckPresenter(this, this);
        currentVersionCode = 10026;
        clearMember();
    }

    /**
     * True only if the archive parses, carries at least one signature, has this app's package
     * name, and has a signature array equal to the installed one element by element; a lookup
     * failure for the installed package gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        // A file that fails the check is deleted so it is not left in storage, and nothing is
        // installed.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            showError("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void downloadUpdate(final CheckBean checkBean) {
        // A version of "1.0.27" is saved as "1.0.27.apk" in the root of external storage.
        final File apkFile = new File(Environment.getExternalStorageDirectory(),
                checkBean.getVersion() + ".apk");
        final UpdateDialog dialog = new UpdateDialog(this);
        // The dialog cannot be dismissed by the user; only the error or completion callbacks close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The download runs on its own thread; shutdown right after execute lets it finish and
        // then ends that thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FileDownloader.download(checkBean.getUrl(), apkFile, new ProgressListener() {
                    @Override
                    public void onError() {
                        // Download callbacks arrive off the UI thread, so dialog and toast work is
                        // posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                showError("网络异常，请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long current, final long total, final boolean done) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Percent done: current 512000 of total 2048000 gives
                                // 512000*100/2048000 = 25.
                                dialog.updateProgress((int) (current * 100 / total), null);
                                // The install starts only once the downloader reports done, after
                                // the progress dialog is closed.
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

    @Override
    public void showCheckResult(final CheckBean checkBean) {
        // Example: a returned 10027 is greater than 10026 and shows the dialog, while 10026 shows
        // the up-to-date toast.
        if (checkBean.getVersionCode() > currentVersionCode) {
            new CheckDialog(this, checkBean) {
                @Override
                public void onConfirm() {
                    // The check dialog is dismissed before the download starts, so only the
                    // progress dialog remains on screen.
                    super.onConfirm();
                    dismiss();
                    downloadUpdate(checkBean);
                }
            }.show();
        } else {
            ToastUtils.showToast("当前已经是最新版本", this);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error, this);
    }
}
