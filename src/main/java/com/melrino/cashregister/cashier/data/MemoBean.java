/*
 * Serializable line item for a sale: a product's identity and category ids, its prices, quantity,
 * totals, promotion details and how much of it has been refunded. Values are stored as passed in;
 * nothing here computes amount or discount from qty and retail. setRetail is the only setter that
 * changes its input, clamping and rounding the current price. The constructors assign retail
 * directly and skip that rule.
 */
package com.melrino.cashregister.cashier.data;

import com.melrino.cashregister.util.Money;

import java.io.Serializable;
import java.math.BigDecimal;

public class MemoBean implements Serializable {

    private int goodId;//商品id
    private long barcode;// 条码
    private String name;//商品名称
    private int categId;//一级分类
    private int categChildId;//二级分类
    /**
     * Stored exactly as given, without the clamping that setRetail applies to retail.
     */
    private BigDecimal originalPrice;//原价
    private BigDecimal retail;//现价
    private BigDecimal qty;// 数量
    private BigDecimal amount;// 总金额
    private BigDecimal discount;// 优惠金额
    private String type;//类型
    private String imgUrl;// 图片链接
    /**
     * Starts at zero, so an item that was never refunded holds 0 here rather than null.
     */
    private BigDecimal refundQty = BigDecimal.ZERO; // 已退数量

    private int promotionId;//促销id
    private String promotionName;//促销名称
    /**
     * Set only through setWeighKey; no constructor assigns it.
     */
    private String weighKey;

    private int isDiscount;//是否参加促销
    private String goodsType;//商品类别

    /**
     * Leaves every reference field null except refundQty.
     */
    public MemoBean() {
    }

    /**
     * Leaves imgUrl, goodsType and weighKey null and isDiscount at 0.
     */
    public MemoBean(int goodId, long barcode, String name, int categId, int categChildId, BigDecimal originalPrice, BigDecimal retail, BigDecimal qty, BigDecimal amount, BigDecimal discount, String type, int promotionId, String promotionName) {
        this.goodId = goodId;
        this.barcode = barcode;
        this.name = name;
        this.categId = categId;
        this.categChildId = categChildId;
        this.originalPrice = originalPrice;
        this.retail = retail;
        this.qty = qty;
        this.amount = amount;
        this.discount = discount;
        this.type = type;
        this.promotionId = promotionId;
        this.promotionName = promotionName;
    }

    /**
     * Sets every field except weighKey and refundQty.
     */
    public MemoBean(int goodId, long barcode, String name, int categId, int categChildId, BigDecimal originalPrice,
                    BigDecimal retail, BigDecimal qty, BigDecimal amount, BigDecimal discount, String type, int promotionId,
                    String promotionName, String imgUrl, int isDiscount, String goodsType){
        this.goodId = goodId;
        this.barcode = barcode;
        this.name = name;
        this.categId = categId;
        this.categChildId = categChildId;
        this.originalPrice = originalPrice;
        this.retail = retail;
        this.qty = qty;
        this.amount = amount;
        this.discount = discount;
        this.type = type;
        this.imgUrl = imgUrl;
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.isDiscount = isDiscount;
        this.goodsType = goodsType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getBarcode() {
        return barcode;
    }

    public int getCategChildId() {
        return categChildId;
    }

    public int getCategId() {
        return categId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public BigDecimal getRefundQty() {
        return refundQty;
    }

    public BigDecimal getRetail() {
        return retail;
    }

    public String getType() {
        return type;
    }

    public String getWeighKey() {
        return weighKey;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public void setCategChildId(int categChildId) {
        this.categChildId = categChildId;
    }

    public void setCategId(int categId) {
        this.categId = categId;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setRefundQty(BigDecimal refundQty) {
        this.refundQty = refundQty;
    }

    /**
     * Zero is kept as given, any other value below 0.01 becomes the 0.01 floor, and the rest is
     * rounded half-up to two places. Examples: 0.004 and -3 both become 0.01, 12.345 becomes
     * 12.35, and 5 becomes 5.00. A null argument throws NullPointerException at the first
     * comparison.
     */
    public void setRetail(BigDecimal retail) {
        //去掉0以外小于0.01的数，返回0.01
        if (retail.compareTo(BigDecimal.ZERO) == 0){
            this.retail = retail;
        }else if (retail.compareTo(Money.parseDecimal("0.01")) == -1){
            this.retail = Money.parseDecimal("0.01");
        }else {
            //保留2位小数
            this.retail = retail.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeighKey(String weighKey) {
        this.weighKey = weighKey;
    }
}
