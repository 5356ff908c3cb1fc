package com.melrino.cashregister.supply.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

/**
 * Shown when an order line's goods have no supplier: create a new supplier or choose an existing
 * one. Subclasses extend the two hooks; the base versions close the dialog.
 */
public class DialogNoSupplier extends BaseDialog {

    /**
     * position is the order line the supplier is for; the caller keeps it itself.
     */
    public DialogNoSupplier(Context context, int position) {
        super(context, R.style.BasicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_supplier);
        findViewById(R.id.btn_add_new_supplier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewSupplier();
            }
        });
        findViewById(R.id.btn_choose_exist_supplier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseExistSupplier();
            }
        });
    }

    public void addNewSupplier() {
        dismiss();
    }

    public void chooseExistSupplier() {
        dismiss();
    }
}
