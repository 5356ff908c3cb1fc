/*
 * Holds one order-list row, with fewer fields than OrderEntity plus a salesperson id. Amounts and
 * times are stored exactly as received, with no parsing or formatting in this class. The member
 * and salesperson ids are primitive ints, so an id that is never set reads as 0.
 */
package com.melrino.cashregister.statistics.order.bean;

public class OrderRowBean{
	private String cardBrand;
	private String createTime;
	private int memberId;
	private String orderNo;
	/**
	 * The type code and its display string are stored separately, and nothing here derives
	 * orderTypeStr from orderType, so the two must be kept consistent by whoever fills the row.
	 */
	private String orderType;
	private String orderTypeStr;
	private String payment;
	private String register;
	/**
	 * OrderEntity has no matching field; the nearest int id it carries is opid.
	 */
	private int salesperson;
	private String subtotal;
	private String totalDue;
	public String getCardBrand() {
		return cardBrand;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getMemberId() {
		return memberId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOrderTypeStr() {
		return orderTypeStr;
	}
	public String getPayment() {
		return payment;
	}
	public String getRegister() {
		return register;
	}
	public int getSalesperson() {
		return salesperson;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public String getTotalDue() {
		return totalDue;
	}
	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public void setRegister(String register) {
		this.register = register;
	}
	public void setSalesperson(int salesperson) {
		this.salesperson = salesperson;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public void setTotalDue(String totalDue) {
		this.totalDue = totalDue;
	}
	
	
}
