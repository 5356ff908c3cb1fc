/*
 * Numeric keypad for the fresh-food screen that builds a code in tvInputCode and submits it to a
 * CashierViewListener. Each digit key appends one character and clear empties the field. Confirm
 * passes the text to searchGoods and then clears it. There is no decimal point key, so only digits
 * can be typed.
 */
package com.melrino.cashregister.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 生鲜界面的键盘View
 */
public class ShopSearchKeyboardView extends LinearLayout {

    /**
     * Shows the code typed so far; its text is the only state the keys share.
     */
    @BindView(R.id.tv_weigh_input_code) TextView tvInputCode;

    /**
     * Until this is set, confirm does nothing and keeps the typed code.
     */
    private CashierViewListener viewListener;

    /**
     * Inflates the key layout and binds, as the two-argument constructor does.
     */
    public ShopSearchKeyboardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.common_manually_code, this);
        ButterKnife.bind(this);
    }

    /**
     * Same inflation as the one-argument form; the attributes are only passed on to LinearLayout.
     */
    public ShopSearchKeyboardView(Context context, AttributeSet equipmentAttrs) {
        super(context, equipmentAttrs);
        LayoutInflater.from(context).inflate(R.layout.common_manually_code, this);
        ButterKnife.bind(this);
    }

    /* 清空输入框的数字 */
    private void clearInput() {
        tvInputCode.setText("");
    }

    /* 增加输入 */
    private void appendInput(String code) {
        // append adds after the current text, so pressing 1 then 2 gives "12".
        tvInputCode.append(code);
    }


    /**
     * Each key appends its own digit; the keys differ only in that character.
     */
    @OnClick(R.id.bt_key_one) void keyOne() {appendInput("1");}
    @OnClick(R.id.bt_key_two) void keyTwo() {appendInput("2");}
    @OnClick(R.id.bt_key_three) void keyThree() {appendInput("3");}
    @OnClick(R.id.bt_key_four) void keyFour() {appendInput("4");}
    @OnClick(R.id.bt_key_five) void keyFive() {appendInput("5");}
    @OnClick(R.id.bt_key_six) void keySix() {appendInput("6");}
    @OnClick(R.id.bt_key_seven) void keySeven() {appendInput("7");}
    @OnClick(R.id.bt_key_eight) void keyEight() {appendInput("8");}
    @OnClick(R.id.bt_key_nine) void keyNine() {appendInput("9");}
    @OnClick(R.id.bt_key_zero) void keyZero() {appendInput("0");}
    @OnClick(R.id.ll_key_clear) void keyClear() {clearInput();}
    @OnClick(R.id.ll_key_sure) void keySure() {
        String code = tvInputCode.getText().toString();
        // An empty field is ignored, so searchGoods never receives an empty code.
        if (StringUtils.isEmpty(code)) {
            return;
        }
        if (viewListener != null) {
            viewListener.searchGoods(code);
            // Cleared only after a listener has taken the code, ready for the next entry.
            clearInput();
        }
    }

    /**
     * Sets the placeholder shown while no digits are entered.
     */
    public void setHint(String hint) {
        tvInputCode.setHint(hint);
    }

    public void setViewListener(CashierViewListener viewListener) {
        this.viewListener = viewListener;
    }
}
