/*
 * Wires DialogIntoPrice's keypad with ButterKnife helpers. The constructor finds three fields: the
 * display, the point button and the tv_enable_refund_money label. It attaches a
 * DebouncingOnClickListener to each of the fourteen keys (point, the digits one to nine and zero,
 * backspace, clear and confirm), and each forwards to its dialog method. The clickable views are
 * kept in fields so that unbind can detach every listener and drop every reference, and unbind may
 * run only once.
 */
package com.melrino.cashregister.supply.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogIntoPrice_ViewBinding<T extends DialogIntoPrice> implements Unbinder {
  protected T target;

  /**
   * Each keypad view is held only so that unbind can remove its listener. Apart from the point
   * key, the keys have no field on the dialog.
   */
  private View pointView;

  private View oneView;

  private View twoView;

  private View threeView;

  private View fourView;

  private View fiveView;

  private View sixView;

  private View sevenView;

  private View eightView;

  private View nineView;

  private View zeroView;

  private View backView;

  private View clearView;

  private View sureView;

  @UiThread
  public DialogIntoPrice_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_input_txt = Utils.findRequiredViewAsType(source, R.id.tv_input_txt, "field 'tv_input_txt'", TextView.class);
    // The point key is both a field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.bt_key_point, "field 'bt_key_point' and method 'ponit'");
    target.bt_key_point = Utils.castView(view, R.id.bt_key_point, "field 'bt_key_point'", Button.class);
    pointView = view;
    // Debouncing drops a tap that arrives while another bound click is still being handled, so a
    // quick double tap on a key does not append its character twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ponit();
      }
    });
    // tvEnablePirce is bound only as a field; the dialog hides it in onCreate.
    target.tvEnablePirce = Utils.findRequiredViewAsType(source, R.id.tv_enable_refund_money, "field 'tvEnablePirce'", TextView.class);
    // Digit keys are looked up by id only to attach listeners. The quoted text names the method
    // for the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'one'");
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'two'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'three'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'four'");
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'five'");
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'six'");
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'seven'");
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'eight'");
    eightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'nine'");
    nineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'zero'");
    zeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zero();
      }
    });
    // Backspace and clear are kept as plain View, since only their clicks are used.
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'subBackOne'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subBackOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'clearTxt'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTxt();
      }
    });
    // Confirm calls sure, which parses the display, runs both hooks and dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.bt_key_sure, "method 'sure'");
    sureView = view;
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
    // A second unbind throws, since target becomes null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the three field views are cleared on the dialog; the other keys were never assigned to
    // fields.
    target.tv_input_txt = null;
    target.bt_key_point = null;
    target.tvEnablePirce = null;

    // Listeners come off before the references are dropped, so the keys stop calling into the
    // dialog.
    pointView.setOnClickListener(null);
    pointView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    sevenView.setOnClickListener(null);
    sevenView = null;
    eightView.setOnClickListener(null);
    eightView = null;
    nineView.setOnClickListener(null);
    nineView = null;
    zeroView.setOnClickListener(null);
    zeroView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
