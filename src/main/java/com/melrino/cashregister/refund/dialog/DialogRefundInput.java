/*
 * Numeric keypad dialog for entering a refund amount in yuan. Every key handler goes through
 * appendInput, which asks resolveInput what to add to inputBuilder and then copies the builder
 * into tv_input_txt, so after a key press the builder and the display hold the same string. The
 * buffer is not left empty after any handler: onCreate, clear and backspace all fall back to a
 * single "0". sure parses the displayed text and passes the amount to onAmountConfirmed only when
 * it is within both totalRefund and maxRefundable.
 */
package com.melrino.cashregister.refund.dialog;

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

public class DialogRefundInput extends BaseDialog {

	@BindView(R.id.tv_input_txt)
	TextView tv_input_txt; // 输入框

	@BindView(R.id.bt_key_point)
	Button bt_key_point;

	@BindView(R.id.tv_enable_refund_money)
	TextView tvEnablePirce;

	private StringBuilder inputBuilder = new StringBuilder();
	private String pointStr = ".";
	private String zeroStr = "0";
	private Activity activity;

	private BigDecimal totalRefund;

	private BigDecimal maxRefundable;

	/**
	 * The context is cast to Activity for the toasts, so it must be an Activity or construction
	 * fails with ClassCastException. maxRefundable and totalRefund are the two upper bounds that
	 * sure checks against.
	 */
	protected DialogRefundInput(Context context, int themeResId,BigDecimal maxRefundable, BigDecimal totalRefund) {
		super(context, themeResId);
		this.activity = (Activity) context;
		this.maxRefundable = maxRefundable;
		this.totalRefund = totalRefund;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_refund_input);
		ButterKnife.bind(this);

		tvEnablePirce.setText("可退金额：" + Money.formatAmount(maxRefundable) + "元");
		// Seeds the buffer with "0" so the display starts at zero, and resolveInput's single-zero
		// rule replaces that zero on the first digit.
		appendInput(zeroStr);
	}

	@OnClick(R.id.ll_key_clear)
	void clearTxt() {
		// Empties the buffer, then adds "0" back through appendInput so the display resets to zero
		// rather than going blank.
		inputBuilder.setLength(0);
		appendInput("0");
	}

	@OnClick(R.id.bt_key_zero)
	void zero() {
		appendInput("0");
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

	@OnClick(R.id.bt_key_point)
	void ponit() {
		appendInput(".");
	}

	@OnClick(R.id.bt_key_sure)
	void sure() {
		String inputTxt = tv_input_txt.getText().toString();
		BigDecimal inputAll = Money.parseDecimal(inputTxt);
		// totalRefund is checked before maxRefundable, so when both are exceeded only the first
		// message shows. An amount equal to a bound passes that check.
		if (inputAll.compareTo(totalRefund) == 1) {
			ToastUtils.showToast("不能超过退款总金额",activity);
		} else if (inputAll.compareTo(maxRefundable) == 1) {
			ToastUtils.showToast("不能超过可退金额",activity);
		} else {
			// onAmountConfirmed has an empty body here, so the amount reaches something only when
			// a subclass overrides it. Once both checks pass, the dialog closes either way.
			onAmountConfirmed(inputAll);
			dismiss();
		}
	}

	@OnClick(R.id.ll_key_back)
	void subBackOne() {
		// Removes the last character. If that empties the buffer, "0" is put back, so backspacing
		// "5" or "0" both leave "0".
		if (inputBuilder.length() > 0) {
			inputBuilder.deleteCharAt(inputBuilder.length() - 1);
			tv_input_txt.setText(inputBuilder.toString());
		}
		if (inputBuilder.length() == 0) {
			appendInput("0");
		}
	}

	/**
	 * resolveInput can rewrite inputBuilder itself in the single-zero case and return "", so the
	 * append and setText here always work on the builder as it stands after that call.
	 */
	private void appendInput(String input) {
		String currentTxt = inputBuilder.toString();
		currentTxt = resolveInput(input, currentTxt);
		inputBuilder.append(currentTxt);
		tv_input_txt.setText(inputBuilder.toString());
	}

	/**
	 * Returns the text to append for one key, or "" to ignore the key. Examples: "." on "" gives
	 * "0."; "." on "1.2" gives ""; "5" on "0" replaces the zero in inputBuilder and returns "";
	 * "3" on "1.23" is refused; and any digit that would push the value above Money.MAX_AMOUNT is
	 * refused.
	 */
	public String resolveInput(String input, String currentTxt) {
		String applyStr;
		if (pointStr.equals(input)) {
			if (currentTxt.contains(pointStr)) {
				applyStr = "";
			} else {
				if (StringUtils.isEmpty(currentTxt)) {
					applyStr = "0.";
				} else {
					applyStr = ".";
				}
			}
		} else {
			if (StringUtils.isNotBlank(currentTxt)) {
				String subOne = currentTxt.substring(0, 1);
				// 输入框是单个零
				if (zeroStr.equals(subOne) && currentTxt.length() == 1) {
					inputBuilder.replace(0, 1, input);
					return "";
				}
				// 小数点后最多两位
				if (currentTxt.contains(pointStr)) {
					int index = currentTxt.indexOf(".");
					// For "1.23" this is 4 - 1 = 3 > 2, so a third decimal is refused. For "1.2"
					// it is 2, so one more digit is still accepted.
					if (currentTxt.length() - index > 2) {
						return "";
					}
				}
			}
			// Also reached for an empty buffer, where the digit alone is parsed.
			BigDecimal amount = Money.parseDecimal(currentTxt + input);
			if (amount.compareTo(Money.MAX_AMOUNT) == 1) {
				applyStr = "";
			} else {
				applyStr = input;
			}
		}
		return applyStr;
	}

	public void onAmountConfirmed(BigDecimal amount) {
	}
}
