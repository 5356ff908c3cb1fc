/*
 * A convenience-store checkout screen: barcodes from the intent or key input are looked up and
 * added to a cart through CartController, which calls back into this activity to redraw the list,
 * member, totals and customer display. One Cart instance, orderAmounts, is shared by the activity,
 * CartController and DiscountPopupPresenter. The payable total is rebuilt here from the retail
 * total, a whole-order discount kept in the remark, and an erase (rounding) amount kept in memoNo
 * and roundingAdjust. Applying a discount clears any rounding, so the discount must come first and
 * the erase second. Payment runs either per channel from the grid or through the blend-pay dialog,
 * and a successful payment opens PayOkActivity with the cash received and the change.
 */
package com.melrino.cashregister.cashier.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.adapter.PaymentAdapter;
import com.melrino.cashregister.cashier.adapter.ShoppingCartAdapter;
import com.melrino.cashregister.cashier.common.ui.HintDialog;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.OrderDiscountBean;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.pay.BlendPayDialogActivity;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.cashier.presenter.DiscountPopupPresenter;
import com.melrino.cashregister.cashier.ui.dialog.DialogMemberInfo;
import com.melrino.cashregister.cashier.ui.dialog.SelVipDialog;
import com.melrino.cashregister.cashier.view.CashierView;
import com.melrino.cashregister.cashier.view.PayView;
import com.melrino.cashregister.cashier.view.PopupHost;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.PutOrderRepository;
import com.melrino.cashregister.display.screen.CustomerDisplay;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.DensityUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.dialog.CustomDialog;
import com.melrino.cashregister.widget.dialog.DialogToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the cart, cashier, pay and popup callback interfaces, so the controllers built in
 * initData can hand this one instance back as their view.
 */
