/*
 * Shows the sub-categories of one parent in one of two modes. Normal mode gives each row edit and
 * delete buttons; sort mode gives each row top, up and down buttons. A single flag set by
 * setSortMode picks the layout for every row. Reordering changes the shared list in place and
 * redraws, so the list's owner sees the new order directly. Deletion goes to the
 * OnCategoryDeleteListener after confirmation, and editing opens UpdateClassificationActivity for
 * a result.
 */
package com.melrino.cashregister.goods.classification.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.ui.UpdateClassificationActivity;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

public class SecondLevelAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsCategory> categories;
    /**
     * Reached only from the confirm button in confirmDelete; the adapter never removes the row
     * itself.
     */
    private OnCategoryDeleteListener listener;
    private boolean sortMode;

    public SecondLevelAdapter(Context context, List<GoodsCategory> categories, OnCategoryDeleteListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        // Redrawing makes every visible row switch to the layout of the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let ListView keep normal and sort rows in separate recycle pools. A row
        // inflated for one layout is then never handed back for the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type at a time, chosen by sortMode rather than by position.
        return sortMode ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case 0:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_classify_two, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.list_classify_two_name);
                    holder.editView = (IconFontTextView) convertView.findViewById(R.id.list_classify_two_edit);
                    holder.deleteView = (IconFontTextView) convertView.findViewById(R.id.list_classify_two_del);
                    convertView.setTag(holder);
                    break;
                case 1:
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_classify_two_sort, parent, false);
                    holder.topView = (TextView) convertView.findViewById(R.id.list_classify_two_sort_top);
                    holder.nameSortView = (TextView) convertView.findViewById(R.id.list_classify_two_sort_name);
                    holder.lowerView = (TextView) convertView.findViewById(R.id.list_classify_two_lower);
                    holder.upperView = (TextView) convertView.findViewById(R.id.list_classify_two_upper);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Click listeners are set on every bind, not only on inflate, because a recycled row must
        // act on the category now at this position.
        final GoodsCategory category = categories.get(position);
        if (type == 0) {
            holder.nameView.setText(category.getName());
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(category);
                }
            });
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor(category);
                }
            });
        } else if (type == 1) {
            holder.nameSortView.setText(category.getName());
            holder.lowerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveCategory(category, false);
                }
            });
            holder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToTop(category);
                }
            });
            holder.upperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveCategory(category, true);
                }
            });
        }

        return convertView;
    }

    private void confirmDelete(final GoodsCategory category) {
        DialogUtils.showConfirm(context, "确定删除分类 " + category.getName() + " ?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(category);
            }
        }, "确定");
    }

    private void moveCategory(GoodsCategory category, boolean up) {
        // Finds the category by id, then moves it one step. Example with [A, B, C]: moving B up
        // finds i = 1, removal gives [A, C] and inserting at 0 gives [B, A, C]. Moving the first
        // row up or the last row down leaves the list unchanged.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == category.getId()) {
                if (up && i == 0) {
                    break;
                }
                if (!up && i == categories.size() - 1) {
                    break;
                }
                categories.remove(category);
                // i is taken before removal. A downward move still uses i + 1: for B in [A, B, C],
                // removal gives [A, C] and inserting at 2 gives [A, C, B].
                categories.add(up ? i - 1 : i + 1, category);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Requires the adapter's context to be an Activity. The editor is started for a result with
     * request code 2, which arrives in that activity's onActivityResult.
     */
    private void openEditor(GoodsCategory category) {
        Intent intent = new Intent(context, UpdateClassificationActivity.class);
        // GoodsCategory is Serializable, so the whole object can travel as this extra.
        intent.putExtra("extra_key_data", category);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    private void moveToTop(GoodsCategory category) {
        categories.remove(category);
        categories.add(0, category);
        notifyDataSetChanged();
    }


    class ViewHolder {
        // 普通视图
        TextView nameView;
        IconFontTextView editView;
        IconFontTextView deleteView;

        // 排序视图
        TextView topView;
        TextView nameSortView;
        TextView lowerView;
        TextView upperView;
    }

    public interface OnCategoryDeleteListener {

        void onDelete(GoodsCategory category);
    }
}
