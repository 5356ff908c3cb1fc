/*
 * Holds one goods category as received from the server and as stored locally. It is Serializable
 * so it can be passed whole between screens. GoodsCategoryDao stores only _id, id, childCount,
 * name, goodsQuantity, parentId and priority; discount, isValid and editable live only in memory.
 */
package com.melrino.cashregister.goods.classification.model;

import java.io.Serializable;

/**
 * 商品分类实体类
 */
public class GoodsCategory implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Local database key: null until the row is inserted, then set from the SQLite row id.
     */
    private Long _id;
    /**
     * Server-side id, sent to the API and kept UNIQUE in the local table.
     */
    private int id;
    private int discount;
    private String name;    // 名称
    private int goodsQuantity;  // 商品数
    private int childCount; // 子分类数
    private int parentId; // 父ID
    private int priority;
    private int isValid;
    /**
     * Starts true for every instance, including those built by the DAO, since no constructor or
     * column sets it.
     */
    private boolean editable = true;    // 是否可编辑

    public GoodsCategory() {
    }

    public GoodsCategory(int id, int childCount, int goodsQuantity, String name, int parentId) {
        this.id = id;
        this.childCount = childCount;
        this.goodsQuantity = goodsQuantity;
        this.name = name;
        this.parentId = parentId;
    }

    public GoodsCategory(int id, int childCount, String name, int parentId) {
        this.id = id;
        this.childCount = childCount;
        this.name = name;
        this.parentId = parentId;
    }

    public GoodsCategory(int id, String name, int parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    /**
     * Used by GoodsCategoryDao.readEntity. Here name comes before goodsQuantity, the reverse of
     * the five-argument constructor.
     */
    public GoodsCategory(Long _id, int id, int childCount, String name, int goodsQuantity, int parentId, int priority) {
        this._id = _id;
        this.id = id;
        this.childCount = childCount;
        this.name = name;
        this.goodsQuantity = goodsQuantity;
        this.parentId = parentId;
        this.priority = priority;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getDiscount() {
        return discount;
    }

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    public int getId() {
        return id;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getPriority() {
        return priority;
    }

    public Long get_id() {
        return _id;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
