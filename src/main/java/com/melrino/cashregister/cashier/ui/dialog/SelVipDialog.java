/*
 * Looks up a member by card number and hands the chosen member to the cart. Card digits arrive
 * from on-screen keypad buttons, from onKeyInput, or from the editor action on the input field;
 * all edit or replace the shared inputBuffer and mirror it into inputCardNo. searchMember sends
 * the field's text to the member-scan API and, on a valid reply, showMember fills the profile
 * views and reveals the select button. Pressing that button passes the stored memberDetail to the
 * CartController and dismisses the dialog.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.order.CashierApi;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Views are bound by ButterKnife in onCreate, so every method touching these fields needs the
 * dialog to have been created first.
 */
public class SelVipDialog extends BaseDialog {
    private Context context;
    private MemberDetailBean memberDetail;
    private CartController listener;
    /**
     * Mirrors the input field's text so keypad edits can insert or delete at the caret; it is
     * created lazily by whichever input path runs first.
     */
    private StringBuilder inputBuffer;

    @BindView(R.id.dia_sel_vip_input_cardNo)
    EditText inputCardNo;
    @BindView(R.id.sdv_portrait)
    SimpleDraweeView sdv_portrait;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card_no)
    TextView tv_card_no;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.dialog_sel_vip_btn)
    Button dialog_sel_vip_btn;

    /**
     * The context is later cast to Activity in onCreate, so callers must pass an Activity or the
     * cast throws.
     */
    public SelVipDialog(Context context, CartController listener) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    /**
     * External input such as a scan replaces the whole card number rather than inserting at the
     * caret, then searches at once.
     */
    @Override
    public void onKeyInput(String content) {
        super.onKeyInput(content);
        if (inputBuffer == null) {
            inputBuffer = new StringBuilder();
        }
        // Emptying before appending makes the buffer equal to content exactly, discarding any
        // digits typed earlier.
        inputBuffer.setLength(0);
        inputBuffer.append(content);
        inputCardNo.setText(inputBuffer.toString());
        // Placing the caret at the end keeps later keypad digits appending after the received
        // number.
        inputCardNo.setSelection(inputBuffer.length());
        searchMember();
    }

    /**
     * setContentView must precede ButterKnife.bind because binding looks up views in the content
     * just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_vip);
        ButterKnife.bind(this);
        // Touches outside are ignored, so the dialog closes only through close, a successful
        // selection or other dismiss calls.
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The soft keyboard is suppressed both by the window mode and by this helper, so input
        // comes from the on-screen keypad buttons.
        SoftInputHelper.disableSoftInput(inputCardNo, (Activity) context);
        // The select button stays hidden until showMember runs, which guarantees memberDetail is
        // set whenever selVip can be clicked.
        dialog_sel_vip_btn.setVisibility(View.GONE);
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Listeners are attached after binding, since inputCardNo is null before ButterKnife.bind.
        initListeners();
    }

    private void initListeners() {
        inputCardNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchMember reads the field itself, so the search does not depend on the buffer
                // update that follows.
                searchMember();
                if (inputBuffer == null) {
                    inputBuffer = new StringBuilder();
                }
                // Resynchronising the buffer with the field keeps later keypad inserts and deletes
                // at valid positions.
                inputBuffer.setLength(0);
                inputBuffer.append(v.getText().toString());
                // Returning true consumes the action so the field performs no default handling of
                // it.
                return true;
            }
        });
    }

    /**
     * Stores the detail for selVip and fills the profile views; callers pass only replies whose
     * member is non-null.
     */
    private void showMember(MemberDetailBean memberDetail) {
        this.memberDetail = memberDetail;
        dialog_sel_vip_btn.setVisibility(View.VISIBLE);
        MemberBean member = memberDetail.getMember();
        // A blank or null portrait becomes the string "null", so setImageURI always receives a
        // parsed Uri rather than a null.
        sdv_portrait.setImageURI(Uri.parse(StringUtils.defaultIfBlank(member.getPortrait(), "null")));
        tv_name.setText(member.getName());
        tv_card_no.setText(member.getCardNo());
        tv_tel.setText(member.getPhone());
        tv_birthday.setText(StringUtils.defaultIfBlank(member.getBirthday(), ""));
        LevelBean levelDict = memberDetail.getLevelDict();
        // Without a level, the type and discount views are cleared.
        if (levelDict != null) {
            tv_type.setText(levelDict.getName());
            // When the level's discount switch equals 1 the discount is formatted through the
            // Money helpers with a suffix; any other value shows a fixed no-discount label.
            tv_sale.setText(levelDict.getDiscountSwitch() == 1 ? Money.divideByTenString(Money.toDecimal(levelDict.getDiscount())) + "折" : "不参与折扣");
        } else {
            tv_type.setText("");
            tv_sale.setText("");
        }
    }

    /**
     * Inserts at the caret, not at the end: with buffer "123" and caret at 1, pressing 9 gives
     * "1923" and moves the caret to 2.
     */
    private void appendDigit(String digit) {
        if (inputBuffer == null) {
            inputBuffer = new StringBuilder();
        }
        // The caret index is used as a buffer index, which relies on the buffer matching the
        // field's text.
        int selectionStart = inputCardNo.getSelectionStart();
        inputBuffer.insert(selectionStart, digit);
        inputCardNo.setText(inputBuffer.toString());
        inputCardNo.setSelection(selectionStart + 1);
    }

    @OnClick(R.id.basic_keyboard_one)
    void one() {
        appendDigit("1");
    }

    @OnClick(R.id.basic_keyboard_two)
    void two() {
        appendDigit("2");
    }

    @OnClick(R.id.basic_keyboard_three)
    void three() {
        appendDigit("3");
    }

    @OnClick(R.id.basic_keyboard_four)
    void four() {
        appendDigit("4");
    }

    @OnClick(R.id.basic_keyboard_five)
    void five() {
        appendDigit("5");
    }

    @OnClick(R.id.basic_keyboard_six)
    void six() {
        appendDigit("6");
    }

    @OnClick(R.id.basic_keyboard_seven)
    void seven() {
        appendDigit("7");
    }

    @OnClick(R.id.basic_keyboard_eight)
    void eight() {
        appendDigit("8");
    }

    @OnClick(R.id.basic_keyboard_nine)
    void nine() {
        appendDigit("9");
    }

    @OnClick(R.id.basic_keyboard_zero)
    void zero() {
        appendDigit("0");
    }

    /**
     * Does nothing when the buffer is null or empty; otherwise empties both buffer and field and
     * leaves the caret at 0.
     */
    @OnClick(R.id.basic_keyboard_clear)
    void clear() {
        if (inputBuffer != null && inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
            inputCardNo.setText(inputBuffer.toString());
            inputCardNo.setSelection(inputCardNo.getText().length());
        }

    }

    /**
     * Deletes the character before the caret: with "1234" and caret at 3, index 2 is removed
     * giving "124" with caret 2.
     */
    @OnClick(R.id.basic_keyboard_del)
    void del() {
        int selectionStart = inputCardNo.getSelectionStart();
        if (inputBuffer != null && inputBuffer.length() > 0) {
            // A caret at 0 has nothing before it, so the key is ignored there rather than deleting
            // at index -1.
            if (selectionStart != 0) {
                inputBuffer.deleteCharAt(selectionStart - 1);
                inputCardNo.setText(inputBuffer.toString());
                inputCardNo.setSelection(selectionStart - 1);
            }
        }
    }

    @OnClick(R.id.dialog_sel_vip_close)
    void close() {
        this.dismiss();
    }

    /**
     * An empty or whitespace-only field shows a toast and sends no request.
     */
    @OnClick(R.id.dia_sel_vip_search)
    void searchMember() {
        String cardNo = inputCardNo.getText().toString();
        if (StringUtils.isBlank(cardNo)) {
            ToastUtils.showToast("请输入会员卡号", context);
        } else {
            CashierApi cashierApi = RetrofitSingleton.INSTANCE.getRetrofit().create(CashierApi.class);
            Map<String, String> params = new HashMap<>();
            // Query parameters carry a fixed location value, the typed card number and the stored
            // session token.
            params.put("location", "REGISTER_CASHIER_QUERY_MEMBER_PAGE");
            params.put("q", cardNo);
            params.put("stoken", LoginSession.stoken);
            cashierApi.scanMember(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<MemberDetailBean>() {

                        @Override
                        public void onSuccess(MemberDetailBean memberDetailBean) {
                            // A reply that reports failure or has no member shows its message and
                            // leaves the current display unchanged.
                            if (!memberDetailBean.isSuccess() || memberDetailBean.getMember() == null) {
                                ToastUtils.showToast(memberDetailBean.getMsg(), context);
                                return;
                            }
                            // The explicit outer reference calls the dialog's method from inside
                            // the anonymous callback.
                            SelVipDialog.this.showMember(memberDetailBean);
                        }

                        @Override
                        public void onFailure(String message) {
                            // Network or call failures surface only as a toast; the previously
                            // shown member, if any, stays selectable.
                            ToastUtils.showToast(message, context);
                        }
                    }));
        }
    }

    /**
     * Reachable only after showMember has made the button visible.
     */
    @OnClick(R.id.dialog_sel_vip_btn)
    void selVip() {
        // A member without a level is rejected with a toast, even though showMember displays such
        // members with empty type and discount fields.
        if (memberDetail.getMember() == null || memberDetail.getLevelDict() == null) {
            ToastUtils.showToast("会员信息异常", context);
            return;
        }
        // The cart receives the detail first, then the dialog closes, so the member is set before
        // dismissal.
        listener.setMember(memberDetail);
        this.dismiss();
    }
}
