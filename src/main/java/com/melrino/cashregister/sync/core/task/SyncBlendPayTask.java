/*
 * Pulls the COLLECTION_PAYMENT_CHANNEL module from the server, starting at the stored version, and
 * replaces the local BlendPayDao table with the returned rows. On status 1 it rewrites the table,
 * stores the response's version and reports this module's share of progress. Any other status, or
 * a failed request, reports an error with the module name.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.BlendPayDao;
import com.melrino.cashregister.db.dao.BlendPayDaoDao;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.util.List;

import rx.Subscriber;

public class SyncBlendPayTask extends SyncModuleTask {


    public SyncBlendPayTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        super(context, version, progressBar,  service, currentModule, session, listener);
        // The request starts here, so creating the object is what runs the task.
        syncPromotion();
    }

    private void syncPromotion() {
        mService.syncBlendPay(version)
                .compose(RxSchedulers.<SyncModuleBean<BlendPayDao>>applySchedulers())
                .subscribe(new Subscriber<SyncModuleBean<BlendPayDao>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<BlendPayDao> syncPromotionBean) {
                        if (syncPromotionBean.getStatus() == 1) {
                            updateBlendPaymentDB(syncPromotionBean.getRows(), syncPromotionBean.getVersion());
                            listener.onSuccess(currentModule,progressBar);
                        } else {
                            listener.onError(syncPromotionBean.toString(), currentModule);
                        }
                    }
                });
    }


    private void updateBlendPaymentDB(List<BlendPayDao> blendPaymentDBS, long currentVersion) {
        BlendPayDaoDao blendPayDaoDao = session.getBlendPayDaoDao();
        // Every row is deleted whatever the response says, so a response with no rows leaves the
        // table empty while the version still advances.
        blendPayDaoDao.deleteAll();
        if(CollectionUtils.isNotEmpty(blendPaymentDBS)){
            blendPayDaoDao.insertOrReplaceInTx(blendPaymentDBS);
        }
        updateSyncTime(currentModule, currentVersion);
    }

}
