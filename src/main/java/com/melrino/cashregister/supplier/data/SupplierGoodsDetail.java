/*
 * Pairs a goods id with its cost as a BigDecimal, which keeps decimal amounts exact; the
 * no-argument constructor leaves goodsId at 0 and cost null until the setters run.
 */
package com.melrino.cashregister.supplier.data;

import java.math.BigDecimal;

public class SupplierGoodsDetail {
    private int goodsId;//商品id
    private BigDecimal cost;

    public SupplierGoodsDetail() {

    }

    public SupplierGoodsDetail(int goodsId, BigDecimal cost) {
        this.goodsId = goodsId;
        this.cost = cost;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
