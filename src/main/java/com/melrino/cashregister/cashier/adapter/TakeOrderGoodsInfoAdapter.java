/*
 * Shows at most the first four goods of one held order, each as a name and a quantity line.
 * InfoHolder gets its two views from ButterKnife.bind when a row is inflated, and the holder is
 * then reused through the view tag.
 */
package com.melrino.cashregister.cashier.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class TakeOrderGoodsInfoAdapter extends BaseAdapter {

    private List<MemoBean> memos;

    TakeOrderGoodsInfoAdapter(List<MemoBean> memos) {
        this.memos = memos;
    }

    public MemoBean getMemo(int position) {
        return memos.get(position);
    }

    @Override
    public int getCount() {
        // Caps the count at four. For example, 7 memos give 4 rows, 2 give 2, and a null or empty
        // list gives 0.
        return CollectionUtils.isEmpty(memos) ? 0 : (memos.size() > 4 ? 4 : memos.size());
    }

    @Override
    public Object getItem(int position) {
        return getMemo(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the goods id as the row id.
        return getMemo(position).getGoodId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_take_order, null);
            holder = new InfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoHolder) convertView.getTag();
        }

        MemoBean bean = memos.get(position);
        holder.tv_name.setText(bean.getName());
        // NORMAL goods show the plain quantity, and any other type adds "kg", so a quantity of 0.5
        // reads "0.5kg".
        if (StringUtils.equals(bean.getGoodsType(), "NORMAL")) {
            holder.tv_qty.setText(String.valueOf(bean.getQty()));
        } else {
            holder.tv_qty.setText(bean.getQty() + "kg");
        }

        return convertView;
    }

    class InfoHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_qty)
        TextView tv_qty;

        InfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
