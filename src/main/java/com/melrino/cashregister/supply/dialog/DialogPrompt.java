/*
 * A dialog that shows a caller-given message with one button that dismisses it; the message is
 * stored at construction and set on the view when the dialog is created.
 */
package com.melrino.cashregister.supply.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

/**
 * 提示: a message with one button that closes it.
 */
public class DialogPrompt extends BaseDialog {

    /**
     * Set only in the constructor and read once in onCreate, so later changes would not show.
     */
    private String message;

    public DialogPrompt(Context context, String message) {
        super(context, R.style.BasicDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supply_prompt);
        ((TextView) findViewById(R.id.tv_prompt_msg)).setText(message);
        findViewById(R.id.btn_prompt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the caller gets no separate result from the button.
                dismiss();
            }
        });
    }
}
