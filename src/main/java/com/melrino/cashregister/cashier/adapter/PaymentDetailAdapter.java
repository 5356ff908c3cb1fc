/*
 * Builds the cells of a grid of chosen payments, each with an icon, a name, an amount and action
 * controls. A shopping-card cell also shows the card number and remaining balance, and a cash cell
 * hides the close control. Taps on the complete button, the close control and the amount input
 * area go to a PaymentDetailListener. The first two send the payment type and card number, and the
 * input area sends the row position. updateDetails swaps the list and redraws.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择支付方式的adapter
 */
public class PaymentDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentDetailBean> details;
    /**
     * May be null; each click handler checks it before calling, so taps then do nothing.
     */
    private PaymentDetailListener listener;

    public PaymentDetailAdapter(Context context, List<PaymentDetailBean> details, PaymentDetailListener listener) {
        this.details = details;
        this.context = context;
        this.listener = listener;
    }

    public PaymentDetailBean getDetail(int position) {
        return details.get(position);
    }

    /**
     * Replaces the list reference and makes the grid rebind every visible cell through getView.
     */
    public void updateDetails(List<PaymentDetailBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(details) ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PaymentDetailHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_select_pay, parent, false);
            holder = new PaymentDetailHolder();
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.item_sdv_pay_type);
            holder.completeButton = (Button) view.findViewById(R.id.item_btn_pay_completion);
            holder.nameView = (TextView) view.findViewById(R.id.item_tv_pay_name);
            holder.moneyView = (TextView) view.findViewById(R.id.item_tv_pay_money);
            holder.closeIcon = (IconFontTextView) view.findViewById(R.id.itv_close);
            holder.cardNoView = (TextView) view.findViewById(R.id.tv_shop_card_no);
            holder.leftMoneyLayout = (LinearLayout) view.findViewById(R.id.ll_left_money_layout);
            holder.leftMoneyView = (TextView) view.findViewById(R.id.tv_left_money);
            holder.inputLayout=(RelativeLayout)view.findViewById(R.id.rl_input_layout);
            view.setTag(holder);
        } else {
            holder = (PaymentDetailHolder) view.getTag();
        }
        final PaymentDetailBean detail = getDetail(position);
        // PayIconHelper.iconFor maps the type string to an icon URI, so this method needs no
        // per-channel branching for the icon.
        holder.icon.setImageURI(PayIconHelper.iconFor(detail.getType()));
        holder.nameView.setText(detail.getName());
        // Money.formatAmount formats the price for display; the shopping-card balance below uses
        // the same formatter.
        holder.moneyView.setText(Money.formatAmount(detail.getPrice()));
        // Every type other than CASH shows the close control, so a cash payment offers no close
        // tap in its cell. Both branches set visibility because the cell may be recycled from
        // another type.
        if (StringUtils.equals(detail.getType(), "CASH")){
            holder.closeIcon.setVisibility(View.GONE);
        }else{
            holder.closeIcon.setVisibility(View.VISIBLE);
        }
        // The card number and balance views are shown only for SHOPPINGCARD and hidden with GONE
        // otherwise. The balance shown is the bean's enableRefundPrice.
        if (StringUtils.equals(detail.getType(), PaymentType.SHOPPINGCARD.name())){
            holder.cardNoView.setVisibility(View.VISIBLE);
            holder.leftMoneyLayout.setVisibility(View.VISIBLE);

            holder.cardNoView.setText(detail.getCardNo());
            holder.leftMoneyView.setText(Money.formatAmount(detail.getEnableRefundPrice()));
        }else{
            holder.cardNoView.setVisibility(View.GONE);
            holder.leftMoneyLayout.setVisibility(View.GONE);
        }
        // Handlers are replaced on every bind and capture the final detail and position, so a
        // recycled cell reports the payment it now shows.
        holder.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Type and card number are sent together; for types other than shopping card
                    // the card number is whatever the bean holds.
                    listener.onPayClick(detail.getType(), detail.getCardNo());
                }
            }
        });
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(detail.getType(), detail.getCardNo());
                }
            }
        });
        holder.inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position is sent; getDetail turns it back into the bean as long as
                    // the list has not been replaced.
                    listener.onInputClick(position);
                }
            }
        });
        return view;
    }

    /**
     * One cell's child views, looked up once when the cell is inflated.
     */
    private class PaymentDetailHolder {
        SimpleDraweeView icon;    //图标
        Button completeButton;    //金额完成按钮
        TextView nameView;        //名字
        TextView cardNoView;      //购物卡卡号
        TextView moneyView;       //金额
        IconFontTextView closeIcon;
        RelativeLayout inputLayout;//输入框的部局

        LinearLayout leftMoneyLayout;
        TextView leftMoneyView;       //购物卡余额
    }

    public interface PaymentDetailListener {
        void onPayClick(String type,String cardNo);
        void onCloseClick(String type,String cardNo);
        void onInputClick(int position);
    }
}
