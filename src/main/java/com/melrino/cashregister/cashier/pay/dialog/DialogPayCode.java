/*
 * Shows a scan-to-pay dialog whose title and icon follow the payment channel, puts a scanned code
 * into an edit field, and closes on cancel. Constructor arguments are held until onCreate binds
 * the views, and bindViews then writes quantity, price and channel. A scan delivered through
 * onScan is shown and then handed to onAuthCodeSet, which does nothing here, so the code reaches a
 * caller only through an override.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * 扫码支付
 */

public class DialogPayCode extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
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

    public DialogPayCode(Context context, String payChannel, String qtyText, String priceText) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.qtyText = qtyText;
        this.priceText = priceText;
        this.payChannel = payChannel;
    }

    private void bindViews() {
        tv_sum_price.setText(priceText);
        String text = context.getResources().getString(R.string.shopcart_size, qtyText);
        tv_sum_qty.setText(Html.fromHtml(text));

        // Only ALIPAY and WEIXIN are matched, case-sensitively; any other channel leaves the title
        // and icon as the layout defines them.
        switch (payChannel) {
            case "ALIPAY":
                tvTitle.setText("请扫描支付宝付款码");
                ivChannel.setImageResource(R.drawable.ic_pay_ali_on);
                break;
            case "WEIXIN":
                tvTitle.setText("请扫描微信付款码");
                ivChannel.setImageResource(R.drawable.ic_pay_wechat_on);
                break;
        }
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    /**
     * Empty hook, called after a non-empty scanned code has been put into etAuthCode.
     */
    public void onAuthCodeSet(String authCode) {

    }

    @Override
    public void onScan(String code) {
        // Null or empty scans are ignored, leaving any earlier code in the field.
        if (StringUtils.isNotEmpty(code)) {
            etAuthCode.setText(code);
            onAuthCodeSet(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_pay);
        ButterKnife.bind(this);
        bindViews();
    }
}
