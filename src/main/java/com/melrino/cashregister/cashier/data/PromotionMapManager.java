/*
 * Builds and serves an in-memory promotion cache for the cashier from the stored special-offer
 * rows. The single instance reads every row through the DAO and parses each row's JSON detail. It
 * sorts each row's entries by subtype into a goods-id map, a category map or one store-wide entry,
 * all held on a shared static PromotionEntity. getCache returns that entity, but once more than
 * 1000000 ms have passed since the last load it first rebuilds it through ReLoadCache, which also
 * clears any part the new load did not fill.
 */
package com.melrino.cashregister.cashier.data;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.SpecialEntity;
import com.melrino.cashregister.db.dao.SpecialEntityDao;
import com.melrino.cashregister.goods.discount.model.DiscountDetailEntity;
import com.melrino.cashregister.goods.discount.model.DiscountGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品打折缓存
 */
public class PromotionMapManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile PromotionMapManager mapCacheObject;
    /**
     * Static holder returned to every caller of getCache; each load replaces its maps and
     * store-wide entry instead of creating a new entity.
     */
    private static PromotionEntity promotionEntity = new PromotionEntity();
    private volatile long updateTime = 0;
    private volatile boolean updateFlag = true;
    private SpecialEntityDao specialEntityDao;
    /**
     * These two flags record whether the current load filled the maps or the store-wide entry, so
     * ReLoadCache knows what to clear.
     */
    private boolean mapsLoaded;
    private boolean allCateLoaded;

    private PromotionMapManager(SpecialEntityDao SpecialEntityDao) {
        this.specialEntityDao = SpecialEntityDao;
        LoadCache(this.specialEntityDao);
        updateTime = System.currentTimeMillis();
    }

    /**
     * 判断当前时间与上次更新数据的时间相差是否超过1000000毫秒
     *
     * @param now 当前系统的时间
     * @return 相差是否超过1000000毫秒
     */
    private boolean IsTimeOut(long now) {
        // 1000000 ms is 16 min 40 s. For example, with updateTime 0, now 1000001 means a reload is
        // due, while exactly 1000000 does not.
        return (now - updateTime) > 1000000 ? true : false;
    }

    /**
     * 加载数据
     */
    private void LoadCache(SpecialEntityDao specialEntityDao) {

        updateFlag = true;
        assembleCache(specialEntityDao);
        updateFlag = false;
    }

    private void assembleCache(SpecialEntityDao specialEntityDao) {

        // Reads all rows with no filter; each row carries one promotion as a JSON string.
        List<SpecialEntity> list = specialEntityDao.queryBuilder().list();

        // With no rows nothing is written and mapsLoaded stays false, so the maps are left as they
        // were until ReLoadCache clears them.
        if (!CollectionUtils.isEmpty(list)) {
            Map<Integer, List<PromotionCacheBean>> goodsMap = new HashMap<Integer, List<PromotionCacheBean>>();
            Map<String, List<PromotionCacheBean>> cateMap = new HashMap<String, List<PromotionCacheBean>>();
            for (SpecialEntity specialEntity : list) {
                DiscountDetailEntity detail = JSON.parseObject(specialEntity.getDetail(), DiscountDetailEntity.class);
                // Rows whose subtype is not GOODS, CATEG or ALL are skipped.
                String type = detail.getSubtype();
                // 单商品打折和活动
                if (StringUtils.equals(type, "GOODS")) {

                    initGoodsPromotion(detail, goodsMap);
                } else if (StringUtils.equals(type, "CATEG")) {
                    initCatePromotion(detail, cateMap);
                } else if (StringUtils.equals(type, "ALL")) {
                    // Each ALL row overwrites the store-wide entry, so with several such rows the
                    // last one read wins.
                    initSpecialPromotion(detail);
                }
            }
            promotionEntity.setGoodsMap(goodsMap);
            promotionEntity.setCateMap(cateMap);
            mapsLoaded = true;
        }
    }

    /**
     * 单例模式
     */
    public static PromotionMapManager getInstance(SpecialEntityDao specialEntityDao) {
        if (mapCacheObject == null) {
            synchronized (PromotionMapManager.class) {
                if (mapCacheObject == null) {
                    // Only the DAO from the first call is kept; later calls return this instance
                    // and ignore their argument.
                    mapCacheObject = new PromotionMapManager(specialEntityDao);
                }
            }
        }
        return mapCacheObject;
    }

    private void initCatePromotion(DiscountDetailEntity detail, Map<String, List<PromotionCacheBean>> cateMap) {

        if (!CollectionUtils.isEmpty(detail.getDetail())) {
            for (DiscountGoods _detail : detail.getDetail()) {
                // Key joins the two category ids with a dash, e.g. categId 3 and child 12 give
                // "3-12".
                String key = _detail.getCategId() + "-" + _detail.getCategChildId();
                List<PromotionCacheBean> list = null;
                if (cateMap.get(key) == null) {
                    list = new ArrayList<PromotionCacheBean>();
                } else {
                    list = cateMap.get(key);
                }
                // One category can collect entries from several promotions, appended in row order.
                list.add(insertGoods(detail, _detail));
                cateMap.put(key, list);
            }
        }
    }


    private void initGoodsPromotion(DiscountDetailEntity detail, Map<Integer, List<PromotionCacheBean>> goodsMap) {

        if (!CollectionUtils.isEmpty(detail.getDetail())) {
            for (DiscountGoods _detail : detail.getDetail()) {
                List<PromotionCacheBean> list = null;
                // Same get-or-create step as for categories, keyed by goods id.
                if (goodsMap.get(_detail.getGoodsId()) == null) {
                    list = new ArrayList<PromotionCacheBean>();
                } else {
                    list = goodsMap.get(_detail.getGoodsId());
                }
                list.add(insertGoods(detail, _detail));
                goodsMap.put(_detail.getGoodsId(), list);
            }
        }
    }

    private void initSpecialPromotion(DiscountDetailEntity detail) {

        if (CollectionUtils.isNotEmpty(detail.getDetail())) {
            // Only the first entry of an ALL promotion is used.
            detail.setOneDetail(detail.getDetail().get(0));
            PromotionCacheBean bean = insertGoods(detail, detail.getDetail().get(0));
            promotionEntity.setAllCateSale(bean);
            allCateLoaded = true;
        }

    }

    private PromotionCacheBean insertGoods(DiscountDetailEntity detail, DiscountGoods _detail) {
        // Flattens one promotion and one of its entries into a cache bean, copying the entry's
        // fields into a new DiscountGoods.
        PromotionCacheBean bean = new PromotionCacheBean();
        bean.setId(detail.getId());
        bean.setType(detail.getType());
        bean.setEffectiveDate(detail.getEffectiveDate());
        bean.setEndTimeLong(detail.getEndTimeLong());
        DiscountGoods goods = new DiscountGoods();
        goods.setSpecialPrice(_detail.getSpecialPrice());
        goods.setName(_detail.getName());
        goods.setBarcode(_detail.getBarcode());
        goods.setCategChildId(_detail.getCategChildId());
        goods.setCategId(_detail.getCategId());
        goods.setDiscount(_detail.getDiscount());
        goods.setOriginalPrice(_detail.getOriginalPrice());
        goods.setGoodsId(_detail.getGoodsId());
        bean.setOneDetail(goods);
        bean.setMemberExtraDiscountSwitch(detail.getMemberExtraDiscountSwitch());
        bean.setMemberPrivilegesSwitch(detail.getMemberPrivilegesSwitch());
        bean.setMemberLevel(detail.getMemberLevel());
        bean.setName(detail.getName());
        bean.setStartTimeLong(detail.getStartTimeLong());
        bean.setType(detail.getType());

        return bean;
    }


    /**
     * 加载最新缓存，用于修改再次刷新
     */
    public void ReLoadCache() {
        // Reset first so that after the load, false means this pass found nothing for that part.
        mapsLoaded = false;
        allCateLoaded = false;
        //重新加载数据
        LoadCache(this.specialEntityDao);
        // 清空本次未加载到的缓存
        if (!mapsLoaded) {
            // With no rows the old maps would otherwise survive, so they become null and callers
            // must expect null maps.
            promotionEntity.setCateMap(null);
            promotionEntity.setGoodsMap(null);
        }
        if (!allCateLoaded) {
            promotionEntity.setAllCateSale(null);
        }
    }

    /**
     * 获得缓存信息
     *
     * @return PromotionEntity
     */
    public PromotionEntity getCache() {
        long now = System.currentTimeMillis();
        if (updateFlag) {
        }
        // 超时后重新加载最新数据
        if (IsTimeOut(now)) {
            // The reload runs under the instance lock. updateTime takes the time read before the
            // reload.
            synchronized (this) {
                // 加载最新缓存
                ReLoadCache();
                // 更新时间
                updateTime = now;
            }
        }
        // Returns the shared entity itself, whose contents later reloads replace.
        return promotionEntity;
    }
}
