/*
 * Carries a refund's data: time, operator, member number, the new and original order numbers,
 * goods lines, the refund amounts and the refund method. It passes them between components as a
 * Parcelable. Amounts are held as strings, so no numeric conversion happens in this class. The
 * Parcel constructor and writeToParcel must walk the fields in the same sequence, which differs
 * from the declaration order. A mismatch on either side shifts every later read.
 */
package com.melrino.cashregister.refund.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrino.cashregister.cashier.data.MemoBean;

import java.util.ArrayList;
import java.util.List;

public class RefundPrinterBean implements Parcelable {

    public static final Creator<RefundPrinterBean> CREATOR = new Creator<RefundPrinterBean>() {
        @Override
        public RefundPrinterBean createFromParcel(Parcel in) {
            return new RefundPrinterBean(in);
        }

        @Override
        public RefundPrinterBean[] newArray(int size) {
            return new RefundPrinterBean[size];
        }
    };
    /**
     * 退货时间
     */
    private String createTime;
    /**
     * 会员卡号
     */
    private String memberNo;
    /**
     * 商品菜单
     */
    private List<MemoBean> memo;
    /**
     * 店员id
     */
    private int operator;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 原始订单号
     */
    private String originalOrderNo;
    /**
     * 退款金额
     */
    private String refundCash;
    /**
     * 退款合计
     */
    private String refundMoney;
    /**
     * 退款方式
     */
    private String refundType;
    /**
     * 三方账号信息
     */
    private String thirdPartyMessage;

    /**
     * No-argument constructor for filling the bean through the setters.
     */
    public RefundPrinterBean() {
    }

    /**
     * Reads in the write sequence: createTime, operator, memberNo, originalOrderNo, orderNo, the
     * goods list, refundMoney, refundCash, refundType and thirdPartyMessage.
     */
    protected RefundPrinterBean(Parcel in) {
        createTime = in.readString();
        operator = in.readInt();
        memberNo = in.readString();
        originalOrderNo = in.readString();
        orderNo = in.readString();
        // The goods list is created fresh and filled by readList using MemoBean's class loader.
        memo = new ArrayList<MemoBean>();
        in.readList(memo, MemoBean.class.getClassLoader());
        refundMoney = in.readString();
        refundCash = in.readString();
        refundType = in.readString();
        thirdPartyMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MemoBean> getMemo() {
        return memo;
    }

    public int getOperator() {
        return operator;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public String getRefundCash() {
        return refundCash;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getThirdPartyMessage() {
        return thirdPartyMessage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemo(List<MemoBean> memo) {
        this.memo = memo;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public void setRefundCash(String refundCash) {
        this.refundCash = refundCash;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setThirdPartyMessage(String thirdPartyMessage) {
        this.thirdPartyMessage = thirdPartyMessage;
    }

    /**
     * Must stay in step with the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createTime);
        // operator is written as an int between two strings. Changing its type means changing
        // readInt in the constructor too.
        parcel.writeInt(operator);
        parcel.writeString(memberNo);
        parcel.writeString(originalOrderNo);
        parcel.writeString(orderNo);
        // Each MemoBean is written through writeValue, so it must be a type Parcel can write.
        parcel.writeList(memo);
        parcel.writeString(refundMoney);
        parcel.writeString(refundCash);
        parcel.writeString(refundType);
        parcel.writeString(thirdPartyMessage);
    }
}
