/*
 * Lists supply orders, one row per SupplyOrder, showing creation time, order number, supplier,
 * contact, phone and status text. The status code picks the color of the status text. The adapter
 * owns its list: addOrders appends, replaceOrders swaps the contents and updateOrder replaces one
 * row in place, and each then redraws. getView reuses holders through the view tag. It passes the
 * tapped order and its position to the listener, if one is set.
 */
package com.melrino.cashregister.supply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.supply.data.SupplyOrder;

import java.util.ArrayList;
import java.util.List;

public class SupplyOrderAdapter extends BaseAdapter {

    private Context context;
    private OnSupplyOrderClickListener listener;
    /**
     * Owned by the adapter and never reassigned; getOrderList hands out this same instance.
     */
    private List<SupplyOrder> orderList = new ArrayList<>();


    public SupplyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not drawn until something
     * calls notifyDataSetChanged.
     */
    public List<SupplyOrder> getOrderList() {
        return orderList;
    }

    /**
     * index must be between 0 and getCount()-1; otherwise ArrayList.set throws
     * IndexOutOfBoundsException. Example: with 3 orders, index 2 replaces the last row and index 3
     * throws.
     */
    public void updateOrder(int index, SupplyOrder order){
        orderList.set(index, order);
        notifyDataSetChanged();
    }


    /**
     * Holds one listener; null leaves row taps without effect.
     */
    public void setListener(OnSupplyOrderClickListener listener) {
        this.listener = listener;
    }

    public void addOrders(List<SupplyOrder> orders) {
        orderList.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * A null argument throws NullPointerException from addAll after the list has already been
     * emptied.
     */
    public void replaceOrders(List<SupplyOrder> orders) {
        orderList.clear();
        orderList.addAll(orders);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supply_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final lets the click handler below capture the order bound at this moment, so a tap
        // reports the object shown, not a later lookup.
        final SupplyOrder order = orderList.get(position);
        viewHolder.itemSupplyOrderTime.setText(order.getCreateTime());
        viewHolder.itemSupplyOrderNo.setText(order.getSupplierOrderNo());
        viewHolder.itemOrderSupplierName.setText(order.getSupplierName());
        viewHolder.itemOrderSupplierContact.setText(order.getContacts());
        viewHolder.itemOrderSupplierTel.setText(order.getContactPhone());
        viewHolder.itemSupplyOrderState.setText(order.getSupplierOrderStatusStr());

        // Set on every bind so a recycled row reports its current position and order.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSupplyOrderClick(order, position);
                }
            }
        });

        // A String switch compares with equals, so matching is exact and case-sensitive. A null
        // status throws NullPointerException here. Three codes map to black, COMPLETED to the
        // theme font color, and CACELED to the secondary color. Any other value matches no case
        // and sets no color.
        switch (order.getSupplierOrderStatus()) {
            case "SUBMITED"://已提交
                viewHolder.itemSupplyOrderState.setTextColor(context.getResources().getColor(R.color.colorBlack));
                break;
            case "COMMITED"://已确认
                viewHolder.itemSupplyOrderState.setTextColor(context.getResources().getColor(R.color.colorBlack));
                break;
            case "COMPLETED"://已完成
                viewHolder.itemSupplyOrderState.setTextColor(context.getResources().getColor(R.color.Color_font_theme));
                break;
            case "DISTRIBUTION"://已调拨
                viewHolder.itemSupplyOrderState.setTextColor(context.getResources().getColor(R.color.colorBlack));
                break;
            case "CACELED"://已取消
                viewHolder.itemSupplyOrderState.setTextColor(context.getResources().getColor(R.color.Color_secondary));
                break;
        }
        return convertView;
    }

    public interface OnSupplyOrderClickListener {
        void onSupplyOrderClick(SupplyOrder order, int position);
    }

    /**
     * Filled by ButterKnife through SupplyOrderAdapter$ViewHolder_ViewBinding; used here only as
     * the row's tag holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_supply_order_time)
        TextView itemSupplyOrderTime;
        @BindView(R.id.item_supply_order_no)
        TextView itemSupplyOrderNo;
        @BindView(R.id.item_order_supplier_name)
        TextView itemOrderSupplierName;
        @BindView(R.id.item_order_supplier_contact)
        TextView itemOrderSupplierContact;
        @BindView(R.id.item_order_supplier_tel)
        TextView itemOrderSupplierTel;
        @BindView(R.id.item_supply_order_state)
        TextView itemSupplyOrderState;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
