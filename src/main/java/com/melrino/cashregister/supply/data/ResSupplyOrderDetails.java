/*
 * Response for one supply order's details: the SupplyOrder itself plus its list of status steps,
 * handed to OrderDetailListener.onOrderDetailsLoaded.
 */
package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 供货单详情
 */
public class ResSupplyOrderDetails extends ResultBaseEntity{
    /**
     * Holds the order with its goods in memoList; null until set.
     */
    private SupplyOrder supplierOrderDetail;
    private List<OrderStatusProcess> orderStatusProcessList;

    public List<OrderStatusProcess> getOrderStatusProcessList() {
        return orderStatusProcessList;
    }

    public SupplyOrder getSupplierOrderDetail() {
        return supplierOrderDetail;
    }

    public void setOrderStatusProcessList(List<OrderStatusProcess> orderStatusProcessList) {
        this.orderStatusProcessList = orderStatusProcessList;
    }

    public void setSupplierOrderDetail(SupplyOrder supplierOrderDetail) {
        this.supplierOrderDetail = supplierOrderDetail;
    }
}
