/*
 * Connects a DialogMemberInfo to its layout: eight display views are looked up and assigned to the
 * dialog, and the cancel and update buttons get debounced click handlers calling cancelMember and
 * updateMember. Both buttons are also kept here so unbind can remove their listeners before
 * releasing the dialog.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class DialogMemberInfo_ViewBinding<T extends DialogMemberInfo> implements Unbinder {
  protected T target;

  private View view2131690350;

  private View view2131690351;

  /**
   * Every lookup is required, so a missing view or a mismatched class throws and stops binding at
   * that point.
   */
  @UiThread
  public DialogMemberInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdv_member_img = Utils.findRequiredViewAsType(source, R.id.sdv_member_img, "field 'sdv_member_img'", SimpleDraweeView.class);
    target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
    target.tv_member_card_no = Utils.findRequiredViewAsType(source, R.id.tv_member_card_no, "field 'tv_member_card_no'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    // The buttons have no field on the dialog; the stored views are the only references kept to
    // them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelMember'");
    view2131690350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateMember'");
    view2131690351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdv_member_img = null;
    target.tv_member_name = null;
    target.tv_member_card_no = null;
    target.tv_tel = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_sale = null;
    target.tv_card_name = null;

    // Listeners are removed first because each anonymous listener captures the dialog, which would
    // otherwise stay reachable from the buttons.
    view2131690350.setOnClickListener(null);
    view2131690350 = null;
    view2131690351.setOnClickListener(null);
    view2131690351 = null;

    this.target = null;
  }
}
