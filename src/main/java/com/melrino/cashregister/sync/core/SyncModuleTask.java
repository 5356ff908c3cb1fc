/*
 * Base for per-module sync tasks, holding the inputs one module needs. run() picks the subclass
 * for the module name and constructs it, since each subclass starts its request from its own
 * constructor. Subclasses read the public fields from their response callbacks, report through
 * listener, and call updateSyncTime to store the module's new version.
 */
package com.melrino.cashregister.sync.core;

import android.content.Context;

import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.SyncEntity;
import com.melrino.cashregister.sync.core.task.SyncBlendPayTask;
import com.melrino.cashregister.sync.core.task.SyncClassifyTask;
import com.melrino.cashregister.sync.core.task.SyncGoodsTask;
import com.melrino.cashregister.sync.core.task.SyncOrderDiscountTask;
import com.melrino.cashregister.sync.core.task.SyncPaymentTask;
import com.melrino.cashregister.sync.core.task.SyncPromotionTask;
import com.melrino.cashregister.sync.core.task.SyncReouresTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

/**
 *   数据同步任务基类
 */

public class SyncModuleTask implements Runnable {


    public interface OnTaskSyncListener {
        void onSuccess(String module, int progress);

        void onError(String error, String module);
    }

    /**
     * Shared inputs read by subclasses; progressBar is this module's share of the 100-point total
     * that is passed to onSuccess.
     */
    public OnTaskSyncListener listener;
    public int progressBar;
    public DaoSession session;
    public IDbSyncApi mService;
    public Context mContext;
    public long version;
    public String currentModule;

    public SyncModuleTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        this.progressBar = progressBar;
        this.version = version;
        this.session = session;
        this.listener = listener;
        this.mContext = context;
        this.mService = service;
        this.currentModule = currentModule;
    }

    /**
     * Only the seven names below start a request. Any other name does nothing and never calls the
     * listener. The created task object is not kept; its subscription carries the work.
     */
    private void runTask(String currentModule) {
        switch (currentModule) {
            case "GOODS_CATEG":
                //更新商品分类
                new SyncClassifyTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "GOODS_INFO":
                //更新商品库
                new SyncGoodsTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "PAYMENT_CHANNEL":
                //同步支付通道信息
                new SyncPaymentTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "PROMOTION_SPECIAL":
                //更新促销活动
                new SyncPromotionTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "STORE_CASHIER_RESOURCES":
                //更新商家资源信息
                new SyncReouresTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "ORDER_DISCOUNT":
                //更新订单优惠活动
                new SyncOrderDiscountTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
            case "COLLECTION_PAYMENT_CHANNEL":
                //更新综合支付信息
                new SyncBlendPayTask(mContext,version,progressBar,mService,currentModule, session, listener);
                break;
        }
    }

    @Override
    public void run() {
        runTask(currentModule);
    }

    /**
     * Builds a fresh row with the given version and 0 in the third field. insertOrReplace
     * overwrites a row with the same primary key instead of adding a second one.
     */
    public void updateSyncTime(String module , long version) {
        SyncEntity entity = new SyncEntity(module, version,0);
        session.getSyncEntityDao().insertOrReplace(entity);
    }


}
