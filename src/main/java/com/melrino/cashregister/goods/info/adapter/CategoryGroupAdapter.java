/*
 * Lists root categories for the dialog's first page. Each row shows the category name and, for
 * roots with children, a more-icon. It reuses rows through a holder the same way CategoryAdapter
 * does. Its has-children test matches the one the dialog uses to decide whether to open a child
 * page.
 */
package com.melrino.cashregister.goods.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

public class CategoryGroupAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCategory> categories;

    public CategoryGroupAdapter(Context context, List<GoodsCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // Rows are counted only when CollectionUtils.isEmpty reports the list as non-empty;
        // otherwise the count is zero.
        return CollectionUtils.isEmpty(categories) ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_dialog_categ_group, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.moreIcon = (IconFontTextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        GoodsCategory category = categories.get(position);
        viewHolder.nameView.setText(category.getName());
        // Visibility is set on both branches because recycled rows carry the previous row's state.
        // Example: a root with 3 children and id 5 shows the icon, while id 0 hides it whatever
        // its count.
        if (category.getChildCount() > 0 && category.getId() != 0) {
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.moreIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class GroupViewHolder {
        TextView nameView;
        IconFontTextView moreIcon;
    }
}
