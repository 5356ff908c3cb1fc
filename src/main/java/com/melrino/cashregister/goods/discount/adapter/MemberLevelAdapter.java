/*
 * List adapter drawing each card as a check box whose ticked state mirrors the shared
 * selectedCards set; toggling a box updates that set in place and then calls the external
 * listener.
 */
package com.melrino.cashregister.goods.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrino.cashregister.bean.member.CardBean;

import java.util.List;
import java.util.Set;

/**
 * 参与优惠的会员类型: one check box per member card; ticking one adds it to the shared selection,
 * then tells the listener.
 */
public class MemberLevelAdapter extends BaseAdapter {

    private Context context;
    private List<CardBean> cards;
    private Set<CardBean> selectedCards;
    private CompoundButton.OnCheckedChangeListener listener;

    public MemberLevelAdapter(Context context, List<CardBean> cards, Set<CardBean> selectedCards,
                              CompoundButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.cards = cards;
        this.selectedCards = selectedCards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null card list yields an empty adapter.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a CheckBox convertView is reused; anything else is replaced by a new box.
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final CardBean card = cards.get(position);
        // Detached before setChecked, so restoring state on a recycled box does not fire the
        // previous row's listener and move another card in or out of the set.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(card.getName());
        checkBox.setChecked(selectedCards.contains(card));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedCards.add(card);
                } else {
                    selectedCards.remove(card);
                }
                // Called after the set changes, so the listener sees the new selection; it must be
                // non-null.
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return checkBox;
    }
}
