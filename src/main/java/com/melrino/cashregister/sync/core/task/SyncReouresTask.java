/*
 * Syncs the store's resource list. It fetches ADEntity rows, maps each URL through PasswordEncoder
 * to a file name, and compares those names with the files already in the ad_m folder under the
 * app's files directory. Only entries with no local file are queued on a single-thread executor.
 * Local files that no longer match any entry stay in fileMap and are deleted once every download
 * has finished. On success the ADConfig is stored as JSON in the default shared preferences under
 * "adConfig", ACTION_DISPLAY_UPDATE is broadcast and the listener is told. The request starts from
 * the constructor.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.util.FileUtils;
import com.melrino.cashregister.util.PasswordEncoder;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.ADConfig;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

public class SyncReouresTask extends SyncModuleTask implements Runnable {

    /**
     * Keyed by file name. After initDownloadConfig runs, this map holds only the local files that
     * match no entry in the new list, and onSuccess deletes them.
     */
    private Map<String, File> fileMap = new HashMap<>();
    /**
     * Counts downloads not yet done. Each done callback lowers it by one, and reaching zero
     * triggers onSuccess.
     */
    private int downLoadPieces;
    /**
     * Set by initDownloadConfig. onSuccess serializes it, so initDownloadConfig must run before
     * any success path.
     */
    private ADConfig adConfig;

    public SyncReouresTask(Context context, long preVersion, int syncType, IDbSyncApi syncApiService, String progressBar, DaoSession session, OnTaskSyncListener listener) {
        super(context, preVersion, syncType, syncApiService, progressBar, session, listener);
        syncResources();
    }

    private void deleteFile(Map<String, File> fileMap) {
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {

            // The result is only logged, so one failed delete does not stop the loop.
            boolean deleteFile = FileUtils.deleteFile(entry.getValue());
            DebugLog.debug(deleteFile + "删除状态");
        }
    }

    private void download(final List<ADEntity> list, final SyncModuleTask.OnTaskSyncListener listener) {

        List<ADEntity> downloadConfig = initDownloadConfig(list);
        downLoadPieces = downloadConfig.size();
        // Zero means every entry already has a local file, or the list is empty, so success is
        // reported at once and no executor is created.
        if (downLoadPieces == 0) {

            onSuccess(listener);
            return;
        }

        // One worker thread runs the downloads one after another, in list order.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        for (ADEntity entity : downloadConfig) {
            executorService.execute(new FileDownloadTask(mContext, adConfig.getDir(), entity, new ProgressListener() {
                @Override
                public void onProgress(long read, long total, boolean done) {
                    // Only the final callback of a piece counts. For example, with 3 pieces
                    // queued, onSuccess fires when the third piece reports done.
                    if (done) {
                        downLoadPieces--;
                        if (downLoadPieces == 0) {
                            onSuccess(listener);
                        }
                    }
                }

                @Override
                public void onError() {
                    // This path leaves downLoadPieces unchanged.
                    listener.onError("---", currentModule);
                }
            }));

        }

        // The queued tasks still run after shutdown, and this method returns before they finish.
        executorService.shutdown();
    }

    /**
     * 初始化下载配置
     */
    private List<ADEntity> initDownloadConfig(List<ADEntity> adEntityList) {
        adConfig = new ADConfig("ad_m", adEntityList);

        File file = new File(mContext.getFilesDir(), adConfig.getDir());
        if (file.exists()) {

            for (File f : file.listFiles()) {

                fileMap.put(f.getName(), f);

            }
        }
        List<ADEntity> downloadConfig = new ArrayList<ADEntity>();

        for (ADEntity entity : adEntityList) {
            // The local file name is the encoded URL. For example, if the folder holds A and B and
            // the list encodes to B and C, then B is dropped from the map, C is queued for
            // download, and A is left to be deleted.
            String name = PasswordEncoder.encode(entity.getUrl());
            if (fileMap.containsKey(name)) {

                // 删除恢复文件记录，剩下的就是需要删除的文件
                removeMap(name, fileMap);

            } else {
                downloadConfig.add(entity);
            }

        }

        return downloadConfig;
    }

    /**
     * Preferences are saved and the broadcast is sent before the stale files are removed.
     */
    private void onSuccess(SyncModuleTask.OnTaskSyncListener listener) {
        // 存入配置文件
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("adConfig", JSON.toJSONString(adConfig)).apply();
        // 发送更新广播
        Intent intent = new Intent("ACTION_DISPLAY_UPDATE");
        mContext.sendBroadcast(intent);

        listener.onSuccess(currentModule, progressBar);

        // 删除文件
        deleteFile(fileMap);
    }

    private void removeMap(String key, Map<String, File> fileMap) {
        Iterator<String> it = fileMap.keySet().iterator();
        while (it.hasNext()) {
            // 获得key
            String next = it.next();
            // Keys are unique, so the loop stops at the first match.
            if (StringUtils.equals(next, key)) {
                it.remove();
                break;
            }
        }
    }

    private void syncResources() {
        mService.syncStoreResources(version).compose(RxSchedulers.<SyncModuleBean<ADEntity>>ioToMain()).
                subscribe(new Subscriber<SyncModuleBean<ADEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<ADEntity> syncModuleBean) {

                        if (syncModuleBean.getStatus() == 1) {
                            // No onSuccess call here; success is reported from the download path
                            // once the files are in place.
                            updateResourcesDB(syncModuleBean.getRows(), syncModuleBean.getVersion());
                        } else {
                            listener.onError(syncModuleBean.toString(), currentModule);
                        }
                    }
                });
    }

    private void updateResourcesDB(List<ADEntity> adEntityList, long version) {
        download(adEntityList, listener);

        // The sync time is written as soon as the downloads are queued, not when they complete.
        updateSyncTime(currentModule, version);
    }
}
