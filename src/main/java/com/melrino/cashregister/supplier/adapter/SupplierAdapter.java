/*
 * Lists suppliers by name, mnemonic code, contacts and phone, and opens a supplier's goods screen
 * from its detail link. The adapter also acts as the SupplierView for its own
 * SupplierListPresenter, which is given this adapter as its view. A tap on a row's detail text
 * asks the presenter to load that supplier's detail. Replies come back through the view methods
 * below: showSupplierDetail starts SupplierGoodsActivity, and showMessage and showDetailError show
 * a toast.
 */
package com.melrino.cashregister.supplier.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.supplier.data.Supplier;
import com.melrino.cashregister.supplier.data.SupplierDetailBean;
import com.melrino.cashregister.supplier.data.SupplierListBean;
import com.melrino.cashregister.supplier.presenter.SupplierListPresenter;
import com.melrino.cashregister.supplier.ui.SupplierGoodsActivity;
import com.melrino.cashregister.supplier.ui.SupplierView;

import java.util.List;

public class SupplierAdapter extends BaseAdapter implements SupplierView {

    private Context context;
    private List<Supplier> suppliers;
    /**
     * Built in the constructor with this adapter as its view and with the adapter's context.
     */
    private SupplierListPresenter presenter;

    public SupplierAdapter(Context context, List<Supplier> suppliers) {
        this.context = context;
        this.suppliers = suppliers;
        presenter = new SupplierListPresenter(context, this);
    }

    public Supplier getSupplierAt(int position) {
        return suppliers.get(position);
    }

    @Override
    public void showSupplierList(SupplierListBean brandSearchResultBeans) {

    }

    @Override
    public void showSupplierDetail(SupplierDetailBean bean) {
        // Passes the detail's supplier as a Parcelable under the "detail" key; the receiving
        // screen must read that same key.
        Intent intent = new Intent(context, SupplierGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", bean.getSupplier());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, context);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showDetailError(String msg) {
        ToastUtils.showToast(msg, context);
    }

    @Override
    public int getCount() {
        // The size is read directly, so suppliers must be non-null.
        return suppliers.size();
    }

    @Override
    public Object getItem(int position) {
        return getSupplierAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh rows are inflated and bound through ViewHolder; recycled rows reuse the
        // holder kept in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_supplier, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Supplier supplier = suppliers.get(position);
        holder.tvSupplierName.setText(supplier.getName());
        holder.tvCode.setText(supplier.getMnemonicCode());
        holder.tvContacts.setText(supplier.getContacts());
        holder.tvTel.setText(supplier.getContactPhone());
        // The listener is rebound on every call and captures the final local supplier, so a
        // recycled row requests detail for the supplier it now shows.
        holder.tvSupplierDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDetail(supplier.getId());
            }
        });
        return view;
    }

    class ViewHolder {

        @BindView(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.tv_contacts)
        TextView tvContacts;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_supplier_detail)
        TextView tvSupplierDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
