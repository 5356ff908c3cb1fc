/*
 * Shows one weighed item picked by barcode and lets the cashier confirm it. The constructor turns
 * the goods record into a cart memo through the CartController and, when a weight string is given,
 * stores it as quantity with amount = quantity × retail. onCreate inflates the layout, binds
 * views, sizes the window, then disables the soft keyboard and fills the views; a scanned barcode
 * can replace the item and a scale reading can replace the weight. Confirming with a non-zero
 * weight dismisses the dialog and passes the memo to onGoodsWeighed.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 从条码输入的重量商品
 */
public class DialogWeight extends BaseDialog {
    /**
     * Held as an Activity for the soft-input helper and for toasts.
     */
    private Activity           activity;
    @BindView(R.id.tv_weigh_goods_name)
    TextView                   tvName;
    @BindView(R.id.tv_weigh_goods_price)
    TextView                   tvPrice;
    @BindView(R.id.et_weigh_goods_weight)
    EditText                   etWeight;
    @BindView(R.id.btn_weigh_goods_sure)
    Button                     btnSure;
    @BindView(R.id.tv_weigh_goods_amount)
    TextView                   tvAmount;
    @BindDrawable(R.drawable.a_button_theme)
    Drawable                   clickDrawable;
    @BindDrawable(R.drawable.a_button_useless)
    Drawable                   unClickDrawable;
    @BindView(R.id.tv_goods_original)
    TextView                   goodsOriginal;                //原价
    @BindView(R.id.btn_goods_use)
    IconFontTextView           goodsUse;                     // 活动标识

    private CartController     cashierModel;
    private MemoBean           goods;
    /**
     * Shared by the display, the scale input and sure(): the confirm step tests this field, not
     * the memo's quantity.
     */
    private BigDecimal         weight = BigDecimal.ZERO;

    /**
     * Context must be an Activity, or the cast throws. A null or empty weight leaves weight at
     * zero. The parsed weight is copied into the goods quantity and amount here.
     */
    protected DialogWeight(Context context, GoodsDao goodsDao, String weight, CartController cashierModel) {
        super(context, R.style.BasicDialogStyle);
        this.activity = (Activity) context;
        this.cashierModel = cashierModel;
        goods = cashierModel.createMemo(goodsDao);

        if (StringUtils.isNotEmpty(weight)) {
            this.weight = Money.parseDecimal(weight);
            goods.setQty(this.weight);
            // Example: weight "1.25" at retail 8.00 gives quantity 1.25 and amount 1.25 × 8.00,
            // before whatever rounding DecimalUtils applies.
            goods.setAmount(DecimalUtils.multiply(goods.getQty(), goods.getRetail()));
        }

    }

    /**
     * 禁用系统键盘
     */
    private void setupWeightInput() {
        SoftInputHelper.disableSoftInput(etWeight, activity);
        // Runs from onCreate after binding, since it writes to the bound views.
        refreshGoodsInfo();
    }

    /**
     * 刷新商品信息
     */
    private void refreshGoodsInfo() {
        tvName.setText(goods.getName());
        // 数量为秤重数量
        etWeight.setText(Money.formatAmount(weight, false));
        // The unit is appended after the formatted number, so the field holds the number followed
        // by kg rather than a plain number.
        etWeight.append("kg");

        // compareTo ignores scale, so a retail of 5.0 and an original price of 5.00 count as equal
        // and the original price stays hidden; equals would treat them as different.
        if (goods.getRetail().compareTo(goods.getOriginalPrice()) == 0) {
            goodsOriginal.setVisibility(View.GONE);
        } else {
            goodsOriginal.setVisibility(View.VISIBLE);
            goodsOriginal.setText(Money.formatYuan(goods.getOriginalPrice()));
        }

        // Any non-zero promotion id shows the promotion mark.
        goodsUse.setVisibility(goods.getPromotionId() != 0 ? View.VISIBLE : View.GONE);
        tvPrice.setText(Money.formatYuan(goods.getRetail()));
        tvAmount.setText(Money.formatYuan(goods.getAmount()));
        updateSureButton();
    }

    private void updateSureButton() {
        boolean valid = goods != null && goods.getQty().compareTo(BigDecimal.ZERO) != 0;
        btnSure.setBackgroundDrawable(valid ? clickDrawable : unClickDrawable);
        // compareTo also treats 0.000 as zero. Clickability is set after binding because attaching
        // a click listener makes a view clickable again, so with a zero quantity the button stays
        // unclickable.
        btnSure.setClickable(valid);
    }

    /**
     * 称重确认后的回调
     */
    public void onGoodsWeighed(MemoBean goods) {
    }

    /**
     * 键盘扫描枪输入
     */
    @Override
    public void onKeyInput(String barcode) {
        super.onKeyInput(barcode);
        // A match on sale replaces goods and the view shows it; no match keeps the previous goods.
        long barCode = BarcodeUtils.normalize(barcode);
        GoodsDao goodsDao = cashierModel.getGoodsRepository().findByBarcodeAndOnsell(barCode, 1);
        if (goodsDao != null) {
            goods = cashierModel.createMemo(goodsDao);
            refreshGoodsInfo();
        } else {
            ToastUtils.showToast("没有找到该商品", activity);
        }
    }

    /**
     * 秤重输入
     */
    @Override
    public void onHidInput(String weightInCode) {
        super.onHidInput(weightInCode);
        // 获取秤重
        weight = Money.parseDecimal(weightInCode);
        etWeight.setVisibility(View.VISIBLE);
        // The raw input text is shown, not the formatted weight, so its digits match the scale
        // string as received.
        etWeight.setText(weightInCode + "kg");
        // The weight field changes for any item, but the memo's quantity and amount follow only
        // for goods of type WEIGH; other goods keep their quantity while the field shows the new
        // reading.
        if (goods != null && StringUtils.equals(goods.getGoodsType(), "WEIGH")) {
            goods.setQty(weight);
            goods.setAmount(DecimalUtils.multiply(goods.getQty(), goods.getRetail()));
            tvAmount.setText(Money.formatYuan(goods.getAmount()));
            updateSureButton();
        }
    }

    @OnClick(R.id.btn_weigh_goods_cancel)
    void cancelSel() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.dialog_scan_weigh);
        ButterKnife.bind(this);
        // Taps outside the dialog do not close it; the cancel button dismisses it.
        this.setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams params = window.getAttributes();
            // The size is set in pixels, not scaled by screen density, and END gravity places the
            // dialog at the trailing edge.
            params.width = 410;
            params.height = 260;
            window.setGravity(Gravity.END);
            window.setAttributes(params);
        }

        setupWeightInput();
    }

    @OnClick(R.id.btn_weigh_goods_sure)
    void sure() {
        // A zero weight makes the tap do nothing; the dialog is dismissed before the callback, so
        // onGoodsWeighed runs while the dialog is closing.
        if (!(weight.compareTo(BigDecimal.ZERO) == 0)) {
            dismiss();
            onGoodsWeighed(goods);
        }
    }

}
