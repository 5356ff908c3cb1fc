/*
 * Pulls the PAYMENT_CHANNEL module from the server, starting at the stored version, and replaces
 * the local payment table with it. Status 1 rewrites the table, stores the new version and adds
 * this module's share to progress. Other statuses or request failures report onError.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.sync.bean.PaymentEntityDao;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.util.List;

import rx.Subscriber;

public class SyncPaymentTask extends SyncModuleTask {


    public SyncPaymentTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        super(context, version, progressBar, service, currentModule, session, listener);
        // The request is started from the constructor, so building the object runs the task.
        syncPromotion();
    }

    private void syncPromotion() {
        mService.syncPayment(version)
                .compose(RxSchedulers.<SyncModuleBean<PaymentEntity>>applySchedulers())
                .subscribe(new Subscriber<SyncModuleBean<PaymentEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<PaymentEntity> syncPromotionBean) {
                        if (syncPromotionBean.getStatus() == 1) {
                            // The table rewrite and version save finish before onSuccess, so
                            // progress counts only data already stored.
                            updatePaymentDB(syncPromotionBean.getRows(), syncPromotionBean.getVersion());
                            listener.onSuccess(currentModule,progressBar);
                        } else {
                            listener.onError(syncPromotionBean.toString(), currentModule);
                        }
                    }
                });
    }


    /**
     * Clears the table before inserting, whatever the response says. The insert runs in one
     * transaction, but the delete and the version write are separate steps.
     */
    private void updatePaymentDB(List<PaymentEntity> paymentEntities,long currentVersion){
        PaymentEntityDao paymentEntityDao = session.getPaymentEntityDao();
        paymentEntityDao.deleteAll();
        if(CollectionUtils.isNotEmpty(paymentEntities)){
            paymentEntityDao.insertOrReplaceInTx(paymentEntities);
        }
        updateSyncTime(currentModule, currentVersion);
    }
}
