/*
 * Runs a three-step flow for opening a shopping card: enter the card number, enter the amount and
 * a remark, then pick a payment type and the amount paid. Each step is a ViewStub inflated on
 * first use and later shown or hidden. The shared next button asks PaymentPresenter whether the
 * card exists (step 1), moves on (step 2) or submits the payment (step 3). Results come back
 * through the PaymentCallback methods. On a successful payment the activity caches the payment,
 * opens the cash drawer for cash, and passes the order details to ShopCardPayOkActivity.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.shoppingcard.adapter.PayTypeAdapter;
import com.melrino.cashregister.shoppingcard.data.CardExistBean;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;
import com.melrino.cashregister.shoppingcard.format.ShopCardTextUtils;
import com.melrino.cashregister.shoppingcard.presenter.PaymentPresenter;
import com.melrino.cashregister.shoppingcard.view.ShopCardKeyBoardView;
import com.melrino.cashregister.util.GpioUtils;
import com.melrino.cashregister.util.IncomeCache;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCardCreateActivity extends BaseBackActivity implements PaymentCallback {

    @BindView(R.id.btn_next_step)
    Button btnNext;
    @BindView(R.id.btn_previous_step)
    Button btnPrevious;
    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.viewStub_iput_cardNo)
    ViewStub viewStubInputCardNo;
    @BindView(R.id.viewStub_iput_amount)
    ViewStub viewStubIputAmount;
    @BindView(R.id.viewStub_select_paytype)
    ViewStub viewStubSelectPaytype;
    @BindView(R.id.keyBaord)
    ShopCardKeyBoardView keyBoardView;

    /**
     * Roots returned by inflating each stub. A ViewStub can be inflated only once, so later visits
     * reuse these and switch visibility.
     */
    private View cardNoStepView;
    private View amountStepView;
    private View payTypeStepView;

    private PayTypeAdapter payTypeAdapter;
    private List<PayTypeBean.PayTypeEntity> payTypes;

    private PaymentPresenter presenter;

    // 1、input card no; 2、input shopping card amount; 3、select paytype
    private int step = 1;

    /**
     * Passed to the show*Step methods: 0 means a forward entry that inflates or re-shows the step
     * and refills its summary; 1 means a return from the following step, which only hides that
     * step.
     */
    private final int idleValue = 0;
    private final int activeValue = 1;

    private EditText cardNoEdit;
    private EditText amountEdit;
    private EditText remarkEdit;
    private EditText payEdit;

    /**
     * Reassigned from step on every key press in handleKey.
     */
    private EditText currentEdit;
    private StringBuilder currentBuffer;

    /**
     * One text copy per step. amountBuffer becomes the card amount and payBuffer the amount paid
     * at submission.
     */
    private StringBuilder cardNoBuffer = new StringBuilder();
    private StringBuilder amountBuffer = new StringBuilder();
    private StringBuilder payBuffer = new StringBuilder();

    /**
     * These flags keep the text watchers from being added again each time a step is shown.
     */
    private boolean cardNoWatcherAttached = false;
    private boolean amountWatcherAttached = false;
    private boolean payWatcherAttached = false;

    /**
     * selectedPayIndex follows grid clicks; paidPayIndex keeps the index in force at submission
     * for use in showPay.
     */
    private int selectedPayIndex = 0;
    private int paidPayIndex = 0;
    /**
     * Read when entering step 3, because the remark field is hidden there.
     */
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_card_activate);
        ButterKnife.bind(this);

        clearMember();
    }

    private void clearMember() {
        presenter = new PaymentPresenter(this, this);
        tvTitle.setText("开卡");

        // The only entry with idleValue; later visits to step 1 use activeValue because the stub
        // is already inflated.
        showCardNoStep(idleValue);

        keyBoardView.setOnKeyBoardListener(new ShopCardKeyBoardView.OnKeyBoardListener() {
            @Override
            public void onKey(String keyVal) {
                handleKey(keyVal);
            }
        });
    }

    @OnClick(R.id.btn_previous_step)
    void previousStep() {
        // On step 1 this does nothing; onBackPressed closes the screen then.
        switch (step) {
            case 2:
                showCardNoStep(activeValue);
                break;
            case 3:
                showAmountStep(activeValue);
                break;
        }
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @OnClick(R.id.btn_next_step)
    void nextStep() {
        onNextClicked();
    }

    private void onNextClicked() {
        String btnStr = btnNext.getText().toString();
        // The button label set by the show*Step methods picks the action: "下一步" on steps 1 and 2,
        // "确定" on step 3.
        if (StringUtils.equals(btnStr, "下一步")) {
            switch (step) {
                case 1:
                    // Step 1 does not move on here; the presenter's answer arrives in
                    // showCardExist.
                    presenter.queryCard(cardNoBuffer.toString());
                    break;
                case 2:
                    showPayTypeStep(idleValue);
                    break;
            }
        } else if (StringUtils.equals(btnStr, "确定")) {
            //提交
            submitPayment();
        }
    }

    private void updateCardNoButton(String inputStr) {
        int length = inputStr.length();
        // Enabled for 4 to 20 characters inclusive: "123" disables the button, "1234" enables it.
        if (length >= 4 && length <= 20) {
            btnNext.setBackgroundResource(R.drawable.a_button_theme);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.a_button_useless);
            btnNext.setEnabled(false);
        }
    }

    private void updatePayButton(String inputStr) {
        // Any text starting with "0" disables the button, so "05" and "0.5" are both rejected.
        // Otherwise the value must be above 0 and at most 999999: "12.5" enables it, "1000000"
        // does not.
        if (inputStr.startsWith("0")) {
            btnNext.setBackgroundResource(R.drawable.a_button_useless);
            btnNext.setEnabled(false);
        } else {
            double doubleValue = Money.parseDecimal(inputStr).doubleValue();
            if (doubleValue > 0 && doubleValue <= 999999) {
                btnNext.setBackgroundResource(R.drawable.a_button_theme);
                btnNext.setEnabled(true);
            } else {
                btnNext.setBackgroundResource(R.drawable.a_button_useless);
                btnNext.setEnabled(false);
            }
        }
    }

    private void showCardNoStep(int buffered) {
        step = 1;
        btnNext.setText("下一步");
        btnPrevious.setVisibility(View.GONE);
        // A return from step 2 only hides the amount stub; the card-number view was inflated on
        // the first visit.
        if (buffered == 0) {
            cardNoStepView = viewStubInputCardNo.inflate();
        } else {
            viewStubIputAmount.setVisibility(View.GONE);
        }
        cardNoEdit = (EditText) cardNoStepView.findViewById(R.id.edit_shopping_card_no);
        // The button state is recomputed from the existing text, because the watcher only fires on
        // later changes.
        updateCardNoButton(cardNoEdit.getText().toString());
        ShopCardTextUtils.focusToEnd(this, cardNoEdit);

        if (!cardNoWatcherAttached) {
            cardNoEdit.addTextChangedListener(cardNoWatcher);

            cardNoWatcherAttached = true;
        }
    }

    private void showAmountStep(int buffered) {
        step = 2;
        btnNext.setText("下一步");
        btnPrevious.setVisibility(View.VISIBLE);
        if (buffered == 0) {
            // showCardExist can bring the user here again after going back, so an inflated view is
            // re-shown instead of being inflated again. The card-number summary is refreshed each
            // time.
            if (amountStepView == null) {
                amountStepView = viewStubIputAmount.inflate();
            } else {
                viewStubIputAmount.setVisibility(View.VISIBLE);
            }

            TextView tvCardNo = (TextView) amountStepView.findViewById(R.id.tv_card_no);
            tvCardNo.setText(ShopCardTextUtils.formatGroups(cardNoBuffer.toString()));

            remarkEdit = (EditText) amountStepView.findViewById(R.id.edit_shopping_card_remark);

        } else {
            viewStubSelectPaytype.setVisibility(View.GONE);
        }

        amountEdit = (EditText) amountStepView.findViewById(R.id.edit_shopping_card_pay);
        updatePayButton(amountEdit.getText().toString());
        ShopCardTextUtils.focusToEnd(this, amountEdit);

        if (!amountWatcherAttached) {
            amountEdit.addTextChangedListener(amountWatcher);

            // When the amount field gains focus the soft keyboard is hidden, so the amount is
            // entered with the on-screen key pad.
            amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        SoftInputHelper.hideSoftInput(amountEdit);
                    }
                }
            });

            amountWatcherAttached = true;
        }

        // Step 3 hides the remark field, so it is shown again here.
        remarkEdit.setVisibility(View.VISIBLE);
    }

    private void loadPayTypes() {
        // Pay types are requested only until an adapter exists; the result arrives in showPayType.
        if (payTypeAdapter == null) {
            presenter.loadPayTypes();
        }
    }

    private void showPayTypeStep(int buffered) {
        step = 3;
        btnNext.setText("确定");
        btnPrevious.setVisibility(View.VISIBLE);
        // Each forward entry from step 2 copies the card amount into the pay field and payBuffer,
        // replacing any amount paid typed earlier. The remark is also read here.
        if (buffered == 0) {
            if (payTypeStepView == null) {
                payTypeStepView = viewStubSelectPaytype.inflate();
            } else {
                viewStubSelectPaytype.setVisibility(View.VISIBLE);
            }
            String amount = amountBuffer.toString();
            remark = remarkEdit.getText().toString();

            TextView tvCardNo = (TextView) payTypeStepView.findViewById(R.id.tv_card_no);
            tvCardNo.setText(ShopCardTextUtils.formatGroups(cardNoBuffer.toString()));

            TextView tvAmount = (TextView) payTypeStepView.findViewById(R.id.tv_shopping_card_amount);
            tvAmount.setText(amount);

            EditText edit = (EditText) payTypeStepView.findViewById(R.id.edit_shopping_card_pay);
            payBuffer.delete(0, payBuffer.length());
            payBuffer.append(amount);
            edit.setText(amount);
        }

        payEdit = (EditText) payTypeStepView.findViewById(R.id.edit_shopping_card_pay);
        ShopCardTextUtils.focusToEnd(this, payEdit);

        if (!payWatcherAttached) {
            // The pay field shares amountWatcher, so it follows the same button rules as the
            // amount field.
            payEdit.addTextChangedListener(amountWatcher);

            payWatcherAttached = true;
        }

        loadPayTypes();

        remarkEdit.setVisibility(View.GONE);
    }

    @Override
    public void showPayType(PayTypeBean payTypeBean) {
        GridView gvPayType = (GridView) payTypeStepView.findViewById(R.id.gv_pay_type);
        // The adapter is built from the first answer only and preselects position 0, matching
        // selectedPayIndex's starting value. Later calls reuse it.
        if (payTypeAdapter == null) {
            payTypes = payTypeBean.getRows();
            payTypeAdapter = new PayTypeAdapter(payTypes, this);
            payTypeAdapter.setSelectedPosition(0);
        }
        gvPayType.setAdapter(payTypeAdapter);
        gvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPayIndex = i;
                payTypeAdapter.setSelectedPosition(i);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message, this);
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Does nothing while pay types are not loaded or the list is empty.
        if (payTypeAdapter != null && payTypeAdapter.getCount() != 0) {
            PayTypeBean.PayTypeEntity payType = payTypeAdapter.getPayType(selectedPayIndex);
            //在进行具体支付方式前首先检查该支付方式是否开通
            if (payType.getPaymentSwitch() == 0) {
                ToastUtils.showToast(payType.getName() + "支付功能暂未开通", this);
            } else {
                // The detail carries no amount; the amounts go to setPayment as separate strings.
                PaymentDetailBean paymentDetail = new PaymentDetailBean(payType.getChannel(),
                        null,
                        payType.getName());
                paidPayIndex = selectedPayIndex;
                presenter.setPayment(paymentDetail, cardNoBuffer.toString(), amountBuffer.toString(), remark, payBuffer.toString());
            }
        }
    }

    @Override
    public void showPay(PayBean payBean) {
        // Uses the pay type that was submitted, so a change of selection after submitting does
        // not affect what is recorded here.
        PayTypeBean.PayTypeEntity payType = payTypeAdapter.getPayType(paidPayIndex);
        // The cash drawer opens only when the paid channel is CASH.
        if (StringUtils.equals(payType.getChannel(), PaymentType.CASH.name())) {
            openCashDrawer();
        }

        //交易成功处理
        //缓存交易数据
        List<PaymentDetailBean> specialPayments = new ArrayList<>();
        // Records the amount paid (payBuffer, not the card amount) under the paid channel in
        // IncomeCache.
        specialPayments.add(new PaymentDetailBean(
                payType.getChannel(),
                Money.parseDecimal(payBuffer.toString()),
                null));
        IncomeCache.addPayments(this, specialPayments);

        Bundle data = new Bundle();
        data.putString("cardNo", cardNoBuffer.toString());
        data.putString("initAmount", amountBuffer.toString());
        data.putString("price", payBuffer.toString());
        data.putString("orderNo", payBean.getOrderNo());
        // acturalPay is read from the presenter's paymentAmount field.
        data.putString("acturalPay", presenter.paymentAmount);
        data.putString("payTypeName", payType.getName());
        data.putString("payTypeChannel", payType.getChannel());
        Intent i = new Intent(this, ShopCardPayOkActivity.class);
        i.putExtras(data);
        startActivity(i);
        // finish removes this flow, so going back from the success screen does not return to it.
        finish();
    }

    private TextWatcher cardNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the 4 to 20 character rule on every change, including typed changes.
            updateCardNoButton(s.toString());
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String tempEditable = s.toString();
            updatePayButton(tempEditable);
        }
    };

    @Override
    public void showCardExist(CardExistBean bean) {
        // For an existing card the server message is shown and the flow stays on step 1; otherwise
        // it moves to the amount step.
        if (bean.isExist()) {
            ToastUtils.showToast(bean.getMsg(), this);
        } else {
            showAmountStep(idleValue);
        }
    }

    private void handleKey(String keyVal) {
        // Points the shared edit logic at the current step's field and buffer.
        switch (step) {
            case 1:
                currentEdit = cardNoEdit;
                currentBuffer = cardNoBuffer;
                break;
            case 2:
                currentEdit = amountEdit;
                currentBuffer = amountBuffer;
                break;
            case 3:
                currentEdit = payEdit;
                currentBuffer = payBuffer;
                break;
        }

        String inputStr = currentEdit.getText().toString();
        if (!StringUtils.equals(inputStr, currentBuffer.toString())) {
            //外部改变了inputStr的值
            currentBuffer.delete(0, currentBuffer.length());
            currentBuffer.append(inputStr);
        }

        // Keys go in at the caret; the DEL and CLEAR behaviour matches the lookup screen. For
        // example, with "100" and the caret at 1, DEL gives "00" with the caret at 0.
        int insertIndex = currentEdit.getSelectionStart();
        switch (keyVal) {
            case "DEL":
                if (currentBuffer != null && currentBuffer.length() > 0 && insertIndex != 0) {
                    currentBuffer.deleteCharAt(insertIndex - 1);
                    currentEdit.setText(currentBuffer.toString());
                    currentEdit.setSelection(insertIndex - 1);
                }
                break;
            case "CLEAR":
                currentBuffer.delete(0, currentBuffer.length());
                currentEdit.setText(currentBuffer.toString());
                currentEdit.setSelection(currentEdit.getText().length());
                break;
            default:
                currentBuffer.insert(insertIndex, keyVal);
                currentEdit.setText(currentBuffer.toString());
                currentEdit.setSelection(insertIndex + keyVal.length());
                break;
        }
    }

    @Override
    public void onKeyInput(String key) {
        super.onKeyInput(key);
        // Key input from the base activity is handled only on step 1. The on-screen key pad
        // listener reaches handleKey on every step.
        if (step == 1) {
            handleKey(key);
        }
    }

    private void openCashDrawer() {
        // Writes 48 to gpio234 now and 49 after 500 ms. The second write runs on the Timer's own
        // thread, which cancel then ends.
        GpioUtils.writeGpioValue("gpio234", 48);
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                GpioUtils.writeGpioValue("gpio234", 49);
                timer.cancel();
            }
        };
        timer.schedule(task, 500);
    }

    @Override
    public void onBackPressed() {
        // On steps 2 and 3 back returns to the previous step instead of closing the screen.
        if (step == 1) {
            super.onBackPressed();
        } else {
            previousStep();
        }
    }
}
