/*
 * Fetches goods changes since the stored version and merges them into the local goods table. A
 * status-1 response is handled on a new thread, which writes the rows, stores the response version
 * and then reports progress, so onSuccess runs on that thread. Other statuses and request failures
 * report onError straight away.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.GoodsDaoDao;
import com.melrino.cashregister.sync.bean.SyncModuleBean;
import com.melrino.cashregister.sync.core.SyncModuleTask;
import com.melrino.cashregister.sync.model.IDbSyncApi;

import java.util.List;

import rx.Subscriber;

/**
 * 同步商品任务
 */

public class SyncGoodsTask extends SyncModuleTask {


    public SyncGoodsTask(Context context, long version, int progressBar, IDbSyncApi service, String currentModule, DaoSession session, OnTaskSyncListener listener) {
        super(context, version, progressBar, service, currentModule, session, listener);
        syncGoods();
    }

    private void syncGoods() {

        mService.syncGoods(version)
                .compose(RxSchedulers.<SyncModuleBean<GoodsDao>>applySchedulers())
                .subscribe(new Subscriber<SyncModuleBean<GoodsDao>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.toString(), currentModule);
                    }

                    @Override
                    public void onNext(final SyncModuleBean<GoodsDao> goodsBean) {
                        if (goodsBean.getStatus() == 1) {
                            // A separate thread is started for each response, so the database
                            // writes run off the thread that delivered onNext.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    updateGoodsDB(goodsBean.getRows(), goodsBean.getFullUpdate() == 1);
                                    // The version is saved only after every row has been written.
                                    updateSyncTime(currentModule,goodsBean.getVersion());
                                    listener.onSuccess(currentModule,progressBar);
                                }
                            }).start();
                        } else {
                            listener.onError(goodsBean.toString(), currentModule);
                        }

                    }
                });
    }

    /**
     * A full update empties the table first. Rows with isValid 0 are then deleted through
     * GoodsRepository. Every other row is matched by id against the local table: a match is
     * updated, and otherwise the row is inserted.
     */
    private void updateGoodsDB(List<GoodsDao> list, boolean fullUpdate) {
        GoodsDaoDao goodsDaoDao = session.getGoodsDaoDao();
        if (fullUpdate) {
            goodsDaoDao.deleteAll();
        }
        if (!CollectionUtils.isEmpty(list)) {
            GoodsCategoryRepository goodsCategoryRepository = new GoodsCategoryRepository(
                    session.getGoodsCategoryDao());
            GoodsRepository goodsRepository = new GoodsRepository(session.getGoodsDaoDao(),
                    goodsCategoryRepository);
            for (GoodsDao goods : list) {
                if (goods.getIsValid() == 0) {
                    goodsRepository.delete(goods);
                } else {
                    // One lookup query is made for each valid row.
                    GoodsDao mGoods = session.getGoodsDaoDao().queryBuilder()
                            .where(GoodsDaoDao.Properties.Id.eq(goods.getId())).limit(1).unique();
                    if (mGoods != null) {
                        // Only these fields are copied onto the local record, and any other column
                        // keeps its local value. Example: if local goods id 7 gets a new name from
                        // the server, it takes the name and isValid 1 and keeps every field not
                        // copied here.
                        mGoods.setBarcode(goods.getBarcode());
                        mGoods.setCategChildId(goods.getCategChildId());
                        mGoods.setCategId(goods.getCategId());
                        mGoods.setGoodsType(goods.getGoodsType());
                        mGoods.setName(goods.getName());
                        mGoods.setIsMemberDiscount(goods.getIsMemberDiscount());
                        mGoods.setRetail(goods.getRetail());
                        mGoods.setUrl(goods.getUrl());
                        mGoods.setOnsell(goods.getOnsell());
                        mGoods.setIsValid(1);
                        goodsRepository.update(mGoods);
                    } else {
                        goodsRepository.insert(goods);
                    }
                }
            }
        }
    }
}
