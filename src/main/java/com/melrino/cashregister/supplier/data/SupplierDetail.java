/*
 * Supplier details (the Supplier fields plus address and description) that can travel between
 * Android components as a Parcelable. writeToParcel flattens the id and six strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * createTime and updateTime are not written, so a copy rebuilt from a Parcel has both set to null.
 */
package com.melrino.cashregister.supplier.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SupplierDetail implements Parcelable {

    private int id;
    private String name;//供应商名称
    private String mnemonicCode;//助记码
    private String contacts;//联系人
    private String contactPhone;//联系电话
    private String address;//地址
    private String descr;//描述
    private Date createTime;
    private Date updateTime;

    public SupplierDetail() {

    }

    /**
     * Builds details for a supplier not yet saved: id stays 0 until setId is called.
     */
    public SupplierDetail(String name, String mnemonicCode, String contacts, String contactPhone, String address, String descr) {
        this.name = name;
        this.mnemonicCode = mnemonicCode;
        this.contacts = contacts;
        this.contactPhone = contactPhone;
        this.address = address;
        this.descr = descr;
    }


    /**
     * Reads the int id first and then the six strings in exactly the order writeToParcel writes
     * them; swapping or adding a field on one side only shifts every later value into the wrong
     * field.
     */
    protected SupplierDetail(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mnemonicCode = in.readString();
        contacts = in.readString();
        contactPhone = in.readString();
        address = in.readString();
        descr = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, for example
     * when Bundle.getParcelable restores one from an Intent; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<SupplierDetail> CREATOR = new Creator<SupplierDetail>() {
        @Override
        public SupplierDetail createFromParcel(Parcel in) {
            return new SupplierDetail(in);
        }

        @Override
        public SupplierDetail[] newArray(int size) {
            return new SupplierDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mnemonicCode);
        dest.writeString(contacts);
        dest.writeString(contactPhone);
        dest.writeString(address);
        dest.writeString(descr);
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContacts() {
        return contacts;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDescr() {
        return descr;
    }

    public int getId() {
        return id;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public String getName() {
        return name;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
