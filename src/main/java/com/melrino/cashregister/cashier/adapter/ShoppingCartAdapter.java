/*
 * Shows shopping-cart lines in a RecyclerView and turns taps on each line into quantity or
 * price-change requests sent to a CartActionListener. Every row uses one layout, picked by the
 * viewType given at construction: 0 inflates the normal row, which has an image and a barcode, and
 * 1 inflates the fresh row, which has neither. Rows are filled from a MemoBean list plus a
 * SparseArray of prices keyed by goods id. setData replaces both and redraws the list. Each bind
 * creates a new CartItemClickListener holding that row's item, so a click always acts on the item
 * most recently bound to that view.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.common.ui.DialogChangeQty;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row type for every position. Only 0 and 1 produce a holder in onCreateViewHolder.
     */
    private int viewType;

    private List<MemoBean> items;
    /**
     * Prices keyed by goods id. When an item's goods id is a key here, its row shows the mapped
     * price in the original-price slot, shows the two useless markers, and hides the price-type
     * tag.
     */
    private SparseArray<BigDecimal> prices;

    private Context context;
    private CartActionListener listener;

    /**
     * Labels and colours are read once, in the constructor, so binding a row does not reach into
     * resources each time.
     */
    private String promotionLabel;
    private String changePriceLabel;
    private String changeSaleLabel;

    private int backgroundColor;
    private int uselessColor;
    private int secondaryColor;
    private int changePriceColor;
    private int changeSaleColor;

    /**
     * Receiver for row actions. The type passed to onQuantityChange is 1 from the add button, 2
     * from the subtract button, and 3 from the remove button or a zero entered in the quantity
     * dialog.
     */
    public interface CartActionListener {

        void onQuantityChange(int type, MemoBean item, BigDecimal quantity);

        void onChangePrice(MemoBean item);
    }

    /**
     * context is used immediately by initLabelsAndColors, so it must already be usable when the
     * adapter is built.
     */
    public ShoppingCartAdapter(Context context, SparseArray<BigDecimal> prices, List<MemoBean> items, int viewType, CartActionListener listener) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.prices = prices;
        initLabelsAndColors();
    }

    private void initLabelsAndColors() {
        promotionLabel = context.getResources().getString(R.string.promotion);
        changePriceLabel = context.getResources().getString(R.string.changePrice);
        changeSaleLabel = context.getResources().getString(R.string.changeSale);

        backgroundColor = ContextCompat.getColor(context, R.color.Color_bg);
        uselessColor = ContextCompat.getColor(context, R.color.promotion_useless_color);
        secondaryColor = ContextCompat.getColor(context, R.color.Color_secondary);
        changePriceColor = ContextCompat.getColor(context, R.color.Color_change_price);
        changeSaleColor = ContextCompat.getColor(context, R.color.Color_change_price_sale);
    }

    /**
     * Replaces the list and the price map together, then calls notifyDataSetChanged, so every
     * visible row is rebound against both new sources.
     */
    public void setData(List<MemoBean> items, SparseArray<BigDecimal> prices) {
        this.items = items;
        this.prices = prices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so one adapter never mixes the normal and fresh layouts.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MemoBean item = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                NormalCartHolder normalCartHolder = (NormalCartHolder) viewHolder;
                normalCartHolder.sdv_img.setImageURI(item.getImgUrl());
                bindNormalCartHolder(normalCartHolder, item);
                break;
            case 1:
                FreshCartHolder freshCartHolder = (FreshCartHolder) viewHolder;
                bindFreshCartHolder(freshCartHolder, item);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType is neither 0 nor 1, because no branch assigns it.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the row itself; parent only
                // supplies the layout parameters.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_normal_cart,
                        parent, false);
                holder = new NormalCartHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fresh_cart,
                        parent, false);
                holder = new FreshCartHolder(view);
                break;
        }

        return holder;
    }

    private void bindNormalCartHolder(NormalCartHolder holder, MemoBean item) {
        String imgUrl = item.getImgUrl();
        // With no image URL, the drawee view is hidden and the goods name is shown as text in its
        // place.
        if (StringUtils.isEmpty(item.getImgUrl())) {
            holder.sdv_img.setVisibility(View.GONE);
            holder.tv_img.setVisibility(View.VISIBLE);
            holder.tv_img.setText(item.getName());
        } else {
            holder.sdv_img.setVisibility(View.VISIBLE);
            holder.tv_img.setVisibility(View.GONE);
            // The drawee's tag holds the URL last loaded into it. A recycled row whose tag matches
            // the new URL skips setImageURI. For example, with tag "a.png" and URL "a.png" nothing
            // is reloaded; with URL "b.png" the image loads and the tag becomes "b.png".
            String oldUrl = (String) holder.sdv_img.getTag();
            if (StringUtils.isEmpty(oldUrl) || !StringUtils.equals(imgUrl, oldUrl)) {
                holder.sdv_img.setImageURI(Uri.parse(item.getImgUrl()));
                holder.sdv_img.setTag(imgUrl);
            }
        }
        // A barcode of 0 is shown as "--" rather than as a number.
        holder.tvCode.setText(item.getBarcode() == 0L ? "--" : String.valueOf(item.getBarcode()));
        holder.tvName.setText(item.getName());

        // compareTo ignores scale, so retail 2.0 and original 2.00 count as equal and the original
        // price stays hidden.
        if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(Money.formatYuan(item.getOriginalPrice()));
        }

        holder.tvPrice.setText(Money.formatYuan(item.getRetail()));
        // WEIGH goods hide the quantity stepper and show the quantity followed by "kg": a quantity
        // of 0.5 reads "0.5kg". All other goods show the stepper with the count.
        if (StringUtils.equals(item.getGoodsType(), "WEIGH")) {
            holder.rlQty.setVisibility(View.GONE);
            holder.tvWeigh.setText(item.getQty() + "kg");
        } else {
            holder.rlQty.setVisibility(View.VISIBLE);
            holder.tvQuantity.setText(String.valueOf(item.getQty()));
        }
        holder.tvSum.setText(Money.formatYuan(item.getAmount()));
        // indexOfKey tests whether the key is present, not what value it holds, so any goods id
        // listed in prices takes this branch.
        if (prices.indexOfKey(item.getGoodId()) >= 0) {
            BigDecimal price = prices.get(item.getGoodId());
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(Money.formatAmount(price));
            holder.tvTypeUseless.setVisibility(View.VISIBLE);
            holder.tvUseless.setVisibility(View.VISIBLE);
            holder.tvPriceType.setVisibility(View.GONE);
            holder.tvPriceType.setText("");
        } else {
            holder.tvTypeUseless.setVisibility(View.GONE);
            holder.tvUseless.setVisibility(View.GONE);

            // The price comparison is repeated because this branch writes the final original-price
            // text, this time using formatAmount.
            if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
                holder.tvOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText(Money.formatAmount(item.getOriginalPrice()));
            }
            // The tag follows the item type. DISCOUNT and SPECIALPRICE share the promotion label
            // on the secondary colour. CHANGEPRICE and FAVORABLE each get their own label and
            // colour. Any other type, including null because StringUtils.equals accepts null,
            // hides the tag.
            if (StringUtils.equals("DISCOUNT", item.getType()) || StringUtils.equals("SPECIALPRICE", item.getType())) {
                holder.tvPriceType.setText(promotionLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(secondaryColor);
            } else if (StringUtils.equals("CHANGEPRICE", item.getType())) {
                holder.tvPriceType.setText(changePriceLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(changePriceColor);
            } else if (StringUtils.equals("FAVORABLE", item.getType())) {
                holder.tvPriceType.setText(changeSaleLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(changeSaleColor);
            } else {
                holder.tvPriceType.setVisibility(View.GONE);
            }
        }

        // One listener per bind. Setting it on all five views replaces the listeners left by
        // whatever item this recycled holder showed before.
        CartItemClickListener listener = new CartItemClickListener(item);
        holder.tvAdd.setOnClickListener(listener);
        holder.tvSub.setOnClickListener(listener);
        holder.tvClear.setOnClickListener(listener);
        holder.tvQuantity.setOnClickListener(listener);
        holder.rlChangePriceLayout.setOnClickListener(listener);
    }

    /**
     * Follows the same display rules as bindNormalCartHolder, leaving out the image and barcode
     * that the fresh layout does not have.
     */
    private void bindFreshCartHolder(FreshCartHolder holder, MemoBean item) {
        holder.tvName.setText(item.getName());

        if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(Money.formatYuan(item.getOriginalPrice()));
        }

        holder.tvPrice.setText(Money.formatYuan(item.getRetail()));
        if (StringUtils.equals(item.getGoodsType(), "WEIGH")) {
            holder.rlQty.setVisibility(View.GONE);
            holder.tvWeigh.setText(item.getQty() + "kg");
        } else {
            holder.rlQty.setVisibility(View.VISIBLE);
            holder.tvQuantity.setText(String.valueOf(item.getQty()));
        }
        holder.tvSum.setText(Money.formatYuan(item.getAmount()));
        // The same price-map override as in the normal row: a listed goods id shows the mapped
        // price and the markers, and the tag is hidden.
        if (prices.indexOfKey(item.getGoodId()) >= 0) {
            BigDecimal price = prices.get(item.getGoodId());
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(Money.formatAmount(price));
            holder.tvTypeUseless.setVisibility(View.VISIBLE);
            holder.tvUseless.setVisibility(View.VISIBLE);
            holder.tvPriceType.setVisibility(View.GONE);
            holder.tvPriceType.setText("");
        } else {
            holder.tvTypeUseless.setVisibility(View.GONE);
            holder.tvUseless.setVisibility(View.GONE);

            if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
                holder.tvOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText(Money.formatAmount(item.getOriginalPrice()));
            }

            // The same type-to-tag mapping as in the normal row, with the same labels and colours.
            if (StringUtils.equals("DISCOUNT", item.getType()) || StringUtils.equals("SPECIALPRICE", item.getType())) {
                holder.tvPriceType.setText(promotionLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(secondaryColor);
            } else if (StringUtils.equals("CHANGEPRICE", item.getType())) {
                holder.tvPriceType.setText(changePriceLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(changePriceColor);
            } else if (StringUtils.equals("FAVORABLE", item.getType())) {
                holder.tvPriceType.setText(changeSaleLabel);
                holder.tvPriceType.setVisibility(View.VISIBLE);
                holder.tvPriceType.setBackgroundColor(changeSaleColor);
            } else {
                holder.tvPriceType.setVisibility(View.GONE);
            }
        }

        CartItemClickListener listener = new CartItemClickListener(item);
        holder.tvAdd.setOnClickListener(listener);
        holder.tvSub.setOnClickListener(listener);
        holder.tvClear.setOnClickListener(listener);
        holder.tvQuantity.setOnClickListener(listener);
        holder.rlChangePriceLayout.setOnClickListener(listener);
    }

    /**
     * Sends a click to the adapter's listener according to the id of the view that was clicked;
     * one instance serves all five clickable views of a row.
     */
    private class CartItemClickListener implements View.OnClickListener {

        private MemoBean item;

        CartItemClickListener(MemoBean item) {
            this.item = item;
        }

        /**
         * Views with an id outside the five cases below do nothing.
         */
        @Override
        public void onClick(View v) {
            // When no listener is set, every tap is ignored, including the quantity-limit toast.
            if (null == listener) {
                return;
            }
            switch (v.getId()) {
                case R.id.item_tv_goods_quantity_sub:
                    listener.onQuantityChange(2, item, BigDecimal.ONE);
                    break;
                case R.id.item_tv_goods_quantity_add:
                    // BigDecimal.compareTo returns -1, 0 or 1, so this blocks the add whenever the
                    // quantity is already at or above Money.MAX_QUANTITY. In that case the toast
                    // is shown and no change is sent.
                    if (item.getQty().compareTo(Money.MAX_QUANTITY) != -1) {
                        ToastUtils.showToast("\u8d2d\u7269\u8f66\u5185\u5355\u79cd\u5546\u54c1\u6700\u5927\u6570\u91cf\u4e0d\u53ef\u5927\u4e8e1\u4e07", context);
                        return;
                    }
                    listener.onQuantityChange(1, item, BigDecimal.ONE);
                    break;
                case R.id.item_tv_goods_quantity:
                    // Opens a quantity dialog for this item. The item is held by this listener, so
                    // the confirmed value applies to the item this listener was made for.
                    new DialogChangeQty(context, item.getName()) {

                        @Override
                        public void onAmountConfirmed(BigDecimal value) {
                            // Because compareTo ignores scale, 0, 0.0 and 0.00 all remove the
                            // whole current quantity, the same as the remove button.
                            if (value.compareTo(BigDecimal.ZERO) == 0) {
                                listener.onQuantityChange(3, item, item.getQty());
                            } else {
                                // 先减少到一件，再加到输入的数量
                                listener.onQuantityChange(2, item, DecimalUtils.subtract(item.getQty(), BigDecimal.ONE));
                                // Worked example with a current quantity of 5 and an entry of 3:
                                // first 4 is sent with type 2, then 2 with type 1, giving 5 − 4 =
                                // 1 and then 1 + 2 = 3. An entry of 1 sends 0 as the add amount.
                                listener.onQuantityChange(1, item, DecimalUtils.subtract(value, BigDecimal.ONE));
                            }
                        }
                    }.show();
                    break;
                case R.id.item_itv_goods_remove:
                    // Remove sends the item's full current quantity with type 3, so the listener
                    // gets the whole amount to take away.
                    listener.onQuantityChange(3, item, item.getQty());
                    break;
                case R.id.item_rl_change_price:
                    // Price changes are passed straight on with the item; this adapter does not
                    // change any price itself.
                    listener.onChangePrice(item);
                    break;
            }
        }
    }

    /**
     * Row views for the normal layout. ButterKnife fills the annotated fields from the row view
     * inside the constructor.
     */
    class NormalCartHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_rl_goods_quantity)
        RelativeLayout rlQty;
        @BindView(R.id.item_sdv_goods_img)
        SimpleDraweeView sdv_img;
        @BindView(R.id.item_tv_goods_img)
        TextView tv_img;
        @BindView(R.id.item_tv_goods_barcode)
        TextView tvCode;
        @BindView(R.id.item_tv_goods_name)
        TextView tvName;
        @BindView(R.id.item_tv_goods_original)
        TextView tvOriginalPrice;
        @BindView(R.id.item_tv_goods_retail)
        TextView tvPrice;
        @BindView(R.id.item_tv_goods_type)
        IconFontTextView tvPriceType;
        @BindView(R.id.item_tv_goods_quantity_sub)
        ImageView tvSub;
        @BindView(R.id.item_tv_goods_quantity_add)
        ImageView tvAdd;
        @BindView(R.id.item_tv_goods_quantity)
        TextView tvQuantity;
        @BindView(R.id.item_tv_goods_weight)
        TextView tvWeigh;
        @BindView(R.id.item_tv_goods_sum)
        TextView tvSum;
        @BindView(R.id.item_itv_goods_remove)
        IconFontTextView tvClear;
        @BindView(R.id.item_tv_goods_typeless)
        IconFontTextView tvTypeUseless;
        @BindView(R.id.item_tv_goods_useless)
        IconFontTextView tvUseless;
        @BindView(R.id.item_rl_change_price)
        RelativeLayout rlChangePriceLayout;

        NormalCartHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // OR-ing the strike-through flag into the existing paint flags keeps the others, so
            // the original price always appears struck out.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Row views for the fresh layout, which has no image, image text or barcode. Its change-price
     * area is a LinearLayout, unlike in the normal row.
     */
    class FreshCartHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rl_goods_quantity)
        RelativeLayout rlQty;
        @BindView(R.id.item_tv_goods_name)
        TextView tvName;
        @BindView(R.id.item_tv_goods_original)
        TextView tvOriginalPrice;
        @BindView(R.id.item_tv_goods_retail)
        TextView tvPrice;
        @BindView(R.id.item_tv_goods_type)
        IconFontTextView tvPriceType;
        @BindView(R.id.item_tv_goods_quantity_sub)
        ImageView tvSub;
        @BindView(R.id.item_tv_goods_quantity_add)
        ImageView tvAdd;
        @BindView(R.id.item_tv_goods_quantity)
        TextView tvQuantity;
        @BindView(R.id.item_tv_goods_weight)
        TextView tvWeigh;
        @BindView(R.id.item_tv_goods_sum)
        TextView tvSum;
        @BindView(R.id.item_itv_goods_remove)
        IconFontTextView tvClear;
        @BindView(R.id.item_tv_goods_typeless)
        IconFontTextView tvTypeUseless;
        @BindView(R.id.item_tv_goods_useless)
        IconFontTextView tvUseless;
        @BindView(R.id.item_rl_change_price)
        LinearLayout rlChangePriceLayout;

        FreshCartHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets the same strike-through as the normal holder, once per holder, so rebinding
            // never needs to set it again.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
