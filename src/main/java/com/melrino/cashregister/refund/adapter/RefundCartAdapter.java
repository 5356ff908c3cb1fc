/*
 * Binds the goods chosen for refund to list rows, one row per MemoBean, and lets the cashier
 * raise, lower or clear each item's refund quantity. The constructor keeps the caller's map for
 * later removals. It then builds a list snapshot of the map's values through refresh, which
 * getCount, getItem and getView read. Each button click changes the MemoBean in place, may remove
 * its map entry by getWeighKey, and then calls the activity's refreshAll. Row order follows the
 * iteration order of the map's values().
 */
package com.melrino.cashregister.refund.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.refund.ui.RefundContentActivity;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RefundCartAdapter extends BaseAdapter {

    /**
     * Colors are resolved once in the constructor and used in getView as backgrounds for the
     * price-type badge.
     */
    private int secondaryColor;
    private int changePriceColor;
    private int changePriceSaleColor;
    private int promotionUselessColor;
    private RefundContentActivity activity;
    /**
     * This is the map passed to the constructor, and click handlers remove entries from it.
     * refresh does not replace it, even when refresh is given a different map.
     */
    private Map<String, MemoBean> memoMap;
    /**
     * getCount, getItem and getView read this snapshot list, which only refresh rebuilds. Edits to
     * the map therefore show only after refresh is called again.
     */
    private List<MemoBean> memos;
    private String changePriceText;
    private String changeSaleText;
    private String memberPriceText;

    private String promotionText;

    /**
     *
     * @param memos 存储退货商品的map
     */
    public RefundCartAdapter(RefundContentActivity activity, Map<String, MemoBean> memos) {
        // Labels and colors are looked up once here rather than for every row in getView.
        this.activity = activity;
        this.memoMap = memos;
        promotionText = activity.getResources().getString(R.string.promotion);
        changeSaleText = activity.getResources().getString(R.string.changeSale);
        memberPriceText = activity.getResources().getString(R.string.memberPrice);
        changePriceText = activity.getResources().getString(R.string.changePrice);
        secondaryColor = ContextCompat.getColor(activity, R.color.Color_secondary);
        changePriceColor = ContextCompat.getColor(activity, R.color.Color_change_price);
        changePriceSaleColor = ContextCompat.getColor(activity, R.color.Color_change_price_sale);
        promotionUselessColor = ContextCompat.getColor(activity, R.color.promotion_useless_color);
        refresh(memos);
    }

    /**
     *
     * @param memos 要退货的商品的map
     */
    public void refresh(Map<String, MemoBean> memos) {
        // Copies the map's values into a new list, so adapter positions stay fixed until the next
        // refresh. A null map throws here.
        this.memos = new ArrayList<MemoBean>(memos.values());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(memos) ? 0 : memos.size();
    }

    @Override
    public Object getItem(int i) {
        return memos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CartViewHolder cartViewHolder;
        // Child views are found and cached in the tag only when a row is first inflated. Recycled
        // rows reuse that holder, so every field below must be rebound for each position.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.list_refund_cart, viewGroup, false);
            cartViewHolder = new CartViewHolder();
            cartViewHolder.nameView = (TextView) convertView.findViewById(R.id.list_refund_cart_name);
            cartViewHolder.qtyView = (TextView) convertView.findViewById(R.id.list_refund_cart_qty);
            cartViewHolder.deleteView = (IconFontTextView) convertView
                    .findViewById(R.id.list_refund_cart_del);
            cartViewHolder.refundNumsView = (TextView) convertView
                    .findViewById(R.id.list_refund_cart_nums);
            cartViewHolder.addView = (IconFontTextView) convertView
                    .findViewById(R.id.list_refund_cart_add);
            cartViewHolder.originPriceView = (TextView) convertView
                    .findViewById(R.id.list_refund_cart_origin_price);
            cartViewHolder.priceView = (TextView) convertView.findViewById(R.id.list_refund_cart_price);
            cartViewHolder.clearView = (IconFontTextView) convertView
                    .findViewById(R.id.list_refund_cart_clear);
            // The strike-through flag is added once at inflation and stays on the recycled view,
            // so the original price is always drawn crossed out.
            cartViewHolder.originPriceView.setPaintFlags(
                    cartViewHolder.originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            cartViewHolder.goodsTypeView = (IconFontTextView) convertView.findViewById(R.id.tv_order_goods_type);
            cartViewHolder.qtyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_refund_qty);
            convertView.setTag(cartViewHolder);
        } else {
            cartViewHolder = (CartViewHolder) convertView.getTag();
        }

        MemoBean item = this.memos.get(i);
        // NORMAL goods show the quantity still refundable, qty minus refundQty, and show the
        // rl_refund_qty layout. For example, qty 5 with refundQty 2 shows 3. Any other goods type
        // shows qty with a kg suffix and hides that layout.
        if(StringUtils.equals(item.getGoodsType(), "NORMAL")) {
            BigDecimal remainingQty = DecimalUtils.subtract(item.getQty(), item.getRefundQty());
            String remainingQtyStr = Money.formatRounded(remainingQty);
            cartViewHolder.qtyView.setText("可退数量: " + remainingQtyStr);
            cartViewHolder.qtyLayout.setVisibility(View.VISIBLE);
        } else {
            cartViewHolder.qtyView.setText(item.getQty() + "kg");
            cartViewHolder.qtyLayout.setVisibility(View.GONE);
        }
        // The current refund quantity is shown for every goods type, whichever branch ran above.
        cartViewHolder.refundNumsView.setText(Money.formatAmount(item.getRefundQty(), false));
        cartViewHolder.nameView.setText(item.getName());
        String originPrice = Money.formatYuan(item.getOriginalPrice());
        String price = Money.formatYuan(item.getRetail());

        // The crossed-out price shows only when the original price formats to a non-empty string
        // that differs from the formatted retail price. Because formatted strings are compared,
        // two prices that format to the same text hide it.
        if (!StringUtils.isEmpty(originPrice) && !StringUtils.equals(originPrice, price)) {
            cartViewHolder.originPriceView.setVisibility(View.VISIBLE);
            cartViewHolder.originPriceView.setText(originPrice); // 显示原价
        } else {
            cartViewHolder.originPriceView.setVisibility(View.GONE);
        }

        // DISCOUNT, SPECIALPRICE and PROMOTION share the promotion label. CHANGEPRICE, FAVORABLE
        // and MEMBER each get their own label and color, and any other type, including null, hides
        // the badge. Every branch sets visibility because a recycled view may still carry a
        // previous row's badge.
        if (StringUtils.equals("DISCOUNT", item.getType())
                || StringUtils.equals("SPECIALPRICE", item.getType())
                || StringUtils.equals("PROMOTION", item.getType())) {
            cartViewHolder.goodsTypeView.setText(promotionText);
            cartViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
            cartViewHolder.goodsTypeView.setBackgroundColor(secondaryColor);
        } else if (StringUtils.equals("CHANGEPRICE", item.getType())) {
            cartViewHolder.goodsTypeView.setText(changePriceText);
            cartViewHolder.goodsTypeView.setBackgroundColor(changePriceColor);
            cartViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("FAVORABLE", item.getType())) {
            cartViewHolder.goodsTypeView.setText(changeSaleText);
            cartViewHolder.goodsTypeView.setBackgroundColor(changePriceSaleColor);
            cartViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("MEMBER", item.getType())) {
            cartViewHolder.goodsTypeView.setText(memberPriceText);
            cartViewHolder.goodsTypeView.setBackgroundColor(promotionUselessColor);
            cartViewHolder.goodsTypeView.setVisibility(View.VISIBLE);
        } else {
            cartViewHolder.goodsTypeView.setVisibility(View.GONE);
        }
        cartViewHolder.priceView.setText(price);
        // A new listener on each bind ties the three buttons to this position's item, replacing
        // any listener left from the row's earlier item.
        cartViewHolder.addView.setOnClickListener(new CartClickListener(item));
        cartViewHolder.deleteView.setOnClickListener(new CartClickListener(item));
        cartViewHolder.clearView.setOnClickListener(new CartClickListener(item));
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so getView skips findViewById on recycled rows.
     */
    private class CartViewHolder {
        IconFontTextView addView;
        TextView nameView;
        TextView qtyView;
        IconFontTextView deleteView;
        TextView refundNumsView;
        TextView originPriceView;
        TextView priceView;
        IconFontTextView clearView;
        IconFontTextView goodsTypeView;
        RelativeLayout qtyLayout;
    }

    /**
     * Handles the add, delete and clear buttons for the one MemoBean it was bound with, choosing
     * the action by the clicked view's id.
     */
    private class CartClickListener implements View.OnClickListener {

        private MemoBean memo;

        CartClickListener(MemoBean memo) {
            this.memo = memo;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_refund_cart_add:
                    //退货界面，商品加量
                    if (memo.getRefundQty().compareTo(memo.getQty()) != 0) {
                        memo.setRefundQty(DecimalUtils.add(memo.getRefundQty(), BigDecimal.ONE));
                        activity.refreshAll();
                    }
                    break;
                case R.id.list_refund_cart_del:
                    //退货界面，商品减量
                    memo.setRefundQty(DecimalUtils.subtract(memo.getRefundQty(), BigDecimal.ONE));
                    if (memo.getRefundQty().compareTo(BigDecimal.ZERO) == 0) {
                        memoMap.remove(memo.getWeighKey());
                    }
                    activity.refreshAll();
                    break;
                case R.id.list_refund_cart_clear:
                    //退货界面，商品清除
                    memo.setRefundQty(BigDecimal.ZERO);
                    memoMap.remove(memo.getWeighKey());
                    activity.refreshAll();
                    break;
                default:
                    break;
            }
        }
    }
}
