/*
 * Screen for looking up an order to refund by its number. The number comes either from the text
 * field via the search button or from onKeyInput. In both cases it goes to
 * RefundBeanPresenter.queryRefundBean, whose results arrive through the RefundOrderCallback
 * methods: a loaded RefundBean opens RefundContentActivity, and an error is shown as a toast.
 * presenter is created in onCreate, so both query paths depend on onCreate having run.
 */
package com.melrino.cashregister.refund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.refund.data.RefundBean;
import com.melrino.cashregister.refund.presenter.RefundBeanPresenter;

import org.apache.commons.lang3.StringUtils;

public class RefundActivity extends BaseBackActivity implements RefundOrderCallback {

	@BindView(R.id.refund_et_order_number)
	EditText refund_et_order_number;

	@BindView(R.id.head_bar_title)
	TextView tvTitle;

	private RefundBeanPresenter presenter;

	private void clearMember() {
		tvTitle.setText("退货退款");
		// On a key-down editor action the field is made focusable. Returning false leaves the
		// default editor handling in place.
		refund_et_order_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
					refund_et_order_number.setFocusable(true);
				}
				return false;
			}
		});
	}

	@Override
	public void onRefundBeanLoaded(RefundBean bean) {
		Intent intent = new Intent(this, RefundContentActivity.class);
		Bundle bundle = new Bundle();
		// RefundContentActivity reads the bean back under this same "refundBean" key.
		bundle.putParcelable("refundBean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefundBeanError(String message) {
		ToastUtils.showToast(message,this);
	}

	@Override
	public void onKeyInput(String value) {
		super.onKeyInput(value);
		if (StringUtils.isNotEmpty(value)) {
			// Puts the value in the field and the cursor after it. Unlike in searchClick, the
			// value is queried without trimming.
			refund_et_order_number.setText(value);
			refund_et_order_number.setSelection(value.length());
			presenter.queryRefundBean("查询中", value);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		ButterKnife.bind(this);
		// The activity serves both as the context and as the callback that receives query results.
		presenter = new RefundBeanPresenter(this, this);
		clearMember();
	}

	@OnClick(R.id.refund_button_search)
	void searchClick() {
		String orderNumber = refund_et_order_number.getText().toString().trim();
		if (StringUtils.isEmpty(orderNumber)) {
			ToastUtils.showToast("订单号不能为空", this);
		} else {
			presenter.queryRefundBean("查询中", orderNumber);
		}
	}
}
