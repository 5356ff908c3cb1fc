/*
 * Lists child categories for the dialog's second page, with one text row showing the category name
 * per entry. Rows are reused through a view holder stored in the tag, so the name view is looked
 * up only when a row is first inflated.
 */
package com.melrino.cashregister.goods.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCategory> categories;

    public CategoryAdapter(Context context, List<GoodsCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since the list is sized directly.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. The dialog reads the category through getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_dialog_categ, parent, false);
            viewHolder = new CategoryViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: its holder was stored as the tag when the row was inflated.
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        GoodsCategory category = categories.get(position);
        viewHolder.nameView.setText(category.getName());

        return convertView;
    }

    class CategoryViewHolder {
        TextView nameView;
    }
}
