/*
 * Adapts a list of CardBean objects to single-text rows that show only each card's name, for a
 * list shown in a dialog. Rows are recycled through the view tag: a NameHolder caching the row's
 * text view is created only when a new row is inflated.
 */
package com.melrino.cashregister.member.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.List;

/**
 * 会员卡名字列表
 */

public class CardNameAdapter extends BaseAdapter {
    private List<CardBean> cards;
    private Context context;

    public CardNameAdapter(Context context, List<CardBean> cards) {
        this.cards = cards;
        this.context = context;
    }

    public CardBean getCard(int postion) {
        return cards.get(postion);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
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
        NameHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_dialog_basic, parent, false);
            holder = new NameHolder();
            // The text view is looked up once per inflated row and kept in the holder, so recycled
            // rows skip the findViewById call.
            holder.nameView = (TextView) convertView.findViewById(R.id.list_dialog_basic_tv);
            convertView.setTag(holder);
        } else {
            holder = (NameHolder) convertView.getTag();
        }
        holder.nameView.setText(card.getName());
        return convertView;
    }

    public class NameHolder {
        TextView nameView;
    }
}
