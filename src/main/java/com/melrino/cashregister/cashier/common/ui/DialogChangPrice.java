/*
 * Reuses the no-code add-goods input dialog to edit a product's price, showing a title and the
 * given product name above the input. The constructor sets the inherited maxAmount to 9999, and
 * initView swaps in the shared dialog_input layout and reveals the two extra labels.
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

//修改商品金额输入框
public class DialogChangPrice extends DialogNoCodeAddGoods {

    @BindView(R.id.tv_dialog_change_title)
    TextView tv_dialog_change_title;

    @BindView(R.id.tv_dialog_change_name)
    TextView tv_dialog_change_name;

    private String productName;

    public DialogChangPrice(Context context,String productName) {
        super(context);
        this.productName = productName;
       // Set after super(context) returns, so it overrides any value the parent constructor
       // assigned.
       maxAmount = new BigDecimal("9999");
    }


    @Override
    public void initView() {
        // Binding must follow setContentView so that the title, name and input fields resolve; the
        // title keeps its text from the layout.
        this.setContentView(R.layout.dialog_input);
        ButterKnife.bind(this);
        tv_input_Money.setHint("请输入商品金额");
        tv_dialog_change_title.setVisibility(View.VISIBLE);
        tv_dialog_change_name.setVisibility(View.VISIBLE);
        tv_dialog_change_name.setText(productName);
    }
}
