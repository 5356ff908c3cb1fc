/*
 * Lets the cashier pick weighed goods by category, from a goods grid, or by typing a code on an
 * on-screen keypad, and prices them with a live scale weight. Every pick goes through showGoods,
 * which builds a priced MemoBean via buildMemoBean and applyPromotion and shows it with the
 * current weight. Scale readings reach onHidInput through onSerialDataReceive and
 * WeighMessageHandler. They are stored in weight and also reprice a shown WEIGH item. item and
 * weight are the shared state: sureWeigh hands both to onConfirm, which is empty here. The serial
 * port used in onStart exists only after onCreate has called initialize.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.WeighGoodsAdapter;
import com.melrino.cashregister.cashier.data.GoodsClassifyData;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.serialport.SerialPortCore;
import com.melrino.cashregister.sync.promotion.PromotionService;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DialogWeighGoods extends BaseDialog implements
		SerialPortCore.onDataReceiveListener {
	@BindDrawable(R.drawable.a_button_theme)
	Drawable clickDrawable;
	@BindDrawable(R.drawable.a_button_useless)
	Drawable unClickDrawable;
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
	@BindView(R.id.tv_weigh_input_code)
	EditText tvInputCode;
	@BindView(R.id.gv_weigh_goods)
	GridView mGvGoods;
	private WeighGoodsAdapter goodsAdapter;
	@BindView(R.id.ex_lv_classify)
	ExpandableListView mLvClassify;
	private GoodsCategoryAdapter classifyAdapter;
	@BindView(R.id.ll_common_goods)
	LinearLayout llCommonGoods;

	private SerialPortCore serialPort;
	private WeighMessageHandler handler;
	private GoodsRepository goodsQuery;
	private Context context;
	private MemoBean item;
	/**
	 * Until the constructor sets them, these defaults mean no member discount and a rate of one.
	 */
	private boolean memberDiscount = false;
	private BigDecimal discountRate = BigDecimal.ONE;
	/**
	 * Latest scale weight, kept across picks so that newly chosen goods are priced with it
	 * straight away.
	 */
	private BigDecimal weight = BigDecimal.ZERO;
	private PromotionService promotion;
	private int memberLevel;

	protected DialogWeighGoods(Context context, GoodsRepository goodsQuery,
			PromotionService promotion, int memberLevel,
			boolean memberDiscount, BigDecimal discountRate) {
		super(context, R.style.ManuallyGoodsDialog);
		this.goodsQuery = goodsQuery;
		this.context = context;
		this.promotion = promotion;
		this.memberDiscount = memberDiscount;
		this.discountRate = discountRate;
		this.memberLevel = memberLevel;
	}

	/**
	 * groupId -1 lists every on-sell weighable goods; any other value lists WEIGH goods for that
	 * group and child category, and group clicks pass sonId 0. The grid selection and current item
	 * are cleared first.
	 */
	private void loadGoods(int groupId, int sonId) {
		updateCategoryHighlight(groupId, sonId);
		mGvGoods.clearChoices();
		showGoods(null);
		List<GoodsDao> list = null;
		if (groupId == -1) {
			list = goodsQuery.findWeighByOnsell(1);
		} else {
			list = goodsQuery.findPageByTypeAndCategory(groupId, sonId, 1,
					"WEIGH");
		}
		// The adapter is created on the first load and only refilled after that.
		if (goodsAdapter == null) {
			goodsAdapter = new WeighGoodsAdapter(list, context);
			mGvGoods.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.setGoods(list);
		}
	}

	private void applyPromotion(MemoBean mb) {
		if (mb.getGoodId() == 0
				|| StringUtils.equals(mb.getType(), "CHANGEPRICE")) {
			return;
		}
		// Same rule as the member price: the promotion is taken only if strictly below the current
		// retail. For example, a 17.00 member price against a 16.50 special gives 16.50 plus the
		// promotion's type, id, name and discount.
		SimpleProGoods match = promotion.priceOf(mb, memberLevel,
				discountRate.doubleValue());
		if (match != null && match.getSpecialPrice().compareTo(mb.getRetail()) < 0) {
			mb.setRetail(match.getSpecialPrice());
			mb.setType(match.getProType());
			mb.setPromotionId(match.getProId());
			mb.setPromotionName(match.getProName());
			// The double discount goes through its decimal string form, so 0.8 becomes "0.8"
			// rather than the double's long binary expansion.
			mb.setDiscount(Money.parseDecimal(String.valueOf((match.getDiscount()))));
		}
	}

	/**
	 * A null good clears the panel. Otherwise the goods are rebuilt as a fresh item and priced at
	 * once with the weight already on the scale.
	 */
	private void showGoods(GoodsDao good) {
		if (good == null) {
			clearGoods();
		} else {
			item = buildMemoBean(good);
			// Shows the stored weight via formatAmount, followed by "kg".
			etWeight.setText(Money.formatAmount(weight, false));
			etWeight.append("kg");
			if (item == null) {
				tvName.setText("");
				goodsOriginal.setText("");
				goodsUse.setVisibility(View.GONE);
				tvPrice.setText("");
				tvAmount.setText(Money.formatYuan(BigDecimal.ZERO));
				btnSure.setBackgroundDrawable(unClickDrawable);
			} else {
				// Quantity is the current weight, e.g. 0.750 kg at 16.00 gives an amount of 12.00.
				item.setQty(weight);
				item.setAmount(DecimalUtils.multiplyMoney(item.getQty(),
						item.getRetail()));
				tvName.setText(item.getName());
				// 原价
				if (item.getRetail().compareTo(item.getOriginalPrice()) == 0) {
					goodsOriginal.setVisibility(View.GONE);
				} else {
					goodsOriginal.setVisibility(View.VISIBLE);
					goodsOriginal.setText(Money.formatYuan(item
							.getOriginalPrice()));
				}
				// 促销
				goodsUse.setVisibility(item.getPromotionId() == 0 ? View.GONE
						: View.VISIBLE);
				tvPrice.setText(Money.formatYuan(item.getRetail()));
				tvAmount.setText(Money.formatYuan(DecimalUtils.multiply(
						item.getQty(), item.getRetail())));
				updateSureButton();
			}
		}
	}

	private MemoBean buildMemoBean(GoodsDao good) {
		MemoBean mb = new MemoBean(good.getId(), good.getBarcode(),
				good.getName(), good.getCategId(), good.getCategChildId(),
				Money.parseDecimal(good.getRetail()),
				Money.parseDecimal(good.getRetail()), BigDecimal.ZERO,
				Money.parseDecimal(good.getRetail()), Money.toDecimal(0), "", 0,
				"", good.getUrl(), good.getIsMemberDiscount(),
				good.getGoodsType());
		// The key appends the zero-padded time of day, e.g. goods 105 at 9:05:07.042 →
		// "105_090507042".
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int millisecond = c.get(Calendar.MILLISECOND);
		mb.setWeighKey(mb.getGoodId() + "_" + String.format(Locale.ROOT,
				"%02d%02d%02d%03d", hour, minute, second, millisecond));
		// The member rate goes through its string form, e.g. a rate of 0.85 on a retail of 20.00
		// gives 17.00, and it is also stored as the item's discount. The original price stays
		// 20.00.
		if(good.getIsMemberDiscount()==1 && memberDiscount){
			mb.setRetail(DecimalUtils.multiply(
					new BigDecimal(good.getRetail()), Money.parseDecimal(discountRate+"")));
			mb.setDiscount(Money.parseDecimal(discountRate+""));
		}
		applyPromotion(mb);
		return mb;
	}

	/**
	 * -1 colours the common-goods row as selected; any other value colours it as unselected. Once
	 * the category adapter exists, its selection is updated and redrawn.
	 */
	private void updateCategoryHighlight(int groupId, int sonId) {
		if (groupId == -1) {
			llCommonGoods.setBackgroundColor(ContextCompat.getColor(context,
					R.color.Color_all_goods_selected));
		} else {
			llCommonGoods.setBackgroundColor(ContextCompat.getColor(context,
					R.color.Color_classify_group_unselected));
		}
		if (classifyAdapter != null) {
			classifyAdapter.setSelectedGroupId(groupId);
			classifyAdapter.setSelectedSonId(sonId);
			classifyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the category tree from weighable-goods categories: the groups, plus a map of each
	 * group's children.
	 */
	private void initClassify() {
		GoodsClassifyData data = new GoodsClassifyData(
				goodsQuery.findWeighCategories());
		classifyAdapter = new GoodsCategoryAdapter(context,
				data.getGroupsList(), data.getSonsMap());
		mLvClassify.setAdapter(classifyAdapter);
	}

	private void bindClassifyListeners() {
		// Group clicks are consumed by returning true, so expansion is toggled here by hand.
		// Position 0 does nothing; any other position loads that group's goods with sonId 0.
		mLvClassify.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupId, long id) {
				if (groupId != 0) {
					GoodsCategory group = classifyAdapter
							.getCategoryAt(groupId);
					loadGoods(group.getId(), 0);
					if (parent.isGroupExpanded(groupId)) {
						parent.collapseGroup(groupId);
					} else {
						parent.expandGroup(groupId);
					}
				}
				return true;
			}
		});
		// A child click loads goods by the group's and the child's category ids, not by their list
		// positions.
		mLvClassify.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupId, int sonId, long id) {
				GoodsCategory son = classifyAdapter.getSonAt(groupId, sonId);
				GoodsCategory group = classifyAdapter.getCategoryAt(groupId);
				loadGoods(group.getId(), son.getId());
				return true;
			}
		});
	}

	private void appendInputCode(String code) {
		tvInputCode.append(code);
	}

	private void clearInputCode() {
		tvInputCode.setText("");
	}

	private void clearGoods() {
		item = null;
		tvName.setText("");
		goodsOriginal.setText("");
		goodsUse.setVisibility(View.GONE);
		tvPrice.setText("");
		tvAmount.setText(Money.formatYuan(BigDecimal.ZERO));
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

	/**
	 * The handler and serial port must exist before onStart, and the category adapter is built
	 * before commonGoodsClick so the first highlight reaches it. The dialog opens on the
	 * common-goods list with no item shown.
	 */
	public void initialize() {
		handler = new WeighMessageHandler();
		serialPort = new SerialPortCore(this);
		goodsOriginal.getPaint().setFlags(goodsOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		setCanceledOnTouchOutside(false);
		bindClassifyListeners();
		initClassify();
		commonGoodsClick();
		showGoods(null);
	}

	public void onConfirm(MemoBean memoBean, BigDecimal weight) {
	}

	public void onCancel() {
	}

	@Override
	public void onHidInput(String input) {
		super.onHidInput(input);
		// weight is stored even with no item shown, and the field shows the parsed value's string
		// plus "kg".
		weight = Money.parseDecimal(input);
		etWeight.setVisibility(View.VISIBLE);
		etWeight.setText(weight.toString() + "kg");
		// Only WEIGH goods take the weight as their quantity and get a new amount.
		if (item != null
				&& StringUtils.equals(item.getGoodsType(),
						"WEIGH")) {
			item.setQty(weight);
			item.setAmount(DecimalUtils.multiplyMoney(item.getQty(),
					item.getRetail()));
			tvAmount.setText(Money.formatYuan(item.getAmount()));
			updateSureButton();
		}
	}

	@OnClick(R.id.btn_weigh_goods_cancel)
	void close() {
		// onCancel runs before the dialog is dismissed.
		onCancel();
		dismiss();
	}

	@OnClick(R.id.ll_common_goods)
	void commonGoodsClick() {
		loadGoods(-1, 0);
	}

	@OnClick(R.id.btn_num_back)
	void keyBack() {
		// Removes the last typed character; an empty field is left alone.
		String input = tvInputCode.getText().toString();
		if (!StringUtils.isEmpty(input)) {
			if (input.length() == 1) {
				clearInputCode();
			} else {
				input = input.substring(0, input.length() - 1);
				tvInputCode.setText(input);
			}
		}
	}

	@OnClick(R.id.btn_num_clear)
	void keyClear() {
		clearInputCode();
	}

	@OnClick(R.id.btn_num_eight)
	void keyEight() {
		appendInputCode("8");
	}

	@OnClick(R.id.btn_num_five)
	void keyFive() {
		appendInputCode("5");
	}

	@OnClick(R.id.btn_num_four)
	void keyFour() {
		appendInputCode("4");
	}

	@OnClick(R.id.btn_num_nine)
	void keyNine() {
		appendInputCode("9");
	}

	@OnClick(R.id.btn_num_one)
	void keyOne() {
		appendInputCode("1");
	}

	@OnClick(R.id.btn_num_seven)
	void keySeven() {
		appendInputCode("7");
	}

	@OnClick(R.id.btn_num_six)
	void keySix() {
		appendInputCode("6");
	}

	@OnClick(R.id.btn_num_ok)
	void keySure() {
		// Looks the typed code up among on-sell goods and clears the code either way. If nothing
		// is found, it shows a not-found hint and clears the item and the grid selection. If goods
		// are found, it restores the normal hint and shows them.
		String input = tvInputCode.getText().toString();
		if (!StringUtils.isEmpty(input)) {
			GoodsDao good = goodsQuery.findByBarcodeAndOnsell(
					BarcodeUtils.toBarcode(input), 1);
			clearInputCode();
			if (good == null) {
				tvInputCode.setHint("没有该商品");
				clearGoods();
				mGvGoods.clearChoices();
			} else {
				tvInputCode.setHint("请输入商品编码");
				showGoods(good);
			}
		}
	}

	@OnClick(R.id.btn_num_three)
	void keyThree() {
		appendInputCode("3");
	}

	@OnClick(R.id.btn_num_two)
	void keyTwo() {
		appendInputCode("2");
	}

	@OnClick(R.id.btn_num_zero)
	void keyZero() {
		appendInputCode("0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_weigh_goods);
		ButterKnife.bind(this);
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// context must be an Activity here, or these casts throw ClassCastException.
		SoftInputHelper.disableSoftInput(etWeight, (Activity) context);
		SoftInputHelper.disableSoftInput(tvInputCode, (Activity) context);

		initialize();
	}

	@OnItemClick(R.id.gv_weigh_goods)
	void onItemWeigh(int position) {
		// The grid position maps straight onto the adapter's goods list.
		GoodsDao good = goodsAdapter.getGoodsAt(position);
		showGoods(good);
	}

	@Override
	public void onSerialDataReceive(String ret) {
		// The local weight shadows the field. The reading is divided by Money.THOUSAND at three
		// decimals and posted only when it differs from the stored weight.
		BigDecimal weight = DecimalUtils.divideScaled(Money.parseDecimal(ret),
				Money.THOUSAND, 3);
		if (weight.compareTo(this.weight) != 0) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = weight.toString();
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created in initialize without a Looper, so it runs on the thread that called onCreate; what
	 * 1 carries the weight string to onHidInput.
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
		// Scale reading runs from onStart until onStop closes the port.
		serialPort.startReadSerialData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		serialPort.closeSerialPort();
	}

	@OnClick(R.id.btn_weigh_goods_sure)
	void sureWeigh() {
		// Confirming needs a shown item and a nonzero weight. The weight is passed alongside the
		// item, because the item holds it as its quantity only for WEIGH goods.
		if (item == null
				|| weight.compareTo(BigDecimal.ZERO) == 0)
			return;
		dismiss();
		onConfirm(item, weight);
	}
}
