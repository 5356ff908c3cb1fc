/*
 * Holds one held order as strings plus a timestamp. The member, goods and whole-order discount
 * data are kept as JSON text, and both totals are kept as text rather than numbers, so parsing is
 * left to whoever reads them.
 */
package com.melrino.cashregister.db.dao;

/**
 * A held (put aside) order, kept in table PUT_ORDER_DAO by PutOrderDaoDao until it is taken back.
 */
public class PutOrderDao {

    /**
     * Null until the row is first inserted; PutOrderDaoDao.updateKeyAfterInsert then sets it to
     * the row id.
     */
    private Long id;
    // 会员信息 json
    private String jsonMember;
    // 商品明细 json
    private String jsonGoodsMap;
    // 应付金额
    private String sumPrice;
    // 原价金额
    private String sumOriginalPrice;
    // 挂单时间
    private long time;
    // 整单优惠明细 json
    private String orderDiscountDetail;

    /**
     * Leaves time at 0 and every other field null.
     */
    public PutOrderDao() {
    }

    /**
     * Parameter order matches the column order in which PutOrderDaoDao.readEntity passes values.
     */
    public PutOrderDao(Long id, String jsonMember, String jsonGoodsMap, String sumPrice,
                       String sumOriginalPrice, long time, String orderDiscountDetail) {
        this.id = id;
        this.jsonMember = jsonMember;
        this.jsonGoodsMap = jsonGoodsMap;
        this.sumPrice = sumPrice;
        this.sumOriginalPrice = sumOriginalPrice;
        this.time = time;
        this.orderDiscountDetail = orderDiscountDetail;
    }

    public Long getId() {
        return id;
    }

    public String getJsonGoodsMap() {
        return jsonGoodsMap;
    }

    public String getJsonMember() {
        return jsonMember;
    }

    public String getOrderDiscountDetail() {
        return orderDiscountDetail;
    }

    public String getSumOriginalPrice() {
        return sumOriginalPrice;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public long getTime() {
        return time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonGoodsMap(String jsonGoodsMap) {
        this.jsonGoodsMap = jsonGoodsMap;
    }

    public void setJsonMember(String jsonMember) {
        this.jsonMember = jsonMember;
    }

    public void setOrderDiscountDetail(String orderDiscountDetail) {
        this.orderDiscountDetail = orderDiscountDetail;
    }

    public void setSumOriginalPrice(String sumOriginalPrice) {
        this.sumOriginalPrice = sumOriginalPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
