/*
 * Adapts a list of CardBean objects to list rows, one row per card, showing its name, its count
 * through the cardAmount string resource, and a discount. Rows are recycled: a new row is inflated
 * and tagged with a ViewHolder only when no convertView is given, and otherwise the holder is read
 * back from the tag. The first row is treated apart from the others and never shows a discount.
 */
package com.melrino.cashregister.member.info.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

/**
 * 展示卡种列表
 */

public class CardAdapter extends BaseAdapter {
    private List<CardBean> cards;
    private Context context;
    private Resources resources;

    public CardAdapter(Context context, List<CardBean> cards) {
        this.cards = cards;
        this.context = context;
        // Resources are fetched once here and reused for every row's count text.
        resources = context.getResources();
    }

    public CardBean getCard(int postion) {
        return cards.get(postion);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list asks getView for no position.
        return CollectionUtils.isEmpty(cards) ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardBean card = cards.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_member_numbers, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.list_member_name.setText(card.getName());
        holder.list_member_counts.setText(resources.getString(R.string.cardAmount,
                card.getCount()));
        // At position 0 the tv_one view is removed from layout and tv_sale is blanked; the else
        // branch must make tv_one visible again because a recycled row may come from position 0.
        if (position == 0) { //第一项不显示折扣
            holder.tv_sale.setText("");
            holder.discount.setVisibility(View.GONE);
        } else {
            holder.discount.setVisibility(View.VISIBLE);
            holder.tv_sale.setText(Money.formatIntAsTenths(card.getDiscount()));
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.list_member_name) TextView list_member_name;
        @BindView(R.id.list_member_counts) TextView list_member_counts;
        @BindView(R.id.tv_sale) TextView tv_sale;
        @BindView(R.id.tv_one) TextView discount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
