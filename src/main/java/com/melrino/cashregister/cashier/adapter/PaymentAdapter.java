/*
 * Supplies the rows of a payment-method list from PaymentEntity items, each row showing the method
 * name and an icon. Rows are recycled through a PaymentHolder kept in the view tag. The icon is
 * chosen from the channel name and the entity's paymentSwitch. The list is set once at
 * construction and held by reference.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.UriUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付方式列表的adapter
 */
public class PaymentAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null or empty list gives a count of zero; getEntity and getItem expect a position below
     * that count.
     */
    private List<PaymentEntity> entities;

    public PaymentAdapter(List<PaymentEntity> entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    public PaymentEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(entities) ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PaymentHolder holder;
        // Inflates with the parent for layout params but without attaching, then caches two child
        // views in the tag. The layout's count badge is not looked up here, so this adapter never
        // changes it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_paytype, parent, false);
            holder = new PaymentHolder();
            holder.image= (SimpleDraweeView) view.findViewById(R.id.iv_pay_type);
            holder.name = (TextView) view.findViewById(R.id.tv_pay_type);
            view.setTag(holder);
        } else {
            holder = (PaymentHolder) view.getTag();
        }
        PaymentEntity paymentEntity = getEntity(position);
        holder.name.setText(paymentEntity.getName());
        String channel = paymentEntity.getChannel();
        // A paymentSwitch of 1 picks the "on" icon and any other value picks "off". Only these
        // four channels set an image. Any other channel clears the image, so a recycled
        // row does not keep the icon it showed before.
        if (StringUtils.equals(channel, PaymentType.CASH.name())) {
            // Example: a CASH entity with paymentSwitch 1 gets ic_pay_cash_on, while a value of 0
            // or 2 gets ic_pay_cash_off; either one is turned into a URI by
            // UriUtils.cashierResUri.
            holder.image.setImageURI(UriUtils.cashierResUri(
                    paymentEntity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_cash_on : R.drawable.ic_pay_cash_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.ALIPAY.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    paymentEntity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_ali_on : R.drawable.ic_pay_ali_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.WEIXIN.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    paymentEntity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_wechat_on : R.drawable.ic_pay_wechat_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.BANK_CARD.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    paymentEntity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_union_on : R.drawable.ic_pay_union_off
                )
            );
        } else {
            holder.image.setImageURI((Uri) null);
        }
        return view;
    }

    /**
     * Holds the icon and name views of one inflated row so rebinding skips findViewById.
     */
    private class PaymentHolder {
        SimpleDraweeView image;//图标
        TextView name;//类型名字
    }
}
