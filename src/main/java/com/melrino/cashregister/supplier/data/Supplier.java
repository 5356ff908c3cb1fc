/*
 * Plain supplier record: an int id, name, mnemonic code, contact person, contact phone, and
 * creation and update timestamps. All are read and written through getters and setters with no
 * checks, so any field may be null.
 */
package com.melrino.cashregister.supplier.data;

import java.util.Date;

public class Supplier {
    private int id;
    private String name;//供应商名称
    private String mnemonicCode;//助记码
    private String contacts;//联系人
    private String contactPhone;//联系电话
    /**
     * No constructor sets the timestamps; they stay null unless setCreateTime or setUpdateTime is
     * called.
     */
    private Date createTime;
    private Date updateTime;

    public Supplier() {

    }

    /**
     * Builds a supplier whose id is already known; createTime and updateTime are left null.
     */
    public Supplier(int id, String name, String mnemonicCode, String contacts, String contactPhone) {
        this.id = id;
        this.name = name;
        this.mnemonicCode = mnemonicCode;
        this.contacts = contacts;
        this.contactPhone = contactPhone;
    }

    /**
     * Builds a supplier with no id yet, so id keeps the int default 0, which getId returns until
     * setId is called.
     */
    public Supplier(String name, String mnemonicCode, String contacts, String contactPhone) {
        this.name = name;
        this.mnemonicCode = mnemonicCode;
        this.contacts = contacts;
        this.contactPhone = contactPhone;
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

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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
