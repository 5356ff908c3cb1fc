/*
 * Promotion lookup tables: promotions by goods id, promotions by category id, and one promotion
 * that covers all goods.
 */
package com.melrino.cashregister.cashier.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionEntity {

    private Map<Integer, List<PromotionCacheBean>> goodsMap; //根据商品id找出促销信息
    private Map<String, List<PromotionCacheBean>> cateMap;//根据分类id找出促销信息
    private PromotionCacheBean allCateSale; //全部商品促销

    /**
     * May return null; unlike the maps, it is never created on demand.
     */
    public PromotionCacheBean getAllCateSale() {
        return allCateSale;
    }

    public Map<String, List<PromotionCacheBean>> getCateMap() {
        // Created on first access, so callers never get null and can add to the returned map
        // directly. Setting null makes the next call start an empty map. Category keys are
        // Strings, so an int id must be converted before lookup.
        if(cateMap == null){
            cateMap = new HashMap<>();
        }
        return cateMap;
    }

    public Map<Integer, List<PromotionCacheBean>> getGoodsMap() {
        // Same lazy creation, but keyed by Integer goods ids.
        if(goodsMap == null){
            goodsMap = new HashMap<>();
        }
        return goodsMap;
    }

    public void setAllCateSale(PromotionCacheBean allCateSale) {
        this.allCateSale = allCateSale;
    }

    public void setCateMap(Map<String, List<PromotionCacheBean>> cateMap) {
        this.cateMap = cateMap;
    }

    public void setGoodsMap(Map<Integer, List<PromotionCacheBean>> goodsMap) {
        this.goodsMap = goodsMap;
    }
}
