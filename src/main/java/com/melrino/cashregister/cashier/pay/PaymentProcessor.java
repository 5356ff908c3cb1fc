/*
 * Runs checkout for one cart. start() splits the payment lines into non-cash lines (anything other
 * than CASH or SHOPPINGCARD) and notes whether a shopping card is present. dispatchPayment() then
 * opens a code dialog and/or a bank-card dialog in turn, and their callbacks lead to
 * submitOrder(), which posts the order. submitOrder() fills requestParams, and buildBill() reads
 * them back inside finishPayment(), which clears them last. When the server refuses or the call
 * fails, some payment mixes are booked offline under a locally generated order number starting
 * with "9".
 */
package com.melrino.cashregister.cashier.pay;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.cashier.data.AutoOrderNo;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.order.CashierApi;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayBank;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayCode;
import com.melrino.cashregister.cashier.view.PayView;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.GpioUtils;
import com.melrino.cashregister.util.IncomeCache;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 1.解析支付方式
 * 2.获取支付方式  分发支付请求 处理响应
 * 3.条码对话框
 */

public class PaymentProcessor {

    /**
     * Request body for toPay. It is filled in submitOrder, read by buildBill and cleared at the
     * end of finishPayment, so buildBill only works between those two points.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String buyChannel;
    private String orderDiscountDetail;
    private List<PaymentDetailBean> paymentDetails;
    private CartController cart;
    private String payTitle;
    private CashierApi payApi;
    private Activity activity;
    private PayView cashierView;
    /**
     * Set only by the code dialog callback; with no code payment both stay empty strings and are
     * sent that way.
     */
    private String authCode = "";
    private String thirdPartyPayment = "";

    /**
     * Every line whose type is neither CASH nor SHOPPINGCARD, kept in input order. start() fills
     * it, and it decides both which dialogs open and whether a failed payment may be booked
     * offline.
     */
    private List<PaymentDetailBean> nonCashPayments = new ArrayList<>();
    private boolean hasShoppingCard = false;

    /**
     * The order is booked online only when the status is "SUCCESS" and isSuccess() is true.
     * Otherwise offline booking needs no non-cash line and no shopping card with a non-SUCCESS
     * status. Example: cash plus shopping card with status "FAIL" only shows the message, while
     * cash alone is saved offline.
     */
    private void handlePayResult(PayBean payBean) {

        boolean orderStatusSUCCESS = StringUtils.equals(payBean.getOrderStatus(), "SUCCESS");
        boolean isSuccess = payBean.isSuccess();

        if (orderStatusSUCCESS&&isSuccess) {

            // 得到了订单号
            String orderNo = payBean.getOrderNo();

            finishPayment(payBean, orderNo);

        } else {

            if (CollectionUtils.isNotEmpty(nonCashPayments)) {

                // 含有非现金支付，不支持脱机记账
                cashierView.showMessage(payBean.getMsg());

            } else {

                // A shopping-card order whose status is "SUCCESS" but whose isSuccess() is false
                // still falls through to offline booking.
                if (hasShoppingCard && !orderStatusSUCCESS) {

                    // 支付涉及购物卡，不支持脱机记账
                    cashierView.showMessage(payBean.getMsg());

                } else {

                    // 使用脱机记账的方式
                    payBean.setPaymentMsg(buildPaymentMsgs());

                    // The generated number starts with "9", which is how finishPayment and
                    // buildBill recognise it as offline.
                    String offlineOrderNo = generateOrderNo();
                    finishPayment(payBean, offlineOrderNo);
                }
            }
        }
    }

    /**
     * Shared end step for online and offline orders. orderNo must be non-null because startsWith
     * is called on it. requestParams must still hold the submitted values when buildBill runs.
     */
    private void finishPayment(PayBean payBean, String orderNo) {

        // 1.检查是否含有现金支付
        boolean hasCashPayment = false;

        for (PaymentDetailBean temp : paymentDetails) {
            if (StringUtils.equals(temp.getType(), "CASH")) {
                hasCashPayment = true;
                break;
            }
        }

        if (hasCashPayment) {
            openCashDrawer();
        }

        // 2.缓存到数据库

        Bill bill = buildBill(orderNo);

        // Any order number beginning with "9" counts as offline. Only such bills get a new seqNum
        // and are inserted into the local database; online bills go to the view without being
        // inserted here.
        boolean isOfflineOrder = orderNo.startsWith("9");

        if (isOfflineOrder) {

            // Replaces the seqNum that buildBill copied from requestParams with a new random one.
            bill.setSeqNum(generateSeqNum());

            // Runs after generateOrderNo and buildBill have both read getAutoOrderNo(), so this
            // bill keeps the number those reads returned.
            AutoOrderNo autoOrderNo = new AutoOrderNo(activity);
            autoOrderNo.orderNoAutoAdd();
            RegisterApplication registerApplication = (RegisterApplication) activity.getApplication();
            registerApplication.getDaoSession().getBillDao().insert(bill);
        }

        // 3.保存日收入
        IncomeCache.addPayments(activity, paymentDetails);

        // 4.页面展示
        cashierView.showPayResult(payBean, bill, paymentDetails);

        // Runs last because buildBill above still reads the map. submitOrder re-puts every key
        // before the next request.
        requestParams.clear();
    }

