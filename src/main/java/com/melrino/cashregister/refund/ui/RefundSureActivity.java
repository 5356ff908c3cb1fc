/*
 * Screen that splits an already computed refund amount across payment types and submits it.
 * onCreate reads the order and the amount strings from the intent, and initPaymentTypes fills a
 * grid with a cash entry first. The amount entered for each grid position is kept in inputMoneys,
 * keyed by that position. The confirm button is enabled only while those amounts add up to
 * realRefundMoney. Pressing it makes submitRefund build the request map, a receipt bean and, when
 * goods remain, a Bill for the rest of the order, then hand the map to the presenter.
 * onRefundSuccess completes the receipt and bill from the reply, opens the cash drawer when cash
 * was refunded, reverts cached income and moves to the success screen.
 */
package com.melrino.cashregister.refund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.GpioUtils;
import com.melrino.cashregister.util.IncomeCache;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.refund.presenter.RefundSuccessPresenter;
import com.melrino.cashregister.refund.adapter.RefundTypeAdapter;
import com.melrino.cashregister.refund.data.OrderBean;
import com.melrino.cashregister.refund.data.RefundBean;
import com.melrino.cashregister.refund.data.RefundOrderBean;
import com.melrino.cashregister.refund.data.RefundPaymentDetail;
import com.melrino.cashregister.refund.data.RefundPrinterBean;
import com.melrino.cashregister.refund.data.RefundSuccess;
import com.melrino.cashregister.refund.dialog.DialogRefundInput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class RefundSureActivity extends BaseBackActivity implements RefundTypeAdapter.OnRefundInputListener, RefundResultView{

    @BindView(R.id.head_bar_title)
    TextView head_bar_title;

    @BindView(R.id.refund_sure_total)
    TextView refund_sure_total;

    @BindView(R.id.refund_sure_original_total)
    TextView refund_sure_original_total;

    @BindView(R.id.refund_sure)
    Button btnRefundSure;

    @BindView(R.id.gv_payment_type)
    GridView gvPaymentType;

    private RefundTypeAdapter paymentTypeAdapter;

    /**
     * Original order taken from the RefundBean extra; its payment detail JSON and memo lines drive
     * both the grid and the request.
     */
    private OrderBean order;
    private String refundAmount;//退款总金额
    private String realRefundMoney;//实际退款金额
    private String entireDiscount;//整单折扣
    private String orderTotalDue;//应付金额
    private String orderDiscountDetail;//整单优惠明细

    /**
     * Entries shown in the grid, cash always at index 0 followed by the order's other payments, so
     * a grid position is an index into this list.
     */
    private List<PaymentDetailBean> paymentDetails = new ArrayList<>();
    /**
     * Amounts entered so far, keyed by grid position and holding the same bean objects as
     * paymentDetails; re-entering a position replaces its entry, and only entries here are summed
     * or submitted.
     */
    private SparseArray<PaymentDetailBean> inputMoneys = new SparseArray<>();

    private RefundSuccessPresenter refundPresenter;
    /**
     * Receipt data built in submitRefund and finished in onRefundSuccess, which therefore relies
     * on a submit having run first.
     */
    private RefundPrinterBean printerBean;

    /**
     * Stays null when every item was refunded, and is then passed as a null parcelable to the
     * success screen.
     */
    private Bill bill;//退款后生成的账单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_sure);
        // Binding must run before clearMember, which writes to the bound text views and the grid.
        ButterKnife.bind(this);

        refundPresenter = new RefundSuccessPresenter(this, this);
        // The intent must carry extras; a missing refundBean entry falls back to an empty
        // RefundBean, and order is read from that.
        RefundBean content = (RefundBean) getIntent().getExtras().get("refundBean");
        if (content == null) {
            content = new RefundBean();
        }
        order = content.getOrder();
        // The amount strings are kept as text and parsed with Money.parseDecimal wherever a
        // comparison or sum needs them.
        refundAmount = getIntent().getStringExtra("refundAmount");
        realRefundMoney = getIntent().getStringExtra("realRefundMoney");
        entireDiscount = getIntent().getStringExtra("entireDiscount");
        orderTotalDue = getIntent().getStringExtra("orderTotalDue");
        orderDiscountDetail = getIntent().getStringExtra("orderDiscountDetail");

        clearMember();
    }

    private void clearMember() {

        head_bar_title.setText("退单处理");
        refund_sure_total.setText("退款金额: ¥" + realRefundMoney);
        // Index 5 skips the label's first five characters, so the span starts at the space before
        // the currency sign; for realRefundMoney 12.50 the text is 12 characters long, and
        // characters 5 to 12 are drawn at 33 px in the theme color.
        Spannable sp = new SpannableString(refund_sure_total.getText());
        int end = refund_sure_total.getText().toString().length();
        sp.setSpan(new AbsoluteSizeSpan(33) , 5 , end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.colorTextThemes)), 5, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        refund_sure_total.setText(sp);

        // Shows the original order's total due, not the refund amount passed in the intent.
        refund_sure_original_total.setText("原单账单金额: ¥" + Money.formatAmount(order.getTotalDue()));

        initPaymentTypes();
    }

    private void initPaymentTypes() {

        PaymentDetailBean cashPayment = null;

        boolean isCashPay = false;
        // Parses the original order's payment detail JSON; each parsed entry then gets an upper
        // bound on what may be refunded to it.
        List<PaymentDetailBean> payments = JSONArray.parseArray(order.getPaymentDetail(), PaymentDetailBean.class);
        //遍历已支付列表
        for (PaymentDetailBean payment : payments) {

            // Cash may take the whole refund whatever was paid in cash, while other types are
            // capped at the smaller of their paid price and the refund; with a refund of 30, a
            // card paid 50 gets 30 and one paid 20 gets 20.
            if (payment.getType().equals("CASH")) {//包含现金

                isCashPay = true;
                cashPayment = payment;
                payment.setEnableRefundPrice(Money.parseDecimal(realRefundMoney));
            }else {

                if (payment.getPrice().compareTo(Money.parseDecimal(realRefundMoney)) == 1){

                    payment.setEnableRefundPrice(Money.parseDecimal(realRefundMoney));
                }else {

                    payment.setEnableRefundPrice(payment.getPrice());
                }
            }
        }
        
        // When the order had no cash payment, a cash entry with price 0 is added anyway, so cash
        // is always offered and can take up to the full refund.
        if (isCashPay == false){
            
            cashPayment = new PaymentDetailBean();
            cashPayment.setEnableRefundPrice(Money.parseDecimal(realRefundMoney));
            cashPayment.setPrice(BigDecimal.ZERO);
            cashPayment.setType("CASH");
        }else {
            payments.remove(cashPayment);//去除现金支付类型，防止UI重复显示
        }

        paymentDetails.add(cashPayment);//现金付款添加到首位
        paymentDetails.addAll(payments);

        // The adapter reports taps back through onInputMoneyClick and onAutoCompleteClick, passing
        // the tapped position.
        paymentTypeAdapter = new RefundTypeAdapter(this, paymentDetails);
        paymentTypeAdapter.setListener(this);
        gvPaymentType.setAdapter(paymentTypeAdapter);
    }

    @Override
    public void onInputMoneyClick(final PaymentDetailBean payment, final int position) {

        // The dialog receives the entry's refundable limit and the refund total passed through
        // DecimalUtils.divide with 2; confirming stores the amount on the shared bean, records it
        // under this position and rechecks the button.
        DialogRefundInput dialogRefundInput = new DialogRefundInput(this, R.style.FullHeightDialog, payment.getEnableRefundPrice(),
                DecimalUtils.divide(Money.parseDecimal(realRefundMoney), 2)) {
            @Override
            public void onAmountConfirmed(BigDecimal input) {

                payment.setInputMoney(input);
                paymentDetails.set(position, payment);
                paymentTypeAdapter.notifyDataSetChanged();

                // put replaces any earlier amount at this position, so entering twice counts only
                // the last value.
                inputMoneys.put(position, payment);

                updateConfirmButton();
            }
        };
        dialogRefundInput.show();
    }

    @Override
    public void onAutoCompleteClick(PaymentDetailBean payment, int position) {

        // Sums the amounts of every other position so this entry can be filled with what is still
        // missing; this entry's own earlier amount is ignored.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < inputMoneys.size(); i++) {

            int key = inputMoneys.keyAt(i);
            if (key != position) {

                PaymentDetailBean inputPayment = inputMoneys.valueAt(i);
                sum = DecimalUtils.add(sum, inputPayment.getInputMoney());
            }
        }

        // The remainder is the refund minus the other amounts; if it is zero or negative this
        // entry gets 0, e.g. a refund of 30 with 30 already entered elsewhere.
        BigDecimal current = DecimalUtils.subtract(Money.parseDecimal(realRefundMoney), sum);
        if (current.compareTo(Money.toDecimal(0)) != 1) {

            payment.setInputMoney(BigDecimal.ZERO);
        }else {

            // With a refund of 30 and 10 entered on a card, cash gets 20, since the cash limit is
            // the whole refund.
            if (payment.getType().equals("CASH")){

                //现金类型的支付方式，剩余金额超过可退金额时按可退金额填充
                if (current.compareTo(payment.getEnableRefundPrice()) == 1){

                    payment.setInputMoney(payment.getEnableRefundPrice());
                }else {

                    payment.setInputMoney(current);
                }
            }else {

                // For other types the remainder is compared with the paid price and, when larger,
                // the refundable limit is used; with a refund of 30, 10 entered in cash and a card
                // paid 15, the remainder 20 exceeds 15 and the card gets 15.
                if (current.compareTo(payment.getPrice()) == 1){

                    payment.setInputMoney(payment.getEnableRefundPrice());
                }else {

                    payment.setInputMoney(current);
                }
            }

        }

        // Writing back the same bean and recording it under this position lets the grid and the
        // button check see the new amount.
        if (paymentDetails.size() > 0) {

            paymentDetails.set(position, payment);

            inputMoneys.put(position, payment);
            paymentTypeAdapter.notifyDataSetChanged();
            updateConfirmButton();
        }
    }

    @OnClick(R.id.refund_sure)
    void refund() {
        submitRefund();
    }

    private void submitRefund() {

        // totalQty counts the quantities still kept after this refund and totalRefundQty the
        // refunded ones; the three original totals cover only kept quantities.
        BigDecimal totalQty = BigDecimal.ZERO;
        BigDecimal totalRefundQty = BigDecimal.ZERO;
        BigDecimal originalTotalOriginalPrice = Money.toDecimal(0);
        BigDecimal originalTotalRetail = Money.toDecimal(0);
        BigDecimal originalTotalDue = Money.toDecimal(0);
        List<MemoBean> refundMemo = new ArrayList<>();
        List<MemoBean> originalMemo = new ArrayList<>();

        for (MemoBean item : order.getMemo()) {

            // Kept quantity is qty minus refundQty; for qty 3, refundQty 1 and retail 5,
            // originalMemo gets a line of 2 due 10 and refundMemo a line of 1 due 5.
            BigDecimal itemQty = DecimalUtils.subtract(item.getQty(), item.getRefundQty());
            totalQty = DecimalUtils.add(totalQty, itemQty);
            // Lines with nothing kept are left out of originalMemo, though their kept quantity
            // still enters totalQty.
            if (itemQty.compareTo(BigDecimal.ZERO) > 0) {
                originalTotalOriginalPrice = originalTotalOriginalPrice.add(DecimalUtils.multiply(item.getOriginalPrice(), itemQty));

                // Kept lines are priced at retail times quantity, so originalTotalRetail and
                // originalTotalDue accumulate the same values.
                BigDecimal origiMemoDue = DecimalUtils.multiply(item.getRetail(), itemQty);
                originalTotalRetail = originalTotalRetail.add(origiMemoDue);
                originalTotalDue = originalTotalDue.add(origiMemoDue);

                MemoBean temp = new MemoBean(item.getGoodId(), item.getBarcode(), item.getName(), item.getCategId(),
                        item.getCategChildId(), item.getOriginalPrice(), item.getRetail(), itemQty,
                        origiMemoDue, item.getDiscount(), item.getType(), item.getPromotionId(), item.getPromotionName(),
                        item.getImgUrl(), item.getIsDiscount(), item.getGoodsType());
                originalMemo.add(temp);
            }

            if (item.getRefundQty().compareTo(BigDecimal.ZERO) > 0) {
                totalRefundQty = DecimalUtils.add(totalRefundQty, item.getRefundQty());

                BigDecimal refundTotalDue = DecimalUtils.multiply(item.getRetail(), item.getRefundQty());
                MemoBean temp = new MemoBean(item.getGoodId(), item.getBarcode(), item.getName(), item.getCategId(),
                        item.getCategChildId(), item.getOriginalPrice(), item.getRetail(), item.getRefundQty(),
                        refundTotalDue, item.getDiscount(), item.getType(), item.getPromotionId(), item.getPromotionName(),
                        item.getImgUrl(), item.getIsDiscount(), item.getGoodsType());
                refundMemo.add(temp);
            }
        }

        // Request parameters for the presenter; every value is a string, and lists are serialized
        // as JSON by fastjson.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("orderNo", order.getOrderNo());//单号
        mapParams.put("originalOrderNo", order.getAssociatedOrderNo());//源订单号
        mapParams.put("refundTotalQty", String.valueOf(totalRefundQty));//退货商品总数

        List<RefundPaymentDetail> refundPaymentDetails = new ArrayList<>();
        StringBuilder refundPayment = new StringBuilder();
        // Only positions with an amount above zero become refund methods, and their types are
        // joined with commas.
        for (int i = 0; i < inputMoneys.size(); i++) {

            PaymentDetailBean payment = inputMoneys.valueAt(i);

            if (payment.getInputMoney().compareTo(BigDecimal.ZERO) == 1) {

                refundPayment.append(payment.getType() + ",");

                RefundPaymentDetail refund1 = new RefundPaymentDetail();
                refund1.setType(payment.getType());
                refund1.setPrice(payment.getInputMoney());
                refundPaymentDetails.add(refund1);
            }
        }
        // The last character, the trailing comma, is dropped, so a cash-only refund sends CASH.
        mapParams.put("refundPayment", refundPayment.substring(0, refundPayment.length() - 1));//退款方式
        mapParams.put("refundPaymentDetail", JSON.toJSONString(refundPaymentDetails));
        mapParams.put("refundAmount", realRefundMoney);//实际退货金额
        // Order total left after the refund, floored at zero: a due of 100 with a refund of 30
        // leaves 70, while a due of 20 leaves 0.
        BigDecimal afterRefundTotalDue = BigDecimal.ZERO;
        if (Money.parseDecimal(orderTotalDue).subtract(Money.parseDecimal(realRefundMoney)).compareTo(BigDecimal.ZERO) == -1) {

            afterRefundTotalDue = BigDecimal.ZERO;
        } else {

            afterRefundTotalDue = Money.parseDecimal(orderTotalDue).subtract(Money.parseDecimal(realRefundMoney));
        }

        // memo is sent only when some goods remain.
        if (CollectionUtils.isNotEmpty(originalMemo)) {
            mapParams.put("memo", JSON.toJSONString(originalMemo));
        }

        // Builds the payment detail of the remaining order: what each entered payment keeps after
        // its refund, plus every payment no amount was entered for, at its full price.
        List<RefundPaymentDetail> paymentDetailBeans = new ArrayList<>();
        List<PaymentDetailBean> untouchedPayments = new ArrayList<>(paymentDetails);

        for (int i = 0; i < inputMoneys.size(); i++) {

            int key = inputMoneys.keyAt(i);
            PaymentDetailBean paymentDetail = inputMoneys.get(key);
            RefundPaymentDetail refund3 = new RefundPaymentDetail();
            if (paymentDetail != null) {

                // The kept amount is price minus the entered refund; a card paid 50 with 30
                // refunded keeps 20, while the added cash entry with price 0 goes negative and is
                // dropped.
                BigDecimal afterRefundPayment = DecimalUtils.divide(paymentDetail.getPrice().subtract(paymentDetail.getInputMoney()),
                        2);

                if (afterRefundPayment.compareTo(BigDecimal.ZERO) == 1){

                    refund3.setPrice(afterRefundPayment);
                    refund3.setType(paymentDetail.getType());
                    paymentDetailBeans.add(refund3);
                    // This removes entries from untouchedPayments, a copy of the list backing the
                    // grid adapter, so the loop below sees only untouched payment types.
                    untouchedPayments.remove(paymentDetail);
                }else {

                    untouchedPayments.remove(paymentDetail);
                }
            }
        }

        // Payments never entered keep their full paid price; an untouched added cash entry appears
        // here with price 0.
        for (PaymentDetailBean payment : untouchedPayments) {

            RefundPaymentDetail refund2 = new RefundPaymentDetail();
            refund2.setPrice(payment.getPrice());
            refund2.setType(payment.getType());
            paymentDetailBeans.add(refund2);
        }

        String afterRefundPaymentDetail = com.alibaba.fastjson.JSON.toJSONString(paymentDetailBeans);

        // refundMemo is always sent, even as an empty JSON list.
        mapParams.put("refundMemo", JSON.toJSONString(refundMemo));
        //生成退款后剩余商品的账单
        if (CollectionUtils.isNotEmpty(originalMemo)) {

            // The bill describes the order as it stands after the refund; its order number and
            // creation time are replaced from the server reply in onRefundSuccess.
            Bill order1 = new Bill();
            order1.setSalesperson(LoginSession.opid);
            order1.setOrderNo(order.getAssociatedOrderNo());
            order1.setMemberId(order.getMemberId());
            order1.setMemberCardNo(order.getMemberCardNo());
            order1.setTotalQty(totalQty.toString());
            order1.setTotalOriginalPrice(Money.formatAmount(originalTotalOriginalPrice));
            order1.setSubtotal(Money.formatAmount(originalTotalRetail));
            order1.setTotalDue(Money.formatAmount(afterRefundTotalDue));

            order1.setPaymentDetail(afterRefundPaymentDetail);
            order1.setOrderDiscountDetail(orderDiscountDetail);
            order1.setMemo(JSON.toJSONString(originalMemo));

            bill = order1;
        }

        // For the receipt, refundCash and refundMoney both take refundAmount, and the refund type
        // set here is replaced by the server's payment detail on success.
        printerBean = new RefundPrinterBean();
        printerBean.setOperator(LoginSession.opid);
        printerBean.setMemberNo(order.getMemberCardNo());
        printerBean.setOriginalOrderNo(order.getAssociatedOrderNo());
        printerBean.setMemo(refundMemo);
        printerBean.setRefundCash(refundAmount);
        printerBean.setRefundMoney(refundAmount);
        printerBean.setRefundType(com.alibaba.fastjson.JSON.toJSONString(refundPaymentDetails));

        // The presenter was constructed with this activity, which implements RefundResultView, so
        // results are expected back through onRefundSuccess or showMessage.
        refundPresenter.refund("退款中", mapParams);
    }

    /**
     * 弹开收银钱箱
     */
    private void pulseCashDrawer() {
        // Writes one value to the drawer's GPIO line now and a second one 500 ms later from a
        // one-shot Timer; the task cancels its own Timer so the Timer's background thread ends
        // after that single run.
        GpioUtils.writeGpioValue("gpio234", 48);

        // 延时后恢复钱箱GPIO的值
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                GpioUtils.writeGpioValue("gpio234", 49);
                timer.cancel();
            }
        };
        long LOW_DELAY = 500;
        timer.schedule(timerTask, LOW_DELAY);
    }

    @Override
    public void onRefundSuccess(RefundSuccess refundSuccess) {

        // Needs printerBean from submitRefund; the receipt's order number, time and payment detail
        // now come from the server's refund order.
        RefundOrderBean refundOrderBean = refundSuccess.getOrder();
        printerBean.setOrderNo(refundOrderBean.getOrderNo());
        printerBean.setCreateTime(refundOrderBean.getCreateTime());
        printerBean.setRefundType(refundOrderBean.getPaymentDetail());

        printerBean.setThirdPartyMessage(refundSuccess.getThirdPartyMessage());

        // bill is null when every item was refunded, so only a remaining-goods bill gets the
        // server's time, associated order number and third-party message.
        if (bill != null) {
            bill.setCreateTime(refundOrderBean.getCreateTime());
            bill.setOrderNo(refundOrderBean.getAssociatedOrderNo());
            bill.setThirdPartyMessage(refundSuccess.getThirdPartyMessage());
        }

        //判断支付方式中是否有现金
        if (StringUtils.contains(refundOrderBean.getPayment(), PaymentType.CASH.name())) {

            //弹开钱箱
            pulseCashDrawer();
        }

        //恢复原账本支付流水
        IncomeCache.revertPayments(this, refundOrderBean.getPaymentDetail());
        // The success screen receives the receipt, the bill (possibly null) and the amount
        // strings; CLEAR_TOP removes activities stacked above an existing instance of it, and
        // finish closes this screen.
        Intent intent = new Intent(this, RefundSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("refund", printerBean);
        bundle.putParcelable("bill", bill);
        intent.putExtras(bundle);

        intent.putExtra("realRefundMoney",realRefundMoney);
        intent.putExtra("refundAmount", refundAmount);
        intent.putExtra("entireDiscount", entireDiscount);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        //退款成功 关闭activity
        finish();
    }

    @Override
    public void showMessage(String message) {

        // Failures and presenter messages appear as a toast, and the screen stays open.
        ToastUtils.showToast(message, this);
    }

    private void updateConfirmButton() {

        // Sums every recorded position, including ones auto-filled with 0.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < inputMoneys.size(); i++) {

            PaymentDetailBean payment = inputMoneys.valueAt(i);
            sum= DecimalUtils.add(sum, payment.getInputMoney());
        }

        // The button turns on only when the entered amounts equal the refund exactly; compareTo
        // ignores scale, so 30.0 matches 30.00, while 29.99 or 30.01 leaves it gray and
        // unclickable.
        if (sum.compareTo(Money.parseDecimal(realRefundMoney)) == 0){

            btnRefundSure.setClickable(true);
            btnRefundSure.setEnabled(true);
            btnRefundSure.setBackgroundResource(R.drawable.a_button_theme);
        }else {

            btnRefundSure.setEnabled(false);
            btnRefundSure.setClickable(false);
            btnRefundSure.setBackgroundResource(R.drawable.gray_order_button);
        }
    }
}
