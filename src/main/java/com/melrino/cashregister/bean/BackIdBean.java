package com.melrino.cashregister.bean;

/**
 * The answer of a create call: the new record's id and, for goods, its barcode.
 */
public class BackIdBean extends ResultBaseEntity {
    private int id;
    private String barcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
