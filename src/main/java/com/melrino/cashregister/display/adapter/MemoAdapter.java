/*
 * Lists the shopping items on the customer display, one row per MemoBean. Each row shows the name,
 * the struck-through original price, the unit price times quantity, and the line total. Labels and
 * colours are read once in the constructor from the dialog's context, and setMemos replaces the
 * list and redraws. A row shows the original-price block only when the retail price differs from
 * it. It adds a tag for promotions or for manual price changes.
 */
package com.melrino.cashregister.display.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 客显 购物清单 适配器
 */

public class MemoAdapter extends BaseAdapter {
    private Context context;
    private List<MemoBean> memos;
    private int secondaryColor;
    /**
     * These labels and the colours below are resolved once here, so getView does no resource
     * lookups per row.
     */
    private String promotionText;
    private String changeSaleText;
    private String changePriceText;
    private int changePriceColor;
    private int changePriceSaleColor;

    public MemoAdapter(Dialog dialog, List<MemoBean> memos) {
        context = dialog.getContext();
        this.memos = memos;
        promotionText = context.getResources().getString(R.string.promotion);
        changePriceText = context.getResources().getString(R.string.changePrice);
        changeSaleText = context.getResources().getString(R.string.changeSale);
        secondaryColor = ContextCompat.getColor(context, R.color.Color_secondary);
        changePriceColor = ContextCompat.getColor(context, R.color.Color_change_price);
        changePriceSaleColor = ContextCompat.getColor(context, R.color.Color_change_price_sale);
    }

    /**
     * The list is held by reference. Later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setMemos(List<MemoBean> memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(memos) ? memos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return memos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemoViewHolder holder;
        // A row is inflated and its views cached in a holder only when no recycled view is
        // offered. A recycled row takes its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ext_goods_list, parent, false);
            holder = new MemoViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.unitPriceView = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.discountPriceView = (TextView) convertView.findViewById(R.id.tv_discount_price);
            holder.discountTipView = (TextView) convertView.findViewById(R.id.tv_discount_tip);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_discount);
            holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
            //单独显示原价，添加中划线
            holder.unitPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (MemoViewHolder) convertView.getTag();
        }

        MemoBean memoBean = memos.get(position);
        holder.titleView.setText(memoBean.getName());
        // 原价
        holder.unitPriceView.setText(Money.formatYuan(memoBean.getOriginalPrice()));
        // 数量和单价
        holder.discountPriceView.setText(Money.formatYuan(memoBean.getRetail()) + "  x" + memoBean.getQty());
        // 总价
        holder.totalView.setText(Money.formatYuan(memoBean.getAmount()));

        // 折扣价和原价不相同时显示原价
        if (memoBean.getRetail().compareTo(memoBean.getOriginalPrice()) != 0) {
            holder.discountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }
        // Every branch sets the tag's visibility explicitly, because recycled rows would otherwise
        // keep the previous item's tag.
        if (StringUtils.equals("DISCOUNT", memoBean.getType()) || StringUtils.equals("SPECIALPRICE", memoBean.getType())) {
            holder.discountTipView.setText(promotionText);
            holder.discountTipView.setVisibility(View.VISIBLE);
            holder.discountTipView.setBackgroundColor(secondaryColor);
        } else if (StringUtils.equals("CHANGEPRICE", memoBean.getType())) {
            // For a CHANGEPRICE line, retail above original (compareTo gives 1), such as 12
            // against 10, shows the change-price tag in its colour. Retail below original (-1),
            // such as 8 against 10, shows the change-sale tag. Equal prices hide the tag.
            if (memoBean.getRetail().compareTo(memoBean.getOriginalPrice()) == 1) {// 改价
                holder.discountTipView.setText(changePriceText);
                holder.discountTipView.setVisibility(View.VISIBLE);
                holder.discountTipView.setBackgroundColor(changePriceColor);
            } else if (memoBean.getRetail().compareTo(memoBean.getOriginalPrice()) == -1) {// 改价
                holder.discountTipView.setText(changeSaleText);
                holder.discountTipView.setVisibility(View.VISIBLE);
                holder.discountTipView.setBackgroundColor(changePriceSaleColor);
            } else {
                holder.discountTipView.setVisibility(View.GONE);
            }
        } else {
            holder.discountTipView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's views, so recycled rows skip findViewById.
     */
    static class MemoViewHolder {
        TextView titleView;
        TextView unitPriceView;
        TextView discountPriceView;
        TextView discountTipView;
        LinearLayout discountLayout;
        TextView totalView;
    }
}
