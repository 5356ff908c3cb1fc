/*
 * Connects ShopSearchKeyboardView to its inflated layout. The constructor finds the input field
 * and the twelve key views by id and sets the field on the target. It gives each key a debounced
 * click listener that calls the matching key method. Every key view is remembered in this binder
 * so unbind can remove its listener; unbind also clears the input field and may be called only
 * once.
 */
package com.melrino.cashregister.cashier.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class ShopSearchKeyboardView_ViewBinding<T extends ShopSearchKeyboardView> implements Unbinder {
  /**
   * Null after unbind; used to reject a second call.
   */
  protected T target;

  /**
   * One reference per key view, held so unbind can detach its listener; the target has no field
   * for any key.
   */
  private View keyOneView;

  private View keyTwoView;

  private View keyThreeView;

  private View keyFourView;

  private View keyFiveView;

  private View keySixView;

  private View keySevenView;

  private View keyEightView;

  private View keyNineView;

  private View keyZeroView;

  private View keyClearView;

  private View keySureView;

  @UiThread
  public ShopSearchKeyboardView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The input field is the only view stored on the target.
    target.tvInputCode = Utils.findRequiredViewAsType(source, R.id.tv_weigh_input_code, "field 'tvInputCode'", TextView.class);
    // Digit keys share one pattern: find by id, keep the view, and attach a listener that calls
    // the key method.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'keyOne'");
    keyOneView = view;
    // Debouncing ignores a tap that comes before the previous click has been handled, so a quick
    // double tap appends one digit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'keyTwo'");
    keyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'keyThree'");
    keyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'keyFour'");
    keyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'keyFive'");
    keyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'keySix'");
    keySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keySix();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'keySeven'");
    keySevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keySeven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'keyEight'");
    keyEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'keyNine'");
    keyNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyNine();
      }
    });
    // Zero is bound last among the digits but behaves like the others.
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'keyZero'");
    keyZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyZero();
      }
    });
    // Clear calls keyClear, which empties the input instead of appending.
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'keyClear'");
    keyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyClear();
      }
    });
    // Confirm hands the typed code to the listener through keySure.
    view = Utils.findRequiredView(source, R.id.ll_key_sure, "method 'keySure'");
    keySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keySure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the already-null key references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's reference to the input field.
    target.tvInputCode = null;

    // Each key's listener is removed before its reference is dropped, so no key can call into the
    // target after unbinding.
    keyOneView.setOnClickListener(null);
    keyOneView = null;
    keyTwoView.setOnClickListener(null);
    keyTwoView = null;
    keyThreeView.setOnClickListener(null);
    keyThreeView = null;
    keyFourView.setOnClickListener(null);
    keyFourView = null;
    keyFiveView.setOnClickListener(null);
    keyFiveView = null;
    keySixView.setOnClickListener(null);
    keySixView = null;
    keySevenView.setOnClickListener(null);
    keySevenView = null;
    keyEightView.setOnClickListener(null);
    keyEightView = null;
    keyNineView.setOnClickListener(null);
    keyNineView = null;
    keyZeroView.setOnClickListener(null);
    keyZeroView = null;
    keyClearView.setOnClickListener(null);
    keyClearView = null;
    keySureView.setOnClickListener(null);
    keySureView = null;

    // Cleared last, marking this binder as used.
    this.target = null;
  }
}
