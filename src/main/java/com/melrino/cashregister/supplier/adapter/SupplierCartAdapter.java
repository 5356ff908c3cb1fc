/*
 * Shows cart goods in a RecyclerView, one row per GoodsDao with its name and a remove icon.
 * onCreateViewHolder and onBindViewHolder hand off to createCashGoodsHolder and
 * bindCashGoodsHolder, using a single row type. Pressing remove passes the goods object to
 * CartGoodsRemoveListener. The shown list changes only when the caller hands a new one to
 * setGoods.
 */
package com.melrino.cashregister.supplier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

public class SupplierCartAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodsDao> goods;
    private String iconFont;
    private CartGoodsRemoveListener listener;

    public SupplierCartAdapter(Context context, List<GoodsDao> goods, CartGoodsRemoveListener listener) {
        this.context = context;
        this.listener = listener;
        this.goods = goods;
        iconFont = context.getResources().getString(R.string.font_promotion);
    }

    public SupplierCartAdapter.CashGoodsHolder createCashGoodsHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView attaches the row
        // itself using the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier_cart, parent, false);
        SupplierCartAdapter.CashGoodsHolder holder = new SupplierCartAdapter.CashGoodsHolder(view);
        return holder;
    }

    public void bindCashGoodsHolder(SupplierCartAdapter.CashGoodsHolder holder, int position) {
        final GoodsDao goodsDao = goods.get(position);
        holder.tvGoodsName.setText(goodsDao.getName());
        // Reset on each bind; the listener gets the bound GoodsDao itself, so the callback does
        // not depend on the row's position at click time.
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsRemove(goodsDao);
            }
        });
    }

    class CashGoodsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cart_name)
        TextView tvGoodsName;
        @BindView(R.id.ict_clear)
        IconFontTextView tvRemove;

        CashGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setGoods(List<GoodsDao> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public interface CartGoodsRemoveListener {
        void onGoodsRemove(GoodsDao dao);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CashGoodsHolder.
        bindCashGoodsHolder((SupplierCartAdapter.CashGoodsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCashGoodsHolder(parent, viewType);
    }
}
