/*
 * Reuses the no-code add-goods input dialog to edit a product's quantity, showing a title and the
 * given product name. The constructor sets the inherited maxAmount to 9999, and initView loads
 * dialog_input, hides the decimal-point key and replaces the title text.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods;

import java.math.BigDecimal;

//修改商品数量输入框
public class DialogChangeQty extends DialogNoCodeAddGoods {


    @BindView(R.id.tv_dialog_change_title)
    TextView tv_dialog_change_title;

    @BindView(R.id.tv_dialog_change_name)
    TextView tv_dialog_change_name;

    private String productName;

    public DialogChangeQty(Context context,String productName) {
        super(context);
        this.productName = productName;
        // Set after super(context) returns, so it overrides any value the parent constructor
        // assigned.
        maxAmount = new BigDecimal("9999");
    }


    @Override
    public void initView() {
        this.setContentView(R.layout.dialog_input);
        ButterKnife.bind(this);
        // With the point key gone, no decimal point can be typed from the keypad.
        bt_key_point.setVisibility(View.GONE);
        tv_input_Money.setHint("请输入商品数量");
        // Unlike the price dialog, the layout's default title is overwritten here.
        tv_dialog_change_title.setText("修改商品数量");
        tv_dialog_change_title.setVisibility(View.VISIBLE);
        tv_dialog_change_name.setVisibility(View.VISIBLE);
        tv_dialog_change_name.setText(productName);

    }

}
