/*
 * Collects a price from an on-screen keypad and hands it to overridable hooks. Every key goes
 * through appendInput, which asks computeNextInput what to add. That method may also rewrite
 * inputBuilder itself, and it returns an empty string to reject a key. sure parses the displayed
 * text, passes it to onPriceConfirmed and then onInputConfirmed, and dismisses.
 */
package com.melrino.cashregister.supply.dialog;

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
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Price keypad dialog. Typed text lives in inputBuilder and is mirrored to tv_input_txt; the
 * display starts at the given price, or "0", and is never left empty.
 */
public class DialogIntoPrice extends BaseDialog {
    @BindView(R.id.tv_input_txt)
    TextView tv_input_txt;

    @BindView(R.id.bt_key_point)
    Button bt_key_point;

    @BindView(R.id.tv_enable_refund_money)
    TextView tvEnablePirce;

    private StringBuilder inputBuilder = new StringBuilder();
    private String dotSymbol = ".";
    private String defaultValue = "0";

    /**
     * Null when the one-argument constructor is used, in which case the display just shows "0".
     */
    private BigDecimal initialPrice;

    public DialogIntoPrice(Context context) {
        super(context, R.style.FullHeightDialog);
    }

    public DialogIntoPrice(Context context, BigDecimal price) {
        super(context, R.style.FullHeightDialog);
        this.initialPrice = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund_input);
        ButterKnife.bind(this);
        tvEnablePirce.setVisibility(View.GONE);
        // Seeds "0" and shows the given price, so OK alone keeps it. The first digit typed later
        // replaces it instead of being appended.
        appendInput(defaultValue);
        if (initialPrice != null) {
            tv_input_txt.setText(initialPrice.toPlainString());
        }
    }

    // 确认输入后的回调，默认不处理
    public void onInputConfirmed(String inputValue) {

    }

    // 确认价格后的回调，默认不处理
    public void onPriceConfirmed(BigDecimal price) {

    }

    @OnClick(R.id.bt_key_one)
    void one(){
        appendInput("1");
    }

    @OnClick(R.id.bt_key_two)
    void two(){
        appendInput("2");
    }

    @OnClick(R.id.bt_key_three)
    void three(){
        appendInput("3");
    }

    @OnClick(R.id.bt_key_four)
    void four(){
        appendInput("4");
    }

    @OnClick(R.id.bt_key_five)
    void five(){
        appendInput("5");
    }

    @OnClick(R.id.bt_key_six)
    void six(){
        appendInput("6");
    }

    @OnClick(R.id.bt_key_seven)
    void seven(){
        appendInput("7");
    }

    @OnClick(R.id.bt_key_eight)
    void eight(){
        appendInput("8");
    }

    @OnClick(R.id.bt_key_nine)
    void nine(){
        appendInput("9");
    }

    @OnClick(R.id.bt_key_point)
    void ponit(){
        appendInput(".");
    }

    @OnClick(R.id.bt_key_zero)
    void zero(){
        appendInput("0");
    }

    @OnClick(R.id.ll_key_back)
    void subBackOne(){
        // 输入框输入值不为空
        if (inputBuilder.length() >0) {
            // Example: "12.5" becomes "12.", and the display follows the builder.
            inputBuilder.deleteCharAt(inputBuilder.length() - 1);
            tv_input_txt.setText(inputBuilder.toString());
        }
        // 输入框输入值为空
        if (inputBuilder.length() == 0) {
            appendInput(defaultValue);
        }
    }

    @OnClick(R.id.ll_key_clear)
    void clearTxt() {
        // Resetting to length 0 first lets computeNextInput see an empty string, so "0" is
        // appended as it is.
        inputBuilder.setLength(0);
         appendInput(defaultValue);
    }

    @OnClick(R.id.bt_key_sure)
    void sure() {
        // Reads the display rather than inputBuilder, which is what keeps initialPrice when
        // nothing was typed. Otherwise the two hold the same text.
        String inputString = tv_input_txt.getText().toString();
        BigDecimal price = Money.parseDecimal(inputString);
        onPriceConfirmed(price);
        onInputConfirmed(inputString);
        dismiss();
    }

    private void appendInput(String key) {
        // computeNextInput may replace the builder's only character itself and return "", so the
        // builder is read again after the append to update the display.
        inputBuilder.append(computeNextInput(key, inputBuilder.toString()));
        tv_input_txt.setText(inputBuilder.toString());
    }


    /**
     * Returns the text to append to textString for the key input, or "" to reject it. Examples:
     * "." after "12" gives "."; "." after "1.5" gives ""; "5" after "0" writes "5" into
     * inputBuilder and returns ""; "3" after "1.25" gives "", since two decimals are already
     * there.
     */
    public String computeNextInput(String input, String textString) {
        String inputText = input;
        // 当前输入为点
        if (dotSymbol.equals(input)) {
            // A second point is rejected, and a point on empty text becomes "0.", so the value
            // never starts with a bare point.
            if (textString.contains(dotSymbol)) {
                inputText =  "";
            } else if (StringUtils.isEmpty(textString)){
                inputText =  defaultValue + input;
            }
            return inputText;
        }
        if (StringUtils.isNotBlank(textString)) {
            String first = textString.substring(0,1);
            // A lone "0" is overwritten rather than extended, so "0" then "7" yields "7" and not
            // "07". This writes to inputBuilder directly, so it relies on textString being the
            // builder's text.
            if (defaultValue.equals(first) && textString.length() == 1) {
                inputBuilder.replace(0, 1 , input);
                return "";
            }
            if (textString.contains(dotSymbol) ) {
                int dotSymbolIndex = textString.indexOf(".");
                // Caps the fraction at two digits. For "1.2", the length 3 minus index 1 is 2, so
                // a digit is accepted; for "1.25" it is 3, so the digit is rejected.
                if ((textString.length() - dotSymbolIndex)>2) {
                    return "";
                }
            }
        }
        // The candidate value is checked against Money.MAX_UNIT_PRICE, and a key that would push
        // it above that limit is dropped.
        BigDecimal bigDecimal = Money.parseDecimal(textString + input);
        if (bigDecimal.compareTo(Money.MAX_UNIT_PRICE) == 1) {
            return "";
        }
        return inputText;
    }
}
