/*
 * Provides a numeric keypad dialog for typing the money amount of goods without a barcode. Every
 * digit or point key goes through appendKey, which asks buildNextInput what to add to the shared
 * inputBuilder and then mirrors the buffer in tv_input_Money; backspace and clear edit the same
 * buffer. Confirming parses the shown text, passes it to the empty onAmountConfirmed hook, then
 * dismisses.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

public class DialogNoCodeAddGoods extends BaseDialog {


    @BindView(R.id.tv_input_txt)
    public TextView tv_input_Money;
    @BindView(R.id.bt_key_point)
    public Button bt_key_point;
    private StringBuilder inputBuilder = new StringBuilder();
    private String decimalPoint = ".";
    private String zeroDigit = "0";
    private Activity activity;

    protected DialogNoCodeAddGoods(Context context) {
        super(context, R.style.BasicDialogStyle);
        // The context must be an Activity, since it is cast here and later used for toasts.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public void initView() {
        setContentView(R.layout.dialog_input);
        ButterKnife.bind(this);
        tv_input_Money.setHint("请输入商品金额");
    }

    private void refreshDisplay() {
        tv_input_Money.setText(inputBuilder.toString());
    }

    private void appendKey(String key) {
        inputBuilder.append(buildNextInput(key, inputBuilder.toString()));
        refreshDisplay();
    }

    /**
     * 根据新输入和原有的已输入，生成要追加的文本内容
     *
     * @param key    新输入
     * @param inputs 已输入
     */
    public String buildNextInput(String key, String inputs) {
        // A point is refused when one exists and becomes "0." on empty input, so the text never
        // starts with a bare point.
        if (decimalPoint.equals(key)) {
            if (inputs.contains(decimalPoint)) {
                return "";
            }
            if (StringUtils.isEmpty(inputs)) {
                return "0.";
            } else {
                return ".";
            }
        } else if (StringUtils.isNotBlank(inputs)) {
            //移除第一个零
            if (zeroDigit.equals(inputs.substring(0, 1)) && inputs.length() == 1) {
                // When the whole input is "0", the key replaces that zero in inputBuilder directly
                // and nothing is returned, so 5 after 0 gives "5", not "05"; this is the one path
                // that edits the buffer itself.
                inputBuilder.replace(0, 1, key);
                return "";
            }

            if (inputs.contains(decimalPoint)) {
                int i = inputs.indexOf(".");
                // At most two decimals: for "12.3", length 4 minus index 2 is 2, so a digit is
                // accepted; for "12.34" it is 3 and the key is dropped.
                if (inputs.length() - i > 2) {
                    return "";
                }
            }
        }

        // Only values strictly above maxAmount are refused: with 9999.99, typing 9 after "9999"
        // gives 99999 and is dropped, while 9999.99 itself passes.
        BigDecimal inputDecimal = Money.parseDecimal(inputs + key);

        // 金额上限控制
        if (inputDecimal.compareTo(maxAmount) == 1) {
            return "";
        }

        return key;
    }

    @OnClick(R.id.bt_key_one)
    void one() {
        appendKey("1");
    }

    @OnClick(R.id.bt_key_two)
    void two() {
        appendKey("2");
    }

    @OnClick(R.id.bt_key_three)
    void three() {
        appendKey("3");
    }

    @OnClick(R.id.bt_key_four)
    void four() {
        appendKey("4");
    }

    @OnClick(R.id.bt_key_five)
    void five() {
        appendKey("5");
    }

    @OnClick(R.id.bt_key_six)
    void six() {
        appendKey("6");
    }

    @OnClick(R.id.bt_key_seven)
    void seven() {
        appendKey("7");
    }

    @OnClick(R.id.bt_key_eight)
    void eight() {
        appendKey("8");
    }

    @OnClick(R.id.bt_key_nine)
    void nine() {
        appendKey("9");
    }

    @OnClick(R.id.bt_key_zero)
    void zero() {
        appendKey("0");
    }

    @OnClick(R.id.bt_key_point)
    void ponit() {
        appendKey(".");
    }

    @OnClick(R.id.ll_key_back)
    void subBackOne() {
        if (inputBuilder.length() > 0) {
            inputBuilder.deleteCharAt(inputBuilder.length() - 1);
            tv_input_Money.setText(inputBuilder.toString());
        }
    }

    @OnClick(R.id.ll_key_clear)
    void clearTxt() {
        // Clear re-enters 0 through appendKey, so the display shows "0" rather than going blank.
        inputBuilder.setLength(0);
        appendKey("0");
    }

    @OnClick(R.id.bt_key_sure)
    void sure() {
        // Blank text only shows a toast and leaves the dialog open.
        String s = tv_input_Money.getText().toString();
        if (StringUtils.isBlank(s)) {
            ToastUtils.showToast("不能为空", activity);
        } else {
            onAmountConfirmed(Money.parseDecimal(s));
            dismiss();
        }
    }

    /**
     * Runs before dismiss; a subclass overrides it to use the confirmed amount.
     */
    public void onAmountConfirmed(BigDecimal amount) {
    }

    /**
     * This dialog's upper limit; subclasses set their own in their constructor.
     */
    public BigDecimal maxAmount = new BigDecimal("9999.99");
}
