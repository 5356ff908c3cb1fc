/*
 * Shows a numeric keypad for entering one decimal value and reports that value through a
 * ValueSetListener when the confirm key is pressed. Digit, zero and dot keys go through
 * appendInput, which asks filterInput whether the key may be added to inputBuffer and then mirrors
 * the buffer into dialog_cashier_money_et. The backspace and clear keys edit the same buffer
 * directly. ok parses the displayed text rather than the buffer, so the two must stay in step.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 一键设置面板
 */

public class OneKeySetDialog extends Dialog {

  private Activity activity;

  /**
   * The buffer is created on the first digit press and stays null until then, which is why the
   * clear, backspace and dot handlers check for null.
   */
  private StringBuilder inputBuffer;

  private String decimalPoint = ".";
  private String zeroDigit = "0";
  private Pattern numberPattern;

  @BindColor(R.color.colorTxtOne) int clearColor;

  @BindView(R.id.dialog_cashier_money_et) TextView dialog_cashier_money_et;

  @BindView(R.id.keyboard_back_space) LinearLayout llBackSpace;
  @BindView(R.id.keyboard_clear_bt) IconFontTextView keyboard_clear_bt;
  @BindView(R.id.keyboard_clear_bt_) LinearLayout llClear;
  @BindView(R.id.keyboard_search) Button keyboard_search;
  @BindView(R.id.keyboard_del) TextView keyboard_del;

  private void setupKeyboard() {

    // The pattern accepts any run of digits and dots; filterInput depends on it being compiled
    // here before any key is pressed.
    numberPattern = Pattern.compile("([0-9]|\\.)*");

    keyboard_del.setText(".");

    keyboard_clear_bt.setText(getContext().getResources().getText(R.string.fontDel));
    keyboard_clear_bt.setBackgroundColor(Color.WHITE);
    keyboard_clear_bt.setTextColor(clearColor);
    keyboard_clear_bt.setTextSize(80F);

    keyboard_search.setText("确\n定");

    // 删除键和清零键
    llBackSpace.setVisibility(View.VISIBLE);
    llClear.setVisibility(View.VISIBLE);

    keyboard_clear_bt.setVisibility(View.GONE);
  }

  @OnClick(R.id.keyboard_one) void one() {
    appendInput("1");
  }

  @OnClick(R.id.keyboard_two) void two() {
    appendInput("2");
  }

  @OnClick(R.id.keyboard_three) void three() {
    appendInput("3");
  }

  @OnClick(R.id.keyboard_four) void four() {
    appendInput("4");
  }

  @OnClick(R.id.keyboard_five) void five() {
    appendInput("5");
  }

  @OnClick(R.id.keyboard_six) void six() {
    appendInput("6");
  }

  @OnClick(R.id.keyboard_seven) void seven() {
    appendInput("7");
  }

  @OnClick(R.id.keyboard_eight) void eight() {
    appendInput("8");
  }

  @OnClick(R.id.keyboard_nine) void nine() {
    appendInput("9");
  }

  @OnClick(R.id.keyboard_zero) void zero() {
    appendInput("0");
  }

  @OnClick(R.id.keyboard_empty) void empty() {

    zero();
  }

  @OnClick(R.id.keyboard_del) void del() {

    if (inputBuffer != null)
      appendInput(".");
  }

  // 清零键
  @OnClick(R.id.keyboard_clear_bt_) void clean() {

    if (inputBuffer != null && inputBuffer.length() > 0) {
      
      inputBuffer.delete(0, inputBuffer.length());

      dialog_cashier_money_et.setText(inputBuffer.toString());
    }
  }

  // 删除键
  @OnClick(R.id.keyboard_back_space) void clear() {

    if (inputBuffer != null && inputBuffer.length() > 0) {

      inputBuffer.deleteCharAt(inputBuffer.length() - 1);

      dialog_cashier_money_et.setText(inputBuffer.toString());
    }
  }

  @OnClick(R.id.keyboard_search) void ok() {

    String value = dialog_cashier_money_et.getText().toString();

    if (!TextUtils.isEmpty(value)) {

      // The text holds only digits and at most one dot, and the dot is never first. For example,
      // "12.5" gives 12.5, and a trailing dot as in "3." still parses as 3.0.
      Double discount = Double.parseDouble(value);

      listener.onValueSet(discount);
    }

    dismiss();
  }

  private void appendInput(String input) {

    if (inputBuffer == null) inputBuffer = new StringBuilder();

    String s = inputBuffer.toString();

    // filterInput returns either the key itself or an empty string, and before returning it may
    // rewrite a leading zero directly in inputBuffer.
    inputBuffer.append(filterInput(input, s));

    dialog_cashier_money_et.setText(inputBuffer.toString());
  }

  public String filterInput(String input, String buffer) {

    if (TextUtils.isEmpty(input)) return "";

    // 校验: 是否为数字
    if (!numberPattern.matcher(input).matches()) return "";

    // 校验：缓存是否包含小数点
    if (buffer.contains(decimalPoint)) {

      // 校验: 输入的是否为小数点
      if (decimalPoint.equals(input)) return "";

      // 校验: 小数点位数
      int dot = buffer.indexOf(".");

      // buffer.length() - dot counts the dot and the digits after it. With "1.25" it is 3, so a
      // third decimal is refused; "1.2" gives 2, so one more digit is allowed.
      if (buffer.length() - dot > 2) {

        // 超出两位的小数位数时，不允许输入
        return "";
      }
    } else {

      // 校验: 缓存是否已经有数字
      if (StringUtils.isNotBlank(buffer)) {

          // 校验: 第一个数是否是0 且 输入值是否为小数点
          String first = buffer.substring(0, 1);

          // A lone leading zero is replaced by the typed digit rather than extended, so "0"
          // followed by 5 becomes "5". A dot after the zero gives "0.", and repeated zeros stay
          // "0".
          if (zeroDigit.equals(first) && !decimalPoint.equals(input)) {

            inputBuffer.replace(0, 1, input);
            return "";
          }
      } else {

        // 缓存中无数据
        if (decimalPoint.equals(input)) return "";
      }
    }

    // 校验: 数字是否超过最大范围
    if (Double.parseDouble(buffer + input) > 2.147483647E9) return "";

    // A key is returned only if the range check above passed. For example, "214748364" followed by
    // 8 would reach 2147483648, which is over 2.147483647E9, so the 8 is refused.
    return input;
  }

  private ValueSetListener listener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated with the dialog's context so the layout picks up its theme.
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.dialog_one_key_set, null);

    setContentView(view);
    ButterKnife.bind(this);

    setupKeyboard();

    setupWindow();
  }

  private void setupWindow() {

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width= WindowManager.LayoutParams.WRAP_CONTENT;
    params.height= WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  protected OneKeySetDialog() {
    super(null);
  }

  public interface ValueSetListener {

    void onValueSet(double value);
  }
}
