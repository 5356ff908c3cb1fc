/*
 * Binds the member dialog's layout to its fields and click handlers: the constructor looks up each
 * required view by resource id, assigns the typed fields on the target and attaches debouncing
 * listeners that call the target's handler methods. References to every clickable view are kept so
 * unbind can remove their listeners, null the target's fields and then clear the target. The
 * constructor needs a source view that contains every id used, and unbind may be called only once.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

/**
 * Generic over the dialog type so a subclass can be bound with the same lookups.
 */
public class SelVipDialog_ViewBinding<T extends SelVipDialog> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can detach the click listener from each clickable view.
   */
  private View viewSelVip;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewEight;

  private View viewNine;

  private View viewZero;

  private View viewDel;

  private View viewClear;

  private View viewSearch;

  private View viewClose;

  /**
   * Any missing id or wrong view type makes the lookup throw, so layout changes must keep these
   * ids and types.
   */
  @UiThread
  public SelVipDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The profile text views assigned here are the ones showMember fills after a successful
    // search.
    target.inputCardNo = Utils.findRequiredViewAsType(source, R.id.dia_sel_vip_input_cardNo, "field 'inputCardNo'", EditText.class);
    target.sdv_portrait = Utils.findRequiredViewAsType(source, R.id.sdv_portrait, "field 'sdv_portrait'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card_no = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tv_card_no'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    // One lookup both fills the select button field and wires it to selVip, so the button's
    // visibility and its handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.dialog_sel_vip_btn, "field 'dialog_sel_vip_btn' and method 'selVip'");
    target.dialog_sel_vip_btn = Utils.castView(view, R.id.dialog_sel_vip_btn, "field 'dialog_sel_vip_btn'", Button.class);
    viewSelVip = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // selVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selVip();
      }
    });
    // Digit, delete and clear keys only get click handlers; the dialog has no fields for them.
    view = Utils.findRequiredView(source, R.id.basic_keyboard_one, "method 'one'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_two, "method 'two'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_three, "method 'three'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_four, "method 'four'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_five, "method 'five'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_six, "method 'six'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_seven, "method 'seven'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_eight, "method 'eight'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_nine, "method 'nine'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_zero, "method 'zero'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_del, "method 'del'");
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_clear, "method 'clear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    // The search key calls searchMember, the same method the editor action and onKeyInput trigger.
    view = Utils.findRequiredView(source, R.id.dia_sel_vip_search, "method 'searchMember'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchMember();
      }
    });
    // Close is wired to a handler only; dismissal happens inside the dialog's close method.
    view = Utils.findRequiredView(source, R.id.dialog_sel_vip_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * Overrides must call this version, as CallSuper marks, or the bindings set here remain.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds the target already null and throws rather than dereferencing cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputCardNo = null;
    target.sdv_portrait = null;
    target.tv_name = null;
    target.tv_card_no = null;
    target.tv_tel = null;
    target.tv_birthday = null;
    target.tv_type = null;
    target.tv_sale = null;
    target.dialog_sel_vip_btn = null;

    // Each listener is removed before its reference is dropped so the views can no longer invoke
    // the cleared target.
    viewSelVip.setOnClickListener(null);
    viewSelVip = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Clearing the target is the final step and what the guard above checks on a later call.
    this.target = null;
  }
}
