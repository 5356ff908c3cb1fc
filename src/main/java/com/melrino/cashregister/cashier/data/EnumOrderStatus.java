/*
 * Order payment outcomes, each carrying a Chinese display label that getValue returns.
 */
package com.melrino.cashregister.cashier.data;

public enum  EnumOrderStatus {
    FINISHED("交易"), SUCCESS("支付成功"), FAILED("支付失败"),INVALID_PARAMETER("参数无效"),BUYER_BALANCE_NOT_ENOUGH("买家余额不足");


    private String value;
    EnumOrderStatus(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
