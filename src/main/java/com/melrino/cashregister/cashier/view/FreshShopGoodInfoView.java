/*
 * Shows one scanned or searched item on the fresh-food cashier screen, holding it as currentGoods
 * and keeping its quantity, subtotal and add-to-cart button in step. bindGoods loads an item
 * together with a code string, which becomes the weight for any item whose type is not NORMAL.
 * setGoodsWeight later updates a weighed item from a new reading, and the plus, minus and dialog
 * handlers change a NORMAL item's count. Each path recomputes amount as retail times quantity on
 * the shared MemoBean before redrawing. Add-to-cart passes that same MemoBean to the
 * CashierViewListener and then resets the view to empty with weight 0.
 */
package com.melrino.cashregister.cashier.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.common.ui.DialogChangeQty;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 生鲜界面的商品信息View
 */
public class FreshShopGoodInfoView extends RelativeLayout {

    /**
     * Kept for the quantity dialog, which is built with a Context.
     */
    private Context context;
    @BindView(R.id.tv_goods_name) TextView goodsName;                                // 商品名称
    /**
     * Holds the minus, count and plus controls; it is shown for NORMAL items, while weighed items
     * show goodsWeight instead.
     */
    @BindView(R.id.rl_goods_qty) RelativeLayout rl_goods_qty;                         // 数量布局
    @BindView(R.id.tv_goods_weight) TextView goodsWeight;                            // 称重的重量
    @BindView(R.id.tv_goods_quantity) TextView goodsQty;                             // 正常商品的数量
    @BindView(R.id.tv_goods_sum) TextView goodsSum;                                  // 小计


    @BindView(R.id.btn_add_cart) Button goodsAddCart;                                  // 加入购物车
    @BindView(R.id.tv_goods_original) TextView goodsOriginal;                           // 原价
    /**
     * Visible only when the item carries a non-zero promotionId.
     */
    @BindView(R.id.btn_goods_use) IconFontTextView goodsUse;                              // 是否参与优惠
    @BindView(R.id.tv_goods_retail) TextView goodsRetail;                               // 现价

    /**
     * Background for an enabled add-to-cart button; unClickDrawable is used when there is no item
     * or its quantity is zero.
     */
    @BindDrawable(R.drawable.a_button_theme) Drawable clickDrawable;
    @BindDrawable(R.drawable.a_button_useless) Drawable unClickDrawable;

    /**
     * Receives the item on add-to-cart; while it is null, the button still clears the view but
     * nothing is handed on.
     */
    private CashierViewListener viewListener;                       // View的监听
    /**
     * Null while nothing is shown; the quantity handlers change this object in place.
     */
    private MemoBean currentGoods;                                  // 当前需要展示的商品


