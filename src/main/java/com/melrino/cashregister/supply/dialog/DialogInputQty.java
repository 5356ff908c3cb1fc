/*
 * Reuses the DialogNoCodeAddGoods keypad to enter a goods quantity. The constructor sets the
 * inherited maxAmount to 999999. initView swaps in the dialog_input layout, hides the decimal
 * point key and the title and name labels, and sets a quantity hint.
 */
package com.melrino.cashregister.supply.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods;

import java.math.BigDecimal;

public class DialogInputQty extends DialogNoCodeAddGoods {

    @BindView(R.id.tv_dialog_change_title)
    TextView tv_dialog_change_title;

    @BindView(R.id.tv_dialog_change_name)
    TextView tv_dialog_change_name;

    public DialogInputQty(Context context) {
        super(context);
        maxAmount = new BigDecimal("999999");
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_input);
        // Binding follows setContentView so that the views of this layout, including the inherited
        // fields, are found.
        ButterKnife.bind(this);
        bt_key_point.setVisibility(View.GONE);
        tv_input_Money.setHint("请输入商品数量");
        tv_dialog_change_title.setVisibility(View.GONE);
        tv_dialog_change_name.setVisibility(View.GONE);
    }
}
