/*
 * Connects a DiscountMemberTypeDialog to its layout. Each of its four required views is looked up
 * in the root view and stored on the dialog, and the two buttons also get listeners that call
 * cancelDialog and ok. unbind reverses this once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DiscountMemberTypeDialog_ViewBinding<T extends DiscountMemberTypeDialog> implements Unbinder {

  protected T target;

  private View cancelView;
  private View okView;

  @UiThread
  public DiscountMemberTypeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View cancelBtn = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'cancelDialog'");
    // The view is looked up once and then cast to Button, so a layout whose bt_cancel is not a
    // Button fails at bind time rather than later.
    target.btCancel = Utils.castView(cancelBtn, R.id.bt_cancel, "field 'btCancel'", Button.class);
    cancelView = cancelBtn;
    cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });

    View okBtn = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'ok'");
    target.btOk = Utils.castView(okBtn, R.id.bt_ok, "field 'btOk'", Button.class);
    okView = okBtn;
    okBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });

    target.lvMemberType = Utils.findRequiredViewAsType(source, R.id.lv_member_type, "field 'lvMemberType'",
        ListView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btCancel = null;
    target.btOk = null;
    target.lvMemberType = null;
    target.cbAll = null;

    // The listener views are held separately from the dialog's fields, so their listeners can
    // still be removed after those fields have been nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
