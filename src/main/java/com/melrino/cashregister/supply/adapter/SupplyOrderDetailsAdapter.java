/*
 * Lists the goods of one supply order in a RecyclerView, each row showing name, barcode, cost
 * formatted through Money.formatAmount, and quantity. RecyclerView calls onCreateViewHolder to
 * inflate a row and onBindViewHolder to fill it for a position. replaceGoods copies new goods into
 * the adapter's own list and redraws. Goods whose type is "WEIGH" get an icon left of their name,
 * and all other goods have it cleared.
 */
package com.melrino.cashregister.supply.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.supply.data.SupplyGoods;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplyOrderDetailsAdapter extends RecyclerView.Adapter{

    private List<SupplyGoods> goodsList = new ArrayList<>();
    private Context context;

    public SupplyOrderDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The view type argument is ignored, since every row uses the same layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supply_order_details, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) vHolder;
        SupplyGoods supplyGoods = goodsList.get(i);
        viewHolder.tvGoodsName.setText(supplyGoods.getName());
        viewHolder.tvGoodsBarcode.setText(supplyGoods.getBarcode());
        viewHolder.tvIntoPrice.setText(Money.formatAmount(supplyGoods.getCost()));
        // getQty returns an object, so a null quantity throws NullPointerException here.
        viewHolder.tvIntoNumber.setText(supplyGoods.getQty().toString());

        // StringUtils.equals treats null as unequal to "WEIGH", so goods without a type take the
        // else branch.
        if (StringUtils.equals(supplyGoods.getGoodsType(),"WEIGH")){
            Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icon_imag_weigh);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawableLeft.setBounds(0,0,
                    drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
            viewHolder.tvGoodsName.setCompoundDrawables(drawableLeft,null,null,null);
        }else {
            // Clears an icon that a recycled holder may still carry from weighed goods.
            viewHolder.tvGoodsName.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Copies the given items into the owned list; null throws NullPointerException after the list
     * was cleared.
     */
    public void replaceGoods(List<SupplyGoods> datas) {
        goodsList.clear();
        goodsList.addAll(datas);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        // goodsList is created at construction and never reassigned, so the size is what this
        // returns in practice.
        return goodsList == null? 0: goodsList.size();
    }

    /**
     * Fields are assigned by ButterKnife through SupplyOrderDetailsAdapter$ViewHolder_ViewBinding
     * when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_barcode)
        TextView tvGoodsBarcode;
        @BindView(R.id.tv_into_price)
        TextView tvIntoPrice;
        @BindView(R.id.tv_into_number)
        TextView tvIntoNumber;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



}
