/*
 * Lists an order's payments. Each row shows the payment title, the formatted amount and,
 * optionally, an icon from PayIconHelper. A shopping-card payment also shows its card number and
 * balance. Rows reuse views through a holder kept in the view's tag.
 */
package com.melrino.cashregister.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.cashier.data.ThirdPayInfo;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaymentAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentMsg> payments;
    private boolean showLogo;

    public PaymentAdapter(Context context, List<PaymentMsg> payments, boolean showLogo) {
        this.context = context;
        this.payments = payments;
        this.showLogo = showLogo;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(payments) ? payments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered. Otherwise the cached holder is
            // reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pay_list, parent, false);
            holder = new PaymentViewHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.item_tv_pay_money);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_tv_pay_type);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.item_sdv_pay_type);
            holder.cardInfoView = (TextView) convertView.findViewById(R.id.tv_shopping_card_info);
            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }
        PaymentMsg paymentMsg = payments.get(position);
        // With showLogo false, the logo view is never given an image, including on recycled rows.
        if (showLogo) {
            holder.logoView.setImageURI(PayIconHelper.iconFor(paymentMsg.getPayment()));
        }
        holder.typeView.setText(paymentMsg.getTitle() + ":");
        holder.amountView.setText(Money.formatAmount(paymentMsg.getPrice()));

        ThirdPayInfo tpi = paymentMsg.getDetail();
        // A payment counts as a shopping card when its payment string equals the enum constant's
        // name, "SHOPPINGCARD".
        if (StringUtils.equals(paymentMsg.getPayment(), PaymentType.SHOPPINGCARD.name())) {
            holder.cardInfoView.setVisibility(View.VISIBLE);
            // Card number and balance come from the payment's detail, so shopping-card rows need a
            // detail set. The balance is printed as returned, without Money formatting.
            holder.cardInfoView.setText("(卡号:" + tpi.getCardNo() + ",余额:" + tpi.getBalance() + ")");
        } else {
            // Hidden for every other payment, so a recycled row does not keep a previous card
            // line.
            holder.cardInfoView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class PaymentViewHolder {
        TextView amountView;
        TextView typeView;
        SimpleDraweeView logoView;
        TextView cardInfoView;
    }
}
