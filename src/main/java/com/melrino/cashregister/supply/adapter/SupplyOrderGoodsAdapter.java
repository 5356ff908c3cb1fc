/*
 * Shows the goods lines of a new supply order in a RecyclerView, one row per OrderGoods in the
 * adapter's own list. setGoods replaces that list and redraws, onCreateViewHolder inflates a row
 * layout, and onBindViewHolder fills it through bindViewHolder. Taps on a row's supplier, price,
 * count and delete views go to a single GoodsActionListener with the row's index. Price and count
 * taps are held back with a toast until the row's supplier field has text.
 */
package com.melrino.cashregister.supply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.supply.data.OrderGoods;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 新订单货品列表适配器
 */
public class SupplyOrderGoodsAdapter extends RecyclerView.Adapter{
    /**
     * Owned copy of the goods; setGoods refills it instead of keeping the caller's list.
     */
    private List<OrderGoods> goods = new ArrayList<>();
    private Context context;
    private GoodsActionListener listener;

    public SupplyOrderGoodsAdapter(Context context){
        this.context = context;
    }

    public ViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supply_order_goods, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every view is written in both branches because holders are reused between rows, so a value
     * or background left from an earlier row would otherwise stay visible.
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {
        OrderGoods goodsBean = goods.get(position);
        holder.tvGoodsName.setText(goodsBean.getName());
        holder.tvGoodsBarcode.setText(goodsBean.getBarcode());
        if (goodsBean.isInvalid()) {
            holder.llItemLayout.setBackgroundColor(context.getResources().getColor(R.color.Color_tip));
        } else {
            holder.llItemLayout.setBackground(null);
        }

        if (StringUtils.isNoneEmpty(goodsBean.getSupplierName())) {
            holder.etSupplierName.setText(goodsBean.getSupplierName());
        } else {
            holder.etSupplierName.setText("");
        }

        if(goodsBean.getCost() != null) {
            holder.etSupplyIntoPrice.setText(Money.formatAmount(goodsBean.getCost()));
        } else {
            holder.etSupplyIntoPrice.setText("");
        }

        if(goodsBean.getQty() != null) {
            holder.etIntoCount.setText(goodsBean.getQty().toString());
        } else {
            holder.etIntoCount.setText("");
        }
        // Listeners are set anew on each bind, replacing those from the row this holder showed
        // before, and they report the position this bind received.
        holder.etSupplyIntoPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The check reads the field's current text, so a supplier already shown for
                    // the row lets the price tap through; with no listener set the tap does
                    // nothing.
                    if (StringUtils.isEmpty(holder.etSupplierName.getText().toString())){
                        ToastUtils.showToast("请选择供货商",context);
                    } else {
                        listener.onPriceClick(position);
                    }

                }
            }
        });

        holder.etIntoCount.setOnClickListener((view) -> {
            if (listener != null) {
                if (StringUtils.isEmpty(holder.etSupplierName.getText().toString())){
                    ToastUtils.showToast("请选择供货商",context);
                } else {
                    listener.onCountClick(position);
                }

            }
        });

        holder.etSupplierName.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onSupplierClick(position);
            }
        });

        holder.ivDeleteGoods.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onDeleteClick(position);
            }
        });
    }

    public void setListener(GoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * setGoods is called again; a null argument makes addAll throw.
     */
    public void setGoods(List<OrderGoods> goods){
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        bindViewHolder(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createGoodsViewHolder(viewGroup, i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_item_layout)
        LinearLayout llItemLayout;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_barcode)
        TextView tvGoodsBarcode;
        @BindView(R.id.et_into_count)
        EditText etIntoCount;
        @BindView(R.id.iv_delete_goods)
        IconFontTextView ivDeleteGoods;
        @BindView(R.id.et_supplier_name)
        EditText etSupplierName;
        @BindView(R.id.et_supply_into_price)
        EditText etSupplyIntoPrice;

        /**
         * ButterKnife.bind fills the annotated fields from convertView before the adapter reads
         * them.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Each position is an index into the adapter's goods list at bind time.
     */
    public interface GoodsActionListener{
        void onPriceClick(int position);
        void onCountClick(int position);
        void onSupplierClick(int position);
        void onDeleteClick(int position);
    }
}
