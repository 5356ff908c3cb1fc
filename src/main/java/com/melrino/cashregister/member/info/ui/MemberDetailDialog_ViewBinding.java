/*
 * Connects a MemberDetailDialog's view fields and click handlers to views in a given root view,
 * and later releases them. The constructor looks up each required view by id, assigns it to the
 * target's field, and wraps the dialog's editCard, editMember, editCancel and editSave in click
 * listeners. The views that carry listeners are also kept here so that unbind can detach them.
 * unbind nulls every field it set and may run only once per binding.
 */
package com.melrino.cashregister.member.info.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class MemberDetailDialog_ViewBinding<T extends MemberDetailDialog> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners even after the target's
   * fields are nulled.
   */
  private View viewEditCardName;

  private View viewEditMember;

  private View viewEditCancel;

  private View viewEditSave;

  @UiThread
  public MemberDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdv_member_img = Utils.findRequiredViewAsType(source, R.id.sdv_member_img, "field 'sdv_member_img'", SimpleDraweeView.class);
    target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
    target.tv_member_card_no = Utils.findRequiredViewAsType(source, R.id.tv_member_card_no, "field 'tv_member_card_no'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    // This view serves both as a field and as a click target, so it is looked up once, cast for
    // the field, and then given the editCard listener.
    view = Utils.findRequiredView(source, R.id.tv_edit_card_name, "field 'tv_edit_card_name' and method 'editCard'");
    target.tv_edit_card_name = Utils.castView(view, R.id.tv_edit_card_name, "field 'tv_edit_card_name'", TextView.class);
    viewEditCardName = view;
    // DebouncingOnClickListener drops a rapid repeat click, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_member, "field 'btn_edit_member' and method 'editMember'");
    target.btn_edit_member = Utils.castView(view, R.id.btn_edit_member, "field 'btn_edit_member'", TextView.class);
    viewEditMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editMember();
      }
    });
    target.ll_edit_btn = Utils.findRequiredViewAsType(source, R.id.ll_edit_btn, "field 'll_edit_btn'", LinearLayout.class);
    // The cancel and save buttons have no field on the target; only their click handlers are
    // wired.
    view = Utils.findRequiredView(source, R.id.btn_edit_cancel, "method 'editCancel'");
    viewEditCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_save, "method 'editSave'");
    viewEditSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdv_member_img = null;
    target.tv_member_name = null;
    target.tv_member_card_no = null;
    target.tv_tel = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_amount = null;
    target.tv_sale = null;
    target.tv_type = null;
    target.tv_card_name = null;
    target.tv_edit_card_name = null;
    target.btn_edit_member = null;
    target.ll_edit_btn = null;

    // Removing the listeners breaks the link from the views back to the dialog's handlers.
    viewEditCardName.setOnClickListener(null);
    viewEditCardName = null;
    viewEditMember.setOnClickListener(null);
    viewEditMember = null;
    viewEditCancel.setOnClickListener(null);
    viewEditCancel = null;
    viewEditSave.setOnClickListener(null);
    viewEditSave = null;

    this.target = null;
  }
}
