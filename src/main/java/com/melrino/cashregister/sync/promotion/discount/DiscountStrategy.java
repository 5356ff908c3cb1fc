/*
 * Prices a percentage-off promotion for one goods, where a detail discount such as 80 means a rate
 * of 0.8. calculate reads the promotion's two member switches and, when both are 0 or 1, runs
 * exactly one of four helpers. Each helper overwrites the result only for the buyers it covers;
 * for everyone else the original price set beforehand remains. Finally the original price times
 * the caller's member discount replaces the result if it is lower.
 */
package com.melrino.cashregister.sync.promotion.discount;

import android.util.Log;

import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.sync.promotion.bean.PromotionParams;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 折扣促销
 */
public class DiscountStrategy extends AbstractPriceStrategy {

    public DiscountStrategy(PromotionParams params) {
        super(params);
    }

    /**
     * 附加会员优惠和会员特权共享
     */
    public void applySharedDiscount() {
        //商品的 原价
        BigDecimal price = memo.getOriginalPrice();
        //处理会员
        if (member) {
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            //如果此会员等级满足条件, 计算折扣价格
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //当前最大折扣的权限  limit
                double limit = discount;
                //当前折扣基数
                double base = goodsDetail.getDiscount() / 100.0;
                //促销折扣再乘以会员折扣
                double baseLimit = base * limit;
                BigDecimal baseDiscount = Money.toDecimal(baseLimit);
                //保留两位
                BigDecimal discountBase = DecimalUtils.divide(baseDiscount, 2);
                //折扣 * 原价
                BigDecimal sp = DecimalUtils.multiply(discountBase, price);
                result.setSpecialPrice(sp);
                result.setDiscount(baseLimit);
            }
        }
    }

    /**
     * 计算会员折扣
     */
    public void applyLevelDiscount() {
        BigDecimal price = memo.getOriginalPrice();
        //会员处理规则
        if (member) {
            //当前最大折扣的权限  limit
            double limit = discount;
            //当前折扣基数
            double base = goodsDetail.getDiscount() / 100.0;
            //判断当前会员等级 是否符合 等级规则
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            //如果此会员等级满足条件, 计算折扣价格
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //促销折扣再乘以会员折扣
                double baseLimit = base * limit;
                BigDecimal high = Money.toDecimal(baseLimit);
                //保留两位
                BigDecimal baseDiscount = DecimalUtils.divide(high, 2);
                //原价 * 折扣
                BigDecimal sp = DecimalUtils.multiply(price, baseDiscount);
                //获得商品的计算后的 价格信息 对象
                result.setSpecialPrice(sp);
                //折扣信息
                result.setDiscount(baseLimit);
                return;
            }
        }
        //不满足会员条件 只按促销折扣计算
        //原价 * 折扣
        BigDecimal res = DecimalUtils.multiply(price, DecimalUtils.divide(Money.toDecimal(goodsDetail.getDiscount() / 100.0), 2));
        //存放着 计算后的 值
        result.setSpecialPrice(res);
        //存放着 折扣后的
        result.setDiscount(goodsDetail.getDiscount() / 100.0);
    }

    /**
     * 会员优惠
     */
    public void applyPrivilegeDiscount() {
        //根据当前商品的 原价 编写优惠商品价格
        BigDecimal originPrice = memo.getOriginalPrice();
        if (member) {
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            //如果此会员等级满足条件, 计算折扣价格
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //原价 * 折扣
                BigDecimal res = DecimalUtils.multiply(originPrice,
                        DecimalUtils.divide(Money.toDecimal(goodsDetail.getDiscount() / 100.0), 2));
                result.setSpecialPrice(res);
                result.setDiscount(goodsDetail.getDiscount() / 100.0);
            }
        }
    }

    /**
     * 普通折扣
     */
    public void applyBaseDiscount() {
        BigDecimal price = memo.getOriginalPrice();
        //原价 * 折扣
        BigDecimal res = DecimalUtils.multiply(price, DecimalUtils.divide(Money.toDecimal(goodsDetail.getDiscount() / 100.0), 2));
        result.setDiscount(goodsDetail.getDiscount() / 100.0);
        result.setSpecialPrice(res);
    }


    @Override
    public SimpleProGoods calculate() {
        int durationSwitch = promotion.getMemberExtraDiscountSwitch();
        int discountSwitch = promotion.getMemberPrivilegesSwitch();
        //当前商品信息的原价
        BigDecimal price = memo.getOriginalPrice();
        //折扣 的计算 原价 * 折扣
        BigDecimal specialPrice = DecimalUtils.multiply(price, Money.toDecimal(discount));

        //特价先初始化为原价
        result.setSpecialPrice(price);

        //获得当前的活动存活时间
        result.setPromAliveTime(params.getCurrentTime() - params.getEntity().getStartTime());
        //额外会员优惠
        if (durationSwitch == 1 && discountSwitch == 0) {
            applyLevelDiscount();
        }
        //是否享受会员特权
        if (durationSwitch == 0 && discountSwitch == 1) {
            applyPrivilegeDiscount();
        }
        //会员优惠
        if (durationSwitch == 1 && discountSwitch == 1) {
            applySharedDiscount();
        }
        //普通优惠
        if (durationSwitch == 0 && discountSwitch == 0) {
            applyBaseDiscount();
        }

        //计算折扣------------>
        if (result != null && result.getSpecialPrice() != null) {
            //res意味着 会员折扣价和 计算之后价格 比较 相等 返回0 左侧小 返回-1 右侧大 返回1
            int res = specialPrice.compareTo(result.getSpecialPrice());

            // The fallback wins only when strictly lower. A promotion price of 95 loses to 90 from
            // a 0.9 member discount, and the recorded discount becomes 0.9.
            if (res == -1) {
                result.setSpecialPrice(specialPrice);
                result.setDiscount(discount);
            }
            result.setSpecialPrice(DecimalUtils.divide(result.getSpecialPrice(), 2));
        }
        //降价单品
        Log.e("discountGoods", "calcSpecialPrice: " + result.getProName() + ":" + result.getDiscount() + ":" + result.getSpecialPrice());
        // Round-trips the discount through Money's amount formatting, so the stored double has the
        // precision of a formatted amount.
        result.setDiscount(Double.parseDouble(Money.formatAmount(Money.toDecimal(result.getDiscount()))));
        return result;
    }
}
