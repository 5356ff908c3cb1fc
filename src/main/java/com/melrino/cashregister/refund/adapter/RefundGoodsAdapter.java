/*
 * Shows a read-only list of MemoBean goods, one row each with name, quantity, retail price and a
 * price-type badge, and handles no clicks. The constructor keeps the caller's list by reference
 * rather than copying it. Changes to that list show once the caller triggers notifyDataSetChanged.
 */
package com.melrino.cashregister.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RefundGoodsAdapter extends BaseAdapter {

    private int changePriceColor;
    private int secondaryColor;
    private Context context;
    private List<MemoBean> goods;
    private String changePriceText;
    private String promotionText;

    public RefundGoodsAdapter(List<MemoBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
        promotionText = context.getResources().getString(R.string.promotion);
        changePriceText = context.getResources().getString(R.string.changePrice);
        secondaryColor = ContextCompat.getColor(context, R.color.Color_secondary);
        changePriceColor = ContextCompat.getColor(context, R.color.Color_change_price);
    }

    /**
     * Gives typed access to a row's bean, and getItem delegates here. A position outside the list
     * throws from List.get.
     */
    public MemoBean getBean(int position) {
        return goods.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(goods) ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GoodsViewHolder goodsViewHolder;
        // Views are found once per inflated row and cached in the tag, so recycled rows must
        // rebind every field below.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.list_refund_goods, viewGroup, false);
            goodsViewHolder = new GoodsViewHolder();
            goodsViewHolder.nameView = (TextView) convertView.findViewById(R.id.refund_goods_name);
            goodsViewHolder.qtyView = (TextView) convertView.findViewById(R.id.refund_goods_qty);
            goodsViewHolder.priceView = (TextView) convertView.findViewById(R.id.refund_goods_price);
            goodsViewHolder.goodsTypeView = (IconFontTextView) convertView.findViewById(R.id.tv_order_goods_type);
            convertView.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }
        MemoBean memoBean = getBean(position);
        goodsViewHolder.nameView.setText(memoBean.getName());
        // NORMAL goods show the quantity with the already-refunded label. Any other goods type
        // shows it with a kg suffix.
        if(StringUtils.equals(memoBean.getGoodsType(), "NORMAL")) {
            goodsViewHolder.qtyView.setText("已退数量: " + memoBean.getQty());
        } else {
            goodsViewHolder.qtyView.setText(memoBean.getQty() + "kg");
        }
        String price = Money.formatYuan(memoBean.getRetail());
        goodsViewHolder.priceView.setText(price);
        // Only DISCOUNT and SPECIALPRICE get the promotion badge, and only CHANGEPRICE gets the
        // change-price badge. Every other type, including null, hides it. Each branch sets
        // visibility because a recycled row may still show the previous row's badge.
        if (StringUtils.equals("DISCOUNT", memoBean.getType())
                || StringUtils.equals("SPECIALPRICE", memoBean.getType())) {
            goodsViewHolder.goodsTypeView.setText(promotionText);
            goodsViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("CHANGEPRICE", memoBean.getType())) {
            goodsViewHolder.goodsTypeView.setText(changePriceText);
            goodsViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.goodsTypeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of a row between binds.
     */
    private class GoodsViewHolder {
        TextView nameView;
        TextView qtyView;
        TextView priceView;
        IconFontTextView goodsTypeView;
    }
}
