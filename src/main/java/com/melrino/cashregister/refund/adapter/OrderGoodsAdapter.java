/*
 * Feeds order line items into a list for refunds. Each row shows the goods name, a quantity, the
 * retail price, a struck-through original price when it differs, and a badge naming the kind of
 * price adjustment. Labels and colours are resolved once in the constructor. getView reuses rows
 * through a holder stored in the view's tag, so every branch that styles a row sets visibility
 * both ways to clear whatever a recycled row carried.
 */
package com.melrino.cashregister.refund.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderGoodsAdapter extends BaseAdapter {
    /**
     * This is the backing list and may be replaced through setMemos, after which the caller must
     * notify the list for the rows to redraw.
     */
    private List<MemoBean> memos;
    private Context context;
    private String promotionText;
    private String changePriceText;
    private String changeSaleText;
    private String memberPriceText;
    private int secondaryColor;
    private int changePriceColor;
    private int changePriceSaleColor;
    private int uselessPromotionColor;


    /**
     * Reads the four badge labels and four badge colours once, so getView does no resource lookups
     * per row.
     */
    public OrderGoodsAdapter(List<MemoBean> memos, Context context) {
        this.memos = memos;
        this.context = context;
        promotionText = context.getResources().getString(R.string.promotion);
        changePriceText = context.getResources().getString(R.string.changePrice);
        changeSaleText = context.getResources().getString(R.string.changeSale);
        memberPriceText = context.getResources().getString(R.string.memberPrice);
        secondaryColor = ContextCompat.getColor(context, R.color.Color_secondary);
        changePriceColor = ContextCompat.getColor(context, R.color.Color_change_price);
        changePriceSaleColor = ContextCompat.getColor(context, R.color.Color_change_price_sale);
        uselessPromotionColor = ContextCompat.getColor(context, R.color.promotion_useless_color);
    }

    public MemoBean getMemo(int position) {
        return ((MemoBean)memos.get(position));
    }

    public void setMemos(List<MemoBean> memos) {
        this.memos = memos;
    }
    public int getCount() {
        // Reports zero rows unless the list passes the non-empty check, so size is only read from
        // a list that passed it.
        return CollectionUtils.isNotEmpty(memos) ? memos.size() : 0;
    }

    public Object getItem(int position) {
        return getMemo(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_order_goods, parent, false);
            holder = new GoodsViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.order_goods_name);
            holder.qtyView = (TextView)convertView.findViewById(R.id.order_goods_qty);
            holder.priceView = (TextView)convertView.findViewById(R.id.order_goods_price);
            holder.originalPriceView = (TextView)convertView.findViewById(R.id.order_goods_original_price);
            // The strike-through flag is OR'ed into the existing paint flags once, at inflation; a
            // recycled view keeps its paint, so the flag need not be set again.
            holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.typeView = (IconFontTextView)convertView.findViewById(R.id.tv_order_goods_type);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder)convertView.getTag();
        }

        MemoBean memo = getMemo(position);
        holder.nameView.setText(memo.getName());
        // For NORMAL goods the count shown is what can still be refunded, qty minus refundQty: qty
        // 3 with refundQty 1 shows the difference 2, formatted by Money.formatRounded. Any other
        // goods type shows the raw qty with a kg suffix.
        if(StringUtils.equals(memo.getGoodsType(), "NORMAL")) {
            String qtyStr = Money.formatRounded(DecimalUtils.subtract(memo.getQty(),memo.getRefundQty()));
            holder.qtyView.setText("可退数量: " + qtyStr);
        }else{
            holder.qtyView.setText(memo.getQty()+"kg");
        }

        String originalPrice = Money.formatYuan(memo.getOriginalPrice());
        String price = Money.formatYuan(memo.getRetail());
        // The comparison is on formatted text, so prices that format alike count as equal. An
        // original of 12.50 against a retail of 10.00 shows the struck-through original, while
        // identical text hides it.
        if (!StringUtils.isEmpty(originalPrice) && !StringUtils.equals(originalPrice, price)) {
            holder.originalPriceView.setVisibility(View.VISIBLE);
            holder.originalPriceView.setText(originalPrice);
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
        }

        // Three promotion types share one label and the secondary colour. CHANGEPRICE, FAVORABLE
        // and MEMBER each get their own label and colour, and any other type, including null,
        // hides the badge.
        if (StringUtils.equals("DISCOUNT", memo.getType()) || StringUtils.equals("SPECIALPRICE", memo.getType()) || StringUtils.equals("PROMOTION", memo.getType())) {
            holder.typeView.setText(this.promotionText);
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setBackgroundColor(secondaryColor);
        } else if (StringUtils.equals("CHANGEPRICE", memo.getType())) {
            holder.typeView.setText(this.changePriceText);
            holder.typeView.setBackgroundColor(changePriceColor);
            holder.typeView.setVisibility(View.VISIBLE);
        } else if(StringUtils.equals("FAVORABLE", memo.getType())) {
            holder.typeView.setText(this.changeSaleText);
            holder.typeView.setBackgroundColor(changePriceSaleColor);
            holder.typeView.setVisibility(View.VISIBLE);
        } else if(StringUtils.equals("MEMBER", memo.getType())) {
            holder.typeView.setText(this.memberPriceText);
            holder.typeView.setBackgroundColor(uselessPromotionColor);
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        holder.priceView.setText(price);
        return convertView;
    }

    /**
     * Caches the five row views found at inflation, so recycled rows skip findViewById.
     */
    private class GoodsViewHolder {
        TextView nameView;
        TextView priceView;
        TextView originalPriceView;
        TextView qtyView;
        IconFontTextView typeView;

        private GoodsViewHolder() {
        }
    }
}
