/*
 * Shows a card-payment dialog with the cart quantity, the total price and a channel icon, and
 * closes when either cancel or complete is tapped. The texts are passed to the constructor and
 * kept in fields until onCreate has set the layout and ButterKnife has bound the views. Only then
 * does bindViews copy them into the views.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

/**
 * 支付方式
 */
public class DialogPayBank extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sum_price)
    TextView tv_sum_price;
    @BindView(R.id.tv_sum_qty)
    TextView tv_sum_qty;
    @BindView(R.id.iv_channel)
    ImageView ivChannel;

    private String payChannel;
    private Context context;
    private String qtyText;
    private String priceText;

    public DialogPayBank(Context context, String payChannel, String qtyText, String priceText) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.qtyText = qtyText;
        this.priceText = priceText;
        this.payChannel = payChannel;
    }

    /**
     * Must run after ButterKnife.bind, since the view fields are null before it. The quantity is
     * formatted into a string resource and rendered as HTML, while the price is shown exactly as
     * passed.
     */
    private void bindViews() {
        tvTitle.setText("银行卡支付");
        tv_sum_price.setText(priceText);
        String text = context.getResources().getString(R.string.shopcart_size, qtyText);
        tv_sum_qty.setText(Html.fromHtml(text));
        ivChannel.setImageResource(R.drawable.ic_pay_union_on);
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    /**
     * Closes the dialog just as cancel does; nothing else happens on completion.
     */
    @OnClick(R.id.tv_complete)
    public void complete() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_bank);
        ButterKnife.bind(this);
        bindViews();
    }
}
