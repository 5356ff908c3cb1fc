/*
 * Payment result that extends ResultBaseEntity with an order status, an order number and a list of
 * payment entries, and can be passed through a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, including the inherited status and msg. Changing one
 * without the other misreads every later field.
 */
package com.melrino.cashregister.cashier.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PayBean extends ResultBaseEntity implements Parcelable {

    private String orderStatus;// 订单支付的状态
    private String orderNo;// 订单流水号
    private List<PaymentMsg> paymentMsg;

    public PayBean(){}

    protected PayBean(Parcel in) {
        orderStatus = in.readString();
        orderNo = in.readString();
        paymentMsg = new ArrayList<>();
        // writeList stores each PaymentMsg through its Serializable form. A null list is written
        // as a length of -1 and comes back here as an empty list.
        in.readList(paymentMsg , PaymentMsg.class.getClassLoader());
        status = in.readInt();
        msg = in.readString();
    }

    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel in) {
            return new PayBean(in);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public List<PaymentMsg> getPaymentMsg() {
        return paymentMsg;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentMsg(List<PaymentMsg> paymentMsg) {
        this.paymentMsg = paymentMsg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderStatus);
        dest.writeString(orderNo);
        dest.writeList(paymentMsg);
        dest.writeInt(status);
        dest.writeString(msg);
    }
}
