/*
 * Drives the refund receipt template settings screen, where a column of checkboxes and four text
 * boxes edit a live preview of the receipt, and saving writes the choices out through RefundSp.
 * onCreate binds the views and calls RefundSp.getRefundPrinterSett, then clearMember copies the
 * RefundPrinterIs flags and texts into the form. Each checkbox change goes through
 * onCheckedChanged, which records the flag in the shared attributes object and shows or hides the
 * matching preview row. Text watchers copy typed header and footer text into the preview as it is
 * typed. complete checks the checked text fields, then passes attributes and the trimmed texts to
 * RefundSp before closing.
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
import com.melrino.cashregister.set.printer.data.PrinterSp;
import com.melrino.cashregister.set.printer.data.RefundPrinterAttributes;
import com.melrino.cashregister.set.printer.data.RefundPrinterIs;
import com.melrino.cashregister.set.printer.data.RefundSp;

import org.apache.commons.lang3.StringUtils;

public class RefundPrinterActivity extends BaseBackActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    /**
     * Given the save label in clearMember; its click is bound to complete.
     */
    @BindView(R.id.head_bar_more)
    TextView head_bar_more;
    /**
     * Separator in the preview, visible only while at least one of the order time, member number,
     * order number or operator boxes is checked; onCheckedChanged keeps it in step.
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

    @BindView(R.id.et_header_one)
    EditText et_header_one;
    @BindView(R.id.et_header_two)
    EditText et_header_two;
    @BindView(R.id.et_footer_one)
    EditText et_footer_one;
    @BindView(R.id.et_footer_two)
    EditText et_footer_two;

    /**
     * Replaced by a new object each time clearMember runs and afterwards changed only in
     * onCheckedChanged; complete passes it to RefundSp as it stands.
     */
    private RefundPrinterAttributes attributes;//退款小票模板

    /**
     * 重置模板属性，并加载已保存的设置
     */
    private void clearMember(){
        // A new template object, so flags set on an earlier pass do not carry over; the setChecked
        // calls below update it through onCheckedChanged.
        attributes = new RefundPrinterAttributes();
        head_bar_title.setText("退单小票模版");
        head_bar_more.setText("保存");

        // Stored header and footer texts go into both the preview and the edit box only when their
        // flag is on; otherwise both keep the layout's text. The edit boxes are filled before
        // setListeners runs, so no text watcher fires here, which is why the preview is set
        // directly.
        if (RefundPrinterIs.isHeadTitle){
            refund_print_title_one.setText(String.valueOf(RefundPrinterIs.headTitleValue));
            et_header_one.setText(String.valueOf(RefundPrinterIs.headTitleValue));
        }
        if (RefundPrinterIs.isHeadTitleTwo){
            refund_print_title_two.setText(String.valueOf(RefundPrinterIs.headTitleTwoValue));
            et_header_two.setText(String.valueOf(RefundPrinterIs.headTitleTwoValue));
        }
        if (RefundPrinterIs.isFooterOne){
            show_footer_one.setText(String.valueOf(RefundPrinterIs.footerOnevalue));
            et_footer_one.setText(String.valueOf(RefundPrinterIs.footerOnevalue));
        }
        if (RefundPrinterIs.isFooterTwo){
            show_footer_two.setText(String.valueOf(RefundPrinterIs.footerTwoValue));
            et_footer_two.setText(String.valueOf(RefundPrinterIs.footerTwoValue));
        }

        // Listeners go on before the boxes are set, so each setChecked below that changes a box's
        // state runs onCheckedChanged, recording the flag in attributes and showing or hiding its
        // preview row. If this call came after the setChecked calls, neither attributes nor the
        // preview would be touched.
        setListeners();

        check_title_one.setChecked(RefundPrinterIs.isHeadTitle);
        check_title_two.setChecked(RefundPrinterIs.isHeadTitleTwo);
        check_order_time.setChecked(RefundPrinterIs.isOrderTime);
        check_member_no.setChecked(RefundPrinterIs.isMemberNo);
        check_order_no.setChecked(RefundPrinterIs.isDocumentNo);
        check_operator.setChecked(RefundPrinterIs.isOperator);
        check_goods_detail.setChecked(RefundPrinterIs.isGoodesDetail);
        check_refund_cash.setChecked(RefundPrinterIs.isRefundCash);
        check_refund_money.setChecked(RefundPrinterIs.isRefundMoney);
        check_print_code.setChecked(RefundPrinterIs.isPrintCode);
        check_footer_one.setChecked(RefundPrinterIs.isFooterOne);
        check_footer_two.setChecked(RefundPrinterIs.isFooterTwo);
    }

    /**
     * 设置监听事件
     */
    private void setListeners(){
        // The activity is the one listener for all twelve boxes; onCheckedChanged tells them apart
        // by view id.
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

       // onTextChanged receives the whole current text, so the first preview title mirrors the box
       // on every keystroke, spaces included, while complete saves the trimmed text.
       et_header_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refund_print_title_one.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same mirroring for the second header line.
        et_header_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refund_print_title_two.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Footer edits reach the two preview footers the same way.
        et_footer_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                show_footer_one.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_footer_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                show_footer_two.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Save handler. Checks run in the order title one, title two, footer one, footer two. The
     * first checked field whose trimmed text is empty shows its toast, and the method returns
     * without saving or closing. An unchecked field may be empty. Example: with title one
     * unchecked and blank, and title two checked but holding only spaces, the title two toast
     * appears.
     */
    @OnClick(R.id.head_bar_more)
    void complete(){

        //获取自定义输入框的值
        String head_one = et_header_one.getText().toString().trim();
        String head_two = et_header_two.getText().toString().trim();
        String footer_one = et_footer_one.getText().toString().trim();
        String footer_two = et_footer_two.getText().toString().trim();

        if (check_title_one.isChecked() && StringUtils.isEmpty(head_one)){
            ToastUtils.showToast("标题1不能为空",RefundPrinterActivity.this);
        }else if (check_title_two.isChecked() && StringUtils.isEmpty(head_two)){
            ToastUtils.showToast("标题2不能为空",RefundPrinterActivity.this);
        }else if (check_footer_one.isChecked() && StringUtils.isEmpty(footer_one)){
            ToastUtils.showToast("脚注1不能为空",RefundPrinterActivity.this);
        }else if (check_footer_two.isChecked() && StringUtils.isEmpty(footer_two)){
            ToastUtils.showToast("脚注2不能为空",RefundPrinterActivity.this);
        }else {

            // All four texts are passed whether or not their box is checked; finish runs only
            // after the save call returns.
            RefundSp.saveRefundPrinter(this,attributes,head_one,head_two,footer_one,footer_two);
            finish();
        }



    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each case sets one attributes flag and toggles the matching preview view; GONE also
        // removes the view's space from the layout. An id not listed skips the switch and goes
        // straight to the separator check below.
        switch (buttonView.getId()){
            case R.id.check_title_one:
                attributes.setHeadTitle(isChecked);
                refund_print_title_one.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_title_two:
                attributes.setHeadTitleTwo(isChecked);
                refund_print_title_two.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_order_time:
                attributes.setOrderTime(isChecked);
                show_order_time.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_member_no:
                attributes.setMemberNo(isChecked);
                show_member_no.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_order_no:
                attributes.setDocumentNo(isChecked);
                show_order_no.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_operator:
                attributes.setOperator(isChecked);
                show_operator.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_goods_detail:
                attributes.setGoodesDetail(isChecked);
                show_goods_detail.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_print_code:
                attributes.setPrintCode(isChecked);
                iv_show_code.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_footer_one:
                attributes.setFooterOne(isChecked);
                show_footer_one.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_footer_two:
                attributes.setFooterTwo(isChecked);
                show_footer_two.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_refund_money:
                attributes.setRefundMoney(isChecked);
                show_refund_money.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
            case R.id.check_refund_cash:
                attributes.setRefundCash(isChecked);
                show_refund_cash.setVisibility(isChecked?View.VISIBLE:View.GONE);
                break;
        }

        //订单时间，会员卡号，订单号和操作员 有一个选中 就显示那条隔断线
        if (check_order_time.isChecked() || check_member_no.isChecked() || check_order_no.isChecked() || check_operator.isChecked()){
            line_one.setVisibility(View.VISIBLE);
        }else {
            line_one.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refund_printer);
        // Binding must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        // clearMember reads RefundPrinterIs right after this call, so this call has to stay ahead
        // of it.
        RefundSp.getRefundPrinterSett(this);
        clearMember();

    }
}
