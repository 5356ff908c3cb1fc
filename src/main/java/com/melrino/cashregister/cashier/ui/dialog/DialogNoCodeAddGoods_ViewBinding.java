/*
 * Connects a DialogNoCodeAddGoods to its keypad layout. The amount text view and the point key are
 * assigned to the dialog, and fourteen keys get debounced click handlers calling the dialog's
 * matching method: ten digits, the point, backspace, clear and confirm. Every key is also kept in
 * a private field so unbind can detach its listener, clear the dialog's two fields and release the
 * target; unbind may run only once.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

/**
 * target is the dialog or a subclass of it, and is null once unbind has run.
 */
public class DialogNoCodeAddGoods_ViewBinding<T extends DialogNoCodeAddGoods> implements Unbinder {
  protected T target;

  /**
   * Each stored View is a key given a listener, kept only for unbind; only the point key is also a
   * field on the dialog.
   */
  private View view2131690180;

  private View view2131690167;

  private View view2131690168;

  private View view2131690169;

  private View view2131690171;

  private View view2131690172;

  private View view2131690173;

  private View view2131690175;

  private View view2131690176;

  private View view2131690177;

  private View view2131690179;

  private View view2131690170;

  private View view2131690174;

  private View view2131690178;

  /**
   * Runs on the UI thread with the dialog's content in place; each lookup is required, so a
   * missing key or a type mismatch throws and leaves binding half done.
   */
  @UiThread
  public DialogNoCodeAddGoods_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Layout id tv_input_txt fills the field tv_input_Money, the view sure reads the amount from.
    target.tv_input_Money = Utils.findRequiredViewAsType(source, R.id.tv_input_txt, "field 'tv_input_Money'", TextView.class);
    // The point key is fetched once as a View, cast to Button for the field and stored for unbind,
    // since it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.bt_key_point, "field 'bt_key_point' and method 'ponit'");
    target.bt_key_point = Utils.castView(view, R.id.bt_key_point, "field 'bt_key_point'", Button.class);
    view2131690180 = view;
    // DebouncingOnClickListener ignores a click arriving before its posted re-enable has run, so a
    // fast double tap counts as one key press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ponit();
      }
    });
    // Digit keys have no field on the dialog; each handler calls the method named in the
    // description, which appends its digit through appendKey.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'one'");
    view2131690167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'two'");
    view2131690168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'three'");
    view2131690169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'four'");
    view2131690171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'five'");
    view2131690172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'six'");
    view2131690173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'seven'");
    view2131690175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'eight'");
    view2131690176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'nine'");
    view2131690177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'zero'");
    view2131690179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zero();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'subBackOne'");
    view2131690170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subBackOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'clearTxt'");
    view2131690174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTxt();
      }
    });
    // sure reads tv_input_Money, so this handler relies on the text view bound at the top of the
    // constructor.
    view = Utils.findRequiredView(source, R.id.bt_key_sure, "method 'sure'");
    view2131690178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the dialog's two view fields are cleared; the other keys exist only in the stored
    // fields below.
    target.tv_input_Money = null;
    target.bt_key_point = null;

    // Listeners come off before each stored view is released, because each anonymous listener
    // captures the dialog and would keep it reachable from the keys.
    view2131690180.setOnClickListener(null);
    view2131690180 = null;
    view2131690167.setOnClickListener(null);
    view2131690167 = null;
    view2131690168.setOnClickListener(null);
    view2131690168 = null;
    view2131690169.setOnClickListener(null);
    view2131690169 = null;
    view2131690171.setOnClickListener(null);
    view2131690171 = null;
    view2131690172.setOnClickListener(null);
    view2131690172 = null;
    view2131690173.setOnClickListener(null);
    view2131690173 = null;
    view2131690175.setOnClickListener(null);
    view2131690175 = null;
    view2131690176.setOnClickListener(null);
    view2131690176 = null;
    view2131690177.setOnClickListener(null);
    view2131690177 = null;
    view2131690179.setOnClickListener(null);
    view2131690179 = null;
    view2131690170.setOnClickListener(null);
    view2131690170 = null;
    view2131690174.setOnClickListener(null);
    view2131690174 = null;
    view2131690178.setOnClickListener(null);
    view2131690178 = null;

    // Releasing target last marks the binding as used, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
