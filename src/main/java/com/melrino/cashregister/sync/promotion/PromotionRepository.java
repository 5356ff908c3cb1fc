/*
 * Thin read wrapper over the DAO session. It fetches the promotion and goods DAOs once, and
 * loadPromotions returns every promotion row for PromotionCalculator's cache.
 */
package com.melrino.cashregister.sync.promotion;

import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDaoDao;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.db.dao.PromotionDaoDao;

import java.util.List;

/**
 * 促销数据存储类
 */
public class PromotionRepository {
    private PromotionDaoDao promotionDao;
    private GoodsDaoDao goodsDao;

    public PromotionRepository(DaoSession session) {
        //初始化 促销 dao
        this.promotionDao = session.getPromotionDaoDao();
        this.goodsDao = session.getGoodsDaoDao();
    }

    public List<PromotionDao> loadPromotions() {
        //读取全部促销
        return promotionDao.loadAll();
    }
}
