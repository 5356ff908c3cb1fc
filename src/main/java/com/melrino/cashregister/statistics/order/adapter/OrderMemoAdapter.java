/*
 * Lists the goods lines of one order from OrderMemoBean items. Each row shows barcode, name,
 * retail price, quantity, amount and discount text. The original price appears struck through only
 * when it differs from the retail price. A coloured tag names the kind of price change. Colours
 * are resolved once in the constructor. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag, and the strike-through style is set once when that holder is built.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.statistics.order.bean.OrderMemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PriceUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderMemoAdapter extends BaseAdapter {


    private Context context;
    /**
     * Stored as passed in and only read, by getCount, getItem and getView.
     */
    private List<OrderMemoBean> memos;
    private int colorSecondary;
    private int colorChangePriceSale;
    private int colorChangePrice;
    private int colorPromotionUseless;

    public OrderMemoAdapter(Context  context, List<OrderMemoBean> memos){
        this.context=context;
        this.memos=memos;
        initColors();

    }

    /**
     * Resolved once so getView only applies ready colour ints.
     */
    private void initColors() {
        this.colorSecondary = ContextCompat.getColor(context, R.color.Color_secondary);
        this.colorChangePrice = ContextCompat.getColor(context, R.color.Color_change_price);
        this.colorChangePriceSale = ContextCompat.getColor(context, R.color.Color_change_price_sale);
        this.colorPromotionUseless = ContextCompat.getColor(context, R.color.promotion_useless_color);

    }

    @Override
    public int getCount() {
        // A list that CollectionUtils.isEmpty reports as empty yields 0 rows.
        return CollectionUtils.isEmpty(memos) ? 0 : memos.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: List.get throws for positions outside the list.
        return memos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get a holder, so the tag cast below holds for recycled rows
        // too.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_shopping_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        OrderMemoBean bean = memos.get(position);
        // A barcode of 0 is shown as "--"; any other value is shown as its decimal text.
        holder.tvOrderNo.setText(bean.getBarcode()==0   ? "--" : String.valueOf(bean.getBarcode()));
        holder.tvOrderGoodsName.setText(bean.getName());
        // The original price is shown only when compareTo finds it different from the retail
        // price. Both branches set visibility because a recycled row may hold either state.
        if(bean.getOriginalPrice().compareTo(bean.getRetail())==0){
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }else{
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(Money.formatAmount(bean.getOriginalPrice()));
        }
        holder.tvRealPrice.setText(Money.formatAmount(bean.getRetail()));
        holder.tvOrderGoodsCount.setText(String.valueOf(bean.getQty()));
        holder.tvAmount.setText(Money.formatAmount(bean.getAmount()));
        // With no type the tag is hidden. Otherwise the switch picks its text and background
        // colour. DISCOUNT, SPECIALPRICE and PROMOTION share the same label and colour.
        if(StringUtils.isEmpty(bean.getType())){
            holder.tvPromotionType.setVisibility(View.GONE);
        }else{
            holder.tvPromotionType.setVisibility(View.VISIBLE);
            switch (bean.getType()) {
                case "CHANGEPRICE":
                    holder.tvPromotionType.setText("改价");
                    holder.tvPromotionType.setBackgroundColor(colorChangePrice);
                    break;
                case "DISCOUNT":
                    holder.tvPromotionType.setText("促销");
                    holder.tvPromotionType.setBackgroundColor(colorSecondary);
                    break;
                case "SPECIALPRICE":
                    holder.tvPromotionType.setText("促销");
                    holder.tvPromotionType.setBackgroundColor(colorSecondary);
                    break;
                case "PROMOTION":
                    holder.tvPromotionType.setText("促销");
                    holder.tvPromotionType.setBackgroundColor(colorSecondary);
                    break;
                case "FAVORABLE":
                    holder.tvPromotionType.setText("优惠");
                    holder.tvPromotionType.setBackgroundColor(colorChangePriceSale);
                    break;
                case "MEMBER":
                    holder.tvPromotionType.setText("会员");
                    holder.tvPromotionType.setBackgroundColor(colorPromotionUseless);
                    break;
            }
        }
        // The text is the PriceUtils.toCents value, then the PriceUtils.multiplyByTen value inside
        // full-width parentheses, followed by 折.
        holder.tvDiscount.setText(PriceUtils.toCents(bean.getDiscount()) + "（" + PriceUtils.multiplyByTen(bean.getDiscount()) + "折）");
        return convertView;
    }

    class ViewHolder{

        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_order_goods_name)
        TextView tvOrderGoodsName;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_real_price)
        TextView tvRealPrice;
        @BindView(R.id.tv_promotion_type)
        TextView tvPromotionType;
        @BindView(R.id.tv_order_goods_count)
        TextView tvOrderGoodsCount;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;

        ViewHolder(View view){
            // The fields must be bound before the paint of tvOriginalPrice can be reached on the
            // next line.
            ButterKnife.bind(this, view);
            // setFlags replaces the paint's whole flag set with anti-aliasing plus strike-through.
            // Doing it once per holder is enough, because the paint stays with the recycled view.
            tvOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
