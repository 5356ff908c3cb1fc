/*
 * Shows one member's details in a dialog and lets the user change only the member's level (card
 * type) before saving. bindData fills the views from the MemberDetailBean after onCreate binds
 * them, and it seeds levelId from the member's current level. Tapping the edit button switches the
 * layout into edit mode. Tapping the card name asks the presenter for available cards; the
 * MemberCardView callback showCardList then opens a picker that overwrites levelId. Saving sends
 * the member id with levelId to the presenter, and the hideLoading callback closes the dialog with
 * a success toast.
 */
package com.melrino.cashregister.member.info.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.CardBean;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.member.info.adapter.CardNameAdapter;
import com.melrino.cashregister.member.info.presenter.MemberEditPresenter;
import com.melrino.cashregister.member.info.ui.view.MemberCardView;
import com.melrino.cashregister.util.Money;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MemberDetailDialog extends BaseDialog implements MemberCardView {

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
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_edit_card_name)
    TextView tv_edit_card_name;
    @BindView(R.id.btn_edit_member)
    TextView btn_edit_member;
    @BindView(R.id.ll_edit_btn)
    LinearLayout ll_edit_btn;

    private Context context;
    private MemberDetailBean detail;
    private MemberEditPresenter presenter;
    /**
     * Level id sent on save: set from the level dictionary in bindData, then replaced by any card
     * picked in showCardList; it stays 0 if the detail has no level and nothing is picked.
     */
    private int levelId;


    public MemberDetailDialog(Context context, MemberDetailBean detail) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.detail = detail;
    }

    /**
     * Needs the bound views and a non-null member; a blank portrait leaves the image view at its
     * default rather than parsing an empty URI.
     */
    private void bindData() {
        MemberBean member = detail.getMember();
        if (StringUtils.isNotEmpty(member.getPortrait())) {
            sdv_member_img.setImageURI(Uri.parse(member.getPortrait()));
        }
        tv_member_name.setText(member.getName());
        tv_member_card_no.setText(member.getCardNo());
        tv_tel.setText(member.getPhone());
        // Only sex codes 1 and 2 set a label; any other value leaves tv_sex with its layout text.
        if (member.getSex() == 1) {
            tv_sex.setText("男");
        } else if (member.getSex() == 2) {
            tv_sex.setText("女");
        }
        // defaultIfBlank turns null or whitespace-only values into an empty string, so the field
        // shows nothing instead of "null".
        tv_birthday.setText(StringUtils.defaultIfBlank(member.getBirthday(), ""));
        tv_amount.setText(StringUtils.defaultIfBlank(member.getAccumulativeTotal(), ""));
        LevelBean level = detail.getLevelDict();
        if (level != null) {
            levelId = level.getId();
            tv_card_name.setText(level.getName());
            // When the discount switch is 1, the discount passes through Money.toDecimal and
            // Money.divideByTenString and gets the "折" suffix; any other switch value shows the
            // fixed no-discount label.
            tv_sale.setText(level.getDiscountSwitch() == 1 ? Money.divideByTenString(Money.toDecimal(level.getDiscount())) + "折" : "不参与折扣");
        }
    }

    /**
     * Treated as the end of a successful update: it shows the success toast and closes this
     * dialog, discarding the edit state.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showToast("修改成功", context);
        dismiss();
    }

    /**
     * Builds a separate 500 by 300 pixel dialog, centred, listing the cards; it is shown before
     * the list is filled, and the adapter is attached right after.
     */
    @Override
    public void showCardList(List<CardBean> cards) {
        final Dialog dialog = new Dialog(context, R.style.BasicDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = 300;
        lp.width = 500;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.show();
        ListView lv_card = (ListView) view.findViewById(R.id.dialog_lv);
        lv_card.setAdapter(new CardNameAdapter(context, cards));
        // A pick updates only the edit label and levelId; nothing is saved until editSave runs.
        lv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardBean card = (CardBean) parent.getAdapter().getItem(position);
                tv_edit_card_name.setText(card.getName());
                levelId = card.getId();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg, context);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showToast(msg, context);
    }

    @OnClick(R.id.btn_edit_cancel)
    void editCancel() {
        this.dismiss();
    }

    @OnClick(R.id.tv_edit_card_name)
    void editCard() {
        presenter.loadAvailableCards("1");
    }

    @OnClick(R.id.btn_edit_member)
    void editMember() {
        tv_type.setVisibility(View.GONE);
        tv_card_name.setVisibility(View.GONE);
        tv_edit_card_name.setVisibility(View.VISIBLE);
        LevelBean level = detail.getLevelDict();
        if (level != null) {
            tv_edit_card_name.setText(level.getName());
        }
        btn_edit_member.setVisibility(View.GONE);
        ll_edit_btn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_edit_save)
    void editSave() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(detail.getMember().getId()));
        params.put("level", String.valueOf(levelId));
        presenter.updateMember("提交中", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_dialog);
        ButterKnife.bind(this);
        presenter = new MemberEditPresenter(context, this);
        bindData();
    }

}
