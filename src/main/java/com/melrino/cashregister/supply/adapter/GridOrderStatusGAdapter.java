/*
 * Supplies a grid or list with order progress steps, one row per OrderStatusProcess, leaving out
 * the final entry when there are several. getView reuses each row's ViewHolder through the view
 * tag. The step whose getIsCurrentStatus() is 1 is drawn in the theme color with its description
 * visible. Every other step is drawn in the hint color with the description hidden. setStatusList
 * swaps the list and redraws.
 */
package com.melrino.cashregister.supply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.supply.data.OrderStatusProcess;

import java.util.List;

public class GridOrderStatusGAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so edits made to it elsewhere show here after the
     * next notifyDataSetChanged.
     */
    private List<OrderStatusProcess> statusList;

    public GridOrderStatusGAdapter (Context context, List<OrderStatusProcess> statusList) {
        this.context = context;
        this.statusList = statusList;
    }

    public void setStatusList(List<OrderStatusProcess> statusList) {
        this.statusList = statusList;
        notifyDataSetChanged();
    }

    // When there is more than one status, the last one is not shown
    @Override
    public int getCount() {
        // Worked values: five statuses give 4 rows, one status gives 1 row, and an empty list
        // gives 0. With two or more statuses, getView is never asked for the last element.
        return CollectionUtils.isEmpty(statusList)? 0 : (statusList.size()>1? statusList.size()-1:statusList.size());
    }

    @Override
    public Object getItem(int position) {
        return this.statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OrderStatusProcess status = statusList.get(position);
        // Inflate and bind only when there is no recycled row; otherwise take the holder stored in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_status, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.tvStatus.setText(status.getStatusStr());
        // Only the exact value 1 marks the current step; any other value takes the else branch.
        if(status.getIsCurrentStatus() == 1) {
            viewHolder.tvStatusExtra.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorTheme));
            viewHolder.tvStatusExtra.setText(status.getDesc());
        } else {
            // INVISIBLE keeps the extra text's layout space while hiding it.
            viewHolder.tvStatusExtra.setVisibility(View.INVISIBLE);
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.Color_font_hint));
        }
        return convertView;
    }

    /**
     * Holds the row views that ButterKnife fills through
     * GridOrderStatusGAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_status_extra)
        TextView tvStatusExtra;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