public class NormalShoppingActivity extends BaseBackActivity implements ShoppingCartAdapter.CartActionListener, CashierView, PayView, PopupHost {
    /**
     * Plays the "goods not found" sound from onKeyInput and is released in onDestroy.
     */
    public SoundPool soundPool;
    @BindView(R.id.et_weight_device)
    EditText et_weight_device;
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.cashier_cart_lv)
    RecyclerView mCartLv;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_type)
    TextView tvMemberType;
    @BindView(R.id.tv_shop_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_shop_order_discount)
    TextView tvShopOrderDiscount;
    @BindView(R.id.gv_pay_type)
    GridView gv_pay_type;
    @BindView(R.id.btn_shop_moling)
    Button btnShopMoling;
    @BindView(R.id.btn_take_order)
    Button btnTakeOrder;
    @BindView(R.id.btn_shop_sale)
    Button btnShopSale;
    @BindView(R.id.btn_put_order)
    Button btnPutOrder;
    /**
     * Erase labels handed to the erase popup; initData adds exactly three.
     */
    public List<String> discountOptions = new ArrayList<>();
    /**
     * Discount values from the OrderDiscountdao table, plus "原价" only when there are two or more;
     * a size of one makes the discount button a toggle in applyOrderDiscount.
     */
    public List<String> orderDiscounts = new ArrayList<>();
    public int soundId;
    /**
     * True only while onCreate replays the intent barcode, when the sound may not have finished
     * loading yet.
     */
    public boolean fromBarcode = false;
    @BindDrawable(R.drawable.a_button_theme)
    Drawable unSelectDrawable;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout rlBottomLayout;  //按钮布局
    public PutOrderRepository putOrderManager;//挂单
    @BindDrawable(R.drawable.a_button_useless)
    Drawable selectDrawable;
    @BindString(R.string.createMemberHint)
    String createMemberHint;
    @BindString(R.string.createMemberTitle)
    String createMemberTitle;
    private DaoSession daoSession;
    private CartController cartController;
    private ShoppingCartAdapter cartAdapter;
    private DiscountPopupPresenter discountController;
    private PaymentAdapter paymentAdapter;
    /**
     * Shared cart state; CartController and DiscountPopupPresenter receive this same object, so
     * their changes show up here.
     */
    private Cart orderAmounts;
    private CustomerDisplay customerDisplay;
    /**
     * Set by pay() before startPayment and read back in showPayResult for the customer display and
     * PayOkActivity extras.
     */
    private BigDecimal cashReceived = BigDecimal.ZERO;
    private BigDecimal changeAmount = BigDecimal.ZERO;
    /**
     * Recomputed by calculateQuantity right before each payment, so it reflects the cart at that
     * moment.
     */
    private BigDecimal totalQuantity = BigDecimal.ZERO;
    /**
     * Kept so payMore can dismiss an earlier dialog before opening a new one, and onDestroy can
     * dismiss it.
     */
    private BlendPayDialogActivity blendPayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_shopping);
        ButterKnife.bind(this);
        // initData must run first: initViews uses daoSession, orderAmounts and cartController,
        // including through onKeyInput for an intent barcode.
        initData();
        initViews();
        cartController.authenticate();
        // The take-order button label and clickability depend on the held-order count, so they are
        // set once the controller exists.
        refreshTakeOrderButton();
    }

    private void initData() {
        daoSession = ((RegisterApplication) getApplicationContext()).getDaoSession();
        putOrderManager = new PutOrderRepository(daoSession.getPutOrderDaoDao());
        // A maxStreams value of 1 lets only one sound play at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 5);
        // Loading is asynchronous, so a play() right after this may be silent; onKeyInput works
        // around this with a load listener on the fromBarcode path.
        soundId = soundPool.load(this, R.raw.notgoods, 1);
        orderAmounts = new Cart();
        cartController = new CartController(this, this, orderAmounts);
        discountController = new DiscountPopupPresenter(this, this, orderAmounts);
        discountOptions.add("抹元");
        discountOptions.add("抹角");
        discountOptions.add("抹分");
        List<OrderDiscountdao> list = daoSession.getOrderDiscountdaoDao().loadAll();
        if (CollectionUtils.isNotEmpty(list)) {
            for (OrderDiscountdao discountdao : list) {
                orderDiscounts.add(discountdao.getDiscount());
            }
            // With a single configured discount no "原价" entry is added; the button then cancels
            // the discount instead.
            if (list.size() != 1) {
                orderDiscounts.add("原价");
            }
        } else {
            // With no configured discounts, the discount button gets the a_button_useless
            // drawable.
            btnShopSale.setBackgroundDrawable(selectDrawable);
        }
    }

    private void initViews() {
        SoftInputHelper.disableSoftInput(et_weight_device, this);
        head_bar_title.setText("便利店收银");

        mCartLv.setLayoutManager(new LinearLayoutManager(this));
        customerDisplay = new CustomerDisplay(this);

        // A barcode passed in by the launching screen is added at once; fromBarcode is true only
        // for the length of this call.
        String barcode = getIntent().getStringExtra("barcode");
        if (StringUtils.isNotEmpty(barcode)) {
            fromBarcode = true;
            onKeyInput(barcode);
            fromBarcode = false;
        }

        tvSumPrice.setText(Money.formatAmount(orderAmounts.getPayableTotal()));
        // Every stored payment entity is shown, including ones switched off; pay() rejects those
        // when tapped.
        List<PaymentEntity> list = daoSession.getPaymentEntityDao().queryBuilder().list();
        paymentAdapter = new PaymentAdapter(list, this);
        gv_pay_type.setAdapter(paymentAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
        if (blendPayDialog != null) {
            blendPayDialog.dismiss();
        }
        if (customerDisplay != null) {
            customerDisplay.release(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen can only be left with an empty cart; otherwise a DialogToast is shown and the
        // activity stays.
        if (cartController.getMemos().isEmpty()) {
            super.onBackPressed();
        } else {
            DialogToast toast = new DialogToast(this);
            toast.show();
        }
    }

    @Override
    public void onQuantityChange(int pos, MemoBean good, BigDecimal num) {
        cartController.changeQuantity(pos, good, num);
    }

    @Override
    public void onChangePrice(MemoBean good) {
        // ClickFilter drops rapid repeat taps so the price editor is not opened twice.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.editPrice(good);
    }

    /**
     * Called after cart changes: rebuilds the list from the controller's memos, mirrors it on the
     * customer display, scrolls to the last row when addGood is true, then clears discount and
     * rounding through resetOrderState, so any cart change drops them.
     */
    @Override
    public void setDiscountEnabled(boolean addGood) {
        List<MemoBean> lists = new ArrayList<>(cartController.getMemos().values());
        if (cartAdapter == null) {
            // The adapter is created on the first call and only refreshed with new data after
            // that.
            cartAdapter = new ShoppingCartAdapter(this, orderAmounts.getQuantities(), lists, 0, this);
            mCartLv.setAdapter(cartAdapter);
        } else {
            cartAdapter.setData(lists, orderAmounts.getQuantities());
        }
        if (customerDisplay != null) {
            customerDisplay.showCart(lists, orderAmounts.getPayableTotal(), orderAmounts.getOriginalTotal(), cartController.getMember());
        }
        if (addGood && CollectionUtils.isNotEmpty(lists)) {
            mCartLv.scrollToPosition(lists.size() - 1);
        }
        resetOrderState();
        tvSumPrice.setText(Money.formatAmount(orderAmounts.getPayableTotal()));
    }

    private void refreshPayableTotal() {
        customerDisplay.showTotal(orderAmounts.getPayableTotal());
        tvSumPrice.setText(Money.formatAmount(orderAmounts.getPayableTotal()));
    }

    /**
     * Clears discount remark, erase type and adjustment; applyOrderDiscount then sees an empty
     * remark and resets payable to the retail total.
     */
    private void resetOrderState() {
        orderAmounts.setMemoNo("");
        orderAmounts.setRemark("");
        orderAmounts.setRoundingAdjust(BigDecimal.ZERO);
        refreshRounding();
        applyOrderDiscount();
    }

    /**
     * NORMAL goods count by their quantity and every other goods type counts as one line. For
     * example, a NORMAL item with qty 3 plus one other item gives 4.
     */
    private void calculateQuantity() {
        totalQuantity = BigDecimal.ZERO;
        for (MemoBean good : cartController.getMemos().values()) {
            if (StringUtils.equals(good.getGoodsType(), "NORMAL")) {
                totalQuantity = totalQuantity.add(good.getQty());
            } else {
                totalQuantity = totalQuantity.add(BigDecimal.ONE);
            }
        }
    }

    /**
     * Refreshes the held-order count on the take-order button, redraws the cart (which also resets
     * discounts) and shows the "挂单成功" toast.
     */
    @Override
    public void clearMember() {
        refreshTakeOrderButton();
        setDiscountEnabled(false);
        ToastUtils.showToast("挂单成功", this);
    }

    @Override
    public void showMember(MemberDetailBean memberDetailInfo) {
        // With no member both labels are cleared, but the customer display is still refreshed
        // below with a null member.
        if (memberDetailInfo == null) {
            tvMemberName.setText("");
            tvMemberType.setText("");
        } else {
            LevelBean levelBean = memberDetailInfo.getLevelDict();
            if (levelBean != null) {
                tvMemberType.setText(levelBean.getName());
            } else {
                tvMemberType.setText("");
            }
            tvMemberName.setText(memberDetailInfo.getMember().getName());
        }
        // The customer display gets a fresh copy of the memos together with the current totals and
        // the member passed in.
        customerDisplay.showCart(new ArrayList<>(cartController.getMemos().values()), orderAmounts.getPayableTotal(), orderAmounts.getOriginalTotal(), memberDetailInfo);
    }

    @Override
    public void showDiscounts(List<OrderDiscountBean> discounts) {
        // If an ENTIRE_ORDER_DISCOUNT value is not among the configured discounts, the return
        // leaves the whole method, so no erase entries below are applied either.
        for (OrderDiscountBean orderDiscount : discounts) {
            if (!orderDiscount.getType().equals("ENTIRE_ORDER_DISCOUNT")) continue;
            // 自定义折扣没有就不处理
            if (!orderDiscounts.contains(orderDiscount.getValue())) return;
            // applyOrderDiscount() recomputes the payable total from the retail total with this
            // remark and clears any rounding, so the discount must be applied before the rounding
            // loop below.
            orderAmounts.setRemark(orderDiscount.getValue());
            applyOrderDiscount();
        }
        // Each erase entry records its type in memoNo and subtracts its value from the
        // already-discounted payable total. For example, payable 23.45 with a value of "0.45"
        // leaves 23.00.
        for (OrderDiscountBean discount : discounts) {
            if (discount.getType().equals("ERASED_JIAO") || discount.getType().equals("ERASED_YUAN") || discount.getType().equals("ERASED_CENT")) {
                orderAmounts.setMemoNo(discount.getType());
                orderAmounts.setRoundingAdjust(Money.parseDecimal(discount.getValue()));
                orderAmounts.setPayableTotal(orderAmounts.getPayableTotal().subtract(orderAmounts.getRoundingAdjust()));
                // Updates the erase button text and redraws the total after each subtraction.
                refreshRounding();
            }
        }
    }

    @Override
    public void showPayResult(PayBean payInfo, Bill entity, List<PaymentDetailBean> paymentList) {
        // The customer display shows the success state with the amounts pay() stored just before
        // payment started.
        customerDisplay.showPaySuccess(orderAmounts, cashReceived, changeAmount, payInfo.getPaymentMsg());
        Intent intent = new Intent(this, PayOkActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing PayOkActivity instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("billChange", Money.formatAmount(changeAmount));
        intent.putExtra("payment", Money.formatAmount(cashReceived));
        intent.putExtra("cashType", 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bill", entity);
        bundle.putParcelable("payInfo", payInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 全单打折 整单打折
     *
     * @param view
     */
    @OnClick(R.id.btn_shop_sale)
    public void allSale(View view) {
        // The presenter builds the popup from the configured discounts and calls back through
        // showDiscountPopup.
        discountController.showDiscountOptions(orderDiscounts);
    }

    @Override
    public void refreshTotal() {
        // Only the take-order button is refreshed here; the totals are redrawn elsewhere.
        refreshTakeOrderButton();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }

    /**
     * Always clears rounding first, then sets payable from the retail total and the remark. A
     * remark is a percentage string: "85" becomes 0.85 at scale 2, so a retail total of 40.00
     * gives a payable of 34.00.
     */
    @Override
    public void applyOrderDiscount() {
        orderAmounts.setMemoNo("");
        orderAmounts.setRoundingAdjust(BigDecimal.ZERO);
        refreshRounding();

        String tag = orderAmounts.getRemark();
        // With exactly one configured discount the button toggles between "整单打折" and "取消打折"
        // depending on whether a remark is set.
        if (orderDiscounts.size() == 1) {
            if (StringUtils.isEmpty(tag)) {
                this.btnShopSale.setText("整单打折");
            } else {
                this.btnShopSale.setText("取消打折");
            }
        }
        // An empty remark or "原价" means no discount: payable equals retail and the discount label
        // is hidden and cleared.
        if (StringUtils.isEmpty(tag) || StringUtils.equals("原价", tag)) {
            orderAmounts.setPayableTotal(orderAmounts.getRetailTotal());
            tvShopOrderDiscount.setVisibility(View.GONE);
            tvShopOrderDiscount.setText("");
        } else {
            tvShopOrderDiscount.setVisibility(View.VISIBLE);
            // The label text comes from Money.divideByTen applied to the remark, followed by "折".
            tvShopOrderDiscount.setText(Money.divideByTen(tag) + "折");
            BigDecimal discount = Money.parseDecimal(tag);
            discount = DecimalUtils.divideScaled(discount, Money.HUNDRED, 2);
            //应收
            BigDecimal payable = DecimalUtils.multiplyMoney(orderAmounts.getRetailTotal(), discount);
            orderAmounts.setPayableTotal(payable);
        }
        // Pushes the new payable total to both the screen and the customer display.
        refreshPayableTotal();

    }

    @Override
    public void showErasePopup(CustomDialog dialog) {
        // Places the popup above the bottom bar, aligned with the erase button's left edge; the
        // negative y offset is the popup height plus the bar's measured height.
        dialog.setWidth(DensityUtils.dp2px(this, 140.0F));
        dialog.showAsDropDown(rlBottomLayout, btnShopMoling.getLeft(), -(dialog.getHeight() + rlBottomLayout.getMeasuredHeight()));
    }

    @Override
    public void showDiscountPopup(CustomDialog dialog) {
        dialog.setWidth(DensityUtils.dp2px(this, 140.0F));
        // Same placement as the erase popup, aligned with the discount button instead.
        dialog.showAsDropDown(rlBottomLayout, btnShopSale.getLeft(), -(dialog.getHeight() + rlBottomLayout.getMeasuredHeight()));
    }

    @Override
    public void backFinish(View v) {
        onBackPressed();
    }

    /**
     * 抹零
     *
     * @param view
     */
    @OnClick(R.id.btn_shop_moling)
    public void moLing(View view) {
        discountController.showEraseOptions(discountOptions);
    }

    @Override
    public void refreshRounding() {
        // A non-empty memoNo means an erase is active, so the button offers to cancel it.
        btnShopMoling.setText(StringUtils.isNotEmpty(orderAmounts.getMemoNo()) ? "取消抹零" : "抹零");
        refreshPayableTotal();
    }

    /**
     * 清空购物车
     */
    @OnClick(R.id.btn_shop_clear_cart)
    public void clearCart() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        // The controller empties the cart and reports back through the view callbacks.
        cartController.clearCart();
    }

    /**
     * 创建会员
     */
    @OnClick(R.id.btn_new_member)
    public void createMember() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        // The customer display shows its create-member view while the alert is open, and closing
        // the alert hides it again.
        customerDisplay.showCreateMember();
        DialogUtils.showAlertWithButton(NormalShoppingActivity.this, createMemberTitle, createMemberHint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDisplay.hideCreateMember();
            }
        }, "关闭");
    }

    /**
     * 查询码查品
     */
    @OnClick(R.id.btn_search_ccode_qg)
    public void searchCodeGood() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.openBarCodeDialog();
    }

    /**
     * 选大类
     */
    @OnClick(R.id.btn_second_catelogy)
    public void selectGood() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.openManuallyGoods();
    }

    /**
     * 选会员
     */
    @OnClick(R.id.btn_note_vip)
    public void selectMember() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        // With no member attached a selection dialog opens; otherwise the current member's info
        // dialog opens.
        if (cartController.getMember() == null) {
            SelVipDialog dialog = new SelVipDialog(this, cartController);
            dialog.show();
        } else {
            DialogMemberInfo dialog = new DialogMemberInfo(this, cartController, cartController.getMember());
            dialog.show();
        }
    }

    /**
     * 选无码品
     */
    @OnClick(R.id.btn_noqrcode_qg)
    public void selectNoCodeGood() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.openNoCodeAddGoods();
    }

    /**
     * 选称重品
     */
    @OnClick(R.id.btn_submit_use)
    public void selectWeightGood() {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.openWeighGoods();
    }

    /**
     * 键盘输入
     */
    @Override
    public void onKeyInput(String barcode) {
        // The base class handles the input first; an empty barcode stops here.
        super.onKeyInput(barcode);
        if (!StringUtils.isEmpty(barcode)) {
            // The barcode is normalized to a long before lookup, and only goods matching the
            // on-sell value 1 are found.
            long code = BarcodeUtils.normalize(barcode);
            // 查找商品
            GoodsDao good = cartController.getGoodsRepository().findByBarcodeAndOnsell(code, 1);
            if (good != null) {
                cartController.addGoods(good);
            } else {

                ToastUtils.showToast("没有找到该商品", this);
                if (soundPool != null) {
                    // During the onCreate replay the sound may still be loading, so playback waits
                    // for the load-complete callback, which also clears fromBarcode; the listener
                    // stays registered afterwards.
                    if (fromBarcode) {
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                soundPool.play(soundId, 5, 5, 1, 0, 1);
                                fromBarcode = false;
                            }
                        });
                    } else {
                        soundPool.play(soundId, 5, 5, 1, 0, 1);
                    }
                }
            }
        }
    }


    /**
     * 取单
     */
    @OnClick(R.id.btn_take_order)
    public void takeOrder() {
        //取单
        cartController.takeOrder();
    }

    /**
     * /挂单
     */
    @OnClick(R.id.btn_put_order)
    public void putOrder() {
        cartController.holdOrder();
    }


    /**
     * 支付方式
     *
     * @param postion
     */
    @OnItemClick(R.id.gv_pay_type)
    public void pay(int postion) {
        // The entity is taken by grid position; a paymentSwitch of 0 means the channel is not
        // enabled and nothing is charged.
        final PaymentEntity entity = paymentAdapter.getEntity(postion);
        if (entity.getPaymentSwitch() == 0) {
            ToastUtils.showToast("当前功能暂未开通", this);
            return;
        }
        if (cartController.getMemoCount() == 0) {
            ToastUtils.showToast("请选择商品", this);
        } else {
            // The item count is fixed here and passed as a string to the input dialog and to
            // startPayment.
            calculateQuantity();
            if (StringUtils.equals("CASH", entity.getChannel())) {
                // Cash opens an amount dialog, and payment starts only when an amount is confirmed
                // there.
                DialogMoneyInput d = new DialogMoneyInput(NormalShoppingActivity.this, totalQuantity.toString(), orderAmounts.getPayableTotal(), "CASH", 0, null) {
                    @Override
                    public void onAmountConfirmed(BigDecimal cash) {
                        // Received and change are derived from the entered cash and the payable
                        // total through DecimalUtils and stored for showPayResult before payment
                        // starts.
                        cashReceived = DecimalUtils.divide(cash, 2);
                        changeAmount = DecimalUtils.subtract(cash, DecimalUtils.divide(orderAmounts.getPayableTotal(), 2));
                        cartController.startPayment("CONVENIENT_PAY", entity, totalQuantity.toString(), NormalShoppingActivity.this);
                    }

                };
                d.show();
            } else {
                // Non-cash channels record the whole payable total as received, with no change.
                cashReceived = orderAmounts.getPayableTotal();
                changeAmount = BigDecimal.ZERO;
                cartController.startPayment("CONVENIENT_PAY", entity, totalQuantity.toString(), this);
            }
        }

    }

    /**
     * 多方式支付
     */
    @OnClick(R.id.rl_pay_more)
    void payMore() {
        // Promotions are reapplied first, then checks run in this order: the hint dialog when the
        // quantities map is not empty (the cart is redrawn when it closes), a total above
        // Money.MAX_AMOUNT, an empty cart, and a zero total.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        cartController.applyPromotions(new ArrayList<>(orderAmounts.getMemos().values()));
        if (orderAmounts.getQuantities().size() > 0) {
            new HintDialog(this) {
                @Override
                public void onClosed() {
                    super.onClosed();
                    setDiscountEnabled(false);
                }
            }.show();
        } else if (orderAmounts.getPayableTotal().compareTo(Money.MAX_AMOUNT) == 1) {
            ToastUtils.showToast("总价不能超过千万", this);
        } else if (cartController.getMemoCount() == 0) {
            ToastUtils.showToast("请选择商品", this);
        } else if (orderAmounts.getPayableTotal().compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showToast("0元结账只能使用现金支付", this);
        } else {
            // Dismissing the previous dialog keeps at most one blend-pay dialog open.
            if (blendPayDialog != null) {
                blendPayDialog.dismiss();
            }
            calculateQuantity();
            blendPayDialog = new BlendPayDialogActivity(this, 0, cartController, customerDisplay, totalQuantity.toString());
            blendPayDialog.show();
        }
    }

    /**
     * Reads the held-order count from the controller. With 3 held orders the text becomes "取单 (3 )
     * " and the button is clickable; with 0 it reads "取单", cannot be clicked and gets the
     * a_button_useless background.
     */
    public void refreshTakeOrderButton() {
        int total = cartController.getHeldOrderCount();
        String text = total > 0 ? "取单 (" + total + " ) " : "取单";
        btnTakeOrder.setText(text);
        btnTakeOrder.setClickable(total > 0);
        btnTakeOrder.setBackgroundResource(total > 0 ? R.drawable.a_et_corner_stroke : R.drawable.a_button_useless);
    }

}
