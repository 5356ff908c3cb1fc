/*
 * Holds one page of the order-list response: a page number, an int total, the rows for that page
 * and a payment-type dictionary. It also carries the inherited success flag and message, which
 * OrderListLoader checks before handing the bean to the list view.
 */
package com.melrino.cashregister.statistics.order.bean;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

public class OrderListBean extends ResultBaseEntity{
	private int page;
	private List<PaymentTypeDictBean> paymentTypeDict;
	private List<OrderRowBean> rows;
	private int total;
	
	public int getPage() {
		return page;
	}
	public List<PaymentTypeDictBean> getPaymentTypeDict() {
		return paymentTypeDict;
	}
	public List<OrderRowBean> getRows() {
		return rows;
	}
	public int getTotal() {
		return total;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPaymentTypeDict(List<PaymentTypeDictBean> paymentTypeDict) {
		this.paymentTypeDict = paymentTypeDict;
	}
	public void setRows(List<OrderRowBean> rows) {
		this.rows = rows;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
