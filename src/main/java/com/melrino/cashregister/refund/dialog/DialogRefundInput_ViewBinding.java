/*
 * Connects DialogRefundInput's views to its fields and key handlers. The constructor looks up each
 * required view in source, writes tv_input_txt, bt_key_point and tvEnablePirce into the target,
 * and attaches to each of the fourteen keys a DebouncingOnClickListener that forwards to the
 * matching handler. Every clicked view is kept in its own field so that unbind can later detach
 * its listener. unbind reverses all of this and can succeed only once per binding.
 */
package com.melrino.cashregister.refund.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogRefundInput_ViewBinding<T extends DialogRefundInput> implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of the fourteen view fields from here on holds one key assigned in the constructor, and
   * only unbind reads it again.
   */
  private View view2131690174;

  private View view2131690176;

  private View view2131690172;

  private View view2131690171;

  private View view2131690177;

  private View view2131690180;

  private View view2131690175;

  private View view2131690173;

  private View view2131690170;

  private View view2131690178;

  private View view2131690169;

  private View view2131690168;

  private View view2131690179;

  private View view2131690167;

  /**
   * Runs on the UI thread after the dialog's layout is set. Every lookup uses findRequiredView,
   * which throws when the view is absent from source; the string argument names the field or
   * method in that error.
   */
  @UiThread
  public DialogRefundInput_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_input_txt = Utils.findRequiredViewAsType(source, R.id.tv_input_txt, "field 'tv_input_txt'", TextView.class);
    // The point key is both a bound field and a click target. One lookup is cast to Button for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_key_point, "field 'bt_key_point' and method 'ponit'");
    target.bt_key_point = Utils.castView(view, R.id.bt_key_point, "field 'bt_key_point'", Button.class);
    view2131690180 = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so
    // two taps in the same frame reach only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ponit();
      }
    });
    target.tvEnablePirce = Utils.findRequiredViewAsType(source, R.id.tv_enable_refund_money, "field 'tvEnablePirce'", TextView.class);
    // Digit keys have no field in the dialog, so only the view reference is kept, for unbind.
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
    // Backspace and clear are looked up as plain views. Only View.setOnClickListener is used, so
    // any clickable view type works here.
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
    // The confirm key forwards to sure, which validates the amount and may dismiss the dialog.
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
    // A second unbind fails fast here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views.
    target.tv_input_txt = null;
    target.bt_key_point = null;
    target.tvEnablePirce = null;

    // Each listener is removed before its field is cleared, because the field is the only handle
    // to that view here.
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

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
