package com.melrino.cashregister.supply.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

/**
 * Shown when the order is submitted with lines lacking a price or a quantity (those lines are
 * marked): asks to fill them in.
 */
public class GoodsSubmitDialog extends BaseDialog {

    public GoodsSubmitDialog(Context context) {
        super(context, R.style.BasicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supply_prompt);
        ((TextView) findViewById(R.id.tv_prompt_msg)).setText(R.string.supply_goods_submit_tip);
        findViewById(R.id.btn_prompt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
