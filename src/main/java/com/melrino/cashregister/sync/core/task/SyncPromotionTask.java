/*
 * Fetches promotion rows from the sync API starting at the task's version and, when the reply has
 * status 1, replaces the whole local promotion table with them, clears the promotion calculator's
 * cache, records the new version and reports success to the listener. The request is sent from the
 * constructor, so building the task is enough to start the sync. A stream error or any status
 * other than 1 goes to listener.onError with the current module, and the table is left untouched.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.db.dao.PromotionDaoDao;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;
import com.melrino.cashregister.sync.promotion.PromotionCalculator;

import java.util.List;

import rx.Subscriber;

public class SyncPromotionTask extends SyncModuleTask  implements Runnable {

    public SyncPromotionTask(Context context, long preVersion, int syncType, IDbSyncApi syncApiService, String progressBar, DaoSession session, OnTaskSyncListener listener) {
        super(context, preVersion, syncType, syncApiService, progressBar, session, listener);
        // Runs after super(...) has set mService, version, session and listener, which the request
        // and its callbacks depend on.
        syncPromotion();
    }

    private void syncPromotion() {
        mService.syncPromotion(version).compose(RxSchedulers.<SyncModuleBean<PromotionDao>>ioToMain()).
                subscribe(new Subscriber<SyncModuleBean<PromotionDao>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<PromotionDao> syncModuleBean) {
                        // Only status 1 counts as success; otherwise the bean's toString is sent
                        // as the error text.
                        if (syncModuleBean.getStatus() == 1) {
                            updatePromotionDB(syncModuleBean.getRows(), syncModuleBean.getVersion());
                            listener.onSuccess(currentModule, progressBar);
                        } else {
                            listener.onError(syncModuleBean.toString(), currentModule);
                        }
                    }
                });
    }

    private void updatePromotionDB(List<PromotionDao> promotionDaos, long version) {

        PromotionDaoDao promotionDaoDao = session.getPromotionDaoDao();
        // Deleting everything before inserting means rows missing from the reply are dropped, so
        // an empty or null row list leaves the table empty.
        promotionDaoDao.deleteAll();

        PromotionCalculator.getInstance(mContext).clearCache();

        if (CollectionUtils.isNotEmpty(promotionDaos))
            promotionDaoDao.insertOrReplaceInTx(promotionDaos);
        // The version is recorded even when no rows came back, because the emptied table is still
        // the new state.
        updateSyncTime(currentModule, version);
    }
}
