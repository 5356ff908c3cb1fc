/*
 * Declares the Retrofit endpoints for creating, updating, deleting and reordering goods
 * categories. Each is a form-encoded POST whose path is relative to the Retrofit base URL, and
 * each returns an rx Observable that performs the request when subscribed.
 */
package com.melrino.cashregister.goods.classification.model;

import com.melrino.cashregister.bean.BackIdBean;
import com.melrino.cashregister.bean.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 商品分类相关API
 */
public interface IGoodsCategoryApi {

    String CATEG_CREATE = "goods/categ/create";
    String CATEG_UPDATE = "goods/categ/update";
    String CATEG_DELETE = "goods/categ/delete";
    String CATEG_SORT = "goods/categ/sort";

    /**
     * 创建分类
     *
     * @return 返回分类ID
     */
    @FormUrlEncoded
    @POST(CATEG_CREATE)
    Observable<BackIdBean> createCateg(@FieldMap Map<String, Object> params);

    /**
     * 修改分类
     */
    @FormUrlEncoded
    @POST(CATEG_UPDATE)
    Observable<BaseEntity> updateCateg(@Field("id") int id, @Field("parentId") int parentId, @Field("name") String name);

    /**
     * 删除分类
     */
    @FormUrlEncoded
    @POST(CATEG_DELETE)
    Observable<BaseEntity> deleteCateg(@Field("id") int id);

    /**
     * 商品分类排序
     * @param parentId 父ID
     * @param ids eg. 1,2,3,4 按照此顺序对分类进行排序
     */
    @FormUrlEncoded
    @POST(CATEG_SORT)
    Observable<BaseEntity> sortCateg(@Field("parentId") int parentId, @Field("ids") String ids);

}
