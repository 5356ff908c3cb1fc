/*
 * Implements GoodsOperations by sending a new item or a scanned barcode to the server and
 * reporting to a GoodsScanView. createGoods builds a form map from a GoodsDao and posts it. On
 * success it writes the item's categories and the item itself into the local database, then calls
 * onGoodsAdded. scanGoods looks a barcode up and sends the view to one of three outcomes: found,
 * not found, or a message. Both requests run on the schedulers from RxSchedulers with an empty
 * tag.
 */
package com.melrino.cashregister.goods.info.presenter;

import android.content.Context;

import com.melrino.cashregister.bean.BackIdBean;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.model.IGoodsInfoApi;
import com.melrino.cashregister.goods.info.model.ScanGoods;
import com.melrino.cashregister.goods.info.ui.callback.GoodsScanView;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GoodsOperationsImpl implements GoodsOperations {


    private Context context;
    private GoodsCategoryRepository categoryHelper;
    private GoodsRepository goodsHelper;

    private GoodsScanView view;
    private IGoodsInfoApi goodsApi;

    public GoodsOperationsImpl(Context context, GoodsScanView view) {
        this.context = context;
        this.view = view;
        goodsApi = RetrofitSingleton.INSTANCE.getRetrofit().create(IGoodsInfoApi.class);
        // The cast requires a RegisterApplication; the goods repository is given the same category
        // repository, so both share one DaoSession.
        RegisterApplication app = (RegisterApplication) context.getApplicationContext();
        DaoSession daoSession = app.getDaoSession();

        this.categoryHelper = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        this.goodsHelper = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryHelper);
    }

    @Override
    public void createGoods(final GoodsDao goodsDao) {
        // The subscriber is built before the form map, but nothing is sent until the subscribe
        // call at the end of the method.
        ApiCallSubscriber<BackIdBean> subscriber = new ApiCallSubscriber<>(context, "", new ResultCallback<BackIdBean>() {
            @Override
            public void onSuccess(BackIdBean backIdBean) {
                // The reply status is copied onto the goods before the success check, so the view
                // sees it in both branches.
                goodsDao.setStatus(backIdBean.getStatus());
                if (backIdBean.isSuccess()) {
                    // The parent category is written with 0 as its last argument, while a child is
                    // written with the parent's id there.
                    GoodsCategory parent = new GoodsCategory(goodsDao.getCategId(), goodsDao.getCategName(), 0);
                    categoryHelper.insertOrReplace(parent);


                    // A child id of 0 means no child category, so only the parent is stored.
                    if (goodsDao.getCategChildId() != 0) {
                        GoodsCategory child = new GoodsCategory(goodsDao.getCategChildId(), goodsDao.getCategChildName(), goodsDao.getCategId());
                        categoryHelper.insertOrReplace(child);
                    }
                    // The id assigned by the server is set before the local insert, so the stored
                    // row carries the server's id.
                    goodsDao.setId(backIdBean.getId());
                    goodsHelper.insert(goodsDao);
                } else {
                    goodsDao.setMsg(backIdBean.getMsg());
                }

                // onGoodsAdded is called on success and on an unsuccessful reply alike; only the
                // status and msg on the goods tell them apart.
                view.onGoodsAdded(goodsDao);
            }

            @Override
            public void onFailure(String msg) {
                // A request failure is marked with status 0, and the view still gets
                // onGoodsAdded, so it must check the status and message.
                goodsDao.setStatus(0);
                goodsDao.setMsg(msg);
                view.onGoodsAdded(goodsDao);
            }
        });
        Map<String, String> parms = new HashMap<>();
        // categId, categChildId, barcode, name, isMemberDiscount, onsell and stockSwitch are
        // always sent; brand, url, descr, cost and retail are left out when empty.
        parms.put("categId", String.valueOf(goodsDao.getCategId()));
        parms.put("categChildId", String.valueOf(goodsDao.getCategChildId()));
        parms.put("barcode", String.valueOf(goodsDao.getBarcode()));
        parms.put("name", goodsDao.getName());
        if (StringUtils.isNotEmpty(goodsDao.getBrand())) {
            parms.put("brand", goodsDao.getBrand());
        }
        if (StringUtils.isNotEmpty(goodsDao.getUrl())) {
            parms.put("url", goodsDao.getUrl());
        }
        if (StringUtils.isNotEmpty(goodsDao.getDescr())) {
            parms.put("descr", goodsDao.getDescr());
        }
        parms.put("isMemberDiscount", String.valueOf(goodsDao.getIsMemberDiscount()));
        // isNoneEmpty with a single value behaves like isNotEmpty, so cost and retail follow the
        // same rule as the fields above.
        if (StringUtils.isNoneEmpty(goodsDao.getCost())) {
            parms.put("cost", goodsDao.getCost());
        }
        if (StringUtils.isNoneEmpty(goodsDao.getRetail())) {
            parms.put("retail", goodsDao.getRetail());
        }
        parms.put("onsell", String.valueOf(goodsDao.getOnsell()));
        parms.put("stockSwitch", String.valueOf(goodsDao.getStockSwitch()));

        goodsApi.createGoods(parms).compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    public void scanGoods(final String barcode) {
        ApiCallSubscriber<ScanGoods> subscriber = new ApiCallSubscriber<>(context, "", new ResultCallback<ScanGoods>() {
            @Override
            public void onSuccess(ScanGoods scanGoodsBean) {
                if (scanGoodsBean.isSuccess()) {
                    view.onGoodsFound(scanGoodsBean.getGoods());
                } else {
                    // An unsuccessful reply with status 80102003 is the only case routed to
                    // onGoodsNotFound. That callback receives the scanned barcode rather than
                    // anything from the reply.
                    if (scanGoodsBean.getStatus() == 80102003) {
                        view.onGoodsNotFound(barcode);
                    } else {
                        view.showMessage(scanGoodsBean.getMsg());
                    }
                }


            }

            @Override
            public void onFailure(String msg) {
                view.showMessage(msg);
            }
        });
        goodsApi.scanGoods(barcode).compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }
}
