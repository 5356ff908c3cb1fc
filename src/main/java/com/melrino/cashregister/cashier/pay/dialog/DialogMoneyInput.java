/*
 * Amount-entry dialog for one payment line. It shows the total due and a cart summary, and lets
 * the cashier build an amount with digit keys or quick-add buttons. On confirm it checks the
 * amount against the total due and, for shopping cards, the card balance. The typed text lives in
 * inputBuffer and is copied to tv_input_Money; every key goes through appendInput and nextInput,
 * which allow one decimal point, two decimals and at most Money.MAX_AMOUNT. A subclass receives
 * the accepted amount by overriding onAmountConfirmed, which runs just before dismiss.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 收款，零钱
 */

public class DialogMoneyInput extends BaseDialog {

    @BindView(R.id.tv_left_price)
    TextView tvLeftPrice;
    @BindView(R.id.ll_shopping_card_layout)
    LinearLayout llShoppingCard;
    @BindView(R.id.tv_sum_price)
    TextView tv_sum_price;
    @BindView(R.id.tv_sum_qty)
    TextView tv_sum_qty;
    @BindView(R.id.tv_input_Money)
    TextView tv_input_Money;
    @BindView(R.id.grid_layout)
    GridLayout gridLayout;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;

    private Activity activity;
    private BigDecimal totalDue;
    private String cartSummary;
    private String paymentType;
    /**
     * May be null. Its getEnableRefundPrice() is both the shown balance and the upper limit for
     * shopping-card input.
     */
    private PaymentDetailBean shoppingCardDetail;
    /**
     * 0 现金收款不得少于应收金额
     * 1 不显示汇总描述
     */
    private int mode = 0;

