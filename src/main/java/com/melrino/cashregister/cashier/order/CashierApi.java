package com.melrino.cashregister.cashier.order;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.ResShopCardBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Cashier related interfaces.
 */
public interface CashierApi {

    /**
     * 去支付
     */
    @FormUrlEncoded
    @POST("v2/cashier/topay")
    Observable<PayBean> toPay(@FieldMap Map<String, String> params);

    /**
     * 获取购物卡详情
     */
    @FormUrlEncoded
    @POST("cashier/shopcard/detail")
    Observable<ResShopCardBean> fetchShopCardDetail(@FieldMap Map<String, String> params);

    /**
     * 授权
     */
    @POST("cashier/authenticate")
    Observable<BaseEntity> authenticate();

    /**
     * 会员扫码
     */
    @FormUrlEncoded
    @POST("member/scan")
    Observable<MemberDetailBean> scanMember(@FieldMap Map<String, String> params);
}
