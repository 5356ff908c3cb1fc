package com.melrino.cashregister.member.info.api;

import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.bean.ResultSetEntity;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.bean.member.MCardList;
import com.melrino.cashregister.bean.member.MPersonList;
import com.melrino.cashregister.bean.member.MemberDetailBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 收银端会员相关api接口
 */
public interface MemberApi {

    /**
     * 获取卡等级列表
     */
    @FormUrlEncoded
    @POST("member/level/list")
    Observable<ResultSetEntity<CardBean>> getCardLevels(@Field("hasCount") String hasCount);

    /**
     * 可用的卡等级列表
     */
    @POST("member/level/available")
    Observable<MCardList> getAvailableCards();

    /**
     * 根据条件获取 会员列表
     */
    @FormUrlEncoded
    @POST("member/list")
    Observable<MPersonList> getMemberList(@FieldMap Map<String, String> options);

    /***
     * 根据会员id 获取会员详情
     */
    @FormUrlEncoded
    @POST("member/detail")
    Observable<MemberDetailBean> getMemberDetail(@Field("padAtoken") String token, @Field("id") String id);

    /**
     * 更新会员信息
     */
    @FormUrlEncoded
    @POST("member/update")
    Observable<BaseEntity> updateMember(@FieldMap Map<String, String> params);
}