    /**
     * Handles a call that failed before any reply arrived. Offline booking is allowed only with no
     * non-cash line, or exactly one BANK_CARD line, and no shopping card. Example: cash plus one
     * bank card is saved offline with a fresh PayBean; a single code payment only shows the
     * message.
     */
    private void handleFailure(String msg) {

        if (nonCashPayments.size() > 1) {

            cashierView.showMessage(msg);

        } else if (nonCashPayments.size() == 1 && !StringUtils.equals(nonCashPayments.get(0)
                .getType(), "BANK_CARD")) {

            cashierView.showMessage(msg);

        } else {

            if (hasShoppingCard) {

                cashierView.showMessage(msg);

            } else {

                PayBean payBean = new PayBean();
                payBean.setPaymentMsg(buildPaymentMsgs());
                finishPayment(payBean, generateOrderNo());
            }
        }
    }

    /**
     * The callback stores the channel and code, then chains the bank-card dialog if a BANK_CARD
     * line exists; otherwise it submits directly. In a mixed payment the code is therefore taken
     * before the card.
     */
    private void showPayCodeDialog(final String payChannel, BigDecimal price, String title) {

        DialogPayCode dialogPayCode = new DialogPayCode(activity, payChannel, title, Money.formatAmount(price)) {
            @Override
            public void onAuthCodeSet(String authCode) {
                super.onAuthCodeSet(authCode);
                dismiss();
                thirdPartyPayment = payChannel;
                PaymentProcessor.this.authCode = authCode;

                // Picks the first BANK_CARD line; its dialog reuses the title passed to this
                // method.
                PaymentDetailBean bankPaymentDetail = null;

                for (PaymentDetailBean payment : nonCashPayments) {

                    // 还有银行卡支付
                    if (StringUtils.equals(payment.getType(), PaymentType.BANK_CARD.name())) {
                        bankPaymentDetail = payment;
                        break;
                    }
                }

                if (bankPaymentDetail != null) {

                    showBankDialog(bankPaymentDetail.getType(), bankPaymentDetail.getPrice(), title);

                } else {

                    submitOrder();
                }


            }
        };
        dialogPayCode.show();

    }

    // 根据支付请求参数，构造账单实体
    private Bill buildBill(String orderNo) {

        boolean isOfflineOrder = orderNo.startsWith("9");

        return new Bill(null, LoginSession.storeId
                , LoginSession.mc
                , requestParams.get("payment")
                , requestParams.get("paymentDetail")
                , requestParams.get("orderDiscountDetail")
                , requestParams.get("totalOriginalPrice")
                , requestParams.get("subtotal")
                , requestParams.get("totalDue")
                , requestParams.get("totalQty")
                , isOfflineOrder ? 1 : 0
                , requestParams.get("receiveTime")
                , requestParams.get("seqNum")
                , Integer.parseInt(requestParams.get("memberId"))
                , requestParams.get("memberCardNo")
                , Integer.parseInt(requestParams.get("salesperson"))
                , orderNo
                , new AutoOrderNo(activity).getAutoOrderNo()
                , requestParams.get("memo"));
    }

    /**
     * Chooses the first dialog. [CASH] submits at once and [BANK_CARD] opens the bank dialog.
     * [code, BANK_CARD] opens the code dialog, whose callback then opens the bank dialog.
     * [BANK_CARD, BANK_CARD] opens the bank dialog for the first line only. With several code
     * lines, only the first one gets a dialog.
     */
    private void dispatchPayment() {

        if (CollectionUtils.isNotEmpty(nonCashPayments)) {

            if (nonCashPayments.size() == 1) {

                PaymentDetailBean paymentDetail = nonCashPayments.get(0);

                if (!StringUtils.equals(paymentDetail.getType(), PaymentType.BANK_CARD.name())) {

                    showPayCodeDialog(paymentDetail.getType(), paymentDetail.getPrice(), payTitle);

                } else {

                    showBankDialog(paymentDetail.getType(), paymentDetail.getPrice(), payTitle);
                }

            } else {

                PaymentDetailBean codePayment = null;

                for (PaymentDetailBean temp : nonCashPayments) {

                    if (StringUtils.equals(temp.getType(), PaymentType.BANK_CARD.name())) {
                        continue;
                    }

                    showPayCodeDialog(temp.getType(), temp.getPrice(), payTitle);
                    codePayment = temp;
                    break;
                }

                if (codePayment == null) {
                    PaymentDetailBean bankPayment = nonCashPayments.get(0);
                    showBankDialog(bankPayment.getType(), bankPayment.getPrice(), payTitle);
                }
            }

        } else {

            submitOrder();
        }
    }

