/*
 * Shows a message box that cannot be cancelled and has an OK button that dismisses it. The String
 * constructor stores the text and then delegates to the int constructor for the theme. onCreate
 * writes the text into tv_msg only when it is non-empty; otherwise the layout's own text remains.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.util.DialogUtils;

import org.apache.commons.lang3.StringUtils;

public class DialogToast extends BaseDialog {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Stays null when a constructor without a message is used.
     */
    private String message;

    public DialogToast(Context context) {
        this(context, 0);
    }

    public DialogToast(Context context, String msg) {
        this(context, 0);
        message = msg;
    }

    public DialogToast(Context context, int typeAlert) {
        super(context, R.style.DialogView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_toast);
        ButterKnife.bind(this);

        // With a single argument, isNoneEmpty is true only for a non-null, non-empty string.
        if (StringUtils.isNoneEmpty(message)) {
            tvMsg.setText(message);
        }

        // With back and outside touches disabled, bt_ok is the only way to close the box.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Fixed 400 by 300 window centred on screen, the same call AuthErrorDialog makes.
        DialogUtils.setWindowParams(this, 400, 300, Gravity.CENTER);
    }

    @OnClick(R.id.bt_ok)
    void finishDialog() {
        dismiss();
    }
}
