/*
 * Holds one order's data as a mutable bean and lets it be flattened into an Android Parcel and
 * rebuilt from one, so it can be handed between components. Nineteen of its twenty fields are the
 * ones BillDao stores in the BILL table; it fills them through the long constructor when loading
 * and reads them back through the getters when saving. Amounts and the quantity are kept as text,
 * so no arithmetic happens here. The parcel constructor and writeToParcel must touch the fields in
 * the same order, since a Parcel carries no field names.
 */
package com.melrino.cashregister.db.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class Bill implements Parcelable {

	/**
	 * Boxed so that null can mean "no row key yet"; BillDao binds no value for a null id and
	 * writes the generated row id back after insert.
	 */
	private Long id;

	// 门店 id
	private int storeId;
	// 11 位移动电话
	private String mc;

	// 支付方式
	private String payment;
	// 支付详情
	private String paymentDetail;
	// 各优惠方式总优惠金额
	private String orderDiscountDetail;
	// 商品原金额
	private String totalOriginalPrice;
	// 折后金额
	private String subtotal;
	// 实际金额
	private String totalDue;
	// 总数量
	private String totalQty;
	// 是否是离线订单
	private int isOfflineOrder;
	// 订单创建时间
	private String createTime;
	// 流水号
	private String seqNum;
	// 用户 id
	private int memberId;
	// 会员卡号
	private String memberCardNo;
	// 导购 id
	private int salesperson;
	// 订单号
	private String orderNo;
	// POS 机编号
	private int cashierOrderNoBase;
	// 备注信息
	private String memo;
	/**
	 * Not set by the long constructor and not a column in BillDao, so it only travels through a
	 * Parcel or the setter; a Bill loaded from the database has it null.
	 */
	private String thirdPartyMessage;


	/**
	 * Leaves every int at 0 and every reference field at null, including id.
	 */
	public Bill() {	}

	/**
	 * Argument order follows the column order BillDao.readEntity reads, from offset 0 to offset
	 * 18; thirdPartyMessage is not a parameter and stays null.
	 */
	public Bill(Long id, int storeId, String mc, String payment, String paymentDetail,
			String orderDiscountDetail, String totalOriginalPrice, String subtotal,
			String totalDue, String totalQty, int isOfflineOrder, String createTime,
			String seqNum, int memberId, String memberCardNo, int salesperson,
			String orderNo, int cashierOrderNoBase, String memo) {
		this.id = id;
		this.storeId = storeId;
		this.mc = mc;
		this.payment = payment;
		this.paymentDetail = paymentDetail;
		this.orderDiscountDetail = orderDiscountDetail;
		this.totalOriginalPrice = totalOriginalPrice;
		this.subtotal = subtotal;
		this.totalDue = totalDue;
		this.totalQty = totalQty;
		this.isOfflineOrder = isOfflineOrder;
		this.createTime = createTime;
		this.seqNum = seqNum;
		this.memberId = memberId;
		this.memberCardNo = memberCardNo;
		this.salesperson = salesperson;
		this.orderNo = orderNo;
		this.cashierOrderNoBase = cashierOrderNoBase;
		this.memo = memo;
	}





    /**
     * Reads exactly the sequence writeToParcel writes, one value per field; swapping any two reads
     * would put values in the wrong fields or misread a string as an int.
     */
    protected Bill(Parcel in) {
        // readValue pairs with writeValue, which records a type tag, so a null id comes back as
        // null rather than 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        storeId = in.readInt();
        mc = in.readString();
        payment = in.readString();
        paymentDetail = in.readString();
        orderDiscountDetail = in.readString();
        totalOriginalPrice = in.readString();
        subtotal = in.readString();
        totalDue = in.readString();
        totalQty = in.readString();
        isOfflineOrder = in.readInt();
        createTime = in.readString();
        seqNum = in.readString();
        memberId = in.readInt();
        memberCardNo = in.readString();
        salesperson = in.readInt();
        orderNo = in.readString();
        cashierOrderNoBase = in.readInt();
        memo = in.readString();
        thirdPartyMessage = in.readString();
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used instead of writeLong because id may be null.
		dest.writeValue(id);
        dest.writeInt(storeId);
        dest.writeString(mc);
        dest.writeString(payment);
        dest.writeString(paymentDetail);
        dest.writeString(orderDiscountDetail);
        dest.writeString(totalOriginalPrice);
        dest.writeString(subtotal);
        dest.writeString(totalDue);
        dest.writeString(totalQty);
        dest.writeInt(isOfflineOrder);
        dest.writeString(createTime);
        dest.writeString(seqNum);
        dest.writeInt(memberId);
        dest.writeString(memberCardNo);
        dest.writeInt(salesperson);
        dest.writeString(orderNo);
        dest.writeInt(cashierOrderNoBase);
        dest.writeString(memo);
        dest.writeString(thirdPartyMessage);
	}

	/**
	 * Nothing here is a file descriptor, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Android looks up this static field by name to rebuild Bill objects from a Parcel;
     * createFromParcel delegates to the protected parcel constructor.
     */
    public static final Creator<Bill> CREATOR = new Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        @Override
        public Bill[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new Bill[size];
        }
    };


    public int getCashierOrderNoBase() {
		return this.cashierOrderNoBase;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public Long getId() {
		return this.id;
	}

	public int getIsOfflineOrder() {
		return this.isOfflineOrder;
	}

	public String getMc() {
		return this.mc;
	}

	public String getMemberCardNo() {
		return this.memberCardNo;
	}

	public int getMemberId() {
		return this.memberId;
	}

	public String getMemo() {
		return this.memo;
	}

	public String getOrderDiscountDetail() {
		return this.orderDiscountDetail;
	}

	public String getOrderNo() {
		return this.orderNo;
	}

	public String getPayment() {
		return this.payment;
	}

	public String getPaymentDetail() {
		return this.paymentDetail;
	}

	public int getSalesperson() {
		return this.salesperson;
	}

	public String getSeqNum() {
		return this.seqNum;
	}

	public int getStoreId() {
		return this.storeId;
	}

	public String getSubtotal() {
		return this.subtotal;
	}

	public String getTotalDue() {
		return this.totalDue;
	}

	public String getTotalOriginalPrice() {
		return this.totalOriginalPrice;
	}

	public String getTotalQty() {
		return this.totalQty;
	}

	public void setCashierOrderNoBase(int cashierOrderNoBase) {
		this.cashierOrderNoBase = cashierOrderNoBase;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsOfflineOrder(int isOfflineOrder) {
		this.isOfflineOrder = isOfflineOrder;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setOrderDiscountDetail(String orderDiscountDetail) {
		this.orderDiscountDetail = orderDiscountDetail;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setPaymentDetail(String paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public void setSalesperson(int salesperson) {
		this.salesperson = salesperson;
	}

	public void setSeqNum(String seqNum) {
		this.seqNum = seqNum;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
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

	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}

    public String getThirdPartyMessage() {
        return thirdPartyMessage;
    }

    public void setThirdPartyMessage(String thirdPartyMessage) {
        this.thirdPartyMessage = thirdPartyMessage;
    }



}