    /**
     * The context is cast to Activity. Because the constructor is protected, callers create a
     * subclass, typically one overriding onAmountConfirmed.
     */
    protected DialogMoneyInput(Context context, String cartSummary, BigDecimal totalDue, String paymentType, int mode,PaymentDetailBean shoppingCardDetail) {
        super(context, R.style.BasicDialogStyle);
        activity = (Activity) context;
        this.totalDue = totalDue;
        this.cartSummary = cartSummary;
        this.shoppingCardDetail=shoppingCardDetail;
        this.paymentType = paymentType;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money);
        ButterKnife.bind(this);
        refreshView();
    }

    /**
     * Called on each onCreate; it also resets the input to "0" through clearTxt.
     */
    private void refreshView() {

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_sum_price.setText(Money.formatAmount(totalDue));
        String cartSummaryText = activity.getResources()
                .getString(R.string.shopcart_size, cartSummary);
        tv_sum_qty.setText(Html.fromHtml(cartSummaryText));

        clearTxt();

        if (StringUtils.equals(paymentType, PaymentType.CASH.name())) {
            gridLayout.setVisibility(View.VISIBLE);
        } else {
            gridLayout.setVisibility(View.GONE);
        }
        // If a detail is given but its type is not SHOPPINGCARD, the panel keeps whatever
        // visibility the layout gives it.
        if(shoppingCardDetail!=null){
            if (StringUtils.equals(shoppingCardDetail.getType(), PaymentType.SHOPPINGCARD.name())){
                llShoppingCard.setVisibility(View.VISIBLE);
                tvLeftPrice.setText(Money.formatAmount(shoppingCardDetail.getEnableRefundPrice()));
            }
        }else {
            llShoppingCard.setVisibility(View.GONE);
        }

        // In mode 1, non-cash payments blank only the summary text, while cash hides the whole
        // info block.
        if (mode == 1) {
            if (!StringUtils.equals(paymentType, PaymentType.CASH.name())) {
                tv_sum_qty.setText("");
            } else {
                ll_info.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.tv_1)
    void one() {
        appendInput("1");
    }

    @OnClick(R.id.tv_2)
    void two() {
        appendInput("2");
    }

    @OnClick(R.id.tv_3)
    void three() {
        appendInput("3");
    }

    @OnClick(R.id.tv_4)
    void four() {
        appendInput("4");
    }

    @OnClick(R.id.tv_5)
    void five() {
        appendInput("5");
    }

    @OnClick(R.id.tv_6)
    void six() {
        appendInput("6");
    }

    @OnClick(R.id.tv_7)
    void seven() {
        appendInput("7");

    }

    @OnClick(R.id.tv_8)
    void eight() {
        appendInput("8");
    }

    @OnClick(R.id.tv_9)
    void nine() {
        appendInput("9");
    }

    @OnClick(R.id.tv_0)
    void zero() {
        appendInput("0");
    }

    @OnClick(R.id.tv_point)
    void ponit() {
        appendInput(decimalPoint);
    }

    /**
     * Deleting the last character leaves an empty buffer, so "0" is appended and the display never
     * goes blank; "7" becomes "0".
     */
    @OnClick(R.id.tv_delelte)
    void subBackOne() {

        if (inputBuffer.length() > 0) {

            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            tv_input_Money.setText(inputBuffer.toString());

        }
        if (inputBuffer.length() == 0) {
            appendInput("0");
        }
    }

    /**
     * A SHOPPINGCARD payment must pass both the balance check and the non-cash cap. Example with
     * 25.00 due: cash in mode 0 rejects 20 and accepts 30; any non-cash type rejects 30.
     */
    @OnClick(R.id.tv_sure)
    void sure() {

        // 1.检查输入合法性
        String input = tv_input_Money.getText()
                .toString();

        // Fallback only; the display normally holds at least "0".
        if (StringUtils.isBlank(input)) {
            input = "0";
        }

        BigDecimal payPrice = Money.parseDecimal(input);

        if (shoppingCardDetail != null && StringUtils.equals(paymentType, PaymentType.SHOPPINGCARD.name())
                && payPrice.compareTo(shoppingCardDetail.getEnableRefundPrice()) == 1) {

            ToastUtils.showToast("不能超过购物卡余额", activity);
            return;
        }

        if (!StringUtils.equals(paymentType, PaymentType.CASH.name())) {

            if (payPrice.compareTo(totalDue) == 1) {

                ToastUtils.showToast("不能超过应收金额", activity);
                return;
            }

        } else {

            if (mode == 0 && payPrice.compareTo(totalDue) == -1) {

                ToastUtils.showToast("收款金额小于应收金额", activity);
                return;
            }
        }

        // 2.通知调用者
        onAmountConfirmed(payPrice);

        // 3.关闭对话框
        dismiss();

    }

    /**
     * Empty hook that the subclass fills. It receives the parsed amount before the dialog closes.
     */
    public void onAmountConfirmed(BigDecimal inputAmount) {

    }

    /**
     * Empties the buffer and then appends "0" through nextInput; with an empty key that returns
     * "0".
     */
    @OnClick(R.id.tv_clera)
    void clearTxt() {
        inputBuffer.setLength(0);
        appendInput("0");

    }

    @OnClick(R.id.tv_5_yuan)
    void addFiveDollars() {
        String addOn = "5";
        addAmount(addOn);

    }

    @OnClick(R.id.tv_1_yuan)
    void addOneDollars() {
        String addOn = "1";
        addAmount(addOn);
    }

    @OnClick(R.id.tv_10_yuan)
    void addTenDollars() {
        String addOn = "10";
        addAmount(addOn);
    }

    @OnClick(R.id.tv_20_yuan)
    void addTwentyDollars() {
        String addOn = "20";
        addAmount(addOn);
    }

    @OnClick(R.id.tv_50_yuan)
    void addFiftyDollars() {
        String addOn = "50";
        addAmount(addOn);

    }

    @OnClick(R.id.tv_0_5_yuan)
    void addPentagon() {
        String addOn = "0.5";
        addAmount(addOn);
    }

    @OnClick(R.id.tv_100_yuan)
    void addHundredDollars() {
        String addOn = "100";
        addAmount(addOn);
    }

    @OnClick(R.id.tv_0_1_yuan)
    void addDime() {
        String addOn = "0.1";
        addAmount(addOn);
    }

    /**
     * Field initializers run in the constructor, so these exist before onCreate calls clearTxt.
     */
    private StringBuilder inputBuffer = new StringBuilder();

    private String decimalPoint = ".";
    private String zeroText = "0";

    /**
     * Adds the quick amount to the displayed value; a sum above MAX_AMOUNT is ignored silently.
     * After clearTxt the buffer is "0", so nextInput swaps that lone "0" for the whole formatted
     * sum without the digit checks. Example: "20" plus 50 shows the formatted 70.
     */
    private void addAmount(String addOn) {

        String inputText = tv_input_Money.getText()
                .toString()
                .trim();

        BigDecimal money = DecimalUtils.add(Money.parseDecimal(addOn), Money.parseDecimal(inputText));

        if (money.compareTo(Money.MAX_AMOUNT) != 1) {
            clearTxt();
            appendInput(Money.formatAmount(money));
        }

    }

    private void updateInputText() {

        tv_input_Money.setText(inputBuffer.toString());
    }

    private void appendInput(String input) {

        final String key = inputBuffer.toString();

        inputBuffer.append(nextInput(input, key));
        updateInputText();
    }

    /**
     * Returns the text to append, and in the lone-"0" case edits inputBuffer itself. Examples: ""
     * with "." gives "0."; "0" with "7" turns the buffer into "7" and returns "".
     */
    public String nextInput(String input, String key) {

        String result;

        if (decimalPoint.equals(input)) {

            if (key.contains(decimalPoint)) {

                result = "";

            } else if (StringUtils.isEmpty(key)) {

                result = "0.";

            } else {

                result = ".";
            }
        } else {

            if (StringUtils.isNotBlank(key)) {

                String firstNumber = key.substring(0, 1);

                if (zeroText.equals(firstNumber) && key.length() == 1) {

                    inputBuffer.replace(0, 1, input);
                    return "";
                }

                if (key.contains(decimalPoint)) {

                    int dotIndex = key.indexOf(".");

                    // Rejects a third decimal: for "12.34" the length 5 minus dot index 2 is 3,
                    // while "12.3" gives 2 and still accepts a digit.
                    if (key.length() - dotIndex > 2) {
                        return "";
                    }
                }
            }

            BigDecimal amount = Money.parseDecimal(key + input);
            // A digit that would push the amount above MAX_AMOUNT is dropped.
            result = (amount.compareTo(Money.MAX_AMOUNT) == 1) ? "" : input;
        }

        return result;
    }
}
