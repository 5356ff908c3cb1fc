/*
 * Shows one row per PaymentDetailBean, with that payment's icon and its formatted amount. getView
 * inflates a row only when no recycled view is offered. Because there is no holder, it looks up
 * both child views with findViewById on every call. The icon comes from PayIconHelper.iconFor for
 * the payment type, and the amount from Money.formatAmount.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;

import java.util.List;

public class PaymentTypeAdapter extends BaseAdapter {


    private Context context;
    /**
     * Stored as passed in and only read.
     */
    private List<PaymentDetailBean> payments;

    public PaymentTypeAdapter(Context context, List<PaymentDetailBean> payments){
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        // A list that CollectionUtils.isNotEmpty rejects yields 0 rows.
        return CollectionUtils.isNotEmpty(payments)?payments.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: List.get throws for positions outside the list.
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_type, parent, false);
        }
        // Both lookups run on every bind, recycled or new, since no holder is cached in the tag.
        SimpleDraweeView  paymentTypeImage = (SimpleDraweeView) convertView.findViewById(R.id.item_payment_type);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        PaymentDetailBean bean = payments.get(position);
        tvPrice.setText(Money.formatAmount(bean.getPrice()));
        paymentTypeImage.setImageURI(PayIconHelper.iconFor(bean.getType()));
        return convertView;
    }


}
