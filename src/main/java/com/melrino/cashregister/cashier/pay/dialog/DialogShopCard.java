/*
 * Collects a shopping-card number, typed into the edit field or entered by key events from a
 * non-virtual input device, and submits it on confirm. dispatchKeyEvent diverts key-down events
 * from external devices to a KeyInputReader that holds this dialog as its callback, whose onInput
 * and onDelete append or remove characters. onSure rejects an empty number with a toast. Otherwise
 * it passes the trimmed number to onCardSubmitted, an empty hook here, and closes.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.util.KeyInputReader;
import com.melrino.cashregister.device.type.DeviceType;

import org.apache.commons.lang3.StringUtils;

public class DialogShopCard extends Dialog implements KeyInputReader.KeyInputCallback {
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context;
    private KeyInputReader keyHandler;
    private String deviceName;

    public DialogShopCard(Context context) {
        this(context, 0);
    }

    public DialogShopCard(Context context, int themeId) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
    }

    @OnClick(R.id.btn_cancel)
    void doCancel(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSure() {
        // Trimmed first, so a number made only of spaces counts as empty and keeps the dialog open
        // with a toast.
        String text = etCardNo.getText().toString().trim();
        if (StringUtils.isNoneEmpty(text)) {
            DebugLog.error(text);
            onCardSubmitted(text);
            dismiss();
        } else {
            ToastUtils.showToast("请输入购物卡号", context);
        }
    }

    /**
     * Empty here, so the submitted number reaches a caller only if this method is overridden. It
     * runs before dismiss.
     */
    public void onCardSubmitted(String cardNo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_shop_card);
        ButterKnife.bind(this);
        // Created after binding, with this dialog as the callback that receives onInput and
        // onDelete.
        keyHandler = new KeyInputReader(this);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.setClickable(true);
    }

    @Override
    public void onInput(String key) {
        if (StringUtils.isNoneEmpty(key)) {
            String s = etCardNo.getText().toString();
            String text = s + key;
            etCardNo.setText(text);
            // For example, field "12" and key "3" give "123", and the cursor moves to index 3 so
            // the next key appends at the end.
            etCardNo.setSelection(etCardNo.getText().toString().length());
        }
    }

    @Override
    public void onDelete() {
        String s = etCardNo.getText().toString();
        // Drops the last character, so "123" becomes "12"; an empty field is just set to empty
        // again.
        if (StringUtils.isNoneEmpty(s)) {
            String text = s.substring(0, s.length() - 1);
            etCardNo.setText(text);
        } else {
            etCardNo.setText("");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events are not dispatched at all and still report handled, because handle starts
        // true.
        boolean handle = true;
        if (event != null) {
            String deviceName = event.getDevice().getName();
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // keys from external devices go to the key reader, the virtual keyboard is handled normally
                if (!StringUtils.equals(deviceName, DeviceType.VIRTUAL.getDescription())) {
                    // External key-down events never reach the edit field directly; characters
                    // appear only through the reader's callbacks.
                    this.deviceName = deviceName;
                    keyHandler.onKeyEvent(event);
                } else {
                    handle = super.dispatchKeyEvent(event);
                }
            }
        }
        return handle;
    }
}