    public FreshShopGoodInfoView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates other_fresh_shop_info into this layout before binding, so the views exist when
     * ButterKnife looks them up.
     */
    public FreshShopGoodInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.other_fresh_shop_info, this);
        ButterKnife.bind(this);
    }

    /**
     * 重绑商品信息
     */
    public void bindGoods(MemoBean goods, String code) {
        // Empty state: the code is still written as a weight (for example "0" after add-to-cart
        // gives "0kg"), and the button is disabled because there is no item.
        if (goods == null) {
            currentGoods = null;
            goodsName.setText("");
            goodsUse.setVisibility(GONE);
            goodsWeight.setText(code + "kg");
            rl_goods_qty.setVisibility(GONE);
            goodsOriginal.setVisibility(GONE);
            goodsRetail.setText("");
            goodsSum.setText("");
            refreshCartButton();
        } else {
            currentGoods = goods;

            BigDecimal qty = BigDecimal.ONE;
            // Only the exact type NORMAL counts by pieces and restarts at 1; every other type is
            // treated as weighed and takes its quantity from code.
            if (StringUtils.equals(goods.getGoodsType(), "NORMAL")) {
                goodsWeight.setVisibility(GONE);
                rl_goods_qty.setVisibility(VISIBLE);
                currentGoods.setQty(qty);
                goodsQty.setText(Money.formatRounded(goods.getQty()));
            } else {
                goodsWeight.setVisibility(VISIBLE);
                rl_goods_qty.setVisibility(GONE);
                // For example, code "0.5" with retail 12.00 gives qty 0.5, and below an amount of
                // 12.00 × 0.5 = 6.00.
                qty = Money.parseDecimal(code);
                currentGoods.setQty(qty);
                goodsWeight.setText(code + "kg");
            }
            // Amount is derived here rather than read from the bean, so it matches the quantity
            // just set.
            currentGoods.setAmount(DecimalUtils.multiplyMoney(currentGoods.getRetail(),currentGoods.getQty()));
            // compareTo ignores scale, so 12.0 and 12.00 count as equal and the original price
            // stays hidden.
            if (currentGoods.getRetail().compareTo(currentGoods.getOriginalPrice()) == 0) {
                goodsOriginal.setVisibility(GONE);
            } else {
                goodsOriginal.setVisibility(VISIBLE);
                goodsOriginal.setText(Money.formatYuan(currentGoods.getOriginalPrice()));
            }
            goodsName.setText(currentGoods.getName());
            goodsUse.setVisibility((currentGoods.getPromotionId() == 0) ? GONE : VISIBLE);

            goodsRetail.setText(Money.formatYuan(currentGoods.getRetail()));

            goodsSum.setText(Money.formatYuan(currentGoods.getAmount()));
            refreshCartButton();
        }
    }

    /**
     * 设置购物车按钮的状态
     */
    private void refreshCartButton() {
        // A weighed item at zero weight, such as code "0", cannot be added; a NORMAL item starts
        // at 1, so its button is enabled.
        if (currentGoods == null || currentGoods.getQty().compareTo(BigDecimal.ZERO) == 0) {
            goodsAddCart.setBackgroundDrawable(unClickDrawable);
            goodsAddCart.setClickable(false);
        } else {
            goodsAddCart.setBackgroundDrawable(clickDrawable);
            goodsAddCart.setClickable(true);
        }
    }

    /**
     * 当前商品数量变动,重新计算金额
     */
    private void refreshAmounts(int from) {
        // Redraws only the count and the subtotal; the button state and the weight text are left
        // unchanged.
        currentGoods.setAmount(DecimalUtils.multiplyMoney(currentGoods.getQty(),currentGoods.getRetail()));

        goodsQty.setText(Money.formatRounded(currentGoods.getQty()));
        goodsSum.setText(Money.formatYuan(currentGoods.getAmount()));
    }

    @OnClick(R.id.btn_add_cart)
    void onClickAddCart() {
        // Ignored when nothing is shown.
        if (currentGoods != null) {
            if (viewListener != null) {
                viewListener.addGoods(currentGoods);
            }
            // Resetting drops the reference, so later plus or minus taps cannot change the bean
            // already handed to the listener.
            bindGoods(null, "0");
        }
    }

    // 通过数据改变数量
    @OnClick(R.id.tv_goods_quantity_sub)
    void subCurrentGoods() {
        // Stops at 1, so minus never takes the count to zero: 2 becomes 1, and further taps do
        // nothing.
        if (currentGoods == null || currentGoods.getQty().compareTo(BigDecimal.ONE) == 0) {
            return;
        }
        currentGoods.setQty(currentGoods.getQty().subtract(BigDecimal.ONE));
        refreshAmounts(2);
    }

    // 通过弹窗改变数量
    @OnClick(R.id.tv_goods_quantity)
    void manuallyCurrentGoodsQty() {
        new DialogChangeQty(context, currentGoods.getName()) {
            @Override
            public void onAmountConfirmed(BigDecimal num) {
                // The dialog's value replaces the count outright rather than adding to it.
                currentGoods.setQty(num);
                refreshAmounts(3);
            }
        }.show();
    }

    // 通过数据改变数量
    @OnClick(R.id.tv_goods_quantity_add)
    void addCurrentGoods() {
        // Adds one piece per tap.
        if (currentGoods != null) {
            currentGoods.setQty(currentGoods.getQty().add(BigDecimal.ONE));
            refreshAmounts(1);
        }
    }


    /***************************
     * 提供给外部的方法
     ****************************/

    // 称重后,重新设置重量,调用该方法
    public void setGoodsWeight(String weigh) {
        // The weight text is updated whatever item is shown, and also when none is.
        goodsWeight.setVisibility(VISIBLE);
        goodsWeight.setText(weigh + "kg");
        // Only an item whose type is exactly WEIGH takes the reading as its quantity; items of
        // other types keep theirs.
        if (currentGoods != null && StringUtils.equals(currentGoods.getGoodsType(), "WEIGH")) {
            currentGoods.setQty(Money.parseDecimal(weigh));
            currentGoods.setAmount(DecimalUtils.multiplyMoney(currentGoods.getQty(), currentGoods.getRetail()));
            goodsSum.setText(Money.formatYuan(currentGoods.getAmount()));
            // Re-evaluated because a zero reading disables the button and a non-zero one enables
            // it.
            refreshCartButton();
        }
    }

    public void setViewListener(CashierViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Returns the live field itself, so changes a caller makes to it show up in this view's next
     * recalculation.
     */
    public MemoBean getCurrentGoods() {
        return currentGoods;
    }
}
