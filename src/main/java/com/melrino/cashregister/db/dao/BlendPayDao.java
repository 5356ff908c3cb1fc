/*
 * Plain bean describing one payment channel: its id, channel, display name, an on/off switch held
 * as an int, a URL, and a card count that defaults to 0.
 */
package com.melrino.cashregister.db.dao;

public class BlendPayDao {
    /**
     * Package-private, unlike the other fields, so same-package code can read or set it directly.
     */
    Long id;
    private String channel;
    private String name;
    private int paymentSwitch; // 是否启用
    private String url;
    /**
     * The five-argument constructor does not touch it, so it stays 0 until setCardCount is called.
     */
    private int cardCount=0;
    public BlendPayDao() {
    }

    public BlendPayDao(Long id,String channel, String name, int paymentSwitch, String url) {
        this.id=id;
        this.channel = channel;
        this.name = name;
        this.paymentSwitch = paymentSwitch;
        this.url = url;
    }

    public int getCardCount() {
        return cardCount;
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

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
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
