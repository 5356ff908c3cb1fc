/*
 * Describes one order, with amounts, totals and times kept as strings and member and operator ids
 * kept as ints. The raw memo string feeds two typed views. getOrderMemo parses it into
 * OrderMemoBean items for PAYMENT, REFUND and SECOND_ORDER. getOrderMemoCard parses it into
 * OrderMemoCardBean items for PAYMENT_BATCH_SCARD and PAYMENT_SCARD. For any other type, or when
 * parsing throws, each getter falls back to its own stored field. Both getters read orderType and
 * memo on every call, so set those before calling them.
 */
package com.melrino.cashregister.statistics.order.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderEntity{
	private String associatedOrderNo;
	private String cardBrand;
	private String createTime;
	private String finalDue;
	private String memberCardNo;
	private int memberId;
	private String memberName;
	/**
	 * Raw memo text. For the order types handled by the two memo getters, it is parsed as a JSON
	 * array each time one of those getters is called.
	 */
	private String memo;
	private int opid;
	private String orderDiscountDetail;
    /**
     * Fallback list returned by getOrderMemo when orderType is not one of its parsed types, or
     * when parsing the memo throws.
     */
    private List<OrderMemoBean> orderMemo;
	/**
	 * Fallback for getOrderMemoCard, used the same way as orderMemo but for the two card order
	 * types.
	 */
	private List<OrderMemoCardBean> orderMemoCard; //memo json
	private String orderNo;
	private String orderType;
	private String orderTypeStr;
	private String payment;
	private String paymentDetail;
	private String register;
	private String subtotal;
	private String totalDue;
	private String totalOriginalPrice;
	private int totalQty;
	
	
	public String getAssociatedOrderNo() {
		return associatedOrderNo;
	}
	public String getCardBrand() {
		return cardBrand;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFinalDue() {
		return finalDue;
	}
	public String getMemberCardNo() {
		return memberCardNo;
	}
	public int getMemberId() {
		return memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getMemo() {
		return memo;
	}
	public int getOpid() {
		return opid;
	}
	public String getOrderDiscountDetail() {
		return orderDiscountDetail;
	}
	/**
	 * Builds a fresh list from memo on every matching call, so changes made to a returned list are
	 * not kept. StringUtils.equals treats a null orderType as no match, so a null type skips
	 * parsing. For example, orderType "PAYMENT_SCARD" is not in this set and returns the orderMemo
	 * field unchanged.
	 */
	public List<OrderMemoBean> getOrderMemo() {
        // payment, refund and second orders carry their memo items as JSON
        if(StringUtils.equals(orderType, "PAYMENT")||StringUtils.equals(orderType, "REFUND")
                ||StringUtils.equals(orderType, "SECOND_ORDER")){
            // A memo that fastjson cannot parse throws here. The exception is only printed, and
            // control falls through to return the stored field, which is null if it was never set.
            try{
                return JSON.parseArray(getMemo(), OrderMemoBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
		return orderMemo;
	}
	/**
	 * Follows the same pattern as getOrderMemo. Its type set shares no value with getOrderMemo's,
	 * so for a given order at most one of the two getters parses the memo.
	 */
	public List<OrderMemoCardBean> getOrderMemoCard() {
		if(StringUtils.equals(orderType, "PAYMENT_BATCH_SCARD")||StringUtils.equals(orderType, "PAYMENT_SCARD")){
			try{
				return JSON.parseArray(getMemo(), OrderMemoCardBean.class);
			}catch (Exception e){
				e.printStackTrace();
			}	
		}
		return orderMemoCard;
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
	public String getPaymentDetail() {
		return paymentDetail;
	}
	public String getRegister() {
		return register;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public String getTotalDue() {
		return totalDue;
	}
	public String getTotalOriginalPrice() {
		return totalOriginalPrice;
	}
	public int getTotalQty() {
		return totalQty;
	}
	public void setAssociatedOrderNo(String associatedOrderNo) {
		this.associatedOrderNo = associatedOrderNo;
	}
	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFinalDue(String finalDue) {
		this.finalDue = finalDue;
	}
	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setOpid(int opid) {
		this.opid = opid;
	}
	public void setOrderDiscountDetail(String orderDiscountDetail) {
		this.orderDiscountDetail = orderDiscountDetail;
	}
	public void setOrderMemo(List<OrderMemoBean> orderMemo) {
		this.orderMemo = orderMemo;
	}
	public void setOrderMemoCard(List<OrderMemoCardBean> orderMemoCard) {
		this.orderMemoCard = orderMemoCard;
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
	public void setPaymentDetail(String paymentDetail) {
		this.paymentDetail = paymentDetail;
	}
	public void setRegister(String register) {
		this.register = register;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public void setTotalDue(String totalDue) {
		this.totalDue = totalDue;
	}
	public void setTotalOriginalPrice(String totalOriginalPrice) {
		this.totalOriginalPrice = totalOriginalPrice;
	}
	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}
	
	
}
