/*
 * Holds the order-detail response: the main order, its refund orders, a second order and an
 * operator dictionary. It also carries the success flag and message inherited from
 * ResultBaseEntity. OrderDetailLoader uses it as its response type and passes it whole to the
 * detail view.
 */
package com.melrino.cashregister.statistics.order.bean;

import com.melrino.cashregister.bean.DictionaryEntity;
import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

public class OrderDetailBean extends ResultBaseEntity{
	private List<DictionaryEntity> operatorDict;
	private OrderEntity order;
	private List<OrderEntity> refundList;
	private OrderEntity secondOrder;
	public List<DictionaryEntity> getOperatorDict() {
		return operatorDict;
	}
	public OrderEntity getOrder() {
		return order;
	}
	public List<OrderEntity> getRefundList() {
		return refundList;
	}
	public OrderEntity getSecondOrder() {
		return secondOrder;
	}

	public void setOperatorDict(List<DictionaryEntity> operatorDict) {
		this.operatorDict = operatorDict;
	}
	public void setOrder(OrderEntity order) {
		this.order = order;
	}
	public void setRefundList(List<OrderEntity> refundList) {
		this.refundList = refundList;
	}
	public void setSecondOrder(OrderEntity secondOrder) {
		this.secondOrder = secondOrder;
	}
	
	
	
}
