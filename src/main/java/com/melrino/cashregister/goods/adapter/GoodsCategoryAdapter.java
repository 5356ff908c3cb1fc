/*
 * Feeds a two-level category list: each group is a GoodsCategory, and its children come from a map
 * keyed by the group's id. The owner supplies data through a constructor, through setData (no
 * redraw) or through refreshData (redraw). The owner also marks the chosen group and child by id,
 * and rows whose category id matches are drawn in the selected colours. Strings and colours are
 * read from resources once at construction and reused on every bind. The first group row is styled
 * as a hint with no icon.
 */
package com.melrino.cashregister.goods.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;
import java.util.Map;

/**
 * 商品分类的适配器
 */
public class GoodsCategoryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GoodsCategory> groups;
    private Map<Integer, List<GoodsCategory>> sonsByGroup;
    /**
     * Both selected ids are matched against category ids, not positions; both start at 0, so a
     * category with id 0 shows as selected until another id is set.
     */
    private int selectedGroupId;
    private int selectedSonId;
    private String groupIconText;
    private String sonIconText;
    private int groupTextColor;
    private int groupHintColor;
    private int groupSelectedColor;
    private int groupUnselectedColor;
    private int sonSelectedColor;
    private int sonTextColor;
    private int sonUnselectedColor;
    private int sonTextSelectedColor;


    /**
     * Leaves groups and the son map unset; supply them with setData or refreshData before rows are
     * drawn.
     */
    public GoodsCategoryAdapter(Context context) {
        this.context = context;
        loadStrings();
    }

    public GoodsCategoryAdapter(Context context, List<GoodsCategory> groups, Map<Integer, List<GoodsCategory>> sonsByGroup) {
        this.context = context;
        this.groups = groups;
        this.sonsByGroup = sonsByGroup;
        loadStrings();
    }

    /**
     * 对groups和sonsByGroup的初始化
     */
    public GoodsCategoryAdapter(boolean whetherPreset, Context context, List<GoodsCategory> groups, Map<Integer, List<GoodsCategory>> sonsByGroup) {
        this.context = context;
        this.groups = groups;
        this.sonsByGroup = sonsByGroup;
        loadStrings();
    }


    /**
     * Needs context to be assigned first; each constructor calls it last.
     */
    private void loadStrings() {
        groupIconText = context.getResources().getString(R.string.fontGroup);
        sonIconText = context.getResources().getString(R.string.fontSon);
        loadColors();
    }

    private void loadColors() {
        groupTextColor = ContextCompat.getColor(context, R.color.Color_reverse);
        groupHintColor = ContextCompat.getColor(context, R.color.Color_nine_hint);
        groupSelectedColor = ContextCompat.getColor(context, R.color.Color_classify_group_selected);
        groupUnselectedColor = ContextCompat.getColor(context, R.color.Color_classify_group_unselected);
        sonTextSelectedColor = ContextCompat.getColor(context, R.color.colorWhite);
        sonTextColor = ContextCompat.getColor(context, R.color.colorTxtHint);
        sonSelectedColor = ContextCompat.getColor(context, R.color.Color_classify_son_selected);
        sonUnselectedColor = ContextCompat.getColor(context, R.color.Color_classify_son_unselected);
    }

    public GoodsCategory getCategoryAt(int index) {
        return groups.get(index);
    }

    /**
     * Looks children up by the group's id, not its position: for group position 2 holding a
     * category with id 15, the children come from sonsByGroup.get(15). A group with no map entry
     * has no list, so callers must keep childIndex below getChildrenCount, which reports 0 in that
     * case.
     */
    public GoodsCategory getSonAt(int groupIndex, int childIndex) {
        int groupId = getCategoryAt(groupIndex).getId();
        return sonsByGroup.get(groupId).get(childIndex);
    }

    /**
     * 传递数据，不刷新列表
     */
    public void setData(List<GoodsCategory> groups, Map<Integer, List<GoodsCategory>> sonsByGroup) {
        this.groups = groups;
        this.sonsByGroup = sonsByGroup;
    }

    /**
     * Only stores the id; the highlight appears on the next redraw.
     */
    public void setSelectedGroupId(int id) {
        this.selectedGroupId = id;
    }

    public void refreshData(List<GoodsCategory> groups, Map<Integer, List<GoodsCategory>> sonsByGroup) {
        this.groups = groups;
        this.sonsByGroup = sonsByGroup;
        notifyDataSetChanged();
    }

    public void setSelectedSonId(int id) {
        this.selectedSonId = id;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSonAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Because hasStableIds returns false, these ids are not used to track rows across data
        // changes.
        return 0;
    }


    /**
     * 设置二级视图项显示
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and its views are cached in the tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_category_son,
               parent, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.list_category_son_name);
            holder.iconView = (IconFontTextView) convertView.findViewById(R.id.list_category_son_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Both branches set the background, name colour and icon colour, because a recycled row
        // may still carry the other state. Example: with selectedSonId 7, the child whose id is 7
        // gets sonSelectedColor and sonTextSelectedColor.
        if (selectedSonId == getSonAt(groupPosition, childPosition).getId()) {
            convertView.setBackgroundColor(sonSelectedColor);
            holder.nameView.setTextColor(sonTextSelectedColor);
            holder.iconView.setTextColor(sonTextSelectedColor);
        } else {
            convertView.setBackgroundColor(sonUnselectedColor);
            holder.nameView.setTextColor(sonTextColor);
            holder.iconView.setTextColor(sonTextColor);
        }
        holder.nameView.setText(getSonAt(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing map entry and an empty list both count as no children.
        int groupId = getCategoryAt(groupPosition).getId();
        if (sonsByGroup.get(groupId) == null) {
            return 0;
        } else {
            return CollectionUtils.isEmpty(sonsByGroup.get(groupId)) ? 0 : sonsByGroup.get(groupId).size();
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCategoryAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * 设置一级视图项显示
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_category_group,
                parent, false);
            holder = new GroupViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.list_category_group_name);
            holder.iconView = (IconFontTextView) convertView.findViewById(R.id.list_category_group_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        GoodsCategory category = getCategoryAt(groupPosition);

        //设置分类的显示，其中设置分类的全部的文字大小为16
        if (groupPosition == 0) {
            holder.nameView.setTextSize(16);
            holder.nameView.setTextColor(groupHintColor);
            holder.iconView.setVisibility(View.GONE);
        }
        else {
            holder.nameView.setTextSize(18);
            holder.nameView.setTextColor(groupTextColor);
            holder.iconView.setVisibility(View.VISIBLE);
        }

        //展开时显示子级图标，否则显示分组图标；没有子级时不显示
        if (isExpanded) {
            holder.iconView.setText(sonIconText);
        } else {
            holder.iconView.setText(groupIconText);
        }
        // Runs after the expanded check, so a group without children always ends with an empty
        // icon, expanded or not.
        if (getChildrenCount(groupPosition) == 0) {
            holder.iconView.setText("");
        }
        // Example: after setSelectedGroupId(15), only the group whose category id is 15 gets
        // groupSelectedColor; every other row is reset to groupUnselectedColor.
        if (selectedGroupId == category.getId()) {
            convertView.setBackgroundColor(groupSelectedColor);
        } else {
            convertView.setBackgroundColor(groupUnselectedColor);
        }
        holder.nameView.setText(category.getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every child row respond to clicks.
        return true;
    }

    /**
     * 一级视图和二级视图的 ViewHolder
     */
    private class GroupViewHolder {
        /**
         * Cached in the row's tag so a recycled group row skips the findViewById lookups.
         */
        TextView nameView;
        IconFontTextView iconView;
    }

    private class ChildViewHolder {
        TextView nameView;
        IconFontTextView iconView;
    }

}
