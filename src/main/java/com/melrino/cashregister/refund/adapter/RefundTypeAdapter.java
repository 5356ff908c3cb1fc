/*
 * Lists the payments of an order for a refund, one row per PaymentDetailBean. Each row shows an
 * icon and label for the payment type, the original amount, the amount still refundable and the
 * amount entered so far. Taps on the input field and the auto-complete control are passed, with
 * the row's item and position, to a listener set by the owner. Shopping-card rows are shown in a
 * disabled state without any refund controls. Rows are recycled, so each bind resets every size,
 * text, listener and visibility it touches.
 */
package com.melrino.cashregister.refund.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RefundTypeAdapter extends BaseAdapter {

    //每个区域的扩展变量
    class ViewHolder {
        @BindView(R.id.iv_payment_type)
        SimpleDraweeView ivPaymentType;
        @BindView(R.id.tv_type_label)
        TextView tvTypeLabel;
        @BindView(R.id.tv_refund_label)
        TextView tvRefundLabel;
        @BindView(R.id.tv_enable_refund)
        TextView tvEnableRefund;
        @BindView(R.id.et_input_money)
        TextView etInputMoney;
        @BindView(R.id.tv_auto_complete)
        TextView tvAutoComplete;
        @BindView(R.id.tv_disable_money)
        TextView tvDisableBack;
        @BindView(R.id.tv_original_order_price)
        TextView tvOriginalPrice;
        @BindView(R.id.rl_bottom_layout)
        RelativeLayout rlBottomLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    /**
     * items must not be null, because getCount and getView read it directly.
     */
    private List<PaymentDetailBean> items;

    public RefundTypeAdapter(Context context, List<PaymentDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    //金额input回调
    public interface OnRefundInputListener{
        void onInputMoneyClick(PaymentDetailBean item, int position);

        void onAutoCompleteClick(PaymentDetailBean item, int position);
    }

    /**
     * This stays null until setListener is called, and taps before then do nothing.
     */
    private OnRefundInputListener listener;

    public void setListener(OnRefundInputListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.refund_payment_type , parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PaymentDetailBean item = items.get(position);
        //最小一层可退金额内容
        viewHolder.tvEnableRefund.setText(Money.formatAmount(item.getEnableRefundPrice()));
        //最小一层原始价格
        viewHolder.tvOriginalPrice.setText(Money.formatAmount(item.getPrice()));
        // Long amounts shrink: text over eight characters drops from 18sp to 12sp, so a
        // nine-character amount uses 12sp and an eight-character one keeps 18sp.
        if(viewHolder.tvEnableRefund.getText().toString().length() > 8) {
            viewHolder.tvEnableRefund.setTextSize(COMPLEX_UNIT_SP, 12);
        }else {
            viewHolder.tvEnableRefund.setTextSize(COMPLEX_UNIT_SP, 18);
        }
        if(viewHolder.tvOriginalPrice.getText().toString().length() > 8) {
            viewHolder.tvOriginalPrice.setTextSize(COMPLEX_UNIT_SP, 12);
        }else {
            viewHolder.tvOriginalPrice.setTextSize(COMPLEX_UNIT_SP, 18);
        }
        //未输入金额时显示提示
        if(item.getInputMoney() == null) {
            // The text is cleared because a recycled row may still show another item's amount, and
            // the hint only shows while the text is empty. An entered amount is shown bold at 22sp
            // instead.
            viewHolder.etInputMoney.setText(null);
            viewHolder.etInputMoney.setHint("点击输入金额");
            viewHolder.etInputMoney.setTextSize(COMPLEX_UNIT_SP, 18);
            viewHolder.etInputMoney.getPaint().setTypeface(Typeface.DEFAULT);
        }  else {
            viewHolder.etInputMoney.setText(Money.formatAmount(item.getInputMoney()));
            viewHolder.etInputMoney.setTextSize(COMPLEX_UNIT_SP, 22);
            viewHolder.etInputMoney.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Listeners are set on every bind so they capture this row's item and position, not those
        // of the row the view was last used for.
        viewHolder.etInputMoney.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View v) {
                   if(listener != null) {
                          listener.onInputMoneyClick(item, position);
                   }
              }
          });
        //自动点击监听
        viewHolder.tvAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAutoCompleteClick(item, position);
                }
            }
        });

        // PaymentType.valueOf throws IllegalArgumentException when the type string names no
        // PaymentType constant, so every item type must match one. Cash labels end with a yuan
        // unit, shopping cards get the bare name and a disabled row, and other types get the name
        // plus a pay suffix.
        viewHolder.ivPaymentType.setImageURI(PayIconHelper.iconFor(item.getType()));
        if(StringUtils.equals(item.getType() , PaymentType.CASH.name())) {
            viewHolder.tvTypeLabel.setText(PaymentType.valueOf(item.getType()).getValue() + "支付（元）");
            updateRefundState(viewHolder,false);
        }else if(StringUtils.equals(item.getType() , PaymentType.SHOPPINGCARD.name())) {
            viewHolder.tvTypeLabel.setText(PaymentType.valueOf(item.getType()).getValue());
            updateRefundState(viewHolder,true);
        } else {
            viewHolder.tvTypeLabel.setText(PaymentType.valueOf(item.getType()).getValue()+"支付");
            updateRefundState(viewHolder,false);
        }
        return convertView;
    }

    /**
     * Sets all six views in both branches, since a recycled row may come from the other state. The
     * disabled state hides the refund label, refundable amount, input and auto-complete, shows the
     * disabled text and swaps the bottom border drawable.
     */
    private void updateRefundState(ViewHolder holder, boolean disable) {
        if(disable) {
            holder.tvRefundLabel.setVisibility(View.GONE);
            holder.tvEnableRefund.setVisibility(View.GONE);
            holder.etInputMoney.setVisibility(View.GONE);
            holder.tvAutoComplete.setVisibility(View.GONE);
            holder.rlBottomLayout.setBackgroundResource(R.drawable.item_refund_bottom_border);
            holder.tvDisableBack.setVisibility(View.VISIBLE);
        } else {
            holder.tvRefundLabel.setVisibility(View.VISIBLE);
            holder.tvEnableRefund.setVisibility(View.VISIBLE);
            holder.etInputMoney.setVisibility(View.VISIBLE);
            holder.tvAutoComplete.setVisibility(View.VISIBLE);
            holder.rlBottomLayout.setBackgroundResource(R.drawable.item_refund_border);
            holder.tvDisableBack.setVisibility(View.GONE);
        }
    }
}
