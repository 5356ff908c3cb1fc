/*
 * Backs a list of suppliers, showing name, mnemonic code, contact and phone in each row. Row taps
 * go to one registered listener as a position. The adapter owns its list: replaceSuppliers empties
 * it and copies the given items in, while addSuppliers appends them after the current rows. Both
 * then refresh the view. getView reuses row holders through the view tag and rebinds the data and
 * click handler on every call.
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
import com.melrino.cashregister.supply.data.SupplierInfo;

import java.util.ArrayList;
import java.util.List;

public class SupplierListAdapter extends BaseAdapter {


    /**
     * Starts empty and is never reassigned, so getCount is 0 until suppliers are added.
     */
    private List<SupplierInfo> supplierList = new ArrayList<>();
    private Context context;
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnSupplierClickListener listener;

    public SupplierListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void addItemClickListener(OnSupplierClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null throws NullPointerException from addAll after the list has already been
     * cleared.
     */
    public void replaceSuppliers(List<SupplierInfo> suppliers) {
        supplierList.clear();
        supplierList.addAll(suppliers);
        notifyDataSetChanged();
    }

    public void addSuppliers(List<SupplierInfo> suppliers) {
        supplierList.addAll(suppliers);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return supplierList.size();
    }

    @Override
    public Object getItem(int position) {
        return supplierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SupplierInfo supplierInfo = supplierList.get(position);
        viewHolder.tvSupplierName.setText(supplierInfo.getName());
        viewHolder.tvMnemonicCode.setText(supplierInfo.getMnemonicCode());
        viewHolder.tvSupplierContacts.setText(supplierInfo.getContacts());
        viewHolder.tvSupplierPhone.setText(supplierInfo.getContactPhone());

        // The click listener is set on every bind so that a recycled row reports the position it
        // now shows, not the one it was first built for. The callback passes only the index, which
        // the caller resolves through getItem.
        viewHolder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSupplierClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnSupplierClickListener {
        void onSupplierClick(int position);
    }

    /**
     * Used here only as the tag holder of a ListView row; its fields are filled by ButterKnife
     * through the matching ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @BindView(R.id.tv_mnemonic_code)
        TextView tvMnemonicCode;
        @BindView(R.id.tv_supplier_contacts)
        TextView tvSupplierContacts;
        @BindView(R.id.tv_supplier_phone)
        TextView tvSupplierPhone;
        @BindView(R.id.item_layout)
        LinearLayout llItemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
