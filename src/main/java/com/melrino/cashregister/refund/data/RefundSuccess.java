/*
 * Extends BaseEntity with a RefundOrderBean held as order and a separate thirdPartyMessage string.
 * Both are exposed through plain getters and setters, and the class is not Parcelable.
 */
package com.melrino.cashregister.refund.data;

import com.melrino.cashregister.bean.BaseEntity;

public class RefundSuccess extends BaseEntity {

    private RefundOrderBean order;
    private String thirdPartyMessage;

    public RefundOrderBean getOrder() {
        return order;
    }

    public String getThirdPartyMessage() {
        return thirdPartyMessage;
    }

    public void setOrder(RefundOrderBean order) {
        this.order = order;
    }

    public void setThirdPartyMessage(String thirdPartyMessage) {
        this.thirdPartyMessage = thirdPartyMessage;
    }
}
