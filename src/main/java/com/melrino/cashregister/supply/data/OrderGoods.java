/*
 * Holds one goods line of a supply order with its chosen supplier, cost, quantity and derived
 * total. setCost and setQty keep totalAmount equal to cost times qty whenever both are known,
 * whichever of the two is set second. setSupplierDetailList sorts the offered suppliers by cost.
 * When one supplier is strictly cheapest, it copies that supplier's cost and contact fields into
 * this line, which in turn updates the total.
 */
package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 创建供货单货物
 */
public class OrderGoods {
    private String barcode;
    private String contactPhone;
    private String contacts;
    /**
     * Null means no cost is known yet; SupplyOrderGoodsAdapter then shows an empty price field.
     */
    private BigDecimal cost = null;
    private int goodsId;
    private String mnemonicCode;
    private String name;
    private BigDecimal qty = null;
    private int supplierId;
    private String supplierName;
    private BigDecimal totalAmount = null;
    private List<SupplierDetailsBean> supplierDetailList;
    /**
     * Set by callers; SupplyOrderGoodsAdapter paints such rows with Color_tip.
     */
    private boolean isInvalid = false;

    /**
     * Orders suppliers by ascending cost using BigDecimal.compareTo, which returns -1, 0 or 1, so
     * 2.0 and 2.00 count as equal; a null cost throws during sorting.
     */
    private Comparator<SupplierDetailsBean> comparator = new Comparator<SupplierDetailsBean>() {
        @Override
        public int compare(SupplierDetailsBean o1, SupplierDetailsBean o2) {
            if (o1.getCost().compareTo(o2.getCost())!=1){
                if (o1.getCost().compareTo(o2.getCost())==-1){
                    return -1;
                }else{
                    return 0;
                }
            }else{
                return 1;
            }
        }
    };

    /**
     * Sorts the given list in place, so the caller's list is reordered too. Example: costs 5, 3, 4
     * sort to 3, 4, 5 and the supplier at 3 is copied. Costs 3, 3, 5 tie at the front, so no
     * supplier is picked and the current fields stay.
     */
    private void sort(List<SupplierDetailsBean> list) {
        if(!CollectionUtils.isEmpty(list)){
            Collections.sort(list, comparator);

            // A lone supplier is always copied, whatever its cost.
            if (list.size() == 1) {
                SupplierDetailsBean supplier = list.get(0);
                setCost(supplier.getCost());
                setSupplierId(supplier.getSupplierId());
                setSupplierName(supplier.getSupplierName());
                setMnemonicCode(supplier.getMnemonicCode());
                setContacts(supplier.getContacts());
                setContactPhone(supplier.getContactPhone());
            } else if (list.get(0).getCost().compareTo(list.get(1).getCost()) != 0) {
                SupplierDetailsBean supplier = list.get(0);
                setCost(supplier.getCost());
                setSupplierId(supplier.getSupplierId());
                setSupplierName(supplier.getSupplierName());
                setMnemonicCode(supplier.getMnemonicCode());
                setContacts(supplier.getContacts());
                setContactPhone(supplier.getContactPhone());
            }
        }

    }


    public String getBarcode() {
        return barcode;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContacts() {
        return contacts;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public List<SupplierDetailsBean> getSupplierDetailList() {
        return supplierDetailList;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * The total is computed from the new cost and the qty already held, so setting qty first and
     * cost second gives the same total as the reverse order; a null on either side leaves
     * totalAmount as it was.
     */
    public void setCost(BigDecimal cost) {
        if (qty != null && cost != null) {
            setTotalAmount(DecimalUtils.multiplyScaled(cost, qty, 2));
        }
        this.cost = cost;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Mirrors setCost: the new qty is multiplied by the stored cost.
     */
    public void setQty(BigDecimal qty) {
        if (qty != null && cost != null) {
            setTotalAmount(DecimalUtils.multiplyScaled(cost, qty, 2));
        }
        this.qty = qty;
    }

    public void setSupplierDetailList(List<SupplierDetailsBean> supplierDetailList) {
        sort(supplierDetailList);
        this.supplierDetailList = supplierDetailList;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
