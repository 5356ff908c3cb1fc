/*
 * Binds a list of goods records to grid cells that show each item's barcode, its retail price in
 * yuan and its name, reusing cell views through a holder stored in the view tag. setGoods swaps in
 * a new list and notifies the grid, and getCount reports zero for an empty or missing list so the
 * grid draws nothing.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

public class WeighGoodsAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by setGoods; it may be null, which getCount treats as empty.
     */
    private List<GoodsDao> goods;
    private Context context;

    public WeighGoodsAdapter(List<GoodsDao> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    public GoodsDao getGoodsAt(int index) {
        return goods.get(index);
    }

    public void setGoods(List<GoodsDao> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the goods record id, not the position.
        return getGoodsAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when there is no recycled one; its three text views are looked
        // up once and kept in the holder, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_weigh, parent, false);
            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.gv_tv_weigh_code);
            holder.priceView = (TextView) convertView.findViewById(R.id.gv_tv_weigh_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.gv_tv_weigh_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDao good = getGoodsAt(position);
        holder.codeView.setText(String.valueOf(good.getBarcode()));
        // The retail value is parsed to a decimal and then formatted as yuan for display.
        holder.priceView.setText(Money.formatYuan(Money.parseDecimal(good.getRetail())));
        holder.nameView.setText(good.getName());
        // Both branches set a size because a recycled cell keeps the size of its previous item;
        // for example, a 20-character name drops to 14 and a 10-character name goes back to 16.
        if (good.getName().length() > 15) {
            holder.nameView.setTextSize(14);
        } else {
            holder.nameView.setTextSize(16);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView codeView;
        TextView priceView;
        TextView nameView;
    }
}
