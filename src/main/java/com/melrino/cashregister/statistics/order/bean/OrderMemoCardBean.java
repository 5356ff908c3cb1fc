/*
 * Holds one entry of a card order's memo JSON, as parsed by OrderEntity.getOrderMemoCard: a card
 * number, an initial amount and a memo, all kept as strings.
 */
package com.melrino.cashregister.statistics.order.bean;

public class OrderMemoCardBean{
	private String cardNo;
	private String initAmount;
	private String memo;
	
	public String getCardNo() {
		return cardNo;
	}
	public String getInitAmount() {
		return initAmount;
	}
	public String getMemo() {
		return memo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setInitAmount(String initAmount) {
		this.initAmount = initAmount;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	
}
