/*
 * Prices a fixed special-price promotion for one goods, where the detail entry supplies a price
 * rather than a rate. calculate starts from the original price and picks one of four helpers from
 * the promotion's two member switches, just as DiscountStrategy does. It then keeps the original
 * price times the member discount instead, if that is strictly lower. A recorded discount of 1.0
 * marks a result taken straight from the special price with no member rate.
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
 * 特价促销
 */
public class SpecialPriceStrategy extends AbstractPriceStrategy {

    public SpecialPriceStrategy(PromotionParams params) {
        super(params);
    }

    /**
     * 附加会员优惠和会员特权共享
     */
    public void applySharedDiscount() {
        //当前选择的商品 初始化特价
        BigDecimal rawSpecialPrice = Money.toDecimal(goodsDetail.getSpecialPrice());
        if (member) {
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //特价 * 会员折扣
                BigDecimal sp = DecimalUtils.multiply(rawSpecialPrice, Money.toDecimal(discount));
                result.setSpecialPrice(sp);
                result.setDiscount(discount);
            }
        }
    }

    /**
     * 计算会员折扣
     */
    public void applyLevelDiscount() {
        //附加会员优惠
        if (member) {
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //特价 * 会员折扣
                BigDecimal baseDiscount = DecimalUtils.multiply(Money.toDecimal(goodsDetail.getSpecialPrice()), Money.toDecimal(discount));
                result.setSpecialPrice(baseDiscount);
                result.setDiscount(discount);
                return;
            }
        }
        //特价优惠
        result.setSpecialPrice(Money.toDecimal(goodsDetail.getSpecialPrice()));
        result.setDiscount(1.0);
    }

    /**
     * 会员优惠
     */
    public void applyPrivilegeDiscount() {
        //享受会员特权
        if (member) {
            List<String> memberLevel = Arrays.asList(promotion.getMemberLevel().split(","));
            if (memberLevel.contains(String.valueOf(memberLevelType)) || memberLevel.contains("ALL")) {
                //之前优惠的价格
                result.setSpecialPrice(Money.toDecimal(goodsDetail.getSpecialPrice()));
                result.setDiscount(1.0);
            }
        }
    }

    /**
     * 普通折扣
     */
    public void applyBaseDiscount() {
        result.setSpecialPrice(Money.toDecimal(goodsDetail.getSpecialPrice()));
        result.setDiscount(1.0);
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

        // Time elapsed since the promotion's start, measured against the lookup's currentTime.
        result.setPromAliveTime(params.getCurrentTime() - params.getEntity().getStartTime());
        //附加会员优惠 公式 为 当前公式*折扣
        if (durationSwitch == 1 && discountSwitch == 0) {
            applyLevelDiscount();
        }
        //享受会员特权
        if (durationSwitch == 0 && discountSwitch == 1) {
            applyPrivilegeDiscount();
        }
        //附加会员优惠和会员特权共享
        if (durationSwitch == 1 && discountSwitch == 1) {
            applySharedDiscount();
        }
        //关闭附加会员优惠和会员特权
        if (durationSwitch == 0 && discountSwitch == 0) {
            applyBaseDiscount();
        }
        if (result != null && result.getSpecialPrice() != null) {
            //res意味着 会员折扣价和 计算之后价格 比较 相等 返回0 左侧小 返回-1 右侧大 返回1
            int res = specialPrice.compareTo(result.getSpecialPrice());
            if (res == -1) {
                result.setSpecialPrice(specialPrice);
                result.setDiscount(discount);
            }
            result.setSpecialPrice(DecimalUtils.divide(result.getSpecialPrice(), 2));
        }
        //降价单品
        Log.e("discountGoods", "calcSpecialPrice: " + result.getProName() + ":" + result.getDiscount() + ":" + result.getSpecialPrice());
        result.setDiscount(Double.parseDouble(Money.formatAmount(Money.toDecimal(result.getDiscount()))));
        return result;
    }


}
