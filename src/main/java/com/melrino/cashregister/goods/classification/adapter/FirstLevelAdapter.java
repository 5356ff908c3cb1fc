/*
 * Binds a list of top-level categories to rows that show each category's name and its number of
 * child categories. The list is held by reference, so its owner must call notifyDataSetChanged
 * after changing it.
 */
package com.melrino.cashregister.goods.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;

public class FirstLevelAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsCategory> categories;

    public FirstLevelAdapter(Context context, List<GoodsCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers reach the category through getItem rather than by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the layout and looks up the two TextViews only for a new row; a recycled row
        // reuses the holder stored as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_goods_clas_first_nav, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsCategory category = categories.get(position);

        holder.nameView.setText(category.getName());
        // The count is converted to text first, because setText with a bare int would treat it as
        // a string resource id.
        holder.countView.setText(String.valueOf(category.getChildCount()));

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView countView;
    }
}