    /**
     * Completing the bank dialog submits the order straight away; no card data is kept in this
     * class.
     */
    private void showBankDialog(String type, BigDecimal price, String payTitle) {

        DialogPayBank dialogPayBank = new DialogPayBank(activity, type, payTitle, Money.formatAmount(price)) {
            @Override
            public void complete() {
                super.complete();
                submitOrder();
            }
        };
        dialogPayBank.show();
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. Requests go
     * through the short-timeout Retrofit instance.
     */
    public PaymentProcessor(Context context, String buyChannel, String orderDiscountDetail, String payTitle
            , List<PaymentDetailBean> paymentDetails, CartController cart, PayView cashierView) {
        this.activity = (Activity) context;
        this.buyChannel = buyChannel;
        this.orderDiscountDetail = orderDiscountDetail;
        this.paymentDetails = paymentDetails;
        this.cart = cart;
        this.payTitle = payTitle;
        this.cashierView = cashierView;
        this.payApi = RetrofitHolder.INSTANCE.getShortTimeoutRetrofit()
                .create(CashierApi.class);
    }

    /**
     * Builds and posts the order. It runs after all dialogs are done, so authCode and
     * thirdPartyPayment are already set.
     */
    private void submitOrder() {

        // 1.生成支付方式
        StringBuilder payment = new StringBuilder();

        for (int i = 0; i < paymentDetails.size(); i++) {
            PaymentDetailBean temp = paymentDetails.get(i);

            // A type is skipped when its name already appears in the string. Example: [CASH,
            // BANK_CARD, CASH] gives "CASH,BANK_CARD,".
            if (!payment.toString()
                    .contains(temp.getType())) {
                payment.append(temp.getType())
                        .append(",");
            }
        }

        // 2.获得商品总件数，判断含有称重商品
        boolean isHavingWeigh = false;
        BigDecimal totalQty = BigDecimal.ZERO;

        Collection<MemoBean> memos = cart.getMemoMap()
                .values();

        // NORMAL memos add their quantity, while WEIGH memos add 1 each whatever their weight;
        // other goods types add nothing. Example: a normal line of qty 3 plus one weighed line
        // gives totalQty 4.
        for (MemoBean bean : memos) {

            if (StringUtils.equals(bean.getGoodsType(), "NORMAL")) {
                totalQty = totalQty.add(bean.getQty());
            } else if (StringUtils.equals(bean.getGoodsType(), "WEIGH")) {
                isHavingWeigh = true;
                totalQty = totalQty.add(BigDecimal.ONE);
            }

            // A zero discount is replaced by Money.ONE in the cart's own memo objects, before they
            // are serialized into "memo" below.
            if (bean.getDiscount().compareTo(BigDecimal.ZERO) == 0) {
                bean.setDiscount(Money.ONE);
            }
        }

        Cart shopCart = cart.getCart();

        // 3.封装请求参数
        requestParams.put("buyChannel", buyChannel);
        // Any WEIGH memo sends 1, otherwise 0.
        requestParams.put("isHavingWeigh", String.valueOf(isHavingWeigh ? 1:0));
        requestParams.put("thirdPartyPayment", thirdPartyPayment);
        requestParams.put("scence", "BAR_CODE");
        requestParams.put("authCode", authCode);
        // Drops the trailing comma. With an empty paymentDetails list the end index would be -1
        // and substring throws.
        requestParams.put("payment", payment.toString()
                .substring(0, payment.length() - 1));
        requestParams.put("paymentDetail", JSON.toJSONString(paymentDetails));
        requestParams.put("orderDiscountDetail", orderDiscountDetail);
        requestParams.put("totalOriginalPrice", Money.formatAmount(shopCart.getOriginalTotal()));
        requestParams.put("subtotal", Money.formatAmount(shopCart.getRetailTotal()));
        requestParams.put("totalDue", Money.formatAmount(shopCart.getPayableTotal()));
        requestParams.put("totalQty", totalQty.toString());
        // The request always goes out as online; the offline flag is only set later on the Bill.
        requestParams.put("isOfflineOrder", "0");
        requestParams.put("receiveTime", String.valueOf(System.currentTimeMillis()));
        requestParams.put("seqNum", generateSeqNum());
        requestParams.put("memberId", String.valueOf(cart.getMemberId()));
        requestParams.put("memberCardNo", cart.getMemberCardNo());
        requestParams.put("salesperson", String.valueOf(LoginSession.opid));
        requestParams.put("memo", JSON.toJSONString(cart.getMemoMap()
                .values()));

        // 4.发送支付请求
        payApi.toPay(requestParams)
                .compose(RxSchedulers.<PayBean>ioToMain())
                .subscribe(new ApiCallSubscriber<PayBean>(activity, "", new ResultCallback<PayBean>() {
                    @Override
                    public void onSuccess(PayBean payBean) {

                        // Every reply, including refusals, goes to handlePayResult; only onFailure
                        // reaches handleFailure.
                        handlePayResult(payBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                        handleFailure(msg);
                    }
                }));
    }

    /**
     * Builds receipt lines for offline orders. It makes one PaymentMsg per CASH or BANK_CARD line,
     * in input order, titled with the type value plus "支付". Lines of any other type are left out.
     */
    private List<PaymentMsg> buildPaymentMsgs() {

        List<PaymentMsg> paymentMsgs = new ArrayList<>();

        // 脱机支付，只取CASH和BANK_CARD
        for (PaymentDetailBean paymentDetailBean : paymentDetails) {

            if (StringUtils.equals(paymentDetailBean.getType(), "CASH")) {

                PaymentMsg paymentMsg = new PaymentMsg();
                paymentMsg.setTitle(PaymentType.CASH.getValue() + "支付");
                paymentMsg.setPayment(PaymentType.CASH.name());
                paymentMsg.setPrice(paymentDetailBean.getPrice());
                paymentMsgs.add(paymentMsg);

            } else if (StringUtils.equals(paymentDetailBean.getType(), "BANK_CARD")) {

                PaymentMsg paymentMsg = new PaymentMsg();
                paymentMsg.setTitle(PaymentType.BANK_CARD.getValue() + "支付");
                paymentMsg.setPayment(PaymentType.BANK_CARD.name());
                paymentMsg.setPrice(paymentDetailBean.getPrice());
                paymentMsgs.add(paymentMsg);
            }
        }

        return paymentMsgs;
    }

    /**
     * Writes one value to gpio234 now and another 500 ms later on the Timer thread. The task
     * cancels its own Timer, so that thread ends after the single run.
     */
    private void openCashDrawer() {

        GpioUtils.writeGpioValue("gpio234", 0x30);

        final Timer oTimer = new Timer();
        final TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                GpioUtils.writeGpioValue("gpio234", 0x31);
                oTimer.cancel();
            }
        };

        oTimer.schedule(timerTask, 500);
    }

