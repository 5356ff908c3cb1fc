/*
 * Shows a dialog with a caller-supplied message and two buttons, and reports which button was
 * pressed through a Callback. The constructor only stores the message and listener. onCreate
 * inflates the layout, binds the views, writes the message and shrinks the window to its content.
 * Each button handler closes the dialog and calls the matching Callback method.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

/**
 * 通用弹窗
 */
public class ActionConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.bt_cancel)
    Button btCancel;

    private String message;
    /**
     * May be null, in which case both buttons only close the dialog.
     */
    private Callback listener;

    public ActionConfirmDialog(Context context, String message, Callback listener) {
        super(context, R.style.DialogView);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_confirm);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; tvMsg stays null until this call.
        ButterKnife.bind(this);

        tvMsg.setText(message);

        // getWindow can return null, and then the theme's default window size is kept.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // WRAP_CONTENT on both axes makes the dialog take the size of its layout instead of
            // the width the theme gives it.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.bt_ok)
    void confirm() {
        // onConfirm runs before cancel(), so the listener sees the dialog still showing;
        // dialogCancel uses the opposite order.
        if (listener != null) {
            listener.onConfirm();
        }
        cancel();
    }

    @OnClick(R.id.bt_cancel)
    void dialogCancel() {
        // Closes first and notifies afterwards, so onCancel runs with the dialog already
        // cancelled.
        cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface Callback {
        void onConfirm();
        void onCancel();
    }
}
