/*
 * Collects the amount a customer hands over through an on-screen number pad, and accepts it only
 * when it is at least the payable sum given to the constructor. Each key press goes through
 * appendDigit, which asks filterInput whether the character may join the shared inputBuilder and
 * then copies the buffer into the amount text view; the clear key removes the last character.
 * onCreate must run first, since it binds the views and setupKeyboard creates the pattern and
 * separator strings that filterInput reads. The confirm key parses the shown text, hands it to
 * onAmountConfirmed and closes the dialog.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 *  收款金额输入框
 */

public class DialogCashierMoney extends BaseDialog {

    private Activity activity;

    //数字键盘点击的数字
    private StringBuilder inputBuilder;

    //应该输入的金额
    private BigDecimal payable;

    //数字格式化输入工具
    private Pattern numberPattern;
    /**
     * Both are set in setupKeyboard and read by filterInput, so they stay null until onCreate has
     * run.
     */
    private String decimalPoint;
    private String zeroDigit;

    @BindView(R.id.dialog_cashier_money_et)
    TextView dialog_cashier_money_et;

    /**
     * Resolved by the binding from colorTxtOne and applied to the clear key's text in
     * setupKeyboard.
     */
    @BindColor(R.color.colorTxtOne)
    int clearColor;

    /**
     * Every digit key, like this one, only forwards its character to appendDigit, which decides
     * whether it is kept.
     */
    @OnClick(R.id.keyboard_one)
    void one() {
        this.appendDigit("1");
    }

    @OnClick(R.id.keyboard_two)
    void two() {
        this.appendDigit("2");
    }

    @OnClick(R.id.keyboard_three)
    void three() {
        this.appendDigit("3");
    }

    @OnClick(R.id.keyboard_four)
    void four() {
        this.appendDigit("4");
    }

    @OnClick(R.id.keyboard_five)
    void five() {
        this.appendDigit("5");
    }

    @OnClick(R.id.keyboard_six)
    void six() {
        this.appendDigit("6");
    }

    @OnClick(R.id.keyboard_seven)
    void seven() {
        this.appendDigit("7");
    }

    @OnClick(R.id.keyboard_eight)
    void eight() {
        this.appendDigit("8");
    }

    @OnClick(R.id.keyboard_nine)
    void nine() {
        this.appendDigit("9");
    }

    @OnClick(R.id.keyboard_zero)
    void zero() {
        this.appendDigit("0");
    }

    /**
     * The blank key also appends "0", so it acts exactly like the zero key.
     */
    @OnClick(R.id.keyboard_empty)
    void empty() {
        this.appendDigit("0");
    }

    @BindView(R.id.keyboard_clear_bt)
    IconFontTextView keyboard_clear_bt;

    /**
     * Removes the last typed character; before the first key press, or with nothing typed, nothing
     * happens.
     */
    @OnClick(R.id.keyboard_clear_bt)
    void clear() {
        if (inputBuilder != null && inputBuilder.length() > 0) {
            inputBuilder.deleteCharAt(inputBuilder.length() - 1);
            dialog_cashier_money_et.setText(inputBuilder.toString());
        }
    }

    @BindView(R.id.keyboard_del)
    TextView keyboard_del;

    /**
     * This key types the decimal point; filterInput refuses it as the first character or when a
     * point is already present.
     */
    @OnClick(R.id.keyboard_del)
    void del() {
        if (inputBuilder != null) {
            this.appendDigit(".");
        }
    }

    @BindView(R.id.keyboard_search)
    Button keyboard_search;

    /**
     * A blank field and an amount below payable both show the same toast and leave the dialog
     * open; payable must be non-null, or compareTo throws.
     */
    @OnClick(R.id.keyboard_search)
    void ok() {
        String payedStr = dialog_cashier_money_et.getText().toString();
        if (StringUtils.isBlank(payedStr)) {
            ToastUtils.showToast("收款金额小于应收金额", getContext());
        }else{
            BigDecimal amount = Money.parseDecimal(payedStr);
            boolean result = amount.compareTo(payable) == -1;
            if (result) {
                ToastUtils.showToast("收款金额小于应收金额", getContext());
            } else {
                // Subclasses receive the confirmed amount by overriding onAmountConfirmed, which
                // runs before the dialog is dismissed.
                onAmountConfirmed(amount);
                dismiss();
            }
        }
    }

