/*
 * Runs a manual data sync from one screen. Tapping the button asks SyncCore whether anything needs
 * syncing, then either reports that nothing does or starts the sync and shows an UpdateDialog that
 * tracks its progress. The button is disabled and relabelled while work is pending, and each
 * outcome (check failure, nothing to sync, sync error, sync done) restores its label and
 * clickability. The last-sync label is filled at start-up and refreshed after a finished sync.
 */
package com.melrino.cashregister.sync.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.sync.core.SyncCore;

import org.apache.commons.lang3.StringUtils;

public class SyncActivity extends BaseBackActivity {

    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bt_sync)
    Button bt_sync;
    @BindView(R.id.sync_progressbar)
    ProgressBar sync_progressbar;
    private SyncCore syncCore;
    private UpdateDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        ButterKnife.bind(this);

        tvTitle.setText("数据同步");
        // SyncCore must exist before clearMember runs, because clearMember reads the last sync
        // time from it.
        syncCore = new SyncCore(this);
        clearMember();
    }

    private void clearMember() {
        // getLastSyncTime is empty when no sync has happened yet; the fallback text shows instead.
        tvTime.setText(StringUtils.defaultIfEmpty(syncCore.getLastSyncTime(), "尚未有数据同步纪录"));
    }

    @OnClick(R.id.bt_sync)
    void sync() {
        // Disabling the button keeps a second check from starting while one is pending; every
        // callback branch below turns it back on.
        bt_sync.setClickable(false);
        bt_sync.setText("同步中");
        // These two callbacks update views directly, unlike the sync callbacks in runSync, which
        // post their work with runOnUiThread.
        syncCore.check("MANUAL", new SyncCore.OnSyncCheckListener() {
            @Override
            public void syncFailure(String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                bt_sync.setText("数据同步");
                bt_sync.setClickable(true);
                ToastUtils.showToast("数据同步失败，请稍候再试", SyncActivity.this);
            }

            @Override
            public void syncSuccess(boolean isNeedToSync) {
                if (isNeedToSync) {
                    // 同步
                    runSync();
                } else {
                    ToastUtils.showToast("没有需要同步的数据", SyncActivity.this);
                    bt_sync.setText("数据同步");
                    bt_sync.setClickable(true);
                }
            }
        });
    }

    /**
     * The dialog is opened first so that progressDialog is set before any progress or error
     * callback uses it.
     */
    private void runSync() {
        showProgressDialog();

        syncCore.sync(new ProgressListener() {
            @Override
            public void onError() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        bt_sync.setText("数据同步");
                        bt_sync.setClickable(true);
                        ToastUtils.showToast("数据同步失败，请稍候再试", SyncActivity.this);
                    }
                });

            }

            @Override
            public void onProgress(final long current, final long total, final boolean done) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Computed in long arithmetic before the cast, and truncated: current 30
                        // of total 120 gives 3000 / 120 = 25, and 999 of 1000 gives 99.
                        int progress = (int) ((current * 100) / total);
                        progressDialog.updateProgress(progress, null);
                        // Only the done flag closes the dialog and re-enables the button; reaching
                        // 100 without done leaves both as they are.
                        if (done) {
                            progressDialog.cancel();
                            // 完成
                            ToastUtils.showToast("数据同步完成", SyncActivity.this);
                            // Re-reads the stored time so the label shows the sync that just
                            // finished.
                            clearMember();
                            bt_sync.setText("数据同步");
                            bt_sync.setClickable(true);

                        }
                    }
                });
            }

        });

    }

    private void showProgressDialog() {
        progressDialog = new UpdateDialog(this, "数据同步中...");
        // Back presses and outside touches are ignored, so the dialog stays until the error or
        // done callback cancels it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

}
