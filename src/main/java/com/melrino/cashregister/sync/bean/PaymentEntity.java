/*
 * Plain bean for one payment channel whose five fields map one to one onto the columns
 * PaymentEntityDao creates, binds and reads, filled by the DAO through the five-argument
 * constructor or the setters.
 */
package com.melrino.cashregister.sync.bean;

/**
 * One payment channel (CASH, ALIPAY, WEIXIN, BANK_CARD ...) as synced from the server and kept in
 * table PAYMENT_ENTITY by PaymentEntityDao.
 */
public class PaymentEntity {

    /**
     * Boxed so an entity not yet inserted can hold null; the DAO then leaves the key unbound and
     * writes the new row id back here.
     */
    private Long id;
    private String channel;
    private String name;
    private int paymentSwitch; // 是否启用
    private String url;

    public PaymentEntity() {
    }

    public PaymentEntity(Long id, String channel, String name, int paymentSwitch, String url) {
        this.id = id;
        this.channel = channel;
        this.name = name;
        this.paymentSwitch = paymentSwitch;
        this.url = url;
    }

    public String getChannel() {
        return channel;
    }

    public Long getId() {
        return id;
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

    public void setId(Long id) {
        this.id = id;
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
