/*
 * Response holding a supply order's current status and its status history, delivered to
 * OrderDetailListener when a status is refreshed or updated.
 */
package com.melrino.cashregister.supply.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

/**
 * 订单状态返回信息
 */
public class ResRefreshOrderStatus extends ResultBaseEntity{
    /**
     * Status code as a plain string, the same type as the constants in SupplyOrderStatusConstants.
     */
    private String supplierOrderStatus;
    private String supplierOrderStatusStr;
    /**
     * Status steps as OrderStatusProcess entries; null if never set.
     */
    private List<OrderStatusProcess> orderStatusProcessList;

    public List<OrderStatusProcess> getOrderStatusProcessList() {
        return orderStatusProcessList;
    }

    public String getSupplierOrderStatus() {
        return supplierOrderStatus;
    }

    public String getSupplierOrderStatusStr() {
        return supplierOrderStatusStr;
    }

    public void setOrderStatusProcessList(List<OrderStatusProcess> orderStatusProcessList) {
        this.orderStatusProcessList = orderStatusProcessList;
    }

    public void setSupplierOrderStatus(String supplierOrderStatus) {
        this.supplierOrderStatus = supplierOrderStatus;
    }

    public void setSupplierOrderStatusStr(String supplierOrderStatusStr) {
        this.supplierOrderStatusStr = supplierOrderStatusStr;
    }
}
