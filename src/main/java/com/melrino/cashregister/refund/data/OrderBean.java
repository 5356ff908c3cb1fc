/*
 * Holds one order, its header fields and its goods lines as MemoBean, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must visit the
 * fields in the same sequence with matching types, and that sequence differs from the declaration
 * order. Reordering, adding or dropping a field on one side only misreads every later field. Money
 * and quantity totals travel as serialized BigDecimal, while identifiers, times and payment
 * details travel as strings or ints.
 */
package com.melrino.cashregister.refund.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrino.cashregister.cashier.data.MemoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderBean implements Parcelable {

    /**
     * Android uses this to rebuild an OrderBean from a Parcel and to allocate arrays of them, as
     * the Parcelable contract requires.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
    /**
     * 关联订单
     */
    private String associatedOrderNo;
    /**
     * 银行卡类型
     */
    private String cardBrand;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 会员卡号
     */
    private String memberCardNo;
    /**
     * 会员id
     */
    private int memberId;
    /**
     * 商品列表
     */
    private List<MemoBean> memo;
    /**
     * 店员id
     */
    private int opid;
    /**
     * 整单折扣方式
     */
    private String orderDiscountDetail;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 付款方式
     */
    private String payment;
    /**
     * 付款详情
     */
    private String paymentDetail;
    /**
     * 收银机号
     */
    private String register;
    /**
     * 营业员
     */
    private int salesperson;
    /**
     * 小计
     */
    private BigDecimal subtotal;
    /**
     * 三方账号信息
     */
    private String thirdPartyMessage;
    /**
     * 合计
     */
    private BigDecimal totalDue;
    /**
     * 数量合计
     */
    private BigDecimal totalQty;

    /**
     * No-argument constructor for building an order field by field through the setters.
     */
    public OrderBean() {
    }

    /**
     * Reads in exactly the write sequence: orderNo, associatedOrderNo and register, then the three
     * BigDecimal totals. Next come payment, paymentDetail, cardBrand, salesperson, createTime,
     * memberId, memberCardNo and orderDiscountDetail. The goods list, opid and thirdPartyMessage
     * come last.
     */
    protected OrderBean(Parcel in) {
        orderNo = in.readString();
        associatedOrderNo = in.readString();
        register = in.readString();
        // Each BigDecimal was written with writeSerializable, so it is read back the same way and
        // cast, and a null written value comes back as null.
        subtotal = (BigDecimal) in.readSerializable();
        totalDue = (BigDecimal) in.readSerializable();
        totalQty = (BigDecimal) in.readSerializable();
        payment = in.readString();
        paymentDetail = in.readString();
        cardBrand = in.readString();
        salesperson = in.readInt();
        createTime = in.readString();
        memberId = in.readInt();
        memberCardNo = in.readString();
        orderDiscountDetail = in.readString();
        // A fresh list is created for readList to fill, using MemoBean's class loader to resolve
        // the parcelled elements.
        memo = new ArrayList<MemoBean>();
        in.readList(memo, MemoBean.class.getClassLoader());
        opid = in.readInt();
        thirdPartyMessage = in.readString();
    }

    @Override
    public int describeContents() {
        // Reports no special objects such as file descriptors in the parcelled data.
        return 0;
    }

    public String getAssociatedOrderNo() {
        return associatedOrderNo;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public int getMemberId() {
        return memberId;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this order's goods.
     */
    public List<MemoBean> getMemo() {
        return memo;
    }

    public int getOpid() {
        return opid;
    }

    public String getOrderDiscountDetail() {
        return orderDiscountDetail;
    }

    public String getOrderNo() {
        return orderNo;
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

    public int getSalesperson() {
        return salesperson;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public String getThirdPartyMessage() {
        return thirdPartyMessage;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public BigDecimal getTotalQty() {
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

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemo(List<MemoBean> memo) {
        this.memo = memo;
    }

    public void setOpid(int opid) {
        this.opid = opid;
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

    public void setRegister(String register) {
        this.register = register;
    }

    public void setSalesperson(int salesperson) {
        this.salesperson = salesperson;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setThirdPartyMessage(String thirdPartyMessage) {
        this.thirdPartyMessage = thirdPartyMessage;
    }

    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }

    public void setTotalQty(BigDecimal totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * This write sequence is the contract the Parcel constructor reads against, so any change here
     * must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderNo);
        parcel.writeString(associatedOrderNo);
        parcel.writeString(register);
        // The three totals are written with writeSerializable, matching the readSerializable casts
        // in the constructor.
        parcel.writeSerializable(subtotal);
        parcel.writeSerializable(totalDue);
        parcel.writeSerializable(totalQty);
        parcel.writeString(payment);
        parcel.writeString(paymentDetail);
        parcel.writeString(cardBrand);
        parcel.writeInt(salesperson);
        parcel.writeString(createTime);
        parcel.writeInt(memberId);
        parcel.writeString(memberCardNo);
        parcel.writeString(orderDiscountDetail);
        // writeList writes each element through writeValue, so every MemoBean in the list must be
        // a type Parcel can write.
        parcel.writeList(memo);
        parcel.writeInt(opid);
        parcel.writeString(thirdPartyMessage);
    }
}
