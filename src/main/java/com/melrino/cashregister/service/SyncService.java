/*
 * Background service that, from onCreate until onDestroy, runs a Timer job first 30 seconds after
 * creation and then every 15 minutes. Each run asks SyncCore whether a sync is needed, starts one
 * if none is under way, and then uploads locally stored bills through BillUploader. The syncing
 * flag is set before a sync and cleared on error or completion, and it keeps a later run from
 * starting a second sync while one is still going.
 */
package com.melrino.cashregister.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.service.upload.BillUploader;
import com.melrino.cashregister.sync.core.SyncCore;

import java.util.Timer;
import java.util.TimerTask;

public class SyncService extends Service {

    private Timer timer;

    private SyncCore syncCore;

    private boolean syncing;

    private BillUploader billUploader;

    /**
     * Initial delay 30000 ms, then a period of 900000 ms; Timer runs every job on its own single
     * thread.
     */
    private void scheduleSync() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                doSync();
            }
        }, 30 * 1000, 15 * 60 * 1000);
    }

    /**
     * uploadPendingBills is called whatever the check reports, so bills are uploaded even when no
     * sync is needed.
     */
    private void doSync() {
        checkSync();
        billUploader.uploadPendingBills();
    }

    private void checkSync() {
        syncCore.check("MANUAL", new SyncCore.OnSyncCheckListener() {
            @Override
            public void syncSuccess(boolean needSync) {
                if (needSync && !syncing) {
                    startSync();
                }
            }

            @Override
            public void syncFailure(String msg) {

            }
        });
    }

    private void startSync() {
        syncing = true;
        syncCore.sync(new ProgressListener() {
            @Override
            public void onError() {
                syncing = false;
            }

            @Override
            public void onProgress(long progress, long maxProgress, boolean done) {
                if (done) {
                    syncing = false;
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        syncCore = new SyncCore(this);
        billUploader = new BillUploader(this);
        scheduleSync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards future runs; the null check covers a destroy without a
        // completed onCreate.
        if (timer != null) {
            timer.cancel();
        }
    }
}