    private void setupKeyboard() {
        // Matches strings made only of digits and dots, so filterInput drops any other character.
        numberPattern = Pattern.compile("([0-9]|\\.)*");
        decimalPoint = ".";
        zeroDigit = "0";

        keyboard_del.setText(".");

        keyboard_clear_bt.setText(getContext().getResources().getText(R.string.fontDel));
        keyboard_clear_bt.setBackgroundColor(0xFFFFFFFF);
        keyboard_clear_bt.setTextColor(clearColor);
        keyboard_clear_bt.setTextSize(80);

        keyboard_search.setText("确定");
    }

    /**
     * Creates the buffer on first use, then appends whatever filterInput returns, which may be
     * empty; filterInput can also rewrite the buffer itself.
     */
    private void appendDigit(String digit) {
        if (inputBuilder == null) inputBuilder = new StringBuilder();
        String oldInput = inputBuilder.toString();
        String toAdd = this.filterInput(digit, oldInput);
        inputBuilder.append(toAdd);
        dialog_cashier_money_et.setText(inputBuilder.toString());
    }

    /**
     * Returns toAdd if it may follow oldInput, else an empty string. For example, old "12.3" plus
     * "4": the point is at index 2 and the length is 4, and 4-2=2 is not over 2, so the result is
     * "12.34". A further "5" gives 5-2=3 and is dropped.
     */
    public String filterInput(String toAdd, String oldInput) {
        boolean digitToBeAdded = false;
        //empty input is not accepted
        digitToBeAdded = TextUtils.isEmpty(toAdd) ? false : true;
        if (!digitToBeAdded) return "";

        digitToBeAdded = numberPattern.matcher(toAdd).matches();
        if (!digitToBeAdded) return "";

        if (oldInput.contains(decimalPoint)) {
            //".." is not accepted
            digitToBeAdded = decimalPoint.equals(toAdd) ? false : true;

            //at most two digits after the decimal point
            int indexOfDecimalPoint = oldInput.indexOf(".");
            int indexOfDigit = oldInput.length();
            if (indexOfDigit - indexOfDecimalPoint > 2)
                digitToBeAdded = false;
        } else {
            if (StringUtils.isNotBlank(oldInput)) {
                //a leading "0" is replaced by the next digit, "0." is kept
                //prevent "0" from changing to "00"
                String firstNumStr = oldInput.substring(0, 1);
                // With old "0" plus "5", the buffer's first character is replaced, giving "5", and
                // nothing is appended. Old "0" plus "." passes through, giving "0.".
                if (zeroDigit.equals(firstNumStr) && !decimalPoint.equals(toAdd)) {
                    this.inputBuilder.replace(0, 1, toAdd);
                    digitToBeAdded = false;
                }
            } else {
                //"." is not accepted as the first character
                digitToBeAdded = decimalPoint.equals(toAdd) ? false : true;
            }
        }

        if (digitToBeAdded) {
            // Checked on the would-be text: "100000" plus "1" parses to 1000001 and is refused,
            // while "100000" plus "0" reaches exactly 1000000 and is kept.
            double amount = Double.parseDouble(oldInput + toAdd);
            //the max amount is RMB1000000
            if (amount > 1000000) digitToBeAdded = false;
        }

        return digitToBeAdded ? toAdd : "";
    }

    public BigDecimal onAmountConfirmed(BigDecimal amount) {
        return amount;
    }

    protected DialogCashierMoney(Activity activity, BigDecimal payable) {
        super(activity, 0);
        this.activity = activity;
        this.payable = payable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupKeyboard styles them.
        setContentView(R.layout.dialog_cashier_money);
        ButterKnife.bind(this);
        setupKeyboard();

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        // Wrap content so the dialog takes the size of its keypad layout.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(params);
    }
}
