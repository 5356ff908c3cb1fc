/*
 * Response wrapper that adds a list of payment-type rows to the fields inherited from
 * ResultBaseEntity. Each row is a PayTypeEntity carrying a channel code, a name, an int switch
 * value and a URL.
 */
package com.melrino.cashregister.shoppingcard.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PayTypeBean extends ResultBaseEntity {

    private List<PayTypeEntity> rows;

    public List<PayTypeEntity> getRows() {
        return rows;
    }

    public void setRows(List<PayTypeEntity> rows) {
        this.rows = rows;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing PayTypeBean, and code
     * outside the class needs an outer instance to create one.
     */
    public class PayTypeEntity implements Serializable {

        private String channel;
        private String name;
        private int paymentSwitch;
        private String url;

        public String getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public int getPaymentSwitch() {
            return paymentSwitch;
        }

        public String getUrl() {
            return url;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaymentSwitch(int paymentSwitch) {
            this.paymentSwitch = paymentSwitch;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }
}
