/*
 * Shows a dialog with the details of the member attached to the cart and lets the cashier either
 * drop that member or choose another. The MemberDetailBean given to the constructor is held until
 * onCreate, which inflates, binds and fills the views; both buttons act on the shared
 * CartController.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.util.Money;

import org.apache.commons.lang3.StringUtils;

public class DialogMemberInfo extends BaseDialog {
    private Context context;
    private CartController callback;

    public DialogMemberInfo(Context context, CartController callback, MemberDetailBean memberDetail) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.callback = callback;
        this.memberDetail = memberDetail;
    }

    @BindView(R.id.sdv_member_img)
    SimpleDraweeView sdv_member_img;
    @BindView(R.id.tv_member_name)
    TextView tv_member_name;
    @BindView(R.id.tv_member_card_no)
    TextView tv_member_card_no;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;

    private MemberDetailBean memberDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_member_info);
        // Binding must follow setContentView, since it finds the annotated views in the dialog's
        // content, and showMemberInfo needs them bound.
        ButterKnife.bind(this);
        showMemberInfo(memberDetail);
    }

    /**
     * 显示会员基本信息
     */
    private void showMemberInfo(final MemberDetailBean memberDetail) {

        // memberDetail and its member are read without null checks, so both must be present when
        // the dialog is shown.
        MemberBean member = memberDetail.getMember();

        // The portrait loads only when its string is non-empty; otherwise the image keeps what the
        // layout set.
        if (StringUtils.isNotEmpty(member.getPortrait())) {
            sdv_member_img.setImageURI(Uri.parse(member.getPortrait()));
        }
        tv_member_name.setText(member.getName());
        tv_member_card_no.setText(member.getCardNo());
        tv_tel.setText(member.getPhone());

        // Only codes 1 and 2 set the sex text; any other code leaves tv_sex untouched.
        if (member.getSex() == 1) {
            tv_sex.setText("男");
        } else if (member.getSex() == 2) {
            tv_sex.setText("女");
        }
        tv_birthday.setText(StringUtils.defaultIfBlank(member.getBirthday(), ""));

        // Without a level, card name and discount text stay as they were; with discountSwitch 1
        // the discount text gets the 折 suffix, otherwise the member is shown as excluded from
        // discounts.
        LevelBean levelDict = memberDetail.getLevelDict();
        if (null != levelDict) {
            tv_card_name.setText(levelDict.getName());
            String rebate = levelDict.getDiscountSwitch() == 1
                    ? Money.divideByTenString(Money.toDecimal(levelDict.getDiscount())) + "折" : "不参与折扣";
            tv_sale.setText(rebate);
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancelMember() {
        callback.setMember(null);
        dismiss();
    }

    @OnClick(R.id.btn_update)
    void updateMember() {
        // Dismissing first lets a SelVipDialog on the same context and callback take this dialog's
        // place, so the new choice reaches the same CartController.
        dismiss();
        SelVipDialog selectMemberDialog = new SelVipDialog(context, callback);
        selectMemberDialog.show();

    }

}
