/*
 * Checks the server for stale data modules and then pulls each one into the local database.
 * check() sends every module's stored version plus a type value and collects the names the server
 * returns in updateModules. sync() then queues one SyncModuleTask per collected name. All tasks
 * report to one shared listener, which removes the finished name and adds its share to
 * currentProgress. check() has to fill updateModules before sync() is called.
 */
package com.melrino.cashregister.sync.core;

import android.content.Context;

import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.SyncEntity;
import com.melrino.cashregister.db.dao.SyncEntityDao;
import com.melrino.cashregister.sync.bean.DbCheckResEntity;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;

public class SyncCore {

    private Context mContext;
    private DaoSession session;
    private IDbSyncApi service;
    /**
     * Sum of the per-module shares reported so far in the current sync(); reset to zero at its
     * start.
     */
    private int currentProgress = 0;
    /**
     * Module names the server marked for update. check() appends to it and each successful module
     * task removes its own name, so an empty list means every queued module finished.
     */
    private List<String> updateModules = new ArrayList<>();


    /**
     * The application context is cast to RegisterApplication to reach the shared DaoSession, so
     * any other application class fails here with ClassCastException.
     */
    public SyncCore(Context context) {
        mContext = context;
        session = ((RegisterApplication)context.getApplicationContext()).getDaoSession();
        service = RetrofitSingleton.INSTANCE.getRetrofit().create(IDbSyncApi.class);
    }


    /**
     * Returns the module's stored version, or 0 when it has no row; sync() hands this value to the
     * task as its starting version.
     */
    private Long getModuleTime(String module) {
        SyncEntity entity = session.getSyncEntityDao().queryBuilder()
                .where(SyncEntityDao.Properties.Module.eq(module)).build().unique();
        return entity != null ? entity.getVersion() : 0L;
    }

    /**
     * Does nothing when listener is null, so no request is made. Otherwise it reports
     * syncSuccess(true) when at least one module needs updating, syncSuccess(false) when none
     * does, and syncFailure when the request fails or is rejected.
     */
    public void check(String type, final OnSyncCheckListener listener){
        if (listener != null) {
            Map<String, Object> params = new HashMap<>();
            //首次同步，保存模块时间戳
            if(CollectionUtils.isEmpty(session.getSyncEntityDao().loadAll())){
                session.getSyncEntityDao().insert(new SyncEntity("GOODS_CATEG", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("GOODS_INFO", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("STORE_CASHIER_RESOURCES", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("PROMOTION_SPECIAL", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("PAYMENT_CHANNEL", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("ORDER_DISCOUNT", 0L,0));
                session.getSyncEntityDao().insert(new SyncEntity("COLLECTION_PAYMENT_CHANNEL", 0L,0));
            }
            // Reads the table again so rows seeded just above, each at version 0, are sent too.
            List<SyncEntity> entities = session.getSyncEntityDao().loadAll();
            if(CollectionUtils.isNotEmpty(entities)){
                for (SyncEntity syncEntity:entities){
                    params.put( syncEntity.getModule(),syncEntity.getVersion());
                }
            }
            params.put("type", type);
            service.check(params).compose(RxSchedulers.<DbCheckResEntity>applySchedulers())
                    .subscribe(new Subscriber<DbCheckResEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.syncFailure("同步云端数据失败，请稍后在“系统设置”中手动同步数据。");
                        }

                        @Override
                        public void onNext(DbCheckResEntity checkResEntity) {
                            if(checkResEntity.isSuccess()){
                                if(CollectionUtils.isNotEmpty(checkResEntity.getRows())){
                                    // Names are appended, not replaced, so names left from an
                                    // earlier check stay in the list.
                                    updateModules.addAll(checkResEntity.getRows());
                                }
                                listener.syncSuccess(!updateModules.isEmpty());
                            }else {
                                listener.syncFailure(checkResEntity.getMsg());
                            }
                        }
                    });
        }
    }

    public String getLastSyncTime() {
        List<SyncEntity> versions = session.getSyncEntityDao().queryBuilder()
                .where(SyncEntityDao.Properties.Version.isNotNull())
                .orderDesc(SyncEntityDao.Properties.Version).list();
        if (versions != null && !versions.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // The largest version is read as epoch milliseconds. Right after first-run seeding
            // every version is 0, so the result is the epoch start in the device's default time
            // zone.
            return dateFormat.format(new Date(versions.get(0).getVersion()));
        } else {
            return "";
        }
    }


    public void sync(final ProgressListener listener) {

        // Each module's share of 100, rounded down by integer division: with three modules each
        // gets 33.
        final int progressBar = 100 / updateModules.size();
        currentProgress = 0;
        // One worker thread, so tasks are started one after another in list order.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();

        SyncModuleTask.OnTaskSyncListener appListener = new SyncModuleTask.OnTaskSyncListener() {

            @Override
            public void onSuccess(String module, int progress) {
                if(updateModules.contains(module)){
                    updateModules.remove(module);
                }
                currentProgress += progress;
                // Completion comes from the list emptying, not from the sum reaching 100: with
                // three modules the last call reports 99 of 100 with done true.
                listener.onProgress(currentProgress, 100, updateModules.isEmpty());
            }

            @Override
            public void onError(String error, String module) {
                // Stops tasks still queued, so no further module starts after a failure, then
                // tells the caller.
                executorService.shutdownNow();
                listener.onError();
            }
        };
        for(String module:updateModules){
            // The module's stored version is read here, while queueing, and handed to the task.
            executorService.execute(new SyncModuleTask(mContext,getModuleTime(module), progressBar, service,module, session,appListener));
        }
        // Lets the queued tasks run and then ends the worker thread; it does not wait for them.
        executorService.shutdown();

    }

    public interface OnSyncCheckListener {

        void syncSuccess(boolean result);

        void syncFailure(String error);
    }
}
