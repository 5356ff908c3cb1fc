/*
 * Shows one weighed line item, built from a scanned barcode and priced with a live scale reading
 * from the serial port. onKeyInput looks the barcode up among weighable goods. buildMemoBean then
 * prices the goods with the member discount and any cheaper promotion, and refreshView shows the
 * result. Each changed scale reading goes from onSerialDataReceive through WeighMessageHandler
 * into onHidInput, which stores it in qty and reprices the item. onCreate must run before onStart,
 * because initialize creates the serial port that onStart opens. Confirm and cancel reach only
 * onConfirm and onCancel, which are empty here.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.serialport.SerialPortCore;
import com.melrino.cashregister.sync.promotion.PromotionService;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class DialogScanWeigh extends BaseDialog implements
		SerialPortCore.onDataReceiveListener {
	@BindDrawable(R.drawable.a_button_theme)
	Drawable clickDrawable;
	/**
	 * Created in initialize; reading starts in onStart and the port is closed on each onStop.
	 */
	private SerialPortCore serialPort;
	private WeighMessageHandler handler;
	@BindDrawable(R.drawable.a_button_useless)
	Drawable unClickDrawable;
	protected GoodsRepository goodsQuery;
	@BindView(R.id.tv_weigh_goods_name)
	TextView tvName;
	@BindView(R.id.tv_weigh_goods_price)
	TextView tvPrice;
	@BindView(R.id.tv_goods_original)
	TextView goodsOriginal;
	@BindView(R.id.btn_goods_use)
	IconFontTextView goodsUse;
	@BindView(R.id.et_weigh_goods_weight)
	EditText etWeight;
	@BindView(R.id.tv_weigh_goods_amount)
	TextView tvAmount;
	@BindView(R.id.btn_weigh_goods_sure)
	Button btnSure;

	private MemoBean item;
	private PromotionService promotion;
	private int memberLevel;
	private boolean memberDiscount;
	private Activity activity;
	/**
	 * Latest scale weight, kept even while no goods are scanned so a later scan is priced with it.
	 * It is volatile because onSerialDataReceive reads it from whatever thread delivers serial
	 * data, while onHidInput writes it.
	 */
	private volatile BigDecimal qty = BigDecimal.ZERO;
	private double discount;

	protected DialogScanWeigh(Activity activity, GoodsRepository goodsQuery,
			PromotionService promotion, int memberLevel,
			boolean memberDiscount, double discount){
		super(activity,0);
		this.activity = activity;
		this.goodsQuery = goodsQuery;
		this.promotion = promotion;
		this.memberLevel = memberLevel;
		this.memberDiscount = memberDiscount;
		this.discount = discount;
	}

	private void initialize() {
		handler = new WeighMessageHandler();
		serialPort = new SerialPortCore(this);
		SoftInputHelper.disableSoftInput(etWeight, activity);
		goodsOriginal.getPaint().setFlags(goodsOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		refreshView();
	}

	private MemoBean buildMemoBean(GoodsDao good) {
		MemoBean mb = new MemoBean(good.getId(), good.getBarcode(),
				good.getName(), good.getCategId(), good.getCategChildId(),
				Money.parseDecimal(good.getRetail()),
				Money.parseDecimal(good.getRetail()), BigDecimal.ZERO,
				Money.parseDecimal(good.getRetail()), Money.toDecimal(0), "", 0,
				"", good.getUrl(), good.getIsMemberDiscount(),
				good.getGoodsType());
		// The key is just the goods id, e.g. goods 105 gives "105", so every weighing of the same
		// goods gets the same key.
		mb.setWeighKey(String.valueOf(mb.getGoodId()));
		// The member price applies only when the goods flag is 1 and the member discount is on.
		// Retail becomes retail times discount, e.g. 20.00 × 0.9 = 18.00, while the original price
		// stays 20.00 so refreshView shows it struck through.
		if(good.getIsMemberDiscount()==1 && memberDiscount){
			mb.setRetail(DecimalUtils.multiply(
					new BigDecimal(good.getRetail()), Money.toDecimal(discount)));
			mb.setDiscount(Money.toDecimal(discount));
		}
		applyPromotion(mb);
		return mb;
	}

	private void applyPromotion(MemoBean mb) {
		// Goods id 0 and CHANGEPRICE items keep their price untouched.
		if (mb.getGoodId() == 0
				|| StringUtils.equals(mb.getType(), "CHANGEPRICE")) {
			return;
		}
		SimpleProGoods match = promotion.priceOf(mb, memberLevel, discount);
		// A promotion wins only if it is strictly cheaper than the current retail, which may
		// already include the member discount; e.g. a member price of 18.00 against a special of
		// 19.00 keeps 18.00.
		if (match != null && match.getSpecialPrice().compareTo(mb.getRetail()) < 0) {
			mb.setRetail(match.getSpecialPrice());
			mb.setType(match.getProType());
			mb.setPromotionId(match.getProId());
			mb.setPromotionName(match.getProName());
			mb.setDiscount(Money.toDecimal(match.getDiscount()));
		}
	}

	private void refreshView() {
		if (item == null) {
			updateSureButton();
			return;
		}
		// Copies the latest weight in, so goods scanned after the scale settled are priced with
		// that weight.
		item.setQty(qty);
		tvName.setText(item.getName());
		// 原价
		if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
			goodsOriginal.setVisibility(View.GONE);
		} else {
			goodsOriginal.setVisibility(View.VISIBLE);
			goodsOriginal.setText(Money.formatYuan(item.getOriginalPrice()));
		}
		// 促销
		goodsUse.setVisibility(item.getPromotionId() == 0 ? View.GONE
				: View.VISIBLE);
		tvPrice.setText(Money.formatYuan(item.getRetail()));
		// Amount is weight times unit price, e.g. 0.5 kg at 18.00 gives 9.00.
		item.setAmount(DecimalUtils.multiplyMoney(item.getQty(),
				item.getRetail()));
		tvAmount.setText(Money.formatYuan(item.getAmount()));
		updateSureButton();
	}

	private void updateSureButton() {
		if (item == null || item.getQty().compareTo(BigDecimal.ZERO) == 0) {
			btnSure.setBackgroundDrawable(unClickDrawable);
			btnSure.setClickable(false);
		} else {
			btnSure.setBackgroundDrawable(clickDrawable);
			btnSure.setClickable(true);
		}
	}

	public void onCancel() {
	}

	public void onConfirm(MemoBean memoBean) {
	}

	@Override
	public void onKeyInput(String input) {
		super.onKeyInput(input);
		// An unknown barcode leaves the current item and display unchanged.
		long barcode = BarcodeUtils.toBarcode(input);
		GoodsDao good = goodsQuery.findWeighByBarcode(barcode, 1);
		if (good != null) {
			item = buildMemoBean(good);
			refreshView();
		}
	}

	@Override
	public void onHidInput(String input) {
		super.onHidInput(input);
		// qty is stored even without an item, and the field shows the input text as received plus
		// "kg".
		qty = Money.parseDecimal(input);
		etWeight.setVisibility(View.VISIBLE);
		etWeight.setText(input + "kg");
		// Only WEIGH goods take the scale weight as their quantity; other goods keep their
		// quantity and amount.
		if (item != null
				&& StringUtils.equals(item.getGoodsType(),
						"WEIGH")) {
			item.setQty(qty);
			item.setAmount(DecimalUtils.multiplyMoney(item.getQty(),
					item.getRetail()));
			tvAmount.setText(Money.formatYuan(item.getAmount()));
			updateSureButton();
		}
	}

	@OnClick(R.id.btn_weigh_goods_cancel)
	void cancelSel() {
		dismiss();
		onCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scan_weigh);
		ButterKnife.bind(this);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		WindowManager.LayoutParams params = window.getAttributes();
		// Fixed 410 by 270 pixel window, pinned to the end side of the screen.
		params.width = 410;
		params.height = 270;
		window.setGravity(Gravity.END);
		window.setAttributes(params);
		// Must follow ButterKnife.bind, since initialize touches the bound views.
		initialize();
	}

	@Override
	public void onSerialDataReceive(String ret) {
		// The raw reading is divided by Money.THOUSAND and kept to three decimals, giving the
		// weight string that onHidInput parses.
		BigDecimal weight = DecimalUtils.divideScaled(Money.parseDecimal(ret),
				Money.THOUSAND, 3);
		// Readings equal to the stored qty are dropped, so a steady scale posts nothing.
		if (weight.compareTo(qty) != 0) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = weight.toString();
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created in initialize without an explicit Looper, so messages run on the thread that called
	 * onCreate. Only what 1 is handled, and its String obj goes to onHidInput.
	 */
	private class WeighMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String serialInput = (String) msg.obj;
				onHidInput(serialInput);
				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		serialPort.startReadSerialData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		serialPort.closeSerialPort();
	}

	@OnClick(R.id.btn_weigh_goods_sure)
	void sure() {
		// Confirming needs a nonzero weight; the item passed on is the one built by the last
		// successful scan.
		if (qty.compareTo(BigDecimal.ZERO) != 0) {
			dismiss();
			onConfirm(item);
		}
	}
}