    /**
     * Returns 10 random digits. The first digit is 1 to 8 and the rest are 0 to 9, for example
     * "4071938265".
     */
    private String generateSeqNum() {

        Random random = new Random();
        List<Integer> ranList = new ArrayList<Integer>();
        // nextInt(8) + 1 gives 1 to 8, so the number never starts with 0.
        ranList.add(random.nextInt(8) + 1);

        while (ranList.size() < 10) {
            Integer j = random.nextInt(10);

            ranList.add(j);
        }

        StringBuilder sequenceNum = new StringBuilder();
        for (Integer temp : ranList) {

            sequenceNum.append(String.valueOf(temp));
        }
        return sequenceNum.toString();
    }

    /**
     * Example: storeId 12 and autoNum 57 give "91" + "12" + "0000000000057". A
     * non-negative int has at most 10 digits, so padding always happens.
     */
    private String generateOrderNo() {

        // 离线单号生成规则：9 1 门店编号 + 自增订单号（补零至13位）

        final int autoNum = new AutoOrderNo(activity).getAutoOrderNo();

        StringBuilder orderNoBuilder = new StringBuilder();

        // The ints 9 and 1 are appended as the digits "91". storeId is appended unpadded, so the
        // total length grows with the store id.
        orderNoBuilder.append(9)
                .append(1)
                .append(LoginSession.storeId);

        int autoOrderNoLength = String.valueOf(autoNum)
                .length();

        if (autoOrderNoLength < 13) {

            for (int k = 0; k < 13 - autoOrderNoLength; k++) {

                orderNoBuilder.append(0);
            }
        }

        orderNoBuilder.append(autoNum);
        return orderNoBuilder.toString();
    }

    /**
     * Public entry point. It builds nonCashPayments and hasShoppingCard from the constructor's
     * list, and dispatchPayment depends on both.
     */
    public void start() {

        for (PaymentDetailBean temp : paymentDetails) {

            if (StringUtils.equals(temp.getType(), PaymentType.CASH.name())) {
                continue;
            }

            if (StringUtils.equals(temp.getType(), PaymentType.SHOPPINGCARD.name())) {
                continue;
            }

            nonCashPayments.add(temp);
        }

        for (PaymentDetailBean temp : paymentDetails) {
            if (StringUtils.equals(temp.getType(), PaymentType.SHOPPINGCARD.name())) {
                hasShoppingCard = true;
                break;
            }
        }

        // 1.分发支付流程

        dispatchPayment();
    }
}
