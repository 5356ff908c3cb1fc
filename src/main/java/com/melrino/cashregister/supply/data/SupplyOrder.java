/*
 * A supply order with supplier, amount, status and goods list that can be written to and rebuilt
 * from an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, ending with the goods list, so the two methods must change together.
 * The no-argument constructor leaves every field unset, memoList included, for setters to fill.
 */
package com.melrino.cashregister.supply.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 供货单
 */
public class SupplyOrder implements Parcelable {
    private int id;
    private String supplierOrderNo;
    private String createTime;
    /**
     * A String here, unlike the int supplierId of OrderGoods and SupplierDetailsBean.
     */
    private String supplierId;
    private String supplierName;
    private String contactPhone;
    private String contacts;
    private BigDecimal supplierOrderAmount;
    private String supplierOrderStatus;
    private String supplierOrderStatusStr;
    private List<SupplyGoods> memoList;

    protected SupplyOrder(Parcel in) {
        id = in.readInt();
        supplierOrderNo = in.readString();
        createTime = in.readString();
        supplierId = in.readString();
        supplierName = in.readString();
        contactPhone = in.readString();
        contacts = in.readString();
        // The amount crosses the Parcel through Java serialization, so null survives as null.
        supplierOrderAmount = (BigDecimal) in.readSerializable();
        supplierOrderStatus = in.readString();
        supplierOrderStatusStr = in.readString();
        // readList only appends, so a fresh list is needed, and the SupplyGoods class loader lets
        // the Parcel find that type's CREATOR. A memoList written as null is read back as this
        // empty list, not as null.
        memoList = new ArrayList<>();
        in.readList(memoList, SupplyGoods.class.getClassLoader());
    }

    /**
     * Leaves memoList null, unlike the Parcel constructor.
     */
    public SupplyOrder(){}

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself; changes made through it change this order.
     */
    public List<SupplyGoods> getMemoList() {
        return memoList;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public BigDecimal getSupplierOrderAmount() {
        return supplierOrderAmount;
    }

    public String getSupplierOrderNo() {
        return supplierOrderNo;
    }

    public String getSupplierOrderStatus() {
        return supplierOrderStatus;
    }

    public String getSupplierOrderStatusStr() {
        return supplierOrderStatusStr;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemoList(List<SupplyGoods> memoList) {
        this.memoList = memoList;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierOrderAmount(BigDecimal supplierOrderAmount) {
        this.supplierOrderAmount = supplierOrderAmount;
    }

    public void setSupplierOrderNo(String supplierOrderNo) {
        this.supplierOrderNo = supplierOrderNo;
    }

    public void setSupplierOrderStatus(String supplierOrderStatus) {
        this.supplierOrderStatus = supplierOrderStatus;
    }

    public void setSupplierOrderStatusStr(String supplierOrderStatusStr) {
        this.supplierOrderStatusStr = supplierOrderStatusStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order of the Parcel constructor field for field.
        dest.writeInt(id);
        dest.writeString(supplierOrderNo);
        dest.writeString(createTime);
        dest.writeString(supplierId);
        dest.writeString(supplierName);
        dest.writeString(contactPhone);
        dest.writeString(contacts);
        dest.writeSerializable(supplierOrderAmount);
        dest.writeString(supplierOrderStatus);
        dest.writeString(supplierOrderStatusStr);
        // writeList stores each SupplyGoods as a Parcelable, and a null list as size -1, which
        // readList turns into no elements.
        dest.writeList(memoList);
    }

    /**
     * Android looks up this public static field by name when unmarshalling.
     */
    public static final Creator<SupplyOrder> CREATOR = new Creator<SupplyOrder>() {
        @Override
        public SupplyOrder createFromParcel(Parcel in) {
            return new SupplyOrder(in);
        }

        @Override
        public SupplyOrder[] newArray(int size) {
            return new SupplyOrder[size];
        }
    };
}
