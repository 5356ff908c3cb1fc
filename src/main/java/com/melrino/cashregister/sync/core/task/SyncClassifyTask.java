/*
 * Fetches goods-category changes since the stored version and applies them to the local category
 * table. On status 1 the rows are applied, the response version is saved and progress is reported,
 * in that order. Other statuses and request failures go to onError.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.util.List;

import rx.Subscriber;

/**
 * 同步商品分类任务
 */

public class SyncClassifyTask extends SyncModuleTask {

    public SyncClassifyTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        super(context, version, progressBar, service, currentModule, session, listener);
        syncClassify();
    }


    private void syncClassify() {
        mService.syncClassify(version)
                .compose(RxSchedulers.<SyncModuleBean<GoodsCategory>>applySchedulers())
                .subscribe(new Subscriber<SyncModuleBean<GoodsCategory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(SyncModuleBean<GoodsCategory> classifyBean) {
                        if (classifyBean.getStatus() == 1) {
                            updateClassifyDB(classifyBean.getRows(), classifyBean.getFullUpdate() == 1);
                            // The version is stored only after the rows are written, so a failure
                            // while writing leaves the old version in place.
                            updateSyncTime(currentModule,classifyBean.getVersion());
                            listener.onSuccess(currentModule,progressBar);
                        } else {
                            listener.onError(classifyBean.toString(), currentModule);
                        }
                    }
                });
    }

    /**
     * With isFullUpdate the table is emptied first. Each row with isValid 0 is then deleted and
     * every other row is inserted or replaced. A null or empty list without a full update changes
     * nothing. Example: a partial update with rows A (valid) and B (isValid 0) keeps all local
     * categories except B, and A is added or overwritten.
     */
    private void updateClassifyDB(List<GoodsCategory> list, boolean isFullUpdate) {

        GoodsCategoryDao goodsCategoryDao = session.getGoodsCategoryDao();
        if (isFullUpdate) {
            goodsCategoryDao.deleteAll();
        }

        if (!CollectionUtils.isEmpty(list)) {
            GoodsCategoryRepository goodsCategoryRepository = new GoodsCategoryRepository(
                    session.getGoodsCategoryDao());
            for (GoodsCategory bean : list) {
                if (bean.getIsValid() == 0) {
                    goodsCategoryRepository.deleteCategory(bean);
                } else {
                    goodsCategoryRepository.insertOrReplace(bean);
                }
            }
        }
    }
}
