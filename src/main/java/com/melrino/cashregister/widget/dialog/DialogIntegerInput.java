/*
 * Runs an on-screen integer keypad. Digit keys append to a StringBuilder that is mirrored into
 * tv_input_txt, back and clear edit that buffer, and the confirm key passes the shown text to
 * onResult before closing. The decimal-point key is hidden, so only digits can be entered. Every
 * append except the first is checked against Money.MAX_QUANTITY and refused with a toast if the
 * new value would exceed it. onResult is empty here, so a subclass overrides it to receive the
 * number.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public  class DialogIntegerInput extends BaseDialog {
    @BindView(R.id.tv_input_txt)
    TextView tv_input_txt;

    @BindView(R.id.bt_key_point)
    Button bt_key_point;

    private Context context;

    private String initialValue;  //初始化值
    /**
     * Holds the digits typed so far; appendInput creates it lazily, so it is null until onCreate
     * runs.
     */
    private StringBuilder inputBuffer;

    /**
     * Receives the entered digits as a string, or "0" when the field was blank.
     */
    public void onResult(String number) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        ButterKnife.bind(this);
        // No handler appends a separator, so hiding this key keeps the value a whole number.
        bt_key_point.setVisibility(View.GONE);

        // defaultString turns a null initialValue into "", and appending "" just creates the
        // buffer and shows an empty field.
        appendInput(StringUtils.defaultString(initialValue));
    }


    @OnClick(R.id.bt_key_one)
    void one() {
        appendInput("1");
    }

    @OnClick(R.id.bt_key_two)
    void two() {
        appendInput("2");
    }

    @OnClick(R.id.bt_key_three)
    void three() {
        appendInput("3");
    }

    @OnClick(R.id.bt_key_four)
    void four() {
        appendInput("4");
    }

    @OnClick(R.id.bt_key_five)
    void five() {
        appendInput("5");
    }

    @OnClick(R.id.bt_key_six)
    void six() {
        appendInput("6");
    }

    @OnClick(R.id.bt_key_seven)
    void seven() {
        appendInput("7");
    }

    @OnClick(R.id.bt_key_eight)
    void eight() {
        appendInput("8");
    }

    @OnClick(R.id.bt_key_nine)
    void nine() {
        appendInput("9");
    }

    @OnClick(R.id.bt_key_zero)
    void zero() {
        appendInput("0");
    }

    @OnClick(R.id.ll_key_back)
    void back_one() {
        // On an empty buffer back does nothing; otherwise it drops the last digit, e.g. "120"
        // becomes "12".
        if (inputBuffer != null && inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            tv_input_txt.setText(inputBuffer.toString());
        }
    }

    @OnClick(R.id.ll_key_clear)
    void clearTxt() {
        // setLength(0) empties the buffer in place, leaving the object that onCreate created.
        inputBuffer.setLength(0);
        tv_input_txt.setText(inputBuffer.toString());
    }

    @OnClick(R.id.bt_key_sure)
    void ok() {
        // Reads the view rather than the buffer; the two match because every edit rewrites the
        // view from the buffer.
        String text = tv_input_txt.getText().toString();
        // Blank input is reported as "0", so onResult never receives an empty or blank string.
        if (StringUtils.isBlank(text)) {
            onResult("0");
            dismiss();
        } else {
            onResult(text);
            dismiss();
        }
    }

    private void appendInput(final String number) {
        if (inputBuffer == null) {
            inputBuffer = new StringBuilder();
        }

        // The first digit goes in without parsing. Each later one is checked on the value it would
        // produce, e.g. with "12" typed, pressing 3 parses "123" and appends only if that is not
        // above MAX_QUANTITY.
        if (StringUtils.isNotEmpty(inputBuffer.toString())) {
            final BigDecimal bigDecimal = Money.parseDecimal(inputBuffer.toString() + number);
            // compareTo returns 1 only when the candidate is strictly greater, so a value equal to
            // the maximum is accepted.
            if (bigDecimal.compareTo(Money.MAX_QUANTITY) == 1) {
                ToastUtils.showToast("\u8d2d\u7269\u8f66\u5185\u5355\u79cd\u5546\u54c1\u6700\u5927\u6570\u91cf\u4e0d\u53ef\u5927\u4e8e1\u4e07", context);
                // The digit is dropped and both the buffer and the display stay unchanged.
                return;
            }
        }

        inputBuffer.append(number);
        tv_input_txt.setText(inputBuffer.toString());
    }

    protected DialogIntegerInput() {
        super(null, 0);
    }
}
