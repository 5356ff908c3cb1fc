/*
 * Pulls the ORDER_DISCOUNT module from the server, starting at the stored version, and mirrors it
 * into the local order-discount table. A status-1 response replaces the table, stores the response
 * version and reports progress. Anything else, including a failed request, reports onError with
 * the module name.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.OrderDiscountdaoDao;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.util.List;

import rx.Subscriber;

public class SyncOrderDiscountTask extends SyncModuleTask {

    public SyncOrderDiscountTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        super(context, version, progressBar, service, currentModule, session, listener);
        // The request starts as soon as the object is built, which is how SyncModuleTask.runTask
        // runs it.
        syncOrderDiscount();
    }

    private void syncOrderDiscount() {
        mService.syncOrderDiscount(version)
                .compose(RxSchedulers.<SyncModuleBean<OrderDiscountdao>>applySchedulers())
                .subscribe(new Subscriber<SyncModuleBean<OrderDiscountdao>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<OrderDiscountdao> syncOrderDiscountBean) {
                        if (syncOrderDiscountBean.getStatus() == 1) {
                            updateOrderDiscountDB(syncOrderDiscountBean.getRows(), syncOrderDiscountBean.getVersion());
                            listener.onSuccess(currentModule,progressBar);
                        } else {
                            // The whole response object's string form becomes the error text.
                            listener.onError(syncOrderDiscountBean.toString(), currentModule);
                        }
                    }
                });
    }


    /**
     * Deletes every row before inserting the new list in one transaction, so the table holds
     * exactly the response rows. A null or empty list leaves it empty, and the version is stored
     * either way.
     */
    private void updateOrderDiscountDB(List<OrderDiscountdao> orderDiscountBeanList, long currentVersion) {
        OrderDiscountdaoDao orderDiscountDaoDao = session.getOrderDiscountdaoDao();
        orderDiscountDaoDao.deleteAll();
        if(CollectionUtils.isNotEmpty(orderDiscountBeanList)){
            orderDiscountDaoDao.insertOrReplaceInTx(orderDiscountBeanList);
        }
        updateSyncTime(currentModule, currentVersion);
    }
}
