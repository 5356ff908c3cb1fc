/*
 * Runs a shopping-card sale from the choice of payment channel through to the pay request.
 * setPayment stores the sale fields, builds the payment-detail and card-detail lists and opens a
 * dialog for the channel. That dialog's confirm handler sets paymentAmount and calls
 * submitPayment. submitPayment sends the stored fields as JSON to the pay endpoint. The
 * card-exists check and the channel list are separate requests, and their results go to the
 * PaymentCallback.
 */
package com.melrino.cashregister.shoppingcard.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitHolder;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayBank;
import com.melrino.cashregister.cashier.pay.dialog.DialogPayCode;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.shoppingcard.ShoppingCardApi;
import com.melrino.cashregister.shoppingcard.data.CardExistBean;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;
import com.melrino.cashregister.shoppingcard.data.ShoppingCardDetail;
import com.melrino.cashregister.shoppingcard.ui.PaymentCallback;
import com.melrino.cashregister.shoppingcard.ui.dialog.DialogMoneyInput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PaymentPresenter {

    private Context context;

    private PaymentCallback callback;

    private ShoppingCardApi api;
    /**
     * Starts on the short-timeout Retrofit. setPayment replaces it for ALIPAY and WEIXIN, and it
     * is not switched back, so later payments from the same presenter use the replaced client.
     */
    private ShoppingCardApi payApi;

    private List<PaymentDetailBean> paymentDetails;
    private List<ShoppingCardDetail> cardDetails;

    private String paymentType;
    private String paymentName;

    private String itemId;
    public String paymentAmount;
    private String subtotal;
    private String quantity;
    private String totalDue;

    /**
     * Only the code-pay dialog fills this in. setPayment clears it, so cash and bank payments send
     * an empty auth code.
     */
    private String authCode = "";

    public PaymentPresenter(Context context, PaymentCallback callback) {
        this.context = context;
        this.callback = callback;
        api = RetrofitSingleton.INSTANCE.getRetrofit().create(ShoppingCardApi.class);
        payApi = RetrofitHolder.INSTANCE.getShortTimeoutRetrofit().create(ShoppingCardApi.class);
    }

    public void queryCard(String cardNo) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        api.checkCardExist(params)
                .compose(RxSchedulers.<CardExistBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<CardExistBean>() {
                    @Override
                    public void onSuccess(CardExistBean result) {
                        if (result.isSuccess()) {
                            callback.showCardExist(result);
                        } else {
                            callback.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.showError(error);
                    }
                }));
    }

    /**
     * The channel request carries no fields. Unlike the card check, its failures go to showMessage
     * rather than showError.
     */
    public void loadPayTypes() {
        Map<String, String> params = new HashMap<>();
        api.getPayTypes(params)
        .compose(RxSchedulers.<PayTypeBean>applySchedulers())
        .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<PayTypeBean>() {
            @Override
            public void onSuccess(PayTypeBean result) {
                if (result.isSuccess()) {
                    callback.showPayType(result);
                } else {
                    callback.showMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                callback.showMessage(error);
            }
        }));
    }

    /**
     * This must be called before any dialog can submit, because submitPayment reads every field
     * stored here.
     */
    public void setPayment(PaymentDetailBean payment, String itemId,
                           String subtotal, String quantity, String totalDue) {
        this.paymentType = payment.getType();
        this.paymentName = payment.getName();
        this.itemId = itemId;
        this.subtotal = subtotal;
        this.quantity = quantity;
        this.totalDue = totalDue;
        this.authCode = "";

        // Each call builds both lists afresh with a single entry. The payment detail carries the
        // full totalDue and the card detail carries the subtotal and the quantity.
        paymentDetails = new ArrayList<>();
        paymentDetails.add(new PaymentDetailBean(paymentType,
                Money.parseDecimal(totalDue), paymentName));
        cardDetails = new ArrayList<>();
        cardDetails.add(new ShoppingCardDetail(this.itemId,
                Money.parseDecimal(this.subtotal), this.quantity));

        // A payment type other than these four cases opens no dialog, so nothing is submitted.
        switch (paymentType) {
            case "CASH":
                showCashInput();
                break;
            case "BANK_CARD":
                showBankPay(paymentType);
                break;
            case "ALIPAY":
            case "WEIXIN":
                payApi = RetrofitHolder.INSTANCE.getRetrofit().create(ShoppingCardApi.class);
                showCodePay(paymentType);
                break;
        }
    }

    private void showCashInput() {
        new DialogMoneyInput(context, totalDue) {
            @Override
            public void onAmountConfirmed(BigDecimal money) {
                super.onAmountConfirmed(money);
                // The cash dialog hands back the amount as a BigDecimal, and it is formatted back
                // into a string here. The bank and code paths instead copy totalDue as it is.
                paymentAmount = Money.formatAmount(money);
                submitPayment();
            }
        }.show();
    }

    private void showBankPay(String payType) {
        DialogPayBank dialog = new DialogPayBank(context, payType, "1", totalDue) {
            @Override
            public void complete() {
                super.complete();
                paymentAmount = totalDue;
                submitPayment();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showCodePay(String payType) {
        DialogPayCode dialog = new DialogPayCode(context, payType, "1", totalDue) {
            @Override
            public void onAuthCodeSet(String code) {
                super.onAuthCodeSet(code);
                // The dialog is closed before the request goes out, and the scanned code is stored
                // so that submitPayment includes it.
                dismiss();
                authCode = code;
                paymentAmount = totalDue;
                submitPayment();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    private void submitPayment() {
        Map<String, String> params = new HashMap<>();
        params.put("scence", "BAR_CODE");
        params.put("authCode", authCode);
        params.put("subtotal", subtotal);
        params.put("totalDue", totalDue);
        params.put("payment", paymentType);
        // Both detail lists are sent as JSON strings inside the form fields.
        params.put("paymentDetail", JSON.toJSONString(paymentDetails));
        params.put("salesperson", String.valueOf(LoginSession.opid));
        params.put("detail", JSON.toJSONString(cardDetails));
        payApi.pay(params)
                .compose(RxSchedulers.<PayBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<PayBean>() {
                    @Override
                    public void onSuccess(PayBean result) {
                        // The sale counts as paid only if the success flag is set and the order
                        // status is exactly "SUCCESS". Any other status, such as a pending one,
                        // goes to showWarning.
                        if (result.isSuccess() && StringUtils.equals(result.getOrderStatus(),
                                "SUCCESS")) {
                            callback.showPay(result);
                        } else {
                            callback.showWarning(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.showWarning(error);
                    }
                }));
    }
}
