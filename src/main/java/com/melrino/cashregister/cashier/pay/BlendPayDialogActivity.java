/*
 * Runs the mixed-payment dialog, where the cashier splits one order's payable total across several
 * channels loaded from the local database. Cash is pre-selected. Selecting Alipay or WeChat drops
 * whichever of the two was already chosen, and up to three shopping cards can be added, each
 * looked up through ShopCardPresenter. selectedPayMap is the single record of the split: each tap,
 * amount entry, card lookup or removal edits it, then calls refreshSelectedPays, which recomputes
 * the received amount, the change and whether confirm is enabled. Confirm turns the map into a
 * payment list and hands it to PaymentProcessor, and the result comes back through showPayResult.
 * The constructor must set the payable total before onCreate binds the views and runs initData;
 * the network receiver lives from onStart to onStop.
 */
package com.melrino.cashregister.cashier.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.BlendPayAdapter;
import com.melrino.cashregister.cashier.adapter.PaymentDetailAdapter;
import com.melrino.cashregister.cashier.data.OrderDiscountBean;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.cashier.data.ShopCardDetail;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.cashier.presenter.ShopCardPresenter;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.pay.dialog.DialogShopCard;
import com.melrino.cashregister.cashier.view.PayView;
import com.melrino.cashregister.cashier.view.ShopCardView;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.display.screen.CustomerDisplay;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.db.dao.BlendPayDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 混合支付页面
 */
