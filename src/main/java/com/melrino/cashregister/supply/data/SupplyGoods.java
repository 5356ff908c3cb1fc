/*
 * Basic goods data of a supply order that can travel in an Android Parcel, for example inside a
 * SupplyOrder's memoList. writeToParcel writes the seven fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.melrino.cashregister.supply.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 供货单货物基本信息
 */
public class SupplyGoods implements Parcelable {
    private int goodsId;
    private String name;
    private String barcode;
    private BigDecimal cost;
    private BigDecimal qty;
    private String goodsType;
    private String url;

    public SupplyGoods(){}

    /**
     * A field added or moved in only one of the two methods shifts every later read and corrupts
     * the object.
     */
    protected SupplyGoods(Parcel in) {
        goodsId = in.readInt();
        name = in.readString();
        barcode = in.readString();
        // BigDecimal is not a Parcelable type, so cost and qty go through Java serialization,
        // which also carries null values.
        cost = (BigDecimal) in.readSerializable();
        qty = (BigDecimal) in.readSerializable();
        goodsType = in.readString();
        url = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SupplyGoods> CREATOR = new Creator<SupplyGoods>() {
        @Override
        public SupplyGoods createFromParcel(Parcel in) {
            return new SupplyGoods(in);
        }

        @Override
        public SupplyGoods[] newArray(int size) {
            return new SupplyGoods[size];
        }
    };

    public String getBarcode() {
        return barcode;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public String getUrl() {
        return url;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodsId);
        dest.writeString(name);
        dest.writeString(barcode);
        dest.writeSerializable(cost);
        dest.writeSerializable(qty);
        dest.writeString(goodsType);
        dest.writeString(url);
    }
}
