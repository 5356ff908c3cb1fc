/*
 * Declares the Retrofit endpoints for creating, scanning, reading, updating and deleting goods.
 * Each method posts a form-encoded body and returns an RxJava Observable that emits the parsed
 * response bean.
 */
package com.melrino.cashregister.goods.info.model;

import com.melrino.cashregister.bean.BackIdBean;
import com.melrino.cashregister.bean.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 商品设置接口
 */

public interface IGoodsInfoApi {
  String SCAN_CREATE = "goods/create/scan";
  /**
   * SCAN_SEARCH_GOODS and ADD_GOODS resolve to the same path, so scanSearchGoods and createGoods
   * reach one endpoint and differ only in the fields sent and the response type read.
   */
  String SCAN_SEARCH_GOODS = "goods/create";
  String ADD_GOODS = "goods/create";
  String ADD_WEIGH_GOODS = "goods/weigh/create";
  String DETAIL_GOODS = "goods/detail";
  String DEL_GOODS = "goods/delete";
  String UPDATE_GOODS = "goods/update";
  String UPDATE_WEIGH_GOODS = "goods/weigh/update";

  @FormUrlEncoded
  @POST(SCAN_CREATE)
  Observable<ScanGoods> scanGoods(@Field("barcode") String barcode);

  @FormUrlEncoded
  @POST(SCAN_SEARCH_GOODS)
  Observable<BaseEntity> scanSearchGoods(@Field("barcode") String barcode);

  /**
   * Each map entry becomes one form field; AddGoodsActivity fills keys such as name, barcode,
   * retail, categId and categChildId.
   */
  @FormUrlEncoded
  @POST(ADD_GOODS)
  Observable<BackIdBean> createGoods(@FieldMap Map<String, String> barcode);

  @FormUrlEncoded
  @POST(ADD_WEIGH_GOODS)
  Observable<BackIdBean> createWeighGoods(@FieldMap Map<String, String> barcode);

  @FormUrlEncoded
  @POST(DEL_GOODS)
  Observable<BaseEntity> deleteGoods(@Field("id") int id);

  @FormUrlEncoded
  @POST(UPDATE_GOODS)
  Observable<BaseEntity> updateGoods(@FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST(UPDATE_WEIGH_GOODS)
  Observable<BaseEntity> updateWeighGoods(@FieldMap Map<String, String> barcode);

  @FormUrlEncoded
  @POST(DETAIL_GOODS)
  Observable<GoodsDetailBean> detailGoods(@Field("id") int id);
}