public class BlendPayDialogActivity extends BaseDialog implements PaymentDetailAdapter.PaymentDetailListener, PayView, ShopCardView {
    //  设备状态
    @BindView(R.id.tv_machine_status)
    TextView tvMachineStatus;
    //  当前门店
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    //  当前操作员
    @BindView(R.id.operator_name)
    TextView tvOperatorName;
    //  支付方式 gv_pay
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.item_gv_pay)
    GridView gv_pay;
    @BindView(R.id.gv_sel_pay)
    GridView gv_sel_pay;
    /*应收*/
    @BindView(R.id.pay_ys)
    TextView pay_ys;
    /*实收金额*/
    @BindView(R.id.pay_amount_receivable)
    TextView pay_amount_receivable;
    /*找零金额*/
    @BindView(R.id.pay_give_change)
    TextView pay_give_change;
    /*确定*/
    @BindView(R.id.pay_sure)
    Button pay_sure;

    /**
     * Background for the confirm button while the received amount covers the payable total.
     */
    @BindDrawable(R.drawable.a_button_theme)
    Drawable checkDrawable;
    /**
     * Background for the confirm button while money is still missing; the button is also made
     * unclickable.
     */
    @BindDrawable(R.drawable.a_button_third)
    Drawable unCheckDrawable;
    /**
     * Colour applied only to the digits of the received and change amounts in refreshAmounts.
     */
    @BindColor(R.color.Color_font_theme)
    int font_theme_color;

    /**
     * Supplies the cart, which holds the payable total, remark and memo, and is passed on to
     * PaymentProcessor.
     */
    private CartController cashierInfo;
    private Activity activity;
    /**
     * 0 selects the "CONVENIENT_PAY" scene in paySure; any other value selects "WEIGH_PAY". It is
     * also forwarded to PayOkActivity.
     */
    private int cashType;
    private String payOrderNo;
    private CustomerDisplay customerDisplay;
    //  显示支付方式的适配器
    private BlendPayAdapter payTypeAdapter;
    //  选择到的支付方式的适配器
    private PaymentDetailAdapter selectedPayAdapter;
    //  选择的支付方式
    private List<PaymentDetailBean> selectedPayments;
    //  存储已选的支付信息
    private Map<String, PaymentDetailBean> selectedPayMap = new LinkedHashMap<>();
    //  实收
    private BigDecimal receivedAmount = BigDecimal.ZERO;
    //  应收
    private BigDecimal payableAmount = BigDecimal.ZERO;
    //  找零
    private BigDecimal changeAmount = BigDecimal.ZERO;
    //  会员卡
    private ShopCardPresenter shopCardPresenter;
    //  存储所有的会员卡号
    private Map<String, ShopCardDetail> shopCardMap = new HashMap<>();
    /**
     * Channel rows from the database, which back the channel grid; the shopping-card row's card
     * count is updated in place by refreshCardCounts.
     */
    private List<BlendPayDao> blendPayDaoList;

    /**
     * The context is cast to Activity, so a non-Activity context fails here. payableAmount is read
     * once from the cart and is not refreshed afterwards.
     */
    public BlendPayDialogActivity(Context context, int cashType, CartController cashierInfo, CustomerDisplay customerDisplay, String payOrderNo) {
        super(context, R.style.BasicDialogStyle);
        this.activity = (Activity) context;
        this.cashType = cashType;
        this.cashierInfo = cashierInfo;
        this.customerDisplay = customerDisplay;
        this.payOrderNo = payOrderNo;
        payableAmount = cashierInfo.getCart().getPayableTotal();
        shopCardPresenter = new ShopCardPresenter(context, this);
    }

    //  注册网络监听广播
    private boolean receiverRegistered = false;

    /**
     * Only onStart calls this, guarded by receiverRegistered, so the receiver is never registered
     * twice and onStop only unregisters a registered one.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, filter);
    }

    //  更新当前状态
    private void updateMachineStatus() {
        // The view is null before binding and after unbind, and a broadcast can still arrive then.
        if (tvMachineStatus != null) {
            ConnectivityManager ccnManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ccnInfo = ccnManager.getActiveNetworkInfo();
            boolean isConnected = ccnInfo != null && ccnInfo.isConnected();
            //  设置状态颜色
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(isConnected ? "#30ac18" : "#ff0000"));
            String statusStr = "当前状态: " + (isConnected ? "在线" : "脱机");
            SpannableStringBuilder statusSpan = new SpannableStringBuilder(statusStr);
            // The span starts just after the colon, so only the online/offline word is coloured,
            // green or red, and the label keeps its normal colour.
            statusSpan.setSpan(span, statusStr.indexOf(":") + 1, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMachineStatus.setText(statusSpan);
        }
    }

    //  网络监听广播
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMachineStatus();
        }
    };

    //  初始化一些信息
    private void initData() {
        //  当前操作员
        tvOperatorName.setText(LoginSession.operatorName);
        updateMachineStatus();
        //  当前门店
        tvStoreName.setText(LoginSession.storeName
                + (TextUtils.isEmpty(LoginSession.branchName) ? "" : ("-" + LoginSession.branchName)));
        head_bar_title.setText("结算");
        /*应收*/
        pay_ys.setText(Money.formatAmount(payableAmount));
        // Must run before refreshSelectedPays, because refreshCardCounts walks blendPayDaoList and
        // notifies payTypeAdapter, and both are set here.
        loadPayTypes();
        //  默认选中现金
        selectedPayMap.put(PaymentType.CASH.name(), new PaymentDetailBean(PaymentType.CASH.name(), BigDecimal.ZERO, PaymentType.CASH.getValue()));
        refreshSelectedPays();
    }

    //  加载支付方式
    private void loadPayTypes() {
        RegisterApplication myApp = (RegisterApplication) activity.getApplicationContext();
        blendPayDaoList = myApp.getDaoSession().getBlendPayDaoDao().queryBuilder().list();
        payTypeAdapter = new BlendPayAdapter(blendPayDaoList, activity);
        gv_pay.setAdapter(payTypeAdapter);
    }

    //  从所有已经选择的支付方式集合中删除传进来的支付
    private void removePayment(String payment) {
        //  先移除此方式的会员卡相关信息
        shopCardMap.remove(payment);
        //  再移除此方式
        Iterator<String> iterator = selectedPayMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (payment.equals(next)) {
                iterator.remove();
                selectedPayMap.remove(next);
            }
        }
    }

    //  刷新选择的支付方式
    private void refreshSelectedPays() {
        if (selectedPayAdapter == null) {
            // The adapter is created on the first refresh only. Every call passes a fresh list of
            // the same bean objects, so editing a bean from the adapter edits the map entry.
            selectedPayAdapter = new PaymentDetailAdapter(activity, new ArrayList<>(selectedPayMap.values()), this);
            gv_sel_pay.setAdapter(selectedPayAdapter);
        }
        selectedPayAdapter.updateDetails(new ArrayList<>(selectedPayMap.values()));
        // 更新实收金额
        receivedAmount = BigDecimal.ZERO;
        for (PaymentDetailBean payment : selectedPayMap.values()) {
            receivedAmount = DecimalUtils.add(receivedAmount, payment.getPrice());
        }
        refreshCardCounts();
        refreshAmounts();
    }

    //  刷新是否已经添加会员卡
    private void refreshCardCounts() {
        // The shopping-card row shows how many cards are currently added, taken from shopCardMap.
        for (BlendPayDao values : blendPayDaoList) {
            if (StringUtils.equals(values.getChannel(), PaymentType.SHOPPINGCARD.name())) {
                values.setCardCount(shopCardMap.size());
            }
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    //  移除支付宝和微信的方式
    private void removeThirdPartyPayments() {
        if (selectedPayMap.containsKey(PaymentType.WEIXIN.name())) {
            removePayment(PaymentType.WEIXIN.name());
        }
        if (selectedPayMap.containsKey(PaymentType.ALIPAY.name())) {
            removePayment(PaymentType.ALIPAY.name());
        }
    }

    //  显示添加会员卡的框
    private void showShopCardDialog() {
        new DialogShopCard(getContext()) {
            @Override
            public void onCardSubmitted(String cardNo) {
                super.onCardSubmitted(cardNo);
                Map<String, String> map = new HashMap<>();
                map.put("cardNo", cardNo);
                shopCardPresenter.queryShopCard(map);
            }
        }.show();
    }

    //  刷新实收和找零的金额
    private void refreshAmounts() {
        /*实收*/
        String recStr = ("实收金额:" + Money.formatAmount(receivedAmount) + "元");
        Spannable spannable = new SpannableString(recStr);
        // Index 5 is just past the label and its colon, and length minus 1 stops before the
        // trailing unit character, so bold, size 36 and the theme colour apply to the formatted
        // amount only.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 5, recStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(36), 5, recStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(font_theme_color), 5, recStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_amount_receivable.setText(spannable);
        /*找零*/
        this.changeAmount = receivedAmount.compareTo(payableAmount) == -1 ? BigDecimal.ZERO : DecimalUtils.subtract(receivedAmount, payableAmount);
        String chaStr = ("找零金额:" + Money.formatAmount(changeAmount) + "元");
        Spannable spannable1 = new SpannableString(chaStr);
        spannable1.setSpan(new StyleSpan(Typeface.BOLD), 5, chaStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new AbsoluteSizeSpan(36), 5, chaStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new ForegroundColorSpan(font_theme_color), 5, chaStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_give_change.setText(spannable1);
        /*是否可以点击确定支付*/
        if (receivedAmount.compareTo(payableAmount) == -1) {
            pay_sure.setBackgroundDrawable(unCheckDrawable);
            pay_sure.setClickable(false);
        } else {
            pay_sure.setBackgroundDrawable(checkDrawable);
            pay_sure.setClickable(true);
        }
    }

    //  点击输入金额
    @Override
    public void onInputClick(int position) {
        // Repeated taps are ignored so that only one amount dialog opens.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        PaymentDetailBean payment = selectedPayAdapter.getDetail(position);
        // The callback writes into the same bean the map holds, so the following refresh picks up
        // the new price.
        new DialogMoneyInput(this.activity, "1", payableAmount, payment.getType(), 1, payment) {
            @Override
            public void onAmountConfirmed(BigDecimal money) {
                payment.setPrice(money);
                refreshSelectedPays();
            }
        }.show();
    }

    //  显示支付结果
    @Override
    public void showPayResult(PayBean paymentResult, Bill bill, List<PaymentDetailBean> paymentBreakdown) {
        // PaymentProcessor is given this dialog as its view, and this callback receives the
        // outcome. It shows success on the customer display and opens PayOkActivity with the
        // formatted change and received amounts plus the bill and the payment result.
        Cart cart = cashierInfo.getCart();
        customerDisplay.showPaySuccess(cart, receivedAmount, changeAmount, paymentResult.getPaymentMsg());
        Intent intent = new Intent(activity, PayOkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("billChange", Money.formatAmount(changeAmount));
        intent.putExtra("payment", Money.formatAmount(receivedAmount));
        intent.putExtra("cashType", cashType);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bill", bill);
        bundle.putParcelable("payInfo", paymentResult);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    //  会员卡的一些操作

    //  出现会员卡相关信息时添加进去
    @Override
    public void showCardDetail(ShopCardDetail shopCard) {
        //  检查该卡有没有被添加过
        PaymentDetailBean paymentDetailBean = selectedPayMap.get(shopCard.getCardNo());
        //  说明该卡已经被添加过
        if (paymentDetailBean != null) {
            ToastUtils.showToast("该卡已添加", activity);
        } else {
            shopCardMap.put(shopCard.getCardNo(), shopCard);
            //  该卡还没有被添加，添加到会员卡map中
            PaymentDetailBean payDetail = new PaymentDetailBean();
            payDetail.setName("购物卡");
            payDetail.setType(PaymentType.SHOPPINGCARD.name());
            payDetail.setCardNo(shopCard.getCardNo());
            payDetail.setEnableRefundPrice(shopCard.getBalance());
            // 重新计算实收
            receivedAmount = BigDecimal.ZERO;
            for (PaymentDetailBean payment : selectedPayMap.values()) {
                receivedAmount = DecimalUtils.add(receivedAmount, payment.getPrice());
            }
            BigDecimal shouldPayMoney = BigDecimal.ZERO;
            if (receivedAmount.compareTo(payableAmount) == -1) {
                shouldPayMoney = payableAmount.subtract(receivedAmount);
            }
            // The card pays the lesser of the remainder and its balance. With payable 100 and cash
            // 30, the remainder is 70, so a balance of 50 gives 50 and a balance of 90 gives 70.
            if (shouldPayMoney.compareTo(shopCard.getBalance()) == 1) {
                payDetail.setPrice(shopCard.getBalance());
            } else {
                payDetail.setPrice(shouldPayMoney);
            }
            // The balance is kept as enableRefundPrice, which onPayClick later uses as the card's
            // cap.
            selectedPayMap.put(shopCard.getCardNo(), payDetail);
            refreshSelectedPays();
        }
    }

    @Override
    public void showCardMessage(String message) {
        ToastUtils.showToast(message, getContext());
    }

    /**
     * Cards are removed by card number and other channels by type, matching how they are keyed in
     * selectedPayMap.
     */
    @Override
    public void onCloseClick(String type, String cardNo) {
        if (StringUtils.equals(type, PaymentType.SHOPPINGCARD.name())) {
            removePayment(cardNo);
        } else {
            removePayment(type);
        }
        refreshSelectedPays();
    }

    /**
     * Sets the tapped payment to whatever the other payments leave unpaid. With payable 100, cash
     * 30 and WeChat 20, tapping WeChat gives others 30, so WeChat becomes 70.
     */
    @Override
    public void onPayClick(String type, String cardNo) {
        /* 其余支付方式的实收金额，剩余的由当前支付方式补齐*/
        receivedAmount = BigDecimal.ZERO;
        for (PaymentDetailBean payment : selectedPayMap.values()) {
            // For a card, only the entry with that card number is left out, so the other cards
            // still count toward the rest.
            if (StringUtils.equals(type, PaymentType.SHOPPINGCARD.name())) {
                if (!StringUtils.equals(cardNo, payment.getCardNo())) {
                    receivedAmount = DecimalUtils.add(receivedAmount, payment.getPrice());
                }
            } else {
                if (!StringUtils.equals(type, payment.getType())) {
                    receivedAmount = DecimalUtils.add(receivedAmount, payment.getPrice());
                }
            }

        }
        PaymentDetailBean payment = null;
        if (!StringUtils.equals(type, PaymentType.SHOPPINGCARD.name())) {
            payment = selectedPayMap.get(type);
        } else {
            payment = selectedPayMap.get(cardNo);
        }
        if (payment != null) {
            // If the others already exceed payable, the tapped payment drops to 0. If they only
            // equal it, the else branch also gives 0.
            if (receivedAmount.compareTo(payableAmount) == 1) {
                payment.setPrice(BigDecimal.ZERO);
            } else {
                BigDecimal shouldPayMoney = payableAmount.subtract(receivedAmount);
                //  购物卡判断是否大于剩余的金额
                if (StringUtils.equals(type, PaymentType.SHOPPINGCARD.name())) {
                    // A card is capped at its stored balance. With 70 missing and a balance of 50,
                    // it takes 50.
                    if (shouldPayMoney.compareTo(payment.getEnableRefundPrice()) == 1) {
                        payment.setPrice(payment.getEnableRefundPrice());
                    } else {
                        payment.setPrice(shouldPayMoney);
                    }
                } else {
                    payment.setPrice(shouldPayMoney);
                }
            }
        }
        refreshSelectedPays();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message, activity);
    }

    @OnClick(R.id.toolbar_back)
    public void backFinish() {
        dismiss();
    }

    //  选择支付方式后回调
    @OnItemClick(R.id.item_gv_pay)
    void itemSelectPay(int position) {
        BlendPayDao blendPayDao = payTypeAdapter.getBlendPay(position);
        if (blendPayDao.getPaymentSwitch() == 0) {
            ToastUtils.showToast("当前支付方式未开通", activity);
        } else {
            String channel = blendPayDao.getChannel();
            //  现金这边不能取消
            if (!StringUtils.equals(channel, PaymentType.CASH.name())) {
                //  先判断map集合中有没有，如果有就取消掉
                if (selectedPayMap.containsKey(channel)) {
                    removePayment(channel);
                } else {
                    if (StringUtils.equals(channel, PaymentType.ALIPAY.name()) || StringUtils.equals(channel, PaymentType.WEIXIN.name())) {
                        //  移除其他的第三方支付
                        removeThirdPartyPayments();
                    }
                    /*如果购物卡，弹出卡号输入框*/
                    if (StringUtils.equals(channel, PaymentType.SHOPPINGCARD.name())) {
                        // 支持最多添加三张购物卡
                        if (shopCardMap.size() < 3) {
                            // The card is not added here. It arrives later in showCardDetail once
                            // the presenter's lookup answers.
                            showShopCardDialog();
                        } else {
                            ToastUtils.showToast("最多添加3张购物卡", getContext());
                        }
                    } else {
                        /*其他支付方式*/
                        // 获取剩余需要支付金额
                        receivedAmount = BigDecimal.ZERO;
                        for (PaymentDetailBean payment : selectedPayMap.values()) {
                            receivedAmount = DecimalUtils.add(receivedAmount, payment.getPrice());
                        }
                        PaymentDetailBean payment = new PaymentDetailBean();
                        payment.setName(blendPayDao.getName());
                        payment.setType(channel);
                        // The new channel is pre-filled with the remainder. With payable 100 and
                        // 30 received, it gets 70; if nothing is missing, it gets 0.
                        payment
                                .setPrice(
                                        receivedAmount.compareTo(payableAmount) == -1 ? payableAmount
                                                .subtract(receivedAmount) : BigDecimal.ZERO);
                        selectedPayMap.put(channel, payment);
                    }
                }
                // Also runs for the card branch, which refreshes the display before any card has
                // been added.
                refreshSelectedPays();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_pay);
        // Binding must come before initData, which writes into the bound views and reads the bound
        // drawables and colour.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Stretches the dialog window to the full screen in both directions.
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;    // 宽度设置为全屏
            p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为全屏
            dialogWindow.setAttributes(p);     // 设置生效
        }
        initData();
        refreshAmounts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //  注册网络监听广播
        if (!receiverRegistered) {
            registerNetworkReceiver();
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        //  取消网络监听
        if (receiverRegistered) {
            // Unregistering a receiver that is not registered throws, which the flag check
            // prevents.
            getContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
        super.onStop();
    }

    //  确认支付
    @OnClick(R.id.pay_sure)
    void paySure() {
        // Ignores repeated taps so a second payment doesn't start.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        // Nothing happens when no payment is selected.
        if (!CollectionUtils.isEmpty(selectedPayMap.values())) {
            //  判断现金外的支付是否超过金额
            BigDecimal otherAmount = BigDecimal.ZERO;
            for (PaymentDetailBean payment : selectedPayMap.values()) {
                if (!StringUtils.equals(payment.getType(), PaymentType.CASH.name())) {
                    otherAmount = otherAmount.add(payment.getPrice());
                }
            }
            // Only cash can give change, so non-cash payments above the payable total are refused.
            // With payable 100, WeChat 80 plus a card 30 gives 110 and triggers the alert.
            if (otherAmount.compareTo(payableAmount) == 1) {
                DialogUtils.showAlertWithButton(activity, "现金外的支付不能超过应收总金额", "请检查进行补齐...", null, "好的");
            } else {
                // The submitted list holds new beans, so adjusting the cash amount here does not
                // change what the dialog displays.
                selectedPayments = new ArrayList<>();
                //  添加要提交到结算接口的对象
                for (Map.Entry<String, PaymentDetailBean> paymentMap : selectedPayMap.entrySet()) {
                    PaymentDetailBean map = paymentMap.getValue();
                    // Payments of zero are left out of the submission.
                    if (map.getPrice().compareTo(BigDecimal.ZERO) == 1) {
                        PaymentDetailBean pay = new PaymentDetailBean(map.getType(), map.getPrice(), map.getName());
                        String type = map.getType();
                        if (StringUtils.equals(type, PaymentType.CASH.name())) {
                            //  如果现金有找零，就把现金减去找零的钱
                            if (changeAmount.compareTo(BigDecimal.ZERO) == 1) {
                                // Cash is submitted net of change. With payable 85, cash 100 and
                                // change 15, cash goes out as 85.
                                pay.setPrice(map.getPrice().subtract(changeAmount));
                            }
                        } else if (StringUtils.equals(type, PaymentType.SHOPPINGCARD.name())) {
                            pay.setCardNo(map.getCardNo());
                        }
                        // An entry whose net price is not positive after subtracting change is
                        // dropped.
                        if (pay.getPrice().compareTo(BigDecimal.ZERO) == 1) {
                            selectedPayments.add(pay);
                        }
                    }
                }
                Cart cart = cashierInfo.getCart();
                List<OrderDiscountBean> orderDiscountBeans = new ArrayList<>();
                // A cart remark becomes an "ENTIRE_ORDER_DISCOUNT" entry. A memo other than "原价"
                // is sent with the cart's rounding adjustment as its value.
                if (StringUtils.isNotEmpty(cart.getRemark())) {
                    orderDiscountBeans.add(new OrderDiscountBean("ENTIRE_ORDER_DISCOUNT", cart.getRemark()));
                }
                if (StringUtils.isNotEmpty(cart.getMemoNo()) && !StringUtils.equals("原价", cart.getMemoNo())) {
                    orderDiscountBeans.add(new OrderDiscountBean(cart.getMemoNo(), cart.getRoundingAdjust().toString()));
                }
                String orderDiscountStr = JSON.toJSONString(orderDiscountBeans);
                // 发起支付
                PaymentProcessor processor = new PaymentProcessor(activity, cashType == 0 ? "CONVENIENT_PAY" : "WEIGH_PAY", orderDiscountStr, payOrderNo, selectedPayments, cashierInfo, BlendPayDialogActivity.this);
                processor.start();
            }
        }
    }
}
