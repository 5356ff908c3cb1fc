package com.melrino.cashregister.sync.promotion;

import android.content.Context;

import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;

/***
 * 促销服务类，核心类除外的 辅助类
 */
public class PromotionService {

    /**
     * Every service shares the singleton calculator, so they all read one cached promotion index
     * and one clearCache affects them all.
     */
    private PromotionCalculator calculator;

    public PromotionService(Context context) {
        if (calculator == null) {
            calculator = PromotionCalculator.getInstance(context.getApplicationContext());
        }
    }

    /**
     * @param memoBean        商品数据
     * @param memberLevelType 会员等级
     * @param discount        折扣基数
     * @return 计算后的促销数据
     */
    public SimpleProGoods priceOf(MemoBean memoBean, int memberLevelType, double discount) {
        //如果 当前会员等级 不等于0 ，代表当前有会员存在
        boolean isMember = (memberLevelType != 0);
        /*
         * 获取当前时间的毫秒数
         **/
        long currentTime = System.currentTimeMillis();

        //计算该商品的优惠价格
        return calculator.findPromotion(memoBean, isMember, memberLevelType, discount, currentTime);
    }

}
