package com.melrino.cashregister.supply.data;

/**
 * 订单状态流程: one step of an order's status steps, its text, whether it is the order's current
 * status (1) and a note on it.
 */
public class OrderStatusProcess {
    private String statusStr;
    private int isCurrentStatus;
    private String desc;

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getIsCurrentStatus() {
        return isCurrentStatus;
    }

    public void setIsCurrentStatus(int isCurrentStatus) {
        this.isCurrentStatus = isCurrentStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
