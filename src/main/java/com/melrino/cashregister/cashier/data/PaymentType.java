/*
 * Payment methods, each with a Chinese display label.
 */
package com.melrino.cashregister.cashier.data;

public enum PaymentType {
    CASH("现金"), WEIXIN("微信"), ALIPAY("支付宝"), BANK_CARD("银联"),SHOPPINGCARD("购物卡"),COUPON("优惠券"),M_CARD("会员卡"),OTHER("其他");
    private String value;

    PaymentType(String value) {
        this.value = value;
    }

    /**
     * Matches the constant name exactly and is case-sensitive: "WEIXIN" gives "微信", while
     * "weixin", an unknown name or null gives an empty string.
     */
    public static String getValueByKey(String keyCode){
        PaymentType[] types = PaymentType.values();
        for (int i = 0; i < types.length; i++) {
            if(types[i].name().equals(keyCode)){
                return types[i].getValue();
            }
        }
        return "";
    }

    public String getValue() {
        return value;
    }
}
