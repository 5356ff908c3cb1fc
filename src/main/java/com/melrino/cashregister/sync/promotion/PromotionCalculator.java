/*
 * Finds the cheapest promotion price for one sale line. A single instance from getInstance loads
 * every promotion through PromotionRepository on the first findPromotion call. It indexes them in
 * promotionsByGoods under each goods id listed in their JSON detail, with key 0 holding promotions
 * for all goods. findPromotion merges the goods' own and general promotions, and pickBestPromotion
 * keeps those inside their time window and active today. calculatePrice prices each through
 * DiscountStrategy or SpecialPriceStrategy, and the lowest special price wins. clearCache drops
 * the index so the next lookup reloads.
 */
package com.melrino.cashregister.sync.promotion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.sync.promotion.discount.DiscountStrategy;
import com.melrino.cashregister.sync.promotion.discount.SpecialPriceStrategy;
import com.melrino.cashregister.sync.promotion.bean.PromGoodsDetail;
import com.melrino.cashregister.sync.promotion.bean.PromotionParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销分类+比较
 */
public class PromotionCalculator {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) yields "7", Monday (2) yields "1"
     * and Saturday (7) yields "6".
     */
    private final String[] dayCodes = {"7", "1", "2", "3", "4", "5", "6"};
    /**
     * Static and assigned only on the first getInstance call, so a Context passed on later calls
     * is ignored.
     */
    private static PromotionRepository repository;
    private static PromotionCalculator instance = null;
    /**
     * Map[商品id，该商品包含的促销列表] -- 缓存本地促销商品数据
     */
    private Map<Integer, List<PromotionDao>> promotionsByGoods = null;

    private PromotionCalculator() {
    }


    /**
     * Both time bounds are strict, so a promotion starting or ending exactly at currentTime is
     * skipped. Survivors are sorted ascending by special price and the first is returned;
     * Collections.sort is stable, so among equal prices the earlier promotion in the list wins.
     */
    private SimpleProGoods pickBestPromotion(MemoBean memoBean, List<PromotionDao> promotions, boolean isMember, int memberLevelType, double discount, long currentTime) {
        SimpleProGoods cheapestProGoods = null;
        if (CollectionUtils.isNotEmpty(promotions)) {
            //一、计算商品折后价格
            List<SimpleProGoods> simpleProGoods = new ArrayList<>();
            for (PromotionDao promotion : promotions) {
                long startTime = promotion.getStartTime();
                long endTime = promotion.getEndTime();

                //筛选出有效期内的折扣
                if (startTime < currentTime && endTime > currentTime) {
                    if (isActiveOnToday(promotion.getEffectiveDate())) {
                        PromotionParams params = new PromotionParams(
                                promotion, memoBean, isMember,
                                discount, memberLevelType, currentTime);
                        //根据折扣的类型 来计算价格 返回对象信息
                        SimpleProGoods proGoods = calculatePrice(params);

                        if (proGoods != null) {
                            simpleProGoods.add(proGoods);
                        }
                    }
                }

            }
            //二、比较价格排序 --- 默认排序
            Collections.sort(simpleProGoods, new SpecialPriceComparator());
            //三、取最便宜的折扣信息
            if (CollectionUtils.isNotEmpty(simpleProGoods)) {
                cheapestProGoods = simpleProGoods.get(0);
            }
        }
        return cheapestProGoods;
    }

    /*
     * 计算当前的 promotion 的 特价  折扣
     * */
    private SimpleProGoods calculatePrice(PromotionParams params) {
        SimpleProGoods result = null;
        PromotionDao dao = params.getEntity();
        //从数据库的对象中拿到 类型 再下面具体类的方法内获取具体的值
        String proType = dao.getType();
        // Only "DISCOUNT" and "SPECIALPRICE" produce a result; any other type returns null, which
        // pickBestPromotion drops.
        switch (proType) {
            case "DISCOUNT":
                DiscountStrategy discountStrategy = new DiscountStrategy(params);
                //计算当前类型的 折扣 结果 返回
                result = discountStrategy.calculate();
                break;
            case "SPECIALPRICE":
                SpecialPriceStrategy specialPriceStrategy = new SpecialPriceStrategy(params);
                result = specialPriceStrategy.calculate();
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Synchronized on the class so that two first callers cannot both create an instance. The
     * application context is cast to RegisterApplication to reach the DAO session.
     */
    public synchronized static PromotionCalculator getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionCalculator();
            //获取数据库操作 utils 类
            repository = new PromotionRepository(((RegisterApplication) context.getApplicationContext()).getDaoSession());
        }
        return instance;
    }

    /**
     * A promotion is appended under every goods id in its detail array, so one promotion can sit
     * under several keys.
     */
    private synchronized void indexPromotions(List<PromotionDao> proms) {
        if (promotionsByGoods == null) {
            promotionsByGoods = new HashMap<>();
        }
        promotionsByGoods.clear();

        for (PromotionDao prom : proms) {
            //一一取出当前对象中的 商品详情 json 数组 解析成 数组对象
            List<PromGoodsDetail> detailList = JSON.parseArray(prom.getDetail(), PromGoodsDetail.class);
            for (PromGoodsDetail detail : detailList) {
                //根据 当前 key  去 取出对应 商品的 promotion 列表
                List<PromotionDao> indexedPromotions = promotionsByGoods.get(detail.getGoodsId());
                if (indexedPromotions == null) {
                    indexedPromotions = new ArrayList<>();
                }
                indexedPromotions.add(prom);
                promotionsByGoods.put(detail.getGoodsId(), indexedPromotions);
            }
        }
    }

    /**
     * Today comes from the system clock, not from the currentTime passed to findPromotion. Entries
     * must match exactly, so "1,3,7" is active on Monday but " 1" would not be.
     */
    private boolean isActiveOnToday(String effectiveDate) {
        List<String> activeDays = Arrays.asList(effectiveDate.split(","));

        Calendar calendar = Calendar.getInstance();
        Date now = new Date(System.currentTimeMillis());
        calendar.setTime(now);
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int index;
        if (dayIndex < 0)
            index = 0;
        else
            index = dayIndex;
        String today = dayCodes[index];
        return activeDays.contains(today);
    }

    /**
     * A null index means no lookup has happened yet or clearCache was called, so the table is
     * reloaded here. With no own promotions the general list is used as is.
     */
    public synchronized SimpleProGoods findPromotion(MemoBean memoBean, boolean isMember, int memberLevelType, double discount, long currentTime) {
        if (promotionsByGoods == null) {
            //把数据库中 促销表中的数据 读出来 存到 list 中
            List<PromotionDao> promotions = repository.loadPromotions();
            //把读出来的数据 放入缓存中
            indexPromotions(promotions);
        }
        List<PromotionDao> promotions = promotionsByGoods.get(memoBean.getGoodId());

        //商品id为0的促销适用于所有商品
        List<PromotionDao> generalPromotions = promotionsByGoods.get(0);
        if (!CollectionUtils.isNotEmpty(promotions)) {
            if (CollectionUtils.isNotEmpty(generalPromotions)) {
                promotions = generalPromotions;
            }
        } else {
            if (CollectionUtils.isNotEmpty(generalPromotions)) {
                //复制一份，避免修改缓存中的列表
                promotions = new ArrayList<>(promotions);
                promotions.addAll(generalPromotions);
            }
        }

        return pickBestPromotion(memoBean, promotions, isMember, memberLevelType, discount, currentTime);
    }

    /**
     * Setting the map to null, not only clearing it, is what makes the next findPromotion reload
     * from the database.
     */
    public synchronized void clearCache() {
        if (promotionsByGoods != null) {
            promotionsByGoods.clear();
            promotionsByGoods = null;
        }
    }

    /**
     * BigDecimal.compareTo ignores scale, so 7.2 and 7.20 sort as equal.
     */
    private class SpecialPriceComparator implements Comparator<SimpleProGoods> {
        public int compareBySpecialPrice(SimpleProGoods m1, SimpleProGoods m2) {

            return m1.getSpecialPrice().compareTo(m2.getSpecialPrice());
        }

        @Override
        public int compare(SimpleProGoods o1, SimpleProGoods o2) {
            return this.compareBySpecialPrice(o1, o2);
        }
    }

}
