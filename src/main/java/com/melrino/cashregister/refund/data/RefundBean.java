/*
 * Pairs one OrderBean held as order with a list of OrderBeans in refundList, adds the status and
 * msg inherited from ResultBaseEntity, and passes the whole set as a Parcelable. Its own fields
 * are written first and the inherited status and msg last, and the Parcel constructor reads them
 * back in that same sequence.
 */
package com.melrino.cashregister.refund.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RefundBean extends ResultBaseEntity implements Parcelable {

    public static final Creator<RefundBean> CREATOR = new Creator<RefundBean>() {
        @Override
        public RefundBean createFromParcel(Parcel in) {
            return new RefundBean(in);
        }

        @Override
        public RefundBean[] newArray(int size) {
            return new RefundBean[size];
        }
    };
    private OrderBean order;
    private List<OrderBean> refundList;

    public RefundBean() {
    }

    protected RefundBean(Parcel in) {
        // The order is read as a nested Parcelable with OrderBean's class loader, matching the
        // writeParcelable call below.
        order = in.readParcelable(OrderBean.class.getClassLoader());
        // A new list is created for readList to fill with OrderBeans.
        refundList = new ArrayList<OrderBean>();
        in.readList(refundList, OrderBean.class.getClassLoader());
        status = in.readInt();
        msg = in.readString();
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<RefundBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderBean getOrder() {
        return order;
    }

    public List<OrderBean> getRefundList() {
        return refundList;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setRefundList(List<OrderBean> refundList) {
        this.refundList = refundList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags are passed on so the nested order is written under the same parcel flags.
        parcel.writeParcelable(order, i);
        parcel.writeList(refundList);
        parcel.writeInt(status);
        parcel.writeString(msg);
    }
}
