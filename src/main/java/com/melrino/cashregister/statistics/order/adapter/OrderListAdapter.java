/*
 * Shows one list row per OrderRowBean with its order number, creation time, type text, paid amount
 * and payment method. Colours are resolved once in the constructor and reused for every row.
 * getView inflates a row only when no recycled view is offered, and keeps a ViewHolder in the
 * view's tag. It then fills the text fields and picks either a payment icon or a text label from
 * the comma-separated payment string. Finally it sets the total text and the price colours by
 * order type, where card-related types can replace the icon with a text label.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.statistics.order.bean.OrderRowBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.PayIconHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Stored as the reference passed in; the adapter reads it but never changes it.
     */
    private List<OrderRowBean> rows;

    private Context context;
    /**
     * The three colours are resolved once here rather than in every getView call.
     */
    private int colorSecondary;
    private int colorFontTheme;

    private int colorFont;

    public OrderListAdapter(Context context, List<OrderRowBean> rows){
        this.rows = rows;
        this.context=context;
        // Must run after context is assigned, because initColors reads it.
        initColors();
    }

    private void initColors() {
        this.colorSecondary = ContextCompat.getColor(context, R.color.Color_secondary);
        this.colorFontTheme = ContextCompat.getColor(context, R.color.Color_font_theme);
        this.colorFont = ContextCompat.getColor(context, R.color.Color_font);

    }

    public OrderRowBean getRow(int position){
        // No bounds check: positions outside the list throw from List.get.
        return rows.get(position);
    }

    @Override
    public int getCount() {
        // A list that CollectionUtils.isEmpty reports as empty gives a count of 0, so getView is
        // not called for it.
        return CollectionUtils.isEmpty(rows) ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new view gets a holder, so a recycled view always carries one in its tag and the
        // cast below holds.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        OrderRowBean bean = getRow(position);
        holder.tvOrderNumber.setText(bean.getOrderNo());
        holder.tvOrderCreateTime.setText(bean.getCreateTime());
        holder.tvOrderType.setText(bean.getOrderTypeStr());
        holder.tvRealPrice.setText(bean.getTotalDue());
         // String.split on a value with no comma returns a one-element array holding the whole
         // string, so payments[0] always exists. For example, "A,B" gives two entries and takes
         // the combined-payment label, while "A" gives one and takes the icon.
         String[] payments = bean.getPayment().split(",");
        // Both branches set both visibilities because a recycled row may still show the other
        // widget.
        if(payments.length>1){
            holder.ivOrderPaytype.setVisibility(View.GONE);
            holder.tvPaymentType.setVisibility(View.VISIBLE);
            holder.tvPaymentType.setText("组合支付");
        }else{
            holder.ivOrderPaytype.setVisibility(View.VISIBLE);
            holder.tvPaymentType.setVisibility(View.GONE);
            holder.ivOrderPaytype.setImageURI(PayIconHelper.iconFor(payments[0]));
        }

        // This switch runs after the payment block, so the card cases below can override the icon
        // or label chosen there.
        switch (bean.getOrderType()){
            case "PAYMENT":
                //支付订单
                holder.tvTotalPrice.setText(bean.getSubtotal());
                holder.tvTotalPrice.setTextColor(colorFontTheme);
                holder.tvRealPrice.setTextColor(colorFontTheme);
                break;
            case "REFUND"://退单
                // A refund shows "--" as its total and draws the paid amount in the secondary
                // colour instead of the theme colour.
                holder.tvTotalPrice.setText("--");
                holder.tvTotalPrice.setTextColor(colorFont);
                holder.tvRealPrice.setTextColor(colorSecondary);
                break;
            case "PAYMENT_SCARD": //充值订单
                holder.tvTotalPrice.setText(bean.getSubtotal());
                holder.tvTotalPrice.setTextColor(colorFontTheme);
                holder.tvRealPrice.setTextColor(colorFontTheme);
                // Only an exact "OTHER" payment on a card top-up swaps the icon for a text label.
                // A combined payment already shows the label.
                if (StringUtils.equals(bean.getPayment(), "OTHER")) {
                    holder.tvPaymentType.setText("其它");
                    holder.ivOrderPaytype.setVisibility(View.GONE);
                    holder.tvPaymentType.setVisibility(View.VISIBLE);
                }
                break;
            case "PAYMENT_BATCH_SCARD":
                // Batch card orders always show the text label, whatever the payment string held.
                holder.ivOrderPaytype.setVisibility(View.GONE);
                holder.tvPaymentType.setVisibility(View.VISIBLE);
                holder.tvTotalPrice.setText(bean.getSubtotal());
                holder.tvTotalPrice.setTextColor(colorFontTheme);
                holder.tvRealPrice.setTextColor(colorFontTheme);
                holder.tvPaymentType.setText("其它");
                break;
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    class ViewHolder{
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_real_price)
        TextView tvRealPrice;
        @BindView(R.id.iv_order_paytype)
        SimpleDraweeView ivOrderPaytype;
        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.tv_order_create_time)
        TextView tvOrderCreateTime;


        ViewHolder(View view){
            // Fills the annotated fields from the row view, and fails if any listed id is missing
            // from the layout.
            ButterKnife.bind(this, view);
        }
    }
}
