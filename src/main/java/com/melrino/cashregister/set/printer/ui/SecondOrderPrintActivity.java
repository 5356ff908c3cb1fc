/*
 * Lets the user choose which sections the refund original-order receipt prints and edit its two
 * header and two footer texts, with a live preview on the same screen. onCreate calls
 * SecondSp.getSecondPrintSet. It then calls clearMember, which fills the edit fields and check
 * boxes from the static SecondOrderPrintIs values and attaches the listeners. Each check box
 * change goes through onCheckedChanged, which records the flag in the shared printerAttributes
 * instance and shows or hides the matching preview view. Text watchers copy typed header and
 * footer text into the preview. Tapping save runs complete, which validates the texts and passes
 * printerAttributes and the four texts to SecondSp.saveSecondPrinter.
 */
package com.melrino.cashregister.set.printer.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.set.printer.data.RefundPrinterAttributes;
import com.melrino.cashregister.set.printer.data.SecondOrderPrintIs;
import com.melrino.cashregister.set.printer.data.SecondSp;

import org.apache.commons.lang3.StringUtils;

/**
 * 设置打印机 - 退款原单小票
 */
public class SecondOrderPrintActivity extends BaseBackActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * These fields are assigned by SecondOrderPrintActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and set back to null by its unbind. They stay non-private because that class
     * writes them directly.
     */
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.head_bar_more)
    TextView head_bar_more;
    /**
     * Divider in the preview, shown only while at least one of the order time, member number,
     * order number and operator boxes is checked; the rule is applied at the end of
     * onCheckedChanged.
     */
    @BindView(R.id.line_one)
    TextView line_one;
    @BindView(R.id.refund_print_title_one)
    TextView refund_print_title_one;
    @BindView(R.id.refund_print_title_two)
    TextView refund_print_title_two;
    @BindView(R.id.show_order_time)
    TextView show_order_time;
    @BindView(R.id.show_member_no)
    TextView show_member_no;
    @BindView(R.id.show_order_no)
    TextView show_order_no;
    @BindView(R.id.show_operator)
    TextView show_operator;
    @BindView(R.id.iv_show_code)
    ImageView iv_show_code;
    @BindView(R.id.show_goods_detail)
    LinearLayout show_goods_detail;
    @BindView(R.id.show_refund_cash)
    TextView show_refund_cash;
    @BindView(R.id.show_refund_money)
    TextView show_refund_money;
    @BindView(R.id.show_footer_one)
    TextView show_footer_one;
    @BindView(R.id.show_footer_two)
    TextView show_footer_two;
    /**
     * Each check box below maps to one preview view and one RefundPrinterAttributes setter in
     * onCheckedChanged.
     */
    @BindView(R.id.check_print_code)
    CheckBox check_print_code;
    @BindView(R.id.check_title_one)
    CheckBox check_title_one;
    @BindView(R.id.check_title_two)
    CheckBox check_title_two;
    @BindView(R.id.check_order_time)
    CheckBox check_order_time;
    @BindView(R.id.check_member_no)
    CheckBox check_member_no;
    @BindView(R.id.check_order_no)
    CheckBox check_order_no;
    @BindView(R.id.check_operator)
    CheckBox check_operator;
    @BindView(R.id.check_goods_detail)
    CheckBox check_goods_detail;
    @BindView(R.id.check_refund_money)
    CheckBox check_refund_money;
    @BindView(R.id.check_refund_cash)
    CheckBox check_refund_cash;
    @BindView(R.id.check_footer_one)
    CheckBox check_footer_one;
    @BindView(R.id.check_footer_two)
    CheckBox check_footer_two;
    /**
     * Header and footer texts; their watchers mirror them into the preview, and complete trims and
     * saves them.
     */
    @BindView(R.id.et_header_one)
    EditText et_header_one;
    @BindView(R.id.et_header_two)
    EditText et_header_two;
    @BindView(R.id.et_footer_one)
    EditText et_footer_one;
    @BindView(R.id.et_footer_two)
    EditText et_footer_two;
    /**
     * Holds the check box states passed to saveSecondPrinter. It is created fresh in clearMember,
     * and its setters are called only from onCheckedChanged, which Android runs only when a box's
     * checked state actually changes.
     */
    private RefundPrinterAttributes printerAttributes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks views up in the
        // inflated layout and throws on any missing required view.
        setContentView(R.layout.activity_second_order_print);
        ButterKnife.bind(this);
        // Runs before clearMember, which reads the static SecondOrderPrintIs fields to fill the
        // form.
        SecondSp.getSecondPrintSet(this);
        clearMember();
    }

    /**
     * Replaces printerAttributes and fills the form. A stored text is copied into both its preview
     * view and its edit field only when the matching flag is on; otherwise both keep their layout
     * text.
     */
    private void clearMember() {
        printerAttributes = new RefundPrinterAttributes();
        head_bar_title.setText("退单原单小票模版");
        head_bar_more.setText("保存");
        if (SecondOrderPrintIs.isHeadTitle) {
            refund_print_title_one.setText(String.valueOf(SecondOrderPrintIs.headTitleValue));
            et_header_one.setText(String.valueOf(SecondOrderPrintIs.headTitleValue));
        }
        if (SecondOrderPrintIs.isHeadTitleTwo) {
            refund_print_title_two.setText(String.valueOf(SecondOrderPrintIs.headTitleTwoValue));
            et_header_two.setText(String.valueOf(SecondOrderPrintIs.headTitleTwoValue));
        }
        if (SecondOrderPrintIs.isFooterOne) {
            show_footer_one.setText(String.valueOf(SecondOrderPrintIs.footerOnevalue));
            et_footer_one.setText(String.valueOf(SecondOrderPrintIs.footerOnevalue));
        }
        if (SecondOrderPrintIs.isFooterTwo) {
            show_footer_two.setText(String.valueOf(SecondOrderPrintIs.footerTwoValue));
            et_footer_two.setText(String.valueOf(SecondOrderPrintIs.footerTwoValue));
        }
        // Listeners are attached before the setChecked calls below. Any box whose stored flag
        // differs from its layout state therefore fires onCheckedChanged, which records the flag
        // and sets the preview visibility. A box already in the stored state fires nothing.
        bindListeners();
        check_title_one.setChecked(SecondOrderPrintIs.isHeadTitle);
        check_title_two.setChecked(SecondOrderPrintIs.isHeadTitleTwo);
        check_order_time.setChecked(SecondOrderPrintIs.isOrderTime);
        check_member_no.setChecked(SecondOrderPrintIs.isMemberNo);
        check_order_no.setChecked(SecondOrderPrintIs.isDocumentNo);
        check_operator.setChecked(SecondOrderPrintIs.isOperator);
        check_goods_detail.setChecked(SecondOrderPrintIs.isGoodesDetail);
        check_refund_cash.setChecked(SecondOrderPrintIs.isRefundCash);
        check_refund_money.setChecked(SecondOrderPrintIs.isRefundMoney);
        check_print_code.setChecked(SecondOrderPrintIs.isPrintCode);
        check_footer_one.setChecked(SecondOrderPrintIs.isFooterOne);
        check_footer_two.setChecked(SecondOrderPrintIs.isFooterTwo);
    }

    /**
     * The activity is the single check-change listener for all twelve boxes, and onCheckedChanged
     * tells them apart by view id. Each edit field gets its own watcher feeding one preview view.
     */
    private void bindListeners() {
        check_title_one.setOnCheckedChangeListener(this);
        check_title_two.setOnCheckedChangeListener(this);
        check_order_time.setOnCheckedChangeListener(this);
        check_member_no.setOnCheckedChangeListener(this);
        check_order_no.setOnCheckedChangeListener(this);
        check_operator.setOnCheckedChangeListener(this);
        check_goods_detail.setOnCheckedChangeListener(this);
        check_refund_cash.setOnCheckedChangeListener(this);
        check_refund_money.setOnCheckedChangeListener(this);
        check_print_code.setOnCheckedChangeListener(this);
        check_footer_one.setOnCheckedChangeListener(this);
        check_footer_two.setOnCheckedChangeListener(this);
        et_header_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the preview keeps untrimmed spaces that complete later
                // trims away.
                refund_print_title_one.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_header_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same mirroring for the second header into refund_print_title_two.
                refund_print_title_two.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_footer_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first footer into show_footer_one whether or not that line is
                // currently visible.
                show_footer_one.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_footer_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the second footer into show_footer_two.
                show_footer_two.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Save handler. It checks the four texts in fixed order and shows a toast only for the first
     * checked line whose trimmed text is empty, leaving the screen open. For example, with title 1
     * checked and holding three spaces, trimming gives "" and the title 1 toast appears even if
     * footer 2 is also empty. An unchecked line may be empty.
     */
    @OnClick(R.id.head_bar_more)
    void complete() {
        // Trimming makes a field of only spaces count as empty in the checks below, and the
        // trimmed form is what gets saved.
        String headerOne = et_header_one.getText().toString().trim();
        String headerTwo = et_header_two.getText().toString().trim();
        String footerOne = et_footer_one.getText().toString().trim();
        String footerTwo = et_footer_two.getText().toString().trim();
        if (check_title_one.isChecked() && StringUtils.isEmpty(headerOne)) {
            ToastUtils.showToast("标题1不能为空", this);
        } else if (check_title_two.isChecked() && StringUtils.isEmpty(headerTwo)) {
            ToastUtils.showToast("标题2不能为空", this);
        } else if (check_footer_one.isChecked() && StringUtils.isEmpty(footerOne)) {
            ToastUtils.showToast("脚注1不能为空", this);
        } else if (check_footer_two.isChecked() && StringUtils.isEmpty(footerTwo)) {
            ToastUtils.showToast("脚注2不能为空", this);
        } else {
            // All four texts are passed even when their line is unchecked; the screen closes only
            // on this branch.
            SecondSp.saveSecondPrinter(this, printerAttributes, headerOne, headerTwo, footerOne, footerTwo);
            finish();
        }
    }


    /**
     * Dispatches by view id. Each case writes the new state into printerAttributes, then makes the
     * preview view VISIBLE when b is true or GONE, taking no layout space, when false. An id not
     * listed changes nothing in the switch but still reruns the divider check.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.check_title_one:
                printerAttributes.setHeadTitle(b);
                refund_print_title_one.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_title_two:
                printerAttributes.setHeadTitleTwo(b);
                refund_print_title_two.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_order_time:
                printerAttributes.setOrderTime(b);
                show_order_time.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_member_no:
                printerAttributes.setMemberNo(b);
                show_member_no.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_order_no:
                printerAttributes.setDocumentNo(b);
                show_order_no.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_operator:
                printerAttributes.setOperator(b);
                show_operator.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_goods_detail:
                printerAttributes.setGoodesDetail(b);
                show_goods_detail.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_print_code:
                printerAttributes.setPrintCode(b);
                iv_show_code.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_footer_one:
                printerAttributes.setFooterOne(b);
                show_footer_one.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_footer_two:
                printerAttributes.setFooterTwo(b);
                show_footer_two.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_refund_money:
                printerAttributes.setRefundMoney(b);
                show_refund_money.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.check_refund_cash:
                printerAttributes.setRefundCash(b);
                show_refund_cash.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
        }
        // Hidden only when all four boxes are unchecked; for example, with only operator checked
        // the divider stays visible. It reads the boxes themselves rather than b, so the result is
        // right whichever box changed.
        if (!check_order_time.isChecked() && !check_member_no.isChecked() && !check_order_no.isChecked() && !check_operator.isChecked()) {
            line_one.setVisibility(View.GONE);
        } else {
            line_one.setVisibility(View.VISIBLE);
        }
    }
}
