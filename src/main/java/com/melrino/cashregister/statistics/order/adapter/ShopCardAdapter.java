/*
 * Lists OrderMemoCardBean cards, one row each, with the card number and its formatted initial
 * amount. The class and its constructor are package-private, so only this package can create it.
 * getView inflates a row and stores a new ViewHolder in its tag only when no recycled view is
 * offered; otherwise it reads the holder back from the tag. The initial amount is parsed by
 * Money.parseDecimal and then formatted by Money.formatYuan.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.statistics.order.bean.OrderMemoCardBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

class ShopCardAdapter extends BaseAdapter {

    private Context  context;
    /**
     * Stored as passed in and only read.
     */
    private List<OrderMemoCardBean> cards;

    ShopCardAdapter(Context context, List<OrderMemoCardBean> cards) {
        this.context = context;
        this.cards = cards;
    }


    public OrderMemoCardBean getCard(int position)
    {
        // No bounds check: List.get throws for positions outside the list.
        return cards.get(position);
    }

    @Override
    public int getCount() {
        // A list that CollectionUtils.isNotEmpty rejects yields 0 rows.
        return CollectionUtils.isNotEmpty(cards)?cards.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is made and tagged only once per inflated view, so the tag read in the else
        // branch always finds one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderMemoCardBean bean = cards.get(position);
        holder.tvOrderNo.setText(bean.getCardNo());
        // The initial amount is first parsed into a decimal by Money.parseDecimal, then formatted
        // for display by Money.formatYuan.
        holder.tvInitAmount.setText(Money.formatYuan(Money.parseDecimal(bean.getInitAmount())));
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.tv_card_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_initAmount)
        TextView tvInitAmount;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
