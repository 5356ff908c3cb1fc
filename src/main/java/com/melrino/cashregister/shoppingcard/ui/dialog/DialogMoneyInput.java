/*
 * Keeps the amount typed on a keypad in a StringBuilder and copies it into tv_input_Money after
 * each change. Digit and point keys go through appendInput(), where filterInput() decides what may
 * be appended. Denomination keys go through addAmount(), which adds to the shown amount and
 * rewrites the display through clearTxt(). sure() compares the shown text with amountDue and only
 * then passes the value to onAmountConfirmed() and closes. ButterKnife.bind in onCreate must have
 * run before any key handler, since all of them use bound views.
 */
package com.melrino.cashregister.shoppingcard.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Keypad dialog for entering the received amount; it must not be less than the amount due.
 */

public class DialogMoneyInput extends BaseDialog {
    @BindView(R.id.tv_input_Money)
    TextView tv_input_Money;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_sum_qty)
    TextView tv_sum_qty;
    @BindView(R.id.tv_sum_price)
    TextView tv_sum_price;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_shopping_card_layout)
    LinearLayout shopCardLayout;


    /**
     * Every edit lands here first and the display is then set from it; it starts empty, so until a
     * key is pressed the display shows whatever the layout holds.
     */
    private StringBuilder inputBuilder = new StringBuilder();
    private String decimalPoint = ".";
    private String zeroText = "0";

    /**
     * Shown in tv_sum_price and parsed with Double.parseDouble in sure(), so it must be a numeric
     * string.
     */
    private String amountDue;
    private Context context;

    public DialogMoneyInput(Context context, String amountDue) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.amountDue = amountDue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_tip.setText("应收金额：");
        shopCardLayout.setVisibility(View.GONE);
        tv_sum_price.setText(amountDue);
    }

    private void refreshInput() {
        tv_input_Money.setText(inputBuilder.toString());
    }

    private void appendInput(final String key) {
        inputBuilder.append(filterInput(key, inputBuilder.toString()));
        refreshInput();
    }

    /**
     * Reads the sum from the display, not from inputBuilder. Example: display 12.5 and key 50 give
     * 62.5, while a sum above Money.MAX_AMOUNT leaves everything unchanged. clearTxt() first
     * leaves the builder at "0", so the lone-zero rule in filterInput() swaps in the whole
     * formatted sum at once.
     */
    private void addAmount(final String s) {
        String currentTotalAmount = tv_input_Money.getText().toString().trim();
        BigDecimal result = DecimalUtils.add(Money.parseDecimal(s), Money.parseDecimal(currentTotalAmount));
        //排除最大金额情况
        if (result.compareTo(Money.MAX_AMOUNT) == 1) {
            return;
        }
        //重置总金额
        clearTxt();
        appendInput(Money.formatAmount(result));
    }

    /**
     * sure() calls this with the accepted amount just before dismiss(). The body is empty here, so
     * the value only leaves the dialog through an override.
     */
    public void onAmountConfirmed(BigDecimal amount) {
    }

    @OnClick(R.id.bt_key_dime)
    void addDime() {
        addAmount("0.1");
    }

    @OnClick(R.id.bt_key_fifty_dollars)
    void addFiftyDollars() {
        addAmount("50");
    }

    @OnClick(R.id.bt_key_five_dollars)
    void addFiveDollars() {
        addAmount("5");
    }

    @OnClick(R.id.bt_key_hundred_dollars)
    void addHundredDollars() {
        addAmount("100");
    }

    @OnClick(R.id.bt_key_one_dollars)
    void addOneDollars() {
        addAmount("1");
    }

    @OnClick(R.id.bt_key_pentagon)
    void addPentagon() {
        addAmount("0.5");
    }

    @OnClick(R.id.bt_key_ten_dollars)
    void addTenDollars() {
        addAmount("10");
    }

    @OnClick(R.id.bt_key_twenty_dollars)
    void addTwentyDollars() {
        addAmount("20");
    }

    /**
     * With the builder emptied, filterInput() passes "0" through, so the display reads 0 rather
     * than blank.
     */
    @OnClick(R.id.ll_key_clear)
    void clearTxt() {
        inputBuilder.setLength(0);
        appendInput("0");
    }

    @OnClick(R.id.bt_key_eight)
    void eight() {
        appendInput("8");
    }

    @OnClick(R.id.bt_key_five)
    void five() {
        appendInput("5");
    }

    @OnClick(R.id.bt_key_four)
    void four() {
        appendInput("4");
    }

    @OnClick(R.id.bt_key_nine)
    void nine() {
        appendInput("9");
    }

    @OnClick(R.id.bt_key_one)
    void one() {
        appendInput("1");
    }

    /**
     * Returns the text to append, or "" to refuse the key. For example, "" + "." gives "0.", "12"
     * + "." gives ".", and "12.3" + "." gives "". "0" + "7" rewrites the builder to "7" in place
     * and returns "". "12.34" + "5" is refused because 5 - 2 = 3 > 2. Any digit that would take
     * the value above Money.MAX_AMOUNT is refused.
     */
    public String filterInput(final String key, final String str) {
        if (decimalPoint.equals(key)) {
            return str.contains(decimalPoint) ? "" : StringUtils.isEmpty(str) ? "0." : decimalPoint;
        }
        if (StringUtils.isNotBlank(str)) {
            // A lone leading zero is replaced by the typed digit
            if (zeroText.equals(str.substring(0, 1)) && str.length() == 1) {
                inputBuilder.replace(0, 1, key);
                return "";
            }
            // At most two decimal places
            if (str.contains(decimalPoint) && str.length() - str.indexOf(".") > 2) {
                return "";
            }
        }
        return Money.parseDecimal(str + key).compareTo(Money.MAX_AMOUNT) == 1 ? "" : key;
    }

    @OnClick(R.id.bt_key_point)
    void ponit() {
        appendInput(".");
    }

    @OnClick(R.id.bt_key_seven)
    void seven() {
        appendInput("7");
    }

    @OnClick(R.id.bt_key_six)
    void six() {
        appendInput("6");
    }

    /**
     * Deletes the last character and falls back to "0" once nothing is left. For example, "5"
     * becomes "0" and "12." becomes "12".
     */
    @OnClick(R.id.ll_key_back)
    void subBackOne() {
        if (inputBuilder.length() > 0) {
            inputBuilder.deleteCharAt(inputBuilder.length() - 1);
            tv_input_Money.setText(inputBuilder.toString());
        }
        if (inputBuilder.length() == 0) {
            appendInput("0");
        }
    }

    /**
     * A blank display counts as 0; an amount below amountDue shows a toast and leaves the dialog
     * open.
     */
    @OnClick(R.id.bt_key_sure)
    void sure() {
        String inputMoney = tv_input_Money.getText().toString();
        if (StringUtils.isBlank(inputMoney)) {
            inputMoney = "0";
        }
        if (Double.parseDouble(amountDue) > Double.parseDouble(inputMoney)) {
            ToastUtils.showToast("不能小于应收金额", context);
        } else {
            onAmountConfirmed(Money.parseDecimal(inputMoney));
            dismiss();
        }
    }

    @OnClick(R.id.bt_key_three)
    void three() {
        appendInput("3");
    }

    @OnClick(R.id.bt_key_two)
    void two() {
        appendInput("2");
    }

    @OnClick(R.id.bt_key_zero)
    void zero() {
        appendInput("0");
    }

}
