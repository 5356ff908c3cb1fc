/*
 * ButterKnife binding for ModifyActivity. The constructor finds the title, the three password
 * fields and the button in the source view, wires a debouncing click listener to modify, and loads
 * the two message strings from resources. unbind clears the view fields and the listener but
 * leaves the strings set, and throws if the bindings were already cleared.
 */
package com.melrino.cashregister.set.modify;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
  protected T target;

  private View modifyPwdBtnView;

  @UiThread
  public ModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.modify_old_pwd = Utils.findRequiredViewAsType(source, R.id.modify_old_pwd, "field 'modify_old_pwd'", EditText.class);
    target.modify_new_pwd = Utils.findRequiredViewAsType(source, R.id.modify_new_pwd, "field 'modify_new_pwd'", EditText.class);
    target.modify_new_pwd_two = Utils.findRequiredViewAsType(source, R.id.modify_new_pwd_two, "field 'modify_new_pwd_two'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_btn, "field 'modify_pwd_btn' and method 'modify'");
    target.modify_pwd_btn = Utils.castView(view, R.id.modify_pwd_btn, "field 'modify_pwd_btn'", Button.class);
    // The button is kept in its own field so unbind can remove its listener after the target's
    // fields are cleared.
    modifyPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modify();
      }
    });
    // Strings are read once from the source view's resources at bind time and stay set after
    // unbind.
    Resources res = source.getResources();
    target.pwdNoSame = res.getString(R.string.pwdNoSame);
    target.hintInputPwd = res.getString(R.string.hintPwd);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_bar_title = null;
    target.modify_old_pwd = null;
    target.modify_new_pwd = null;
    target.modify_new_pwd_two = null;
    target.modify_pwd_btn = null;

    modifyPwdBtnView.setOnClickListener(null);
    modifyPwdBtnView = null;

    this.target = null;
  }
}
