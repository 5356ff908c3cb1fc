/*
 * Shows the cart's MemoBean list in a RecyclerView, one row per item with its name, quantity and
 * current price. A struck-through original price also appears when it differs from the current
 * price. The RecyclerView callbacks pass row creation and binding on to createHolder and
 * bindHolder. The add, subtract and clear buttons on a row only report to the CartChangeListener,
 * because the adapter never edits items itself.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CashCartAdapter extends RecyclerView.Adapter {

    private CartChangeListener listener;

    private List<MemoBean> items;

    /**
     * Icon-font text is read once from resources and shown as the price-type marker on promoted
     * rows.
     */
    private String promotionFont;

    public CashCartAdapter(Context context, List<MemoBean> items, CartChangeListener listener) {
        this.listener = listener;
        this.items = items;
        this.promotionFont = context.getResources().getString(R.string.font_promotion);
    }

    public CashGoodsHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cash_cart, parent, false);
        return new CashGoodsHolder(view);
    }

    public void bindHolder(CashGoodsHolder holder, int position) {

        MemoBean bean = items.get(position);
        holder.tv_cart_name.setText(bean.getName());
        holder.itv_quantity.setText(String.valueOf(bean.getQty()));
        // Prices that compareTo reports as equal hide the original-price view. Otherwise the
        // original price is shown and formatted.
        if (bean.getRetail().compareTo(bean.getOriginalPrice()) == 0){
            holder.tv_original_price.setVisibility(View.GONE);
        } else {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText(Money.formatAmount(bean.getOriginalPrice()));
        }
        // DISCOUNT and SPECIALPRICE both get the promotion glyph. Any other type clears the text,
        // which a reused holder needs so that it does not keep the previous row's marker.
        if (StringUtils.equals("DISCOUNT", bean.getType())){
            holder.tv_price_type.setText(promotionFont);
        } else if (StringUtils.equals("SPECIALPRICE", bean.getType())){
            holder.tv_price_type.setText(promotionFont);
        } else {
            holder.tv_price_type.setText("");
        }
        holder.tv_price.setText(Money.formatAmount(bean.getRetail()));
        // New listeners are made on every bind so that each button reports the bean at this
        // position, not the one the holder showed before.
        holder.itv_add.setOnClickListener(new CartItemClickListener(bean));
        holder.itv_sub.setOnClickListener(new CartItemClickListener(bean));
        holder.ict_clear.setOnClickListener(new CartItemClickListener(bean));
    }

    class CashGoodsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ict_clear)
        IconFontTextView ict_clear;
        @BindView(R.id.tv_cart_name)
        TextView tv_cart_name;
        @BindView(R.id.itv_sub)
        IconFontTextView itv_sub;
        @BindView(R.id.itv_quantity)
        TextView itv_quantity;
        @BindView(R.id.itv_add)
        IconFontTextView itv_add;
        @BindView(R.id.tv_price_type)
        IconFontTextView tv_price_type;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_price)
        TextView tv_price;

        CashGoodsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The strike-through flag is ORed into the paint's existing flags once per holder, and
            // it then lasts through every rebind.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The given list is stored as it is and every row is redrawn. After a change, callers pass the
     * updated list here.
     */
    public void setItems(List<MemoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CashGoodsHolder rows.
        bindHolder((CashGoodsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * One instance is made per button per bind. It keeps that row's bean and uses the clicked
     * view's id to tell which button fired.
     */
    private class CartItemClickListener implements View.OnClickListener {
        private MemoBean bean;

        CartItemClickListener(MemoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            if (CashCartAdapter.this.listener != null) {
                // change types: 1 = add one, 2 = subtract one, 3 = clear the item
                switch (view.getId()) {
                    case R.id.ict_clear:
                        // Clearing sends the whole current quantity, so a row with qty 4 reports
                        // (4, 3, bean). Subtract and add each send one.
                        CashCartAdapter.this.listener.onQuantityChanged(bean.getQty(), 3, bean);
                        break;
                    case R.id.itv_sub:
                        CashCartAdapter.this.listener.onQuantityChanged(BigDecimal.ONE, 2, bean);
                        break;
                    case R.id.itv_add:
                        CashCartAdapter.this.listener.onQuantityChanged(BigDecimal.ONE, 1, bean);
                        break;
                }
            }
        }
    }

    /**
     * The implementation has to apply the change to its own data, because the adapter only
     * forwards the tap.
     */
    public interface CartChangeListener {
        void onQuantityChanged(BigDecimal qty, int type, MemoBean bean);
    }
}
