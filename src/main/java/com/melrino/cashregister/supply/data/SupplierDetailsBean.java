/*
 * One supplier's offer for a goods item: its cost and contact details. OrderGoods sorts lists of
 * these by cost and copies the fields of the cheapest one into itself.
 */
package com.melrino.cashregister.supply.data;

import java.math.BigDecimal;

public class SupplierDetailsBean {
    private String contactPhone;
    private String contacts;
    /**
     * Must be non-null for every entry of a list passed to OrderGoods.setSupplierDetailList, since
     * its comparator calls compareTo on it.
     */
    private BigDecimal cost;
    private String mnemonicCode;
    /**
     * An int here, as in OrderGoods, which copies it directly.
     */
    private int supplierId;
    private String supplierName;

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContacts() {
        return contacts;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCost(BigDecimal cost) {

        this.cost = cost;
    }

    public void setMnemonicCode(String mnemonicCode) {

        this.mnemonicCode = mnemonicCode;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
