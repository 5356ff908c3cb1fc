/*
 * Lets the user choose which sections of the cashier receipt are printed and edit its two header
 * and two footer lines, with a live preview shown beside the settings. onCreate inflates the
 * layout, binds the views, calls PrinterSp.getCashierPrinterSett and then clearMember, which fills
 * the edit fields and checkboxes from the static PrinterCashierIs values. Each checkbox change
 * goes through onCheckedChanged, which records the flag in printerAttribute and shows or hides the
 * matching preview view, while TextWatchers copy typed header and footer text into the preview.
 * Tapping the bar's save button runs complete, which checks the enabled text lines and passes
 * printerAttribute and the trimmed texts to PrinterSp.saveCashierPrinter before closing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.set.printer.data.PrinterAttribute;
import com.melrino.cashregister.set.printer.data.PrinterCashierIs;
import com.melrino.cashregister.set.printer.data.PrinterSp;

import org.apache.commons.lang3.StringUtils;

/**
 * 收银小票打印模板设置
 */

public class CashierPrinterActivity extends BaseBackActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Title bar views; head_bar_more doubles as the save button that triggers complete.
     */
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.head_bar_more)
    TextView head_bar_more;
    /**
     * Separator in the preview; onCheckedChanged shows it only while an order-info row is enabled.
     */
    @BindView(R.id.line_one)
    TextView line_one;
    @BindView(R.id.line_two)
    TextView line_two;
    /**
     * Preview views, one per receipt section, whose visibility follows the matching checkbox
     * below.
     */
    @BindView(R.id.show_title_one)
    TextView show_title_one;
    @BindView(R.id.show_title_two)
    TextView show_title_two;
    @BindView(R.id.show_order_time)
    TextView show_order_time;
    @BindView(R.id.show_member_no)
    TextView show_member_no;
    @BindView(R.id.show_order_no)
    TextView show_order_no;
    @BindView(R.id.show_operator)
    TextView show_operator;
    @BindView(R.id.show_goods_detail)
    LinearLayout show_goods_detail;
    @BindView(R.id.show_money_detail)
    RelativeLayout show_money_detail;
    @BindView(R.id.show_pay_detail)
    TextView show_pay_detail;
    @BindView(R.id.show_pay_other)
    TextView show_pay_other;
    @BindView(R.id.iv_show_code)
    ImageView iv_show_code;
    @BindView(R.id.show_footer_one)
    TextView show_footer_one;
    @BindView(R.id.show_footer_two)
    TextView show_footer_two;

    /**
     * One checkbox per receipt section; each is routed to onCheckedChanged, which maps it to one
     * printerAttribute setter and one preview view.
     */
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
    @BindView(R.id.check_money_detail)
    CheckBox check_money_detail;
    @BindView(R.id.check_pay_detail)
    CheckBox check_pay_detail;
    @BindView(R.id.check_pay_other)
    CheckBox check_pay_other;
    @BindView(R.id.check_print_code)
    CheckBox check_print_code;
    @BindView(R.id.check_footer_one)
    CheckBox check_footer_one;
    @BindView(R.id.check_footer_two)
    CheckBox check_footer_two;

    /**
     * Editable text for the two header and two footer lines, mirrored live into the preview and
     * validated in complete.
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
     * Collects the section flags to be saved; a new instance is made in each clearMember call and,
     * in this class, is changed only by onCheckedChanged before being handed to
     * PrinterSp.saveCashierPrinter.
     */
    private PrinterAttribute printerAttribute;

    /**
     * Builds the screen state from the PrinterCashierIs statics, so it has to run after those have
     * been loaded and after ButterKnife has bound the views.
     */
    private void clearMember() {
        printerAttribute = new PrinterAttribute();
        head_bar_title.setText("收银小票模版");
        head_bar_more.setText("保存");

        // Stored text is copied into both the preview and the edit field only for lines whose flag
        // is on; a disabled line keeps whatever text the layout starts with.
        if(PrinterCashierIs.isHeadTitle) {
            show_title_one.setText(String.valueOf(PrinterCashierIs.headTitleValue));
            et_header_one.setText(String.valueOf(PrinterCashierIs.headTitleValue));
        }
        if(PrinterCashierIs.isHeadTitleTwo) {
            show_title_two.setText(String.valueOf(PrinterCashierIs.headTitleTwoValue));
            et_header_two.setText(String.valueOf(PrinterCashierIs.headTitleTwoValue));
        }
        if(PrinterCashierIs.isFooterOne) {
            show_footer_one.setText(String.valueOf(PrinterCashierIs.footerOnevalue));
            et_footer_one.setText(String.valueOf(PrinterCashierIs.footerOnevalue));
        }
        if(PrinterCashierIs.isFooterTwo) {
            show_footer_two.setText(String.valueOf(PrinterCashierIs.footerTwoValue));
            et_footer_two.setText(String.valueOf(PrinterCashierIs.footerTwoValue));
        }
        // Listeners are attached before setChecked so every setChecked that changes a box's state
        // runs onCheckedChanged, which writes the flag into the new printerAttribute and syncs
        // preview visibility. For example, if isOrderTime is true and the box starts unchecked,
        // setChecked(true) fires, sets orderTime to true and shows show_order_time. A box whose
        // state does not change fires nothing, so its printerAttribute flag keeps the value
        // PrinterAttribute starts with.
        bindListeners();

        check_title_one.setChecked(PrinterCashierIs.isHeadTitle);
        check_title_two.setChecked(PrinterCashierIs.isHeadTitleTwo);
        check_order_time.setChecked(PrinterCashierIs.isOrderTime);
        check_member_no.setChecked(PrinterCashierIs.isMemberNo);
        check_order_no.setChecked(PrinterCashierIs.isDocumentNo);
        check_operator.setChecked(PrinterCashierIs.isOperator);
        check_goods_detail.setChecked(PrinterCashierIs.isGoodesDetail);
        check_money_detail.setChecked(PrinterCashierIs.isMoneyDetail);
        check_pay_detail.setChecked(PrinterCashierIs.isPayDetail);
        check_pay_other.setChecked(PrinterCashierIs.isPayOther);
        check_print_code.setChecked(PrinterCashierIs.isPrintCode);
        check_footer_one.setChecked(PrinterCashierIs.isFooterOne);
        check_footer_two.setChecked(PrinterCashierIs.isFooterTwo);
        // setOnCheckedChangeListener replaces the earlier listener, while addTextChangedListener
        // adds another watcher to each edit field on this second call.
        bindListeners();
    }

    /**
     * Routes all thirteen checkboxes to this activity's onCheckedChanged and gives each of the
     * four edit fields a watcher that copies its text into the matching preview view.
     */
    private void bindListeners() {
        check_title_one.setOnCheckedChangeListener(this);
        check_title_two.setOnCheckedChangeListener(this);
        check_order_time.setOnCheckedChangeListener(this);
        check_member_no.setOnCheckedChangeListener(this);
        check_order_no.setOnCheckedChangeListener(this);
        check_operator.setOnCheckedChangeListener(this);
        check_goods_detail.setOnCheckedChangeListener(this);
        check_money_detail.setOnCheckedChangeListener(this);
        check_pay_detail.setOnCheckedChangeListener(this);
        check_pay_other.setOnCheckedChangeListener(this);
        check_print_code.setOnCheckedChangeListener(this);
        check_footer_one.setOnCheckedChangeListener(this);
        check_footer_two.setOnCheckedChangeListener(this);

        // Only onTextChanged does work: the preview gets the raw, untrimmed text on every edit,
        // whereas complete trims before validating and saving.
        et_header_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                show_title_one.setText(s);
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
                show_title_two.setText(s);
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
                show_footer_two.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Runs on a tap of the title bar's save view; it saves only when every enabled header and
     * footer line has text.
     */
    @OnClick(R.id.head_bar_more)
    void complete() {
        // Trimming means surrounding spaces are dropped from the saved text, e.g. "  Welcome "
        // becomes "Welcome", and a line of only spaces becomes "" and counts as empty.
        String title_one = et_header_one.getText().toString().trim();
        String title_two = et_header_two.getText().toString().trim();
        String footer_one = et_footer_one.getText().toString().trim();
        String footer_two = et_footer_two.getText().toString().trim();

        // Checks run in the order title 1, title 2, footer 1, footer 2; only the first failing
        // line's message is shown, nothing is saved and the screen stays open. A line whose
        // checkbox is off is not checked, so it may be saved empty.
        if(check_title_one.isChecked() && StringUtils.isEmpty(title_one)) {
            ToastUtils.showToast("标题1不能为空",this);
        } else if(check_title_two.isChecked() && StringUtils.isEmpty(title_two)) {
            ToastUtils.showToast("标题2不能为空",this);
        } else if(check_footer_one.isChecked() && StringUtils.isEmpty(footer_one)) {
            ToastUtils.showToast("脚注1不能为空",this);
        } else if(check_footer_two.isChecked() && StringUtils.isEmpty(footer_two)) {
            ToastUtils.showToast("脚注2不能为空",this);
        } else {
            // The screen closes only after the save call returns, so a failed validation above
            // never closes it.
            PrinterSp.saveCashierPrinter(this,printerAttribute,title_one,title_two,footer_one,footer_two);
            finish();
        }
    }

    /**
     * Each case pairs one checkbox id with one printerAttribute setter and one preview view, using
     * GONE rather than INVISIBLE so hidden sections take no space in the preview. An id with no
     * case changes neither, but the separator below is still recalculated.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_title_one:
                printerAttribute.setHeadTitle(isChecked);
                show_title_one.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_title_two:
                printerAttribute.setHeadTitleTwo(isChecked);
                show_title_two.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_order_time:
                printerAttribute.setOrderTime(isChecked);
                show_order_time.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_member_no:
                printerAttribute.setMemberNo(isChecked);
                show_member_no.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_order_no:
                printerAttribute.setDocumentNo(isChecked);
                show_order_no.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_operator:
                printerAttribute.setOperator(isChecked);
                show_operator.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_goods_detail:
                printerAttribute.setGoodesDetail(isChecked);
                show_goods_detail.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_money_detail:
                printerAttribute.setMoneyDetail(isChecked);
                show_money_detail.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_pay_detail:
                printerAttribute.setPayDetail(isChecked);
                show_pay_detail.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_pay_other:
                printerAttribute.setPayOther(isChecked);
                show_pay_other.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            // The print-code option drives an image view rather than a text view in the preview.
            case R.id.check_print_code:
                printerAttribute.setPrintCode(isChecked);
                iv_show_code.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_footer_one:
                printerAttribute.setFooterOne(isChecked);
                show_footer_one.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
            case R.id.check_footer_two:
                printerAttribute.setFooterTwo(isChecked);
                show_footer_two.setVisibility(isChecked?View.VISIBLE:View.GONE); break;
        }

        // The separator is shown only while any of the order info rows is enabled
        if(check_order_time.isChecked() || check_member_no.isChecked() || check_order_no.isChecked() || check_operator.isChecked()) {
            // For example, with only check_operator on, the separator is visible; turning that off
            // with the other three already off hides it.
            line_one.setVisibility(View.VISIBLE);
        } else {
            line_one.setVisibility(View.GONE);
        }
    }

    /**
     * Standard activity start-up; binding must come before clearMember, which writes to the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_print);
        ButterKnife.bind(this);
        // Called before clearMember, which reads the PrinterCashierIs flags and values to fill the
        // screen.
        PrinterSp.getCashierPrinterSett(this);
        clearMember();
    }
}
